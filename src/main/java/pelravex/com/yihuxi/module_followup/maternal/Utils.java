/*
 * Reads the free-text 其他 entry of a guidance list, only when its code 99 is ticked.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.widget.EditText;

import java.util.List;

/**
 * Helpers of the maternal follow-up forms.
 */
public class Utils {

    /**
     * Text of the "other" (code "99") box of a guidance list: the trimmed text of et when the
     * ticked codes contain "99", else "".
     */
    public static String getCheckBoxEtStr99(List<String> codes, EditText et) {
        // Null codes or a null EditText give an empty string instead of failing.
        if (codes != null && codes.contains("99") && et != null) {
            return et.getText().toString().trim();
        }
        return "";
    }
}
