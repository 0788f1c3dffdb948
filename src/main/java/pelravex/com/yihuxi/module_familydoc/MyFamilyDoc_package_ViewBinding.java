/*
 * Connects a MyFamilyDoc_package activity to its layout. The constructor looks up thirteen views
 * by id and assigns each one to the matching activity field. unbind() sets them all back to null.
 * No click listeners are attached here; the title bar's back action is set in the activity's
 * onCreate.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class MyFamilyDoc_package_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); it guards against clearing the bindings twice.
   */
  private MyFamilyDoc_package target;

  @UiThread
  public MyFamilyDoc_package_ViewBinding(MyFamilyDoc_package target) {
    // Searches from the window's decor view, so the layout must already be set. That is why the
    // activity calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFamilyDoc_package_ViewBinding(MyFamilyDoc_package target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.package_list, "field 'listView'", ListView.class);
    target.packagesubname = Utils.findRequiredViewAsType(source, R.id.tx_package_subname, "field 'packagesubname'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.txusername = Utils.findRequiredViewAsType(source, R.id.tx_user_name, "field 'txusername'", TextView.class);
    target.txreleation = Utils.findRequiredViewAsType(source, R.id.tx_user_releation, "field 'txreleation'", TextView.class);
    target.txinfo = Utils.findRequiredViewAsType(source, R.id.tx_user_info, "field 'txinfo'", TextView.class);
    target.tx_docname = Utils.findRequiredViewAsType(source, R.id.tx_docname, "field 'tx_docname'", TextView.class);
    target.txpackage = Utils.findRequiredViewAsType(source, R.id.tx_package, "field 'txpackage'", TextView.class);
    target.txallpay = Utils.findRequiredViewAsType(source, R.id.tx_all_pay, "field 'txallpay'", TextView.class);
    target.txselfpay = Utils.findRequiredViewAsType(source, R.id.tx_self_pay, "field 'txselfpay'", TextView.class);
    target.txdate = Utils.findRequiredViewAsType(source, R.id.tx_use_date, "field 'txdate'", TextView.class);
    target.linsign = Utils.findRequiredViewAsType(source, R.id.lin_sign, "field 'linsign'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFamilyDoc_package target = this.target;
    // Calling unbind() a second time throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before it clears the fields.
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.packagesubname = null;
    target.avatar = null;
    target.txusername = null;
    target.txreleation = null;
    target.txinfo = null;
    target.tx_docname = null;
    target.txpackage = null;
    target.txallpay = null;
    target.txselfpay = null;
    target.txdate = null;
    target.linsign = null;
  }
}
