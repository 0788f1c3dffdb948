/*
 * Fills TipActivity's title bar and text field and routes taps on btn_sure to its sure method;
 * unbind reverses this and may run only once.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  /**
   * btn_sure has no field on the activity. This reference is the only way unbind can reach it to
   * clear its listener.
   */
  private View viewBtnSure;

  @UiThread
  public TipActivity_ViewBinding(TipActivity target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipActivity_ViewBinding(final TipActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.edtip = Utils.findRequiredViewAsType(source, R.id.ed_tip, "field 'edtip'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    viewBtnSure = view;
    // Debounced, so taps arriving before clicks are re-enabled are dropped instead of posting a
    // second TipEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtip = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
