/*
 * Beans for the answer of the keyword search. result groups three lists: departments and hospitals
 * as id-name pairs, and doctors as res_serarch_personbean.ResultBean, so they match the doctor
 * lists. all turns one entry of any of the three kinds into a single row type. Its fields for the
 * other kinds stay null, and that is how a row's kind is recognized. A list the answer omits stays
 * null, so check each list before iterating.
 */
package pelravex.com.yihuxi.response;

import java.util.List;

/**
 * Answer of the search by keyword: result holds the matching departments, doctors (as the doctor
 * lists give them) and hospitals.
 * all is one row of the merged list the search screen shows (a doctor, a hospital or a
 * department, told apart by which id is set).
 */
public class res_search {
    /**
     * Inside this file ResultBean means the nested class below, not the package's ResultBean.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        public List<DeptBean> dept;
        /**
         * Doctor entries use res_serarch_personbean's type, so they carry the same id, account and
         * avatar as the doctor lists.
         */
        public List<res_serarch_personbean.ResultBean> doctor;
        public List<HospitalBean> hospital;

        public List<DeptBean> getDept() {
            return dept;
        }

        public void setDept(List<DeptBean> dept) {
            this.dept = dept;
        }

        public List<res_serarch_personbean.ResultBean> getDoctor() {
            return doctor;
        }

        public void setDoctor(List<res_serarch_personbean.ResultBean> doctor) {
            this.doctor = doctor;
        }

        public List<HospitalBean> getHospital() {
            return hospital;
        }

        public void setHospital(List<HospitalBean> hospital) {
            this.hospital = hospital;
        }
    }

    public static class DeptBean {
        private String deptId;
        private String deptName;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }

    public static class HospitalBean {
        private String hospitalId;
        private String hospitalName;

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }

    /**
     * The fields are public and have no setters, so a row is filled by assigning them. For
     * example, a hospital row sets hospitalId and hospitalName and leaves doctorId and deptId
     * null, which marks it as a hospital.
     */
    public static class all {
        public String doctorId;
        public String username;
        public String image;
        public String hospitalId;
        public String hospitalName;
        public String deptId;
        public String deptName;

        public all() {
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getUsername() {
            return username;
        }

        public String getImage() {
            return image;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
