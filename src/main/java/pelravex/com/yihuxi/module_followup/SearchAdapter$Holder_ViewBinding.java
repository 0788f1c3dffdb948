/*
 * Connects a SearchAdapter.Holder to the views of one list row: the constructor looks up each
 * required view id in the row and stores it, cast to its type, in the matching holder field, and
 * unbind clears those fields again.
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

public class SearchAdapter$Holder_ViewBinding implements Unbinder {
  private SearchAdapter.Holder target;

  @UiThread
  public SearchAdapter$Holder_ViewBinding(SearchAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row or has another view type, so
    // the item layout must contain every one of these ids.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.txname = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'txname'", TextView.class);
    target.imgsex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgsex'", ImageView.class);
    target.txage = Utils.findRequiredViewAsType(source, R.id.tx_age, "field 'txage'", TextView.class);
    target.linfollowreason = Utils.findRequiredViewAsType(source, R.id.lin_follow_reason, "field 'linfollowreason'", LinearLayout.class);
    target.linright = Utils.findRequiredViewAsType(source, R.id.lin_right_layout, "field 'linright'", LinearLayout.class);
    target.txfollowtime = Utils.findRequiredViewAsType(source, R.id.tx_follow_time, "field 'txfollowtime'", TextView.class);
    target.txfollowtype = Utils.findRequiredViewAsType(source, R.id.tx_follow_type, "field 'txfollowtype'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.Holder target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // clearing the holder twice.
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
  }
}
