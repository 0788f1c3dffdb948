/*
 * Read-only holder for the ad answer: only getters are offered, and getData can return null
 * because the field starts unset, so callers check it before iterating. Each DataBean carries one
 * ad's title, image path and link.
 */
package pelravex.com.yihuxi.tabs;

import java.util.List;

/**
 * Answer of /API/V2.1/pregGetPlaceAdvertisement: status 0 on success and the ads of the place
 * (title, image path, link).
 */
public class adbean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String advertisetitle;
        private String advertiseimg;
        private String advertiseurl;

        public String getAdvertisetitle() {
            return advertisetitle;
        }

        public String getAdvertiseimg() {
            return advertiseimg;
        }

        public String getAdvertiseurl() {
            return advertiseurl;
        }
    }
}
