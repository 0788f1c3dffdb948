/*
 * Assigns a ProblemsVideoAdapter row holder's six view fields (a container, a rounded thumbnail
 * and four text views) from a row view, and clears them again in unbind. Each lookup is by id and
 * expected type, and one failed lookup stops binding with an error naming the field.
 */
package pelravex.com.yihuxi.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xyjtech.phms.jkpt.doctor.R;

public class ProblemsVideoAdapter$Holder_ViewBinding implements Unbinder {
  private ProblemsVideoAdapter.Holder target;

  @UiThread
  public ProblemsVideoAdapter$Holder_ViewBinding(ProblemsVideoAdapter.Holder target, View source) {
    this.target = target;

    // Each field is found independently in source, so the order of lookups does not matter. Every
    // id must still exist in the row layout, even for fields getView never fills.
    target.common = Utils.findRequiredViewAsType(source, R.id.lin_common, "field 'common'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'icon'", RoundedImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tx_type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tx_des, "field 'title'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.tx_tip, "field 'from'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsVideoAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws instead of touching the holder
    // again.
    this.target = null;

    target.common = null;
    target.icon = null;
    target.type = null;
    target.title = null;
    target.from = null;
    target.time = null;
  }
}
