/*
 * Holds one page of records: the records are in pageInfo.list, and hasNextPage tells whether
 * another page exists.
 */
package pelravex.com.yihuxi.sickmodule.bean;

import java.util.List;

/**
 * Answer of /API/V2/medicalRecordsList: one page of a patient's medical records. page echoes the
 * page that was asked for; pageInfo is null when there is nothing to show.
 */
public class sickres {
    public String type;
    public int page;
    public PageInfo pageInfo;

    public static class PageInfo {
        public boolean hasNextPage;
        public List<sickbean> list;
    }
}
