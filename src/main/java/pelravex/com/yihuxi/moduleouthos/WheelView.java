/*
 * Shows a list of strings as a snapping vertical picker inside a ScrollView. setItems pads the
 * list and builds one fixed-height TextView per row. select clamps a position, scrolls to it,
 * recolours the rows and notifies the listener. A poller started on touch release waits for the
 * fling to stop, then snaps to the nearest row. setOffset must come before setItems, because the
 * padding and the height are computed from offset at that time.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items scroll in a column of offset * 2 + 1 visible rows and the middle
 * row is the selection. The list is padded with offset blank rows at both ends, so the index
 * handed to OnWheelViewListener counts those blanks: with offset 2 the first real item is index 2.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * The single child that a ScrollView allows. It holds one TextView for each entry of items,
     * blanks included, in the same order.
     */
    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private OnWheelViewListener onWheelViewListener;
    private int offset = 1;
    private int custompadding = 15;
    /**
     * A padded index into items; the real item index is selectedIndex minus offset.
     */
    private int selectedIndex = 1;
    /**
     * 36dp converted to pixels, for example 72 px at density 2. All scroll and height arithmetic
     * uses this value.
     */
    private final int itemHeight;

    /**
     * Runs after a touch ends: once the scroll has come to rest, snaps to the nearest row.
     */
    private final Runnable scrollerTask = new Runnable() {
        int lastY = -1;

        @Override
        public void run() {
            // Polls every 50 ms and acts only when two reads in a row match, which means the
            // scroll has stopped.
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            // Reset so that the next touch starts a fresh comparison.
            lastY = -1;
            // Scroll 0 puts the first real item in the middle row, so each row of scroll is one
            // real position. With 72 px rows, y = 100 rounds to 1, the second real item.
            select(Math.round(y * 1f / itemHeight), true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCustompadding(int custompadding) {
        this.custompadding = custompadding;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // custompadding is in pixels, applies to all four sides, and only affects rows built
            // after it is set.
            tv.setPadding(custompadding, custompadding, custompadding, custompadding);
            tv.setText(item);
            views.addView(tv);
        }
        // the wheel shows offset rows above and below the selected one
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is attached there are no layout params, so the height stays as the
        // layout defined it.
        if (lp != null) {
            lp.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(lp);
        }
        // A kept selection that lies beyond the new last real item falls back to the first real
        // item.
        if (selectedIndex >= items.size() - offset) {
            selectedIndex = offset;
        }
        // Re-selects without notifying, so filling the wheel never fires the listener.
        select(selectedIndex - offset, false);
    }

    /**
     * Selects the position-th real item (0 = the first one) and reports it to the listener.
     */
    public void setSeletion(int position) {
        // A position outside the list is clamped to the first or last item. A listener that is
        // already set receives the padded index.
        select(position, true);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void select(int position, boolean notify) {
        int real = items.size() - offset * 2;
        // With no real items, the index is stored but nothing is scrolled or recoloured.
        if (real <= 0) {
            selectedIndex = position + offset;
            return;
        }
        position = Math.max(0, Math.min(position, real - 1));
        selectedIndex = position + offset;
        final int y = position * itemHeight;
        // Posted so that the scroll runs after layout, when the rows have their height.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, y);
            }
        });
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
        }
        if (notify && onWheelViewListener != null) {
            // Reports the padded index, so listeners must subtract offset themselves.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing the pending callback first keeps only one poller running per release.
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
