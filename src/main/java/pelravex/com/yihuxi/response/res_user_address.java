/*
 * One bean serves every level of the area list, because each level's answer has the same shape: a
 * status and a list of id-name pairs. A missing info list stays null.
 */
package pelravex.com.yihuxi.response;

import java.util.List;

/**
 * Answer of an area list (provinces, cities, counties, towns or villages): type ("0" found) and
 * info, each entry an area id and name.
 */
public class res_user_address {
    private String type;
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Both id and name are strings, so ids are compared as text.
     */
    public static class InfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
