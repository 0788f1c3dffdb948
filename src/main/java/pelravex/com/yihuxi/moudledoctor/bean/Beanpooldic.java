/*
 * Gson target for a dictionary reply. type reports success, and info lists value/label pairs;
 * callers match on value to show the label, as FocuAdapter does.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/selectBaseDataByName: a dictionary (poor_reason, YJ_FOLLOW_REASON, ...)
 * whose entries pair a stored value with the label shown.
 */
public class Beanpooldic {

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
        private String value;
        private String label;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
