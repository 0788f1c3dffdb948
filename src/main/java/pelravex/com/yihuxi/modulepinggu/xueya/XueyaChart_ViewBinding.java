/*
 * Connects XueyaChart's two line charts, day-control layout, segmented group and day label to
 * views under a caller-supplied source view. It also sends day_after and day_before clicks to
 * dayafter() and daybe(); unbind() clears everything once.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import pelravex.com.yihuxi.modulepinggu.chartfix.MyLineChart;

public class XueyaChart_ViewBinding implements Unbinder {
  private XueyaChart target;

  private View dayAfterView;
  private View dayBeforeView;

  @UiThread
  public XueyaChart_ViewBinding(final XueyaChart target, View source) {
    this.target = target;

    target.lineChart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'lineChart1'", MyLineChart.class);
    target.lineChart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'lineChart2'", MyLineChart.class);
    target.daycontral = Utils.findRequiredViewAsType(source, R.id.rel_day_contral, "field 'daycontral'", RelativeLayout.class);
    target.segmented = Utils.findRequiredViewAsType(source, R.id.segmented, "field 'segmented'", SegmentedGroup.class);
    target.txday = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'txday'", TextView.class);
    // day_after is bound only to a method, not a field, so its view is kept in dayAfterView for
    // unbind to detach later.
    View view = Utils.findRequiredView(source, R.id.day_after, "method 'dayafter'");
    dayAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dayafter();
      }
    });
    view = Utils.findRequiredView(source, R.id.day_before, "method 'daybe'");
    dayBeforeView = view;
    // The click goes through a debouncing listener, so rapid taps on the previous-day control call
    // daybe() only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.daybe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XueyaChart target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart1 = null;
    target.lineChart2 = null;
    target.daycontral = null;
    target.segmented = null;
    target.txday = null;

    // Detaching both click listeners keeps the day buttons from holding on to the XueyaChart
    // instance.
    dayAfterView.setOnClickListener(null);
    dayAfterView = null;
    dayBeforeView.setOnClickListener(null);
    dayBeforeView = null;
  }
}
