/*
 * Connects the views in a ChangePhoneNumActivity layout to that activity's fields and click
 * handlers, and can later undo the connection. The one-argument constructor searches the window's
 * decor view and passes it to the two-argument constructor. That constructor fills three fields
 * and attaches click listeners that call getSMS, back and sub. unbind clears all of this and may
 * succeed only once.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class ChangePhoneNumActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields; unbind sets it to null to record that the binding is
   * cleared.
   */
  private ChangePhoneNumActivity target;

  private View view2131232293;

  private View view2131232500;

  private View view2131231433;

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(ChangePhoneNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(final ChangePhoneNumActivity target, View source) {
    this.target = target;

    View view;
    target.idcard_ed = Utils.findRequiredViewAsType(source, R.id.idcard_ed, "field 'idcard_ed'", EditText.class);
    target.yan_zheng_ma = Utils.findRequiredViewAsType(source, R.id.yan_zheng_ma, "field 'yan_zheng_ma'", EditText.class);
    // get_yan is both a field and a click target, so the view is looked up once, cast to Button
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.get_yan, "field 'get_yan' and method 'getSMS'");
    target.get_yan = Utils.castView(view, R.id.get_yan, "field 'get_yan'", Button.class);
    view2131232293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSMS();
      }
    });
    // left_layout has a handler but no field, so the private field is its only reference, which
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    view2131232500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bang_ding_card, "method 'sub'");
    view2131231433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcard_ed = null;
    target.yan_zheng_ma = null;
    target.get_yan = null;

    // Each listener captures target, so removing listeners before dropping the views stops them
    // from keeping the activity reachable.
    view2131232293.setOnClickListener(null);
    view2131232293 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131231433.setOnClickListener(null);
    view2131231433 = null;
  }
}
