/*
 * Carries one region choice through the five levels of the picker, each level as an id and a name,
 * plus the address type. It is Serializable with only String fields, so it can ride in an intent
 * extra from one picker screen to the next. Setters only assign, so changing a higher level does
 * not clear the lower ones; a screen that goes back up a level must reset them itself.
 */
package pelravex.com.yihuxi.module_stroke.view;

import java.io.Serializable;

/**
 * A region picked level by level (province, city, county, town, village). It travels through
 * the picker screens as an intent extra and is finally posted on EventBus. type "0" is the home
 * address, "1" the work address.
 */
public class AddressBean implements Serializable {

    /**
     * type is independent of the levels and any string is accepted, not only "0" or "1".
     */
    private String type;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    private String townId;
    private String townName;
    private String villageId;
    private String villageName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    @Override
    public String toString() {
        // Prints every level as id/name, with "null" for unset parts: a bean with only type "0"
        // and provinceId "11" gives "AddressBean{type=0, province=11/null, city=null/null,
        // county=null/null, town=null/null, village=null/null}".
        return "AddressBean{type=" + type
                + ", province=" + provinceId + "/" + provinceName
                + ", city=" + cityId + "/" + cityName
                + ", county=" + countyId + "/" + countyName
                + ", town=" + townId + "/" + townName
                + ", village=" + villageId + "/" + villageName + "}";
    }
}
