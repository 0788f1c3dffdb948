/*
 * Links AccountManager's fields and click handlers to its layout. The title bar and the username
 * text view are found with a type check. The lin_myusername and lin_change_pass rows get debounced
 * listeners that call myuser and changepass. Each clickable view is kept in a field so unbind can
 * remove its listener, and unbind can run only once.
 */
package pelravex.com.yihuxi.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class AccountManager_ViewBinding implements Unbinder {
  private AccountManager target;

  private View view2131232613;
  private View view2131232528;

  @UiThread
  public AccountManager_ViewBinding(AccountManager target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManager_ViewBinding(final AccountManager target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, makes the lookup throw with a message that names
    // the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.tx_usernmae, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_myusername, "method 'myuser'");
    view2131232613 = view;
    // A debouncing listener drops rapid repeat taps, so one burst of taps makes a single call to
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myuser();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_change_pass, "method 'changepass'");
    view2131232528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changepass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManager target = this.target;
    // target is nulled before the views are released, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.username = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a released activity.
    view2131232613.setOnClickListener(null);
    view2131232613 = null;
    view2131232528.setOnClickListener(null);
    view2131232528 = null;
  }
}
