/*
 * Wires a FamilyDoc_Sign screen to its layout. The constructor looks up the title bar, list, check
 * box, sign button and plan text by id and stores them in the activity's fields. It also attaches
 * debounced click listeners: the button calls target.sign() and the plan text calls
 * target.seeplan(). unbind() reverses all of this and can run only once per binding.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class FamilyDoc_Sign_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind(), which makes a second unbind() fail.
   */
  private FamilyDoc_Sign target;

  /**
   * The view with the sign click listener, kept so unbind() can detach the listener after the
   * activity's fields are cleared.
   */
  private View signView;
  private View seePlanView;

  @UiThread
  public FamilyDoc_Sign_ViewBinding(FamilyDoc_Sign target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDoc_Sign_ViewBinding(final FamilyDoc_Sign target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.tx_sign_check, "field 'checkBox'", CheckBox.class);
    // A single lookup serves both the field and the click handler, so the button and its listener
    // always refer to the same view.
    View view = Utils.findRequiredView(source, R.id.btn_sign, "field 'sign' and method 'sign'");
    target.sign = Utils.castView(view, R.id.btn_sign, "field 'sign'", Button.class);
    signView = view;
    // DebouncingOnClickListener drops a second tap that arrives right after the first, so sign()
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_sign_plan, "field 'signplan' and method 'seeplan'");
    target.signplan = Utils.castView(view, R.id.tx_sign_plan, "field 'signplan'", TextView.class);
    seePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeplan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDoc_Sign target = this.target;
    // A repeated unbind() throws instead of failing with a null pointer further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.checkBox = null;
    target.sign = null;
    target.signplan = null;

    // Removing the listener lets the view stop holding the activity through the anonymous class.
    signView.setOnClickListener(null);
    signView = null;
    seePlanView.setOnClickListener(null);
    seePlanView = null;
  }
}
