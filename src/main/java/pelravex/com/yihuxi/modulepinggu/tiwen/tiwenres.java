/*
 * A plain holder for a temperature-list reply: a status string and the list of readings, each with
 * getters and setters and nothing else. Every value, including the date and the temperature, is
 * kept as a string, so callers must parse or compare it themselves.
 */
package pelravex.com.yihuxi.modulepinggu.tiwen;

import java.util.List;

/**
 * Reply of /API/V2/temperatureList: one user's body temperature readings.
 */
public class tiwenres {
    /** "0" on success */
    private String type;
    /**
     * One entry per reading; compare type to "0" before relying on it.
     */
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
     * One reading as the server sends it. Its id, date and temperature are strings, and isUpload
     * tells whether it has reached the health file.
     */
    public static class InfoBean {
        /** "yyyy-MM-dd HH:mm" */
        private String createDate;
        /** degrees Celsius */
        private String temperature;
        /** server id; kept locally as the record's uuid */
        private String id;
        private String username;
        /** "0" while the reading is not in the resident's health file */
        private String isUpload;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIsUpload() {
            return isUpload;
        }

        public void setIsUpload(String isUpload) {
            this.isUpload = isUpload;
        }
    }
}
