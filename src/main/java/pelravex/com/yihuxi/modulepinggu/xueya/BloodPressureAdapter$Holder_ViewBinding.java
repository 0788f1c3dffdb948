/*
 * Connects a BloodPressureAdapter.Holder to the views of one inflated list row, then lets them go
 * again. The constructor looks up each required view by id and stores it in the matching holder
 * field. unbind clears those fields and may be called only once after construction.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class BloodPressureAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private BloodPressureAdapter.Holder target;

  @UiThread
  public BloodPressureAdapter$Holder_ViewBinding(BloodPressureAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the row lacks the id or the
    // view has another type. The inflated row must therefore contain all seven ids with these
    // types.
    target.hub = Utils.findRequiredViewAsType(source, R.id.tx_hub, "field 'hub'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'time'", TextView.class);
    target.pre = Utils.findRequiredViewAsType(source, R.id.tx_pre, "field 'pre'", TextView.class);
    target.heart = Utils.findRequiredViewAsType(source, R.id.tx_heart, "field 'heart'", TextView.class);
    target.danwei = Utils.findRequiredViewAsType(source, R.id.tx_danwei, "field 'danwei'", TextView.class);
    target.imghub = Utils.findRequiredViewAsType(source, R.id.img_hub, "field 'imghub'", ImageView.class);
    target.lintip = Utils.findRequiredViewAsType(source, R.id.lin_tips, "field 'lintip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureAdapter.Holder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hub = null;
    target.time = null;
    target.pre = null;
    target.heart = null;
    target.danwei = null;
    target.imghub = null;
    target.lintip = null;
  }
}
