/*
 * Connects RegistActivityMy's phone, code and title fields to their views and routes taps on the
 * get-code and next buttons to Getcode() and next(). Lookups throw when a view is missing.
 * unbind() undoes everything once and throws on a second call.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class RegistActivityMy_ViewBinding implements Unbinder {
  private RegistActivityMy target;

  private View viewSource;

  private View viewSource2;

  @UiThread
  public RegistActivityMy_ViewBinding(RegistActivityMy target) {
    // Needs the content view to be set already, since it searches the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivityMy_ViewBinding(final RegistActivityMy target, View source) {
    this.target = target;

    target.edphone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edphone'", EditText.class);
    target.edcode = Utils.findRequiredViewAsType(source, R.id.ed_checkcode, "field 'edcode'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    View view;
    // btn_getcheckcode is both the getcode field and a click target, so one lookup feeds both the
    // cast and the listener. The activity enables and disables this same Button during the
    // countdown.
    view = Utils.findRequiredView(source, R.id.btn_getcheckcode, "field 'getcode' and method 'Getcode'");
    target.getcode = Utils.castView(view, R.id.btn_getcheckcode, "field 'getcode'", Button.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Getcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivityMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edphone = null;
    target.edcode = null;
    target.titleBar = null;
    target.getcode = null;

    // Listeners are detached before the references are dropped, so a late tap cannot call into a
    // released activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
