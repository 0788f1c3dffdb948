/*
 * Wires the two image views of SexChose to its choseMen and choseWomen handlers. It keeps each
 * view so unbind can detach the listener later.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class SexChose_ViewBinding implements Unbinder {
  private SexChose target;

  private View view2131232392;

  private View view2131232431;

  @UiThread
  public SexChose_ViewBinding(SexChose target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexChose_ViewBinding(final SexChose target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the string names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.img_men, "method 'choseMen'");
    view2131232392 = view;
    // The debouncing listener drops taps that arrive while one is still being handled, so a double
    // tap does not launch UAresult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseMen();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_women, "method 'choseWomen'");
    view2131232431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseWomen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; clearing target first marks the bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131232392.setOnClickListener(null);
    view2131232392 = null;
    view2131232431.setOnClickListener(null);
    view2131232431 = null;
  }
}
