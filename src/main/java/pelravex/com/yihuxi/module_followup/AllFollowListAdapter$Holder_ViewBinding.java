/*
 * Connects the views of one follow-up list row to the fields of AllFollowListAdapter.Holder, and
 * later detaches them. The constructor looks up nine views by id in the inflated row and assigns
 * each to its Holder field, checking that it has the expected type. unbind clears the target and
 * all nine fields once. A second call to unbind fails.
 */
package pelravex.com.yihuxi.module_followup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class AllFollowListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * This stays set from construction until unbind, and unbind uses it as the sign that the
   * bindings are still live.
   */
  private AllFollowListAdapter.Holder target;

  @UiThread
  public AllFollowListAdapter$Holder_ViewBinding(AllFollowListAdapter.Holder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the row layout lacks that
    // id or the view has another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.txname = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'txname'", TextView.class);
    target.imgsex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgsex'", ImageView.class);
    target.txage = Utils.findRequiredViewAsType(source, R.id.tx_age, "field 'txage'", TextView.class);
    target.linfollowreason = Utils.findRequiredViewAsType(source, R.id.lin_follow_reason, "field 'linfollowreason'", LinearLayout.class);
    target.linright = Utils.findRequiredViewAsType(source, R.id.lin_right_layout, "field 'linright'", LinearLayout.class);
    target.txfollowtime = Utils.findRequiredViewAsType(source, R.id.tx_follow_time, "field 'txfollowtime'", TextView.class);
    target.txfollowtype = Utils.findRequiredViewAsType(source, R.id.tx_follow_type, "field 'txfollowtype'", TextView.class);
    target.txstate = Utils.findRequiredViewAsType(source, R.id.tx_state, "field 'txstate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFollowListAdapter.Holder target = this.target;
    // Calling unbind twice throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.txname = null;
    target.imgsex = null;
    target.txage = null;
    target.linfollowreason = null;
    target.linright = null;
    target.txfollowtime = null;
    target.txfollowtype = null;
    target.txstate = null;
  }
}
