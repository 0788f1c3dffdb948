/*
 * Draws one square dot per page and colours the dot at the selected index. init rebuilds the dots
 * and selects the first, and selectTo recolours them. updateIndicator only shows or hides the row,
 * so callers need it as well as init to get both count and visibility right.
 */
package pelravex.com.yihuxi.modulechat.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per menu page; the dot of the current page is highlighted. It is hidden
 * when there is only one page.
 */
public class MenuIndicatorView extends LinearLayout {

    private static final int DOT_ON = Color.parseColor("#0288CE");
    private static final int DOT_OFF = Color.parseColor("#CCCCCC");

    public MenuIndicatorView(Context context) {
        this(context, null);
    }

    public MenuIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void init(int count) {
        removeAllViews();
        // 6dp per side, e.g. 18px at density 3, with half that as the left and right margin.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(lp);
            addView(dot);
        }
        selectTo(0);
    }

    public void updateIndicator(int count) {
        setVisibility(count > 1 ? VISIBLE : GONE);
    }

    public void selectTo(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to count-1 leaves every dot grey.
            getChildAt(i).setBackgroundColor(i == position ? DOT_ON : DOT_OFF);
        }
    }
}
