/*
 * Looks up the five views of one team row in its inflated layout, stores them in a
 * ChangeTeamAdapter.viewHolder, and clears them again in unbind. No click listeners are involved.
 * Each lookup throws if its id is missing or the view has another type, so the row layout must
 * contain all five. unbind may run only once.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class ChangeTeamAdapter$viewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by unbind.
   */
  private ChangeTeamAdapter.viewHolder target;

  @UiThread
  public ChangeTeamAdapter$viewHolder_ViewBinding(ChangeTeamAdapter.viewHolder target,
      View source) {
    this.target = target;

    target.img_team_icon = Utils.findRequiredViewAsType(source, R.id.img_team_icon, "field 'img_team_icon'", ImageView.class);
    target.tx_docteam_hub1 = Utils.findRequiredViewAsType(source, R.id.tx_docteam_hub1, "field 'tx_docteam_hub1'", TextView.class);
    target.tx_docteam_hos = Utils.findRequiredViewAsType(source, R.id.tx_docteam_hos, "field 'tx_docteam_hos'", TextView.class);
    target.tx_docteam_name = Utils.findRequiredViewAsType(source, R.id.tx_docteam_name, "field 'tx_docteam_name'", TextView.class);
    target.tx_docteam_hub2 = Utils.findRequiredViewAsType(source, R.id.tx_docteam_hub2, "field 'tx_docteam_hub2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTeamAdapter.viewHolder target = this.target;
    // Once target is null, a repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_team_icon = null;
    target.tx_docteam_hub1 = null;
    target.tx_docteam_hos = null;
    target.tx_docteam_name = null;
    target.tx_docteam_hub2 = null;
  }
}
