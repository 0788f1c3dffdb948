/*
 * limitEdit installs a filter that builds the text an edit would produce and asks accepts whether
 * that text is a valid partial number; a rejected edit is dropped as a whole. hideinpput works on
 * its own.
 */
package pelravex.com.yihuxi.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Input helpers: a number field limited to intDigits before and decDigits after the decimal point,
 * and hiding the soft keyboard.
 */
public class InputUtil {

    /**
     * Lets the field take only numbers with at most intDigits integer digits and decDigits
     * decimals (no decimal point when decDigits is 0). Replaces the field's earlier filters.
     */
    public static void limitEdit(Context context, EditText editText, final int intDigits, final int decDigits) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Joins the old text before the edit, the new characters and the old text after
                // the replaced range: typing 5 at the end of 12.3 gives 12.35, which is then
                // checked against the limits.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // null keeps the edit as typed; an empty string cancels it, so the field stays as
                // it was.
                return accepts(result, intDigits, decDigits) ? null : "";
            }
        }});
    }

    static boolean accepts(String text, int intDigits, int decDigits) {
        // An empty field is allowed so the user can delete everything.
        if (text.length() == 0) {
            return true;
        }
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        String decimal = point < 0 ? "" : text.substring(point + 1);
        // A point is refused when no decimals are allowed or when a second point appears; with
        // decDigits 2, 1.2.3 fails here.
        if (point >= 0 && (decDigits <= 0 || decimal.indexOf('.') >= 0)) {
            return false;
        }
        // A leading minus sign fails this digit check, so negative numbers cannot be typed.
        for (int i = 0; i < integer.length(); i++) {
            if (!Character.isDigit(integer.charAt(i))) {
                return false;
            }
        }
        for (int i = 0; i < decimal.length(); i++) {
            if (!Character.isDigit(decimal.charAt(i))) {
                return false;
            }
        }
        // A bare point passes, so . and 5. are accepted as partial input. With limits 3 and 2,
        // 123.45 passes and 1234 fails on the integer part.
        return integer.length() <= intDigits && decimal.length() <= decDigits;
    }

    /** Hides the soft keyboard of the activity's focused view, if it shows. */
    public static void hideinpput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used; it still belongs to the
            // activity's window.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
