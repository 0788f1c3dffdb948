/*
 * Binds the six views of a PrescAdapter.Holder from one row view by looking up each required id
 * with its expected type and storing the result in the holder. No listeners are attached, so
 * unbind only clears the holder's fields and the stored target. A second unbind throws.
 */
package pelravex.com.yihuxi.modulepresc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class PrescAdapter$Holder_ViewBinding implements Unbinder {
  private PrescAdapter.Holder target;

  /**
   * Throws if any id is absent from source or its view has the wrong class, so the row layout must
   * contain all six.
   */
  @UiThread
  public PrescAdapter$Holder_ViewBinding(PrescAdapter.Holder target, View source) {
    this.target = target;

    target.hub = Utils.findRequiredViewAsType(source, R.id.img_hub, "field 'hub'", ImageView.class);
    target.txmed = Utils.findRequiredViewAsType(source, R.id.tx_med, "field 'txmed'", TextView.class);
    target.txdate = Utils.findRequiredViewAsType(source, R.id.tx_date, "field 'txdate'", TextView.class);
    target.txfrom = Utils.findRequiredViewAsType(source, R.id.tx_from, "field 'txfrom'", TextView.class);
    target.txday = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'txday'", TextView.class);
    target.lin_days = Utils.findRequiredViewAsType(source, R.id.lin_day_area, "field 'lin_days'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescAdapter.Holder target = this.target;
    // The null target marks bindings already cleared, and this is checked before anything is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hub = null;
    target.txmed = null;
    target.txdate = null;
    target.txfrom = null;
    target.txday = null;
    target.lin_days = null;
  }
}
