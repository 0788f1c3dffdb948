/*
 * Part of the replacement for the app's backend: follow-up visits.
 */
package server;

import java.util.ArrayList;
import java.util.List;

final class FollowupApi {

    private FollowupApi() {
    }

    /** The reason codes in a followReason list ("1,2END,5" -> 1, 2, 5). */
    static List<String> reasons(String followReason) {
        List<String> out = new ArrayList<>();
        for (String x : followReason == null ? new String[0] : followReason.split(",")) {
            String c = x.trim().replace("END", "");
            if (!c.isEmpty()) {
                out.add(c);
            }
        }
        return out;
    }

    static void register(BackendServer s) {
    }
}
