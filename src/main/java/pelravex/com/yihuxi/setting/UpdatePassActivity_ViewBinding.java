/*
 * Connects UpdatePassActivity's annotated fields and its confirm-button handler to views in a
 * layout, and undoes those links in unbind. The constructor looks up each view by id and assigns
 * it to the activity. unbind may run only once, after construction.
 */
package pelravex.com.yihuxi.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class UpdatePassActivity_ViewBinding implements Unbinder {
  private UpdatePassActivity target;

  private View btnEnsure;

  @UiThread
  public UpdatePassActivity_ViewBinding(UpdatePassActivity target) {
    // With no source view given, lookups search the whole window through its decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePassActivity_ViewBinding(final UpdatePassActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type, and
    // the error message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.ed_old = Utils.findRequiredViewAsType(source, R.id.ed_old_pass, "field 'ed_old'", EditText.class);
    target.fir_pass = Utils.findRequiredViewAsType(source, R.id.ed_first_pass, "field 'fir_pass'", EditText.class);
    target.sec_pass = Utils.findRequiredViewAsType(source, R.id.ed_sec_pass, "field 'sec_pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'updatepass'");
    btnEnsure = view;
    // The debouncing listener collapses quick repeated taps into one updatepass call, so a double
    // tap does not send two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatepass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.titleBar = null;
    target.ed_old = null;
    target.fir_pass = null;
    target.sec_pass = null;

    // Removing the listener drops the button's reference back to the activity.
    btnEnsure.setOnClickListener(null);
    btnEnsure = null;
  }
}
