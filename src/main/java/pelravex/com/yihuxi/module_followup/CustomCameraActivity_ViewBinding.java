/*
 * Connects a CustomCameraActivity's three text fields to views in its layout and sends clicks on
 * the cancel view to the activity's back method; unbind undoes both. The one-argument constructor
 * searches from the window's decor view, so the activity's content view must already be set when
 * it runs.
 */
package pelravex.com.yihuxi.module_followup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class CustomCameraActivity_ViewBinding implements Unbinder {
  private CustomCameraActivity target;

  private View view2131231785;

  @UiThread
  public CustomCameraActivity_ViewBinding(CustomCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomCameraActivity_ViewBinding(final CustomCameraActivity target, View source) {
    this.target = target;

    View view;
    target.time_data = Utils.findRequiredViewAsType(source, R.id.activity_custom_camera_time_data, "field 'time_data'", TextView.class);
    target.time_hour = Utils.findRequiredViewAsType(source, R.id.activity_custom_camera_time_hour, "field 'time_hour'", TextView.class);
    target.custom_camera_name = Utils.findRequiredViewAsType(source, R.id.custom_camera_name, "field 'custom_camera_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_camera_cancle, "method 'back'");
    // Kept so unbind can detach the listener, because the cancel view has no field on the
    // activity.
    view2131231785 = view;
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
    CustomCameraActivity target = this.target;
    // The binding can be cleared only once; a second unbind throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_data = null;
    target.time_hour = null;
    target.custom_camera_name = null;

    view2131231785.setOnClickListener(null);
    view2131231785 = null;
  }
}
