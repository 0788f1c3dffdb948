/*
 * Binds the four TextViews of PingguHisAdapter.Holder from an inflated row by id, and clears them
 * again on unbind.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class PingguHisAdapter$Holder_ViewBinding implements Unbinder {
  private PingguHisAdapter.Holder target;

  @UiThread
  public PingguHisAdapter$Holder_ViewBinding(PingguHisAdapter.Holder target, View source) {
    this.target = target;

    // The string names the field for the error thrown when the id is missing or its view is not a
    // TextView.
    target.result = Utils.findRequiredViewAsType(source, R.id.tx_pinggu_result, "field 'result'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.tx_pinggu_score, "field 'score'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_pinggu_time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tx_pinggu_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingguHisAdapter.Holder target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.result = null;
    target.score = null;
    target.time = null;
    target.type = null;
  }
}
