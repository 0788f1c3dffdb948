/*
 * Connects SettingActivity to its layout by assigning four required views to its fields. It also
 * gives eight clickable views listeners that call the matching handler methods. Each clickable
 * view is kept in its own field so unbind can later detach its listener. unbind may run only once:
 * it drops the target reference, nulls the activity's view fields and releases every listener.
 */
package pelravex.com.yihuxi.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind, and unbind also uses it as the
   * already-unbound check.
   */
  private SettingActivity target;

  private View view2131232509;

  private View view2131232583;

  private View view2131232690;

  private View view2131232508;

  private View view2131232566;

  private View view2131232674;

  private View view2131231497;

  private View view2131232685;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The single-argument form looks up views from the activity's window decor view.
    // setContentView must therefore have run before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or if the view has
    // another type. The quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.txversion = Utils.findRequiredViewAsType(source, R.id.tx_version, "field 'txversion'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchCompat'", SwitchCompat.class);
    target.txnoupload = Utils.findRequiredViewAsType(source, R.id.tx_noupload, "field 'txnoupload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_account, "method 'goaccount'");
    view2131232509 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after a
    // handled click. This keeps a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goaccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_help, "method 'help'");
    view2131232583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_version, "method 'goversion'");
    view2131232690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goversion();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_about, "method 'goabout'");
    view2131232508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goabout();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feedback, "method 'gofeedback'");
    view2131232566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gofeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_test, "method 'gettest'");
    view2131232674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gettest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131231497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_upload, "method 'goNoUpLoad'");
    view2131232685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNoUpLoad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txversion = null;
    target.switchCompat = null;
    target.txnoupload = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // click classes, each of which holds target.
    view2131232509.setOnClickListener(null);
    view2131232509 = null;
    view2131232583.setOnClickListener(null);
    view2131232583 = null;
    view2131232690.setOnClickListener(null);
    view2131232690 = null;
    view2131232508.setOnClickListener(null);
    view2131232508 = null;
    view2131232566.setOnClickListener(null);
    view2131232566 = null;
    view2131232674.setOnClickListener(null);
    view2131232674 = null;
    view2131231497.setOnClickListener(null);
    view2131231497 = null;
    view2131232685.setOnClickListener(null);
    view2131232685 = null;
  }
}
