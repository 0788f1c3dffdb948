/*
 * Holds one record and normalises it in place with fixData. fixData must run before the fields are
 * shown, so that both texts are non-null and every photo entry is a loadable URL.
 */
package pelravex.com.yihuxi.sickmodule.bean;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;

/**
 * One medical record: when it was made, its text and its photos (paths on the file server or
 * full URLs).
 */
public class sickbean {
    public String date;
    public String medicalContext;
    public List<String> photos;

    /**
     * Readies the record for display: missing texts become "", empty photo entries are dropped
     * and photo paths without a host are turned into file-server URLs.
     */
    public void fixData() {
        if (date == null) date = "";
        if (medicalContext == null) medicalContext = "";
        List<String> urls = new ArrayList<>();
        if (photos != null) {
            for (String photo : photos) {
                if (photo == null || photo.trim().isEmpty()) continue;
                String path = photo.trim();
                // Any entry that contains http anywhere counts as a full URL and is kept as it is.
                if (!path.contains("http")) {
                    String base = SystemConfig.FileUrl;
                    // Exactly one slash joins base and path. If base ends with / and the path is
                    // /a.jpg, the leading slash is cut; if base has no trailing slash and the path
                    // is a.jpg, one is added.
                    if (base.endsWith("/") && path.startsWith("/")) path = path.substring(1);
                    else if (!base.endsWith("/") && !path.startsWith("/")) path = "/" + path;
                    path = base + path;
                }
                urls.add(path);
            }
        }
        // A new list replaces photos, so a null photos field ends up as an empty list.
        photos = urls;
    }
}
