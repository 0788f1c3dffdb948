/*
 * A nested bean for the answer of an address look-up. The outer object holds the status and one
 * InfoBean. InfoBean holds one id per level, from province down to village. All values are
 * strings, and a level absent from the answer stays null, as does info itself, so check getInfo
 * before reading the levels.
 */
package pelravex.com.yihuxi.response;

/**
 * Answer of an address look-up: type ("0" found) and info with the ids of province, city,
 * county, town and village.
 */
public class res_address {
    private String type;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * The five fields run from the widest area to the narrowest, each an id kept as a string.
     */
    public static class InfoBean {
        private String province;
        private String city;
        private String county;
        private String town;
        private String village;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }
    }
}
