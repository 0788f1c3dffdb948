/*
 * Wires HeartTestEntry's title bar field and test button to the views in its layout, and undoes
 * that in unbind. The constructor fills the field and sets a click listener on the button that
 * calls hearttest. Unbind clears both and may run only once.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class HeartTestEntry_ViewBinding implements Unbinder {
  private HeartTestEntry target;

  /**
   * The button is kept so unbind can remove the listener set on it.
   */
  private View btnTestView;

  @UiThread
  public HeartTestEntry_ViewBinding(HeartTestEntry target) {
    // With no source given, views are searched from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartTestEntry_ViewBinding(final HeartTestEntry target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'hearttest'");
    btnTestView = view;
    // The debouncing listener ignores extra clicks that arrive before the main thread re-enables
    // clicking, so one quick double tap starts HeartTest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hearttest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartTestEntry target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    btnTestView.setOnClickListener(null);
    btnTestView = null;
  }
}
