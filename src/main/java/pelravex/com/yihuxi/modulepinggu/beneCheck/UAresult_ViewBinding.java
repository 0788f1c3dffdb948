/*
 * Fills the title bar and two text fields of UAresult from the layout and clears them again on
 * unbind.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class UAresult_ViewBinding implements Unbinder {
  private UAresult target;

  @UiThread
  public UAresult_ViewBinding(UAresult target) {
    // Lookups start from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UAresult_ViewBinding(UAresult target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.tx_value = Utils.findRequiredViewAsType(source, R.id.tx_ua_value, "field 'tx_value'", TextView.class);
    target.tx_tip = Utils.findRequiredViewAsType(source, R.id.tx_ua_tip, "field 'tx_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be cleared before the fields are nulled; a second
    // call throws.
    UAresult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tx_value = null;
    target.tx_tip = null;
  }
}
