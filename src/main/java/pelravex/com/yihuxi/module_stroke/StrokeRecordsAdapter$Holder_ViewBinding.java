/*
 * Binds and clears the eight view fields of a StrokeRecordsAdapter.Holder. The constructor looks
 * up each view by id inside the row view and checks its type. unbind nulls every field and may run
 * only once: a second call finds target already null and throws IllegalStateException.
 */
package pelravex.com.yihuxi.module_stroke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class StrokeRecordsAdapter$Holder_ViewBinding implements Unbinder {
  private StrokeRecordsAdapter.Holder target;

  @UiThread
  public StrokeRecordsAdapter$Holder_ViewBinding(StrokeRecordsAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
    // different type, and uses the quoted field name in its message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.txname = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'txname'", TextView.class);
    target.imgsex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgsex'", ImageView.class);
    target.txage = Utils.findRequiredViewAsType(source, R.id.tx_age, "field 'txage'", TextView.class);
    target.linfollowreason = Utils.findRequiredViewAsType(source, R.id.lin_follow_reason, "field 'linfollowreason'", LinearLayout.class);
    target.txcreatedate = Utils.findRequiredViewAsType(source, R.id.tx_create_date, "field 'txcreatedate'", TextView.class);
    target.txstate = Utils.findRequiredViewAsType(source, R.id.tx_state, "field 'txstate'", TextView.class);
    target.txrisklevel = Utils.findRequiredViewAsType(source, R.id.tx_risk_level, "field 'txrisklevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokeRecordsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.avatar = null;
    target.txname = null;
    target.imgsex = null;
    target.txage = null;
    target.linfollowreason = null;
    target.txcreatedate = null;
    target.txstate = null;
    target.txrisklevel = null;
  }
}
