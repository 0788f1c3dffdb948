/*
 * Turns scrolling into a single stop report: every horizontal scroll change restarts a delayed
 * check, and the check keeps reposting itself until the position holds still for one interval.
 * Only one check is ever pending, since each restart first removes the previous one. Detaching
 * drops any pending check, so no report arrives for a view that has left the window.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports where it came to rest. After {@link #startScrollerTask()} it
 * checks the scroll position every {@link #CHECK_DELAY} ms; once two checks in a row see the same
 * position (the fling or drag has ended), the listener gets that scrollX.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    /** Told the position the view stopped at, in pixels. */
    public interface OnScrollStopListner {
        void onScrollChange(int scrollX);
    }

    private static final int CHECK_DELAY = 100;

    private OnScrollStopListner onScrollStopListner;
    private int initialPosition;
    /**
     * Example: started at 300, it sees 420 after 100 ms and checks again; seeing 420 once more, it
     * reports 420.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newPosition = getScrollX();
            if (initialPosition - newPosition == 0) {
                if (onScrollStopListner != null) {
                    onScrollStopListner.onScrollChange(newPosition);
                }
            } else {
                initialPosition = newPosition;
                postDelayed(scrollerTask, CHECK_DELAY);
            }
        }
    };

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts (or restarts) watching for the scroll to stop.
     */
    public void startScrollerTask() {
        // Removing first keeps a single pending check, so frequent calls during a drag push the
        // report back until 100 ms pass with no movement.
        removeCallbacks(scrollerTask);
        initialPosition = getScrollX();
        postDelayed(scrollerTask, CHECK_DELAY);
    }

    public void setOnScrollStopListner(OnScrollStopListner listner) {
        this.onScrollStopListner = listner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A programmatic scrollTo (or a fling after the finger is up) also ends in a report.
        if (onScrollStopListner != null && l != oldl) {
            startScrollerTask();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollerTask);
        super.onDetachedFromWindow();
    }
}
