/*
 * Keeps at most one RadioButton checked among all RadioButton descendants, including those nested
 * in sub-layouts. Each button found when a child is added or after inflation gets childListener,
 * and checkedId holds the id of the checked one. A user tap reaches childListener, which records
 * the new id and unchecks the old button; check() does the same from code. Changes made by the
 * group itself go through setButtonChecked, which raises protectFromCheckedChange so childListener
 * ignores the callbacks they cause.
 */
package pelravex.com.yihuxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested layouts (rows of buttons): at most one of
 * them is checked, and the listener hears the id of the newly checked one.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * Id of the checked button, or View.NO_ID when none is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True while the group itself sets a button, so the resulting callback is not taken as a user
     * choice.
     */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored; the group reacts only to the button that became checked.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Catches children added from code as well as from XML inflation. Buttons put into a nested
     * layout after that layout joined the group are not hooked.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        hook(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            hook(getChildAt(i));
        }
    }

    /** Listens to every RadioButton below view and takes over one that is checked already. */
    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Every button needs an id, because the group records and finds buttons by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                // If two buttons start checked, the later one hooked wins and the earlier is
                // unchecked, without calling the listener.
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setButtonChecked(checkedId, false);
                }
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    /** Checks the button with this id (View.NO_ID or -1 clears the group). */
    public void check(int id) {
        // Checking the already checked button does nothing and does not call the listener.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        // The old button is unchecked before the new one is checked, so two buttons are never
        // checked at once.
        if (checkedId != View.NO_ID) {
            setButtonChecked(checkedId, false);
        }
        if (id != View.NO_ID) {
            setButtonChecked(id, true);
        }
        // Records the id and calls the listener only if the id changed; check(View.NO_ID) with
        // nothing checked is silent.
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        int old = checkedId;
        // On a user tap the old button is still checked, so it is unchecked here.
        if (old != View.NO_ID && old != id) {
            setButtonChecked(old, false);
        }
        checkedId = id;
        if (onCheckedChangeListener != null && old != id) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setButtonChecked(int id, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found; an id that is not
        // a RadioButton is ignored.
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }
}
