/*
 * Binds the sign screen's views and click handlers, and releases them. The constructor finds each
 * required view by id, assigns it to the activity's field, and wires the sign button and the
 * agreement text to sign() and seeplan() through debouncing listeners. unbind() nulls those fields
 * and detaches both listeners.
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

public class FamilyDoc_Sign_Demo_ViewBinding implements Unbinder {
  private FamilyDoc_Sign_Demo target;

  /**
   * Kept only so unbind can detach the listeners set on them.
   */
  private View signView;
  private View planView;

  @UiThread
  public FamilyDoc_Sign_Demo_ViewBinding(FamilyDoc_Sign_Demo target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDoc_Sign_Demo_ViewBinding(final FamilyDoc_Sign_Demo target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.tx_sign_check, "field 'checkBox'", CheckBox.class);
    // A missing or mistyped view throws here with the quoted field name, so the binding fails at
    // once rather than later.
    View view = Utils.findRequiredView(source, R.id.btn_sign, "field 'sign' and method 'sign'");
    target.sign = Utils.castView(view, R.id.btn_sign, "field 'sign'", Button.class);
    signView = view;
    // Extra taps are ignored until the listener re-enables itself on the next main-thread post, so
    // a fast double tap calls sign() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_sign_plan, "field 'signplan' and method 'seeplan'");
    target.signplan = Utils.castView(view, R.id.tx_sign_plan, "field 'signplan'", TextView.class);
    planView = view;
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
    FamilyDoc_Sign_Demo target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.checkBox = null;
    target.sign = null;
    target.signplan = null;

    signView.setOnClickListener(null);
    signView = null;
    planView.setOnClickListener(null);
    planView = null;
  }
}
