/*
 * Connects DeviceMsgActivity's annotated fields and click methods to views in its layout, and
 * disconnects them again. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each required view and assigns the three fields. It routes
 * clicks on the bind button to clickBtn and on the back area to back, through debouncing listeners
 * that drop rapid repeat clicks. unbind nulls the fields and listeners and may run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class DeviceMsgActivity_ViewBinding implements Unbinder {
  private DeviceMsgActivity target;

  private View btnBangdingView;
  private View leftLayoutView;

  @UiThread
  public DeviceMsgActivity_ViewBinding(DeviceMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceMsgActivity_ViewBinding(final DeviceMsgActivity target, View source) {
    this.target = target;

    View view;
    target.device_num_tx = Utils.findRequiredViewAsType(source, R.id.device_num_tx, "field 'device_num_tx'", TextView.class);
    target.device_num_tx1 = Utils.findRequiredViewAsType(source, R.id.device_num_tx1, "field 'device_num_tx1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bangding, "field 'btn_bangding' and method 'clickBtn'");
    target.btn_bangding = Utils.castView(view, R.id.btn_bangding, "field 'btn_bangding'", Button.class);
    // Kept so unbind can remove the listener after the field itself has been cleared.
    btnBangdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    leftLayoutView = view;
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
    DeviceMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_num_tx = null;
    target.device_num_tx1 = null;
    target.btn_bangding = null;

    btnBangdingView.setOnClickListener(null);
    btnBangdingView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
