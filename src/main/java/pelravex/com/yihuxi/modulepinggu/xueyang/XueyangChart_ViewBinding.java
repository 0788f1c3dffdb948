/*
 * Connects an XueyangChart to its inflated layout. The constructor looks up two line charts, a
 * day-control layout, a segmented group and a day label and stores them in the target's fields. It
 * also wires the day-after and day-before buttons to the target's dayafter() and daybe() through
 * debounced click listeners. unbind() reverses this once.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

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

public class XueyangChart_ViewBinding implements Unbinder {
  /**
   * The bound object; unbind sets it to null, which is how a second unbind call is detected.
   */
  private XueyangChart target;

  private View viewDayAfter;

  private View viewDayBefore;

  @UiThread
  public XueyangChart_ViewBinding(XueyangChart target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // hold all five views and both buttons.
    target.lineChart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'lineChart1'", MyLineChart.class);
    target.lineChart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'lineChart2'", MyLineChart.class);
    target.daycontral = Utils.findRequiredViewAsType(source, R.id.rel_day_contral, "field 'daycontral'", RelativeLayout.class);
    target.segmented = Utils.findRequiredViewAsType(source, R.id.segmented, "field 'segmented'", SegmentedGroup.class);
    target.txday = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'txday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.day_after, "method 'dayafter'");
    viewDayAfter = view;
    // The listener is debounced, so a quick double tap on the button reaches dayafter() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dayafter();
      }
    });
    view = Utils.findRequiredView(source, R.id.day_before, "method 'daybe'");
    viewDayBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.daybe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XueyangChart target = this.target;
    // Reading and then clearing target makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart1 = null;
    target.lineChart2 = null;
    target.daycontral = null;
    target.segmented = null;
    target.txday = null;

    // Removing the listeners means the buttons no longer reference the target after unbinding.
    viewDayAfter.setOnClickListener(null);
    viewDayAfter = null;
    viewDayBefore.setOnClickListener(null);
    viewDayBefore = null;
  }
}
