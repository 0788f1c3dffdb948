/*
 * onMeasure and onLayout run the same wrapping walk. Children are placed left to right, a new row
 * starts when the next child would pass the available width, and each row is as tall as its
 * tallest child. onMeasure computes the total size and onLayout places the children from their
 * measured sizes, so the two loops must stay in step. Child margins are not counted.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup that lays its buttons out in rows, starting a new row when the next button does
 * not fit, so questions with many or long answers wrap instead of running off screen.
 */
public class RadioGroupEx extends RadioGroup {

    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width has no usable size, so it is treated as unlimited and every child
        // goes on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        // For example, a width of 300 with 10 padding on each side leaves 280.
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 check places the first child of a row even when it is wider than the
            // space, so no row is ever empty. For example, three children 120 wide in 280 go 0 →
            // 120 → 240, and the third (240 + 120 > 280) starts a new row.
            if (x > 0 && x + w > available) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // The widest row decides the content width that is reported when the width spec is not
            // EXACTLY.
            widest = Math.max(widest, x);
        }
        height += rowHeight;
        // An EXACTLY spec takes the given width. Otherwise the widest row plus padding is used,
        // capped at maxWidth, and that cap only matters when the spec is AT_MOST.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
        // resolveSize makes the computed height fit an EXACTLY or AT_MOST height spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The space is taken from the final bounds, which match the measured width whenever the
        // parent keeps it.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // Children start at the left padding with no gravity, and their tops line up within
            // each row.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
