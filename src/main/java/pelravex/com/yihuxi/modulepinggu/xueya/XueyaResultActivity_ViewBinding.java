/*
 * Connects the views of XueyaResultActivity's layout to its fields and disconnects them again. The
 * single-argument constructor searches the window's decor view, while the two-argument one can
 * search any given view. Each field is looked up by its R.id. A missing view, or one of the wrong
 * type, makes binding fail with a message naming the field. unbind clears all fields and may be
 * called only once per binding.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class XueyaResultActivity_ViewBinding implements Unbinder {
  private XueyaResultActivity target;

  @UiThread
  public XueyaResultActivity_ViewBinding(XueyaResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XueyaResultActivity_ViewBinding(XueyaResultActivity target, View source) {
    this.target = target;

    // titleBar, txtime and the other typed fields are cast to their declared class; cur0 and cur1
    // below are plain View fields and need no cast.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.txtime = Utils.findRequiredViewAsType(source, R.id.tx_measure_time, "field 'txtime'", TextView.class);
    target.txhub = Utils.findRequiredViewAsType(source, R.id.tx_measure_hub, "field 'txhub'", TextView.class);
    target.txh = Utils.findRequiredViewAsType(source, R.id.tx_measure_h, "field 'txh'", TextView.class);
    target.txl = Utils.findRequiredViewAsType(source, R.id.tx_measure_l, "field 'txl'", TextView.class);
    target.txheart = Utils.findRequiredViewAsType(source, R.id.tx_measure_heart, "field 'txheart'", TextView.class);
    target.txre1 = Utils.findRequiredViewAsType(source, R.id.tx_measure_re1, "field 'txre1'", TextView.class);
    target.txre2 = Utils.findRequiredViewAsType(source, R.id.tx_measure_re2, "field 'txre2'", TextView.class);
    target.txre3 = Utils.findRequiredViewAsType(source, R.id.tx_measure_re3, "field 'txre3'", TextView.class);
    target.txre4 = Utils.findRequiredViewAsType(source, R.id.tx_measure_re4, "field 'txre4'", TextView.class);
    target.linbgl = Utils.findRequiredViewAsType(source, R.id.lin_measure_bg, "field 'linbgl'", LinearLayout.class);
    target.linhub = Utils.findRequiredViewAsType(source, R.id.lin_hub, "field 'linhub'", LinearLayout.class);
    target.cur0 = Utils.findRequiredView(source, R.id.view_cur0, "field 'cur0'");
    target.cur1 = Utils.findRequiredView(source, R.id.view_cur1, "field 'cur1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XueyaResultActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtime = null;
    target.txhub = null;
    target.txh = null;
    target.txl = null;
    target.txheart = null;
    target.txre1 = null;
    target.txre2 = null;
    target.txre3 = null;
    target.txre4 = null;
    target.linbgl = null;
    target.linhub = null;
    target.cur0 = null;
    target.cur1 = null;
  }
}
