/*
 * Claims touch gestures for the chart while it can be dragged, and releases them when the gesture
 * ends.
 */
package pelravex.com.yihuxi.modulepinggu.chartfix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Line chart for the history charts, which sit inside scrolling screens: while the user drags
 * across a chart that can be dragged, the parents are asked not to take the gesture over, so the
 * chart keeps it instead of the page scrolling.
 */
public class MyLineChart extends LineChart {

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null && isDragEnabled()) {
            int action = ev.getActionMasked();
            // Down and move keep the parents from intercepting; up, cancel and any other action
            // set this back to false, so the parents scroll again afterwards. With dragging off,
            // nothing is requested and the parents act as usual.
            boolean inGesture = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            getParent().requestDisallowInterceptTouchEvent(inGesture);
        }
        return super.dispatchTouchEvent(ev);
    }
}
