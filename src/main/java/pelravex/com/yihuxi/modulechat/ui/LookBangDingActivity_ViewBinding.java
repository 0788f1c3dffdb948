/*
 * Connects a LookBangDingActivity layout to that activity's four view fields and two click
 * handlers, and can later undo the connection. The constructor finds each required view in the
 * source view. It attaches click listeners that call changeNUm and back. unbind nulls the fields,
 * removes both listeners and drops the target, so it can succeed only once.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class LookBangDingActivity_ViewBinding implements Unbinder {
  private LookBangDingActivity target;

  /**
   * Kept only so unbind can remove the listener on the change_num view.
   */
  private View view2131231687;

  private View view2131232500;

  @UiThread
  public LookBangDingActivity_ViewBinding(LookBangDingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookBangDingActivity_ViewBinding(final LookBangDingActivity target, View source) {
    this.target = target;

    View view;
    // change_num serves as both a field and a click target, so it is found once, cast for
    // change_num_btn, and given the changeNUm listener.
    view = Utils.findRequiredView(source, R.id.change_num, "field 'change_num_btn' and method 'changeNUm'");
    target.change_num_btn = Utils.castView(view, R.id.change_num, "field 'change_num_btn'", TextView.class);
    view2131231687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNUm();
      }
    });
    target.num_te = Utils.findRequiredViewAsType(source, R.id.num_te, "field 'num_te'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.discus_img, "field 'img'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // left_layout gets a handler and no field, so the private view field is its only reference.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    view2131232500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBangDingActivity target = this.target;
    // Calling unbind again throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_num_btn = null;
    target.num_te = null;
    target.img = null;
    target.titleBar = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    view2131231687.setOnClickListener(null);
    view2131231687 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
  }
}
