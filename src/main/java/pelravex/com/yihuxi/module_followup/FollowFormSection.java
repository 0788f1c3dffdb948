/*
 * Builds its question views in code into one vertical LinearLayout, in call order, and keeps one
 * Field per key in insertion order. A form builds a section by chaining text, number, choice,
 * multi and guide, hands getView to its collapsible section, then reads answers with value or put
 * and restores them with setValue or fill. value and setValue undo each other for text, number,
 * choice and multi, while guidance is restored only by fill. setEnabled locks every input for
 * viewing.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of one collapsible section of a follow-up form, built from a list of questions.
 * Each question is sent and loaded under its own server key:
 * <ul>
 * <li>text / number: the typed text;</li>
 * <li>choice: one answer, coded firstCode, firstCode+1, ... in option order;</li>
 * <li>multi: the ticked answers' codes joined by ",", e.g. "1,3";</li>
 * <li>guide: ticked health guidance as a JSON object code -> label (the "other" code "99" carries
 * the typed text), loaded back from a guideList of {healthguideTypeCode, notes}.</li>
 * </ul>
 */
public class FollowFormSection {

    /**
     * Question kinds; value treats any kind not matched before its default branch as GUIDE, and
     * setValue ignores GUIDE.
     */
    static final int TEXT = 0;
    static final int NUMBER = 1;
    static final int CHOICE = 2;
    static final int MULTI = 3;
    static final int GUIDE = 4;

    /**
     * One question's state. Which members are used depends on kind: edit for TEXT and NUMBER;
     * codes, group and radios for CHOICE; boxes for MULTI; boxes, codes, options and otherText for
     * GUIDE. For CHOICE and GUIDE the radios or boxes, codes and options are paired by index.
     */
    static class Field {
        String key;
        int kind;
        String[] options;
        String[] codes;
        EditText edit;
        RadioGroup group;
        List<RadioButton> radios = new ArrayList<>();
        List<CheckBox> boxes = new ArrayList<>();
        EditText otherText;
    }

    private Context context;
    private LinearLayout root;
    /**
     * Insertion order is question order, so put sends and fill visits the answers in the order
     * they were built. A repeated key replaces the earlier Field, whose views stay in the layout
     * but are no longer read.
     */
    private Map<String, Field> fields = new LinkedHashMap<>();

    public FollowFormSection(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Horizontal padding is 12 dp and vertical padding 6 dp.
        int pad = dp(12);
        root.setPadding(pad, dp(6), pad, dp(6));
    }

    private int dp(float value) {
        // Converts dp to pixels by the screen density and truncates: at density 2.0, dp(12) gives
        // 24 and dp(6) gives 12; at 1.5, dp(6) gives 9.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public View getView() {
        return root;
    }

    private TextView label(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(context.getResources().getColor(R.color.tx_sub1));
        tv.setPadding(0, dp(8), 0, dp(2));
        // Each view goes straight into root, so views appear in the order the builders are called.
        root.addView(tv);
        return tv;
    }

    private EditText edit(String hint, boolean number) {
        EditText et = new EditText(context);
        et.setHint(hint);
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Number fields accept digits and a decimal point but no sign.
        et.setInputType(number ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        root.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return et;
    }

    public FollowFormSection text(String key, String label) {
        Field f = new Field();
        f.key = key;
        f.kind = TEXT;
        label(label);
        f.edit = edit("请输入" + label, false);
        fields.put(key, f);
        return this;
    }

    public FollowFormSection number(String key, String label) {
        Field f = new Field();
        f.key = key;
        f.kind = NUMBER;
        label(label);
        f.edit = edit("请输入" + label, true);
        fields.put(key, f);
        return this;
    }

    /**
     * One answer of the options, coded from firstCode on. The first option is preselected.
     */
    public FollowFormSection choice(String key, String label, int firstCode, String... options) {
        Field f = new Field();
        f.key = key;
        f.kind = CHOICE;
        f.options = options;
        // Codes run on from firstCode: with three options, firstCode 1 gives "1","2","3" and
        // firstCode 0 gives "0","1","2".
        f.codes = new String[options.length];
        label(label);
        f.group = new RadioGroup(context);
        // More than three options stack vertically; three or fewer sit in one row.
        f.group.setOrientation(options.length > 3 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int n = 0; n < options.length; n++) {
            f.codes[n] = String.valueOf(firstCode + n);
            RadioButton rb = new RadioButton(context);
            // Each radio needs its own id, because the group checks and unchecks its buttons by
            // id.
            rb.setId(View.generateViewId());
            rb.setText(options[n]);
            rb.setTextColor(context.getResources().getColor(R.color.tx_sub));
            f.group.addView(rb);
            f.radios.add(rb);
        }
        // options must hold at least one entry, since the first radio is checked here; a choice
        // reads as unanswered only if no radio is checked.
        f.group.check(f.radios.get(0).getId());
        root.addView(f.group);
        fields.put(key, f);
        return this;
    }

    public FollowFormSection multi(String key, String label, String... options) {
        Field f = new Field();
        f.key = key;
        f.kind = MULTI;
        f.options = options;
        label(label);
        // MULTI keeps no codes: a box's code is its 1-based position, so the second option is sent
        // as 2.
        for (int n = 0; n < options.length; n++) {
            CheckBox cb = new CheckBox(context);
            cb.setText(options[n]);
            cb.setTextColor(context.getResources().getColor(R.color.tx_sub));
            root.addView(cb);
            f.boxes.add(cb);
        }
        fields.put(key, f);
        return this;
    }

    /**
     * Health guidance boxes with the given codes; code "99" gets a text field for the other
     * guidance.
     */
    public FollowFormSection guide(String key, String label, String[] codes, String... options) {
        Field f = new Field();
        f.key = key;
        f.kind = GUIDE;
        f.options = options;
        // codes must be at least as long as options, because box n is sent under codes[n] and fill
        // walks codes against the boxes.
        f.codes = codes;
        label(label);
        for (int n = 0; n < options.length; n++) {
            CheckBox cb = new CheckBox(context);
            cb.setText(options[n]);
            cb.setTextColor(context.getResources().getColor(R.color.tx_sub));
            root.addView(cb);
            f.boxes.add(cb);
            // The other-text field goes directly under the "99" box; with no "99" code, otherText
            // stays null.
            if ("99".equals(codes[n])) {
                f.otherText = edit("请输入其他指导", false);
            }
        }
        fields.put(key, f);
        return this;
    }

    public boolean has(String key) {
        return fields.containsKey(key);
    }

    /** The answer of key as it is sent. */
    public String value(String key) {
        Field f = fields.get(key);
        // An unknown key reads as "", the same as an unanswered question.
        if (f == null) return "";
        switch (f.kind) {
            case TEXT:
            case NUMBER:
                return f.edit.getText().toString().trim();
            case CHOICE:
                for (int n = 0; n < f.radios.size(); n++) {
                    // Returns the code of the first checked radio; the group lets only one be
                    // checked.
                    if (f.radios.get(n).isChecked()) return f.codes[n];
                }
                // Reached only when no radio is checked.
                return "";
            case MULTI: {
                StringBuilder sb = new StringBuilder();
                for (int n = 0; n < f.boxes.size(); n++) {
                    if (f.boxes.get(n).isChecked()) {
                        // A comma goes only between codes: boxes 1 and 3 ticked give "1,3", and
                        // none ticked gives "".
                        if (sb.length() > 0) sb.append(",");
                        sb.append(n + 1);
                    }
                }
                return sb.toString();
            }
            default: {
                Map<String, String> map = new LinkedHashMap<>();
                for (int n = 0; n < f.boxes.size(); n++) {
                    if (f.boxes.get(n).isChecked()) {
                        // The "99" box sends the typed other text instead of its label, even when
                        // that text is empty; codes {"1","99"} both ticked with "rest" typed give
                        // {"1": label of box 1, "99": "rest"}.
                        map.put(f.codes[n], "99".equals(f.codes[n]) && f.otherText != null
                                ? f.otherText.getText().toString().trim() : f.options[n]);
                    }
                }
                // No box ticked gives "" rather than "{}".
                return map.isEmpty() ? "" : new JSONObject(map).toString();
            }
        }
    }

    /** Sets the answer of key from its sent form. */
    public void setValue(String key, String value) {
        Field f = fields.get(key);
        // An unknown key or a null value changes nothing.
        if (f == null || value == null) return;
        switch (f.kind) {
            case TEXT:
            case NUMBER:
                f.edit.setText(value);
                break;
            case CHOICE:
                for (int n = 0; n < f.codes.length; n++) {
                    // Checking a radio inside the group unchecks the others; a value that matches
                    // no code keeps the current choice, such as the preselected first option.
                    if (f.codes[n].equals(value)) f.radios.get(n).setChecked(true);
                }
                break;
            case MULTI:
                // All boxes are cleared first, so the value replaces the ticks instead of adding
                // to them.
                for (CheckBox cb : f.boxes) cb.setChecked(false);
                for (String code : value.split(",")) {
                    try {
                        int n = Integer.parseInt(code.trim());
                        // Codes outside 1 to the number of boxes are skipped: "2,9" with three
                        // boxes ticks only the second box. An empty value clears every box,
                        // because "" fails to parse.
                        if (n >= 1 && n <= f.boxes.size()) f.boxes.get(n - 1).setChecked(true);
                    } catch (NumberFormatException e) {
                        // not a code of this question
                    }
                }
                break;
            default:
                // GUIDE is not set here; fill restores it.
                break;
        }
    }

    /** Puts every answer of this section into params under its key. */
    public void put(Map<String, String> params) {
        for (String key : fields.keySet()) {
            // An unanswered question is still put, as "", so it overwrites any earlier value under
            // that key.
            params.put(key, value(key));
        }
    }

    /**
     * Fills the answers from a loaded record. Guidance comes from info's "guideList" array.
     */
    public void fill(JSONObject info) {
        for (Field f : fields.values()) {
            if (f.kind == GUIDE) {
                // A record keeps the guidance either as the posted JSON object (code -> label or
                // other text) or as a guideList of {healthguideTypeCode, notes}.
                JSONObject posted = null;
                // isNull is also true for a missing key, so in that case the guideList path is
                // taken.
                if (!info.isNull(f.key)) {
                    try {
                        posted = new JSONObject(info.optString(f.key));
                    } catch (JSONException e) {
                        // Text that is not a JSON object falls back to guideList.
                        posted = null;
                    }
                }
                if (posted != null) {
                    for (int m = 0; m < f.codes.length; m++) {
                        if (posted.has(f.codes[m])) {
                            f.boxes.get(m).setChecked(true);
                            if ("99".equals(f.codes[m]) && f.otherText != null) f.otherText.setText(posted.optString("99"));
                        }
                    }
                    // A parsed object wins: guideList is not read for this field, even when the
                    // object holds none of its codes.
                    continue;
                }
                // guideList is one array for the whole record; each guide field ticks only the
                // entries whose code it lists and ignores the rest, and boxes are only ever
                // ticked, never cleared.
                JSONArray list = info.optJSONArray("guideList");
                if (list == null) continue;
                for (int n = 0; n < list.length(); n++) {
                    try {
                        JSONObject item = list.getJSONObject(n);
                        String code = item.optString("healthguideTypeCode");
                        for (int m = 0; m < f.codes.length; m++) {
                            if (f.codes[m].equals(code)) {
                                f.boxes.get(m).setChecked(true);
                                // Only the "99" entry fills the other text, and only from a notes
                                // value that is not null.
                                if ("99".equals(code) && f.otherText != null && !item.isNull("notes")) {
                                    f.otherText.setText(item.optString("notes"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry is skipped, and the rest of the list is still read.
                        e.printStackTrace();
                    }
                }
            } else if (info.has(f.key) && !info.isNull(f.key)) {
                // Keys that are missing or null in the record leave the question as built, so a
                // choice keeps its first option.
                setValue(f.key, info.optString(f.key));
            }
        }
    }

    /** Locks or unlocks every answer (view mode). */
    public void setEnabled(boolean enabled) {
        for (Field f : fields.values()) {
            if (f.edit != null) f.edit.setEnabled(enabled);
            // The guidance's other text is locked or unlocked together with its boxes.
            if (f.otherText != null) f.otherText.setEnabled(enabled);
            for (RadioButton rb : f.radios) rb.setEnabled(enabled);
            for (CheckBox cb : f.boxes) cb.setEnabled(enabled);
        }
    }

    /** True when the text question key is filled. */
    public boolean filled(String key) {
        // Works for any kind, not only text: a choice with a checked radio always counts as
        // filled, and a guide with no box ticked counts as empty.
        return !TextUtils.isEmpty(value(key));
    }
}
