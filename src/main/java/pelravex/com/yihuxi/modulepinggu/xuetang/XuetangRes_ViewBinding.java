/*
 * Fills four view fields of a XuetangRes screen from its layout and clears them again. One
 * constructor searches the window's decor view; the other looks up each view by id and casts it;
 * unbind nulls the fields and rejects a second call.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class XuetangRes_ViewBinding implements Unbinder {
  private XuetangRes target;

  @UiThread
  public XuetangRes_ViewBinding(XuetangRes target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XuetangRes_ViewBinding(XuetangRes target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name labels that
    // error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.xuetangtip = Utils.findRequiredViewAsType(source, R.id.tx_xuetang_tip, "field 'xuetangtip'", TextView.class);
    target.xuetangvalue= Utils.findRequiredViewAsType(source,R.id.tx_xuetang_value,"field 'xuetangvalue'",TextView.class);
    target.xuetangtime=Utils.findRequiredViewAsType(source,R.id.tx_xuetang_time,"field 'xuetangtime'",TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    XuetangRes target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xuetangtip = null;
    target.xuetangvalue=null;
    target.xuetangtime=null;
  }
}
