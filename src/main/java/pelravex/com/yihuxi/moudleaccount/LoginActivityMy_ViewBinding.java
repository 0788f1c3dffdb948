/*
 * Connects LoginActivityMy's views and click handlers to its layout: the constructor looks up the
 * two EditTexts and the avatar by id into the target's fields, and gives each of five views a
 * debounced click listener that calls the matching target method. unbind undoes all of it. The
 * one-argument constructor searches from the window's decor view, so the content view has to be
 * set before binding. unbind works once: a second call throws IllegalStateException because target
 * is already null.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivityMy_ViewBinding implements Unbinder {
  private LoginActivityMy target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View btnIpView;

  private View btnLoginView;

  private View txFindView;

  private View txRegView;

  private View wxLoginView;

  @UiThread
  public LoginActivityMy_ViewBinding(LoginActivityMy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityMy_ViewBinding(final LoginActivityMy target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field when the id is absent or its view has another type.
    target.edphone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edphone'", EditText.class);
    target.edpass = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'edpass'", EditText.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'avatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_ip, "method 'changeIp'");
    btnIpView = view;
    // The debouncing listener drops a second click that arrives before it re-enables clicks on the
    // next main-thread pass, so a double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_find, "method 'findpass'");
    txFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findpass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_reg, "method 'reg'");
    txRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'wx'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the check above.
    this.target = null;

    target.edphone = null;
    target.edpass = null;
    target.avatar = null;

    btnIpView.setOnClickListener(null);
    btnIpView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    txFindView.setOnClickListener(null);
    txFindView = null;
    txRegView.setOnClickListener(null);
    txRegView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
