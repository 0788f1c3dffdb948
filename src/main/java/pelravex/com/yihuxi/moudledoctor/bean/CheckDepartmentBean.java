/*
 * Gson target for the department list. Each group in info carries its own deptList: groups feed
 * MyListAdapter and the departments of one group feed MySubListAdapter.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/departmentList: department groups (f02 = group name), each with its
 * departments (f01 = id, f02 = name).
 */
public class CheckDepartmentBean {

    private String type;
    private String msg;
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * The group's f01 is parsed but has no getter; only the group name and its departments are
         * read.
         */
        private String f01;
        private String f02;
        private List<DeptListBean> deptList;

        public String getF02() {
            return f02;
        }

        public List<DeptListBean> getDeptList() {
            return deptList;
        }

        public static class DeptListBean {
            private String f01;
            private String f02;

            public String getF01() {
                return f01;
            }

            public String getF02() {
                return f02;
            }
        }
    }
}
