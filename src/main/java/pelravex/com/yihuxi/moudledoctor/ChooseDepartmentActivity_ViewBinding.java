/*
 * Connects the back button of ChooseDepartmentActivity's layout to its back method, and detaches
 * it again in unbind. Only the click listener is bound, because the list views are looked up by
 * hand in onCreate.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class ChooseDepartmentActivity_ViewBinding implements Unbinder {
  private ChooseDepartmentActivity target;

  private View view2131232500;

  @UiThread
  public ChooseDepartmentActivity_ViewBinding(ChooseDepartmentActivity target) {
    // This constructor uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDepartmentActivity_ViewBinding(final ChooseDepartmentActivity target, View source) {
    this.target = target;

    View view;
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
    ChooseDepartmentActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131232500.setOnClickListener(null);
    view2131232500 = null;
  }
}
