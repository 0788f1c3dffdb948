/*
 * Connects ChangeIdCardActivity's layout to the activity. It puts the required ID-number EditText
 * into idcard_ed and attaches click listeners that ignore rapid repeats and call goScan(), back()
 * and sub() for the scan image, the left layout and the bind button. The three clicked views are
 * kept so unbind() can remove their listeners; unbind() also nulls idcard_ed and throws if called
 * a second time.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class ChangeIdCardActivity_ViewBinding implements Unbinder {
  private ChangeIdCardActivity target;

  private View view2131232408;

  private View view2131232500;

  private View view2131231433;

  @UiThread
  public ChangeIdCardActivity_ViewBinding(ChangeIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeIdCardActivity_ViewBinding(final ChangeIdCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no idcard_ed view or it isn't an EditText, so the binding fails
    // fast instead of leaving a null field.
    target.idcard_ed = Utils.findRequiredViewAsType(source, R.id.idcard_ed, "field 'idcard_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'goScan'");
    view2131232408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goScan();
      }
    });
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
    ChangeIdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's idcard_ed is null, so the activity's code must not touch it once
    // unbound.
    target.idcard_ed = null;

    view2131232408.setOnClickListener(null);
    view2131232408 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131231433.setOnClickListener(null);
    view2131231433 = null;
  }
}
