/*
 * Connects an XueyangResult to its views by finding the title bar and five text views by id and
 * storing them in the target's fields. unbind clears them once and throws if called again.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class XueyangResult_ViewBinding implements Unbinder {
  private XueyangResult target;

  @UiThread
  public XueyangResult_ViewBinding(XueyangResult target) {
    // The one-argument form binds against the window's decor view, so the ids are searched in the
    // whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XueyangResult_ViewBinding(XueyangResult target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the layout must
    // contain all six views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.tipxueyang = Utils.findRequiredViewAsType(source, R.id.tx_xueyang_tip, "field 'tipxueyang'", TextView.class);
    target.xueyang = Utils.findRequiredViewAsType(source, R.id.tx_xueyangzhi, "field 'xueyang'", TextView.class);
    target.xinlv = Utils.findRequiredViewAsType(source, R.id.tx_xinlvzhi, "field 'xinlv'", TextView.class);
    target.tips1 = Utils.findRequiredViewAsType(source, R.id.tx_measure_re1, "field 'tips1'", TextView.class);
    target.tips2 = Utils.findRequiredViewAsType(source, R.id.tx_measure_re2, "field 'tips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XueyangResult target = this.target;
    // Reading and clearing target first makes unbind one-shot; a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tipxueyang = null;
    target.xueyang = null;
    target.xinlv = null;
    target.tips1 = null;
    target.tips2 = null;
  }
}
