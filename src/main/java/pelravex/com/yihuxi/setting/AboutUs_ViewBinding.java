/*
 * Connects AboutUs to its layout. The constructor stores the title bar on the target and sends
 * debounced clicks on the lin_tip row to gotip(). unbind undoes this one time, clearing the field
 * and the listener; a second call throws IllegalStateException.
 */
package pelravex.com.yihuxi.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class AboutUs_ViewBinding implements Unbinder {
  private AboutUs target;

  private View view2131232676;

  @UiThread
  public AboutUs_ViewBinding(AboutUs target) {
    // With no source view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUs_ViewBinding(final AboutUs target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.lin_tip, "method 'gotip'");
    // Kept so that unbind can detach the click listener from this view.
    view2131232676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUs target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    view2131232676.setOnClickListener(null);
    view2131232676 = null;
  }
}
