/*
 * Decoded article page: type is compared as text, and pageInfo and list are plain fields that stay
 * null unless filled.
 */
package pelravex.com.yihuxi.moudleknowledge.bean;

import java.util.List;

/**
 * Answer of the article lists: type ("0" success) and pageInfo.list, the articles of the page.
 */
public class res_knowledge {
    public String type;
    public PageInfo pageInfo;

    public static class PageInfo {
        public List<bean_knowledge> list;
    }
}
