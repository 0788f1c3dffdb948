/*
 * Connects the fields of XinDianAdapter.Holder to the views of one inflated row. The constructor
 * finds each required view by id and casts it to its declared type. unbind clears the same seven
 * fields and then forbids a second call.
 */
package pelravex.com.yihuxi.modulepinggu.xindian.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class XinDianAdapter$Holder_ViewBinding implements Unbinder {
  private XinDianAdapter.Holder target;

  @UiThread
  public XinDianAdapter$Holder_ViewBinding(XinDianAdapter.Holder target, View source) {
    this.target = target;

    target.hub = Utils.findRequiredViewAsType(source, R.id.tx_hub, "field 'hub'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'time'", TextView.class);
    target.avg = Utils.findRequiredViewAsType(source, R.id.tx_avg, "field 'avg'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tx_tip, "field 'tip'", TextView.class);
    target.sec = Utils.findRequiredViewAsType(source, R.id.tx_sec, "field 'sec'", TextView.class);
    target.imghub = Utils.findRequiredViewAsType(source, R.id.img_hub, "field 'imghub'", ImageView.class);
    target.lintip = Utils.findRequiredViewAsType(source, R.id.lin_tips, "field 'lintip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinDianAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hub = null;
    target.time = null;
    target.avg = null;
    target.tip = null;
    target.sec = null;
    target.imghub = null;
    target.lintip = null;
  }
}
