/*
 * Wires the scan image in an AddHuanZheActivity's layout to the activity's scan() through a click
 * listener that ignores rapid repeat taps, and unbind() removes that wiring; unbind() may run only
 * once per binding.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class AddHuanZheActivity_ViewBinding implements Unbinder {
  private AddHuanZheActivity target;

  private View view2131232408;

  @UiThread
  public AddHuanZheActivity_ViewBinding(AddHuanZheActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHuanZheActivity_ViewBinding(final AddHuanZheActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'scan'");
    view2131232408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHuanZheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131232408.setOnClickListener(null);
    view2131232408 = null;
  }
}
