/*
 * Gson target for pickable entries; callers check type, then read each entry's id (f01) and
 * display name (f02). msg is parsed but has no getter.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/hospitalList and /API/V2.1/professionTitleList: entries with an id (f01)
 * and a name (f02).
 */
public class ChoseBean {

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
