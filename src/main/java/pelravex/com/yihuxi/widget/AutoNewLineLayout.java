/*
 * Wraps children into rows. onMeasure walks the visible children, packs them into rows no wider
 * than the content width, and sums row heights plus verticalSpacing to size the layout. onLayout
 * repeats the same walk against the final width and places each child at its measured size. Both
 * passes skip GONE children and use the same wrap rule, so the rows they form match. onLayout
 * relies on the sizes set in onMeasure.
 */
package pelravex.com.yihuxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child no longer fits
 * (tags of varying width).
 */
public class AutoNewLineLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;

    public AutoNewLineLayout(Context context) {
        this(context, null);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 6dp to pixels, rounded to the nearest pixel: at density 1.5, (int)(9 + 0.5) =
        // 9.
        horizontalSpacing = (int) (6 * density + 0.5f);
        verticalSpacing = (int) (6 * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean anyVisible = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The lineWidth > 0 test puts a child wider than maxWidth alone on its own row instead
            // of leaving an empty row before it. Example: maxWidth 100, spacing 12, children 50
            // and 40: 50 + 12 + 40 = 102 > 100, so the 40 starts a second row.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
            anyVisible = true;
        }
        // Closes the last row, which the loop never closes. With no visible child, usedWidth and
        // totalHeight stay 0 and only the padding counts.
        if (anyVisible) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
        }
        // EXACTLY takes the parent's width; otherwise the width is the widest row plus padding,
        // capped under AT_MOST by the offered size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as in onMeasure. Here x has already advanced by the spacing after the
            // previous child, so x + w includes the gap, just as lineWidth + horizontalSpacing + w
            // does there.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
