/*
 * Binds the four row views of a Maternal_recordAdapter.ViewHolder from one inflated list row and
 * clears them again on unbind. No click listeners are attached, so unbind only nulls fields.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class Maternal_recordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Maternal_recordAdapter.ViewHolder target;

  @UiThread
  public Maternal_recordAdapter$ViewHolder_ViewBinding(Maternal_recordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the row layout lacks the id or the view has a
    // different type, so creating the holder fails at once.
    target.rlroot = Utils.findRequiredViewAsType(source, R.id.rl_mroot, "field 'rlroot'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_mtime, "field 'tvTime'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_mdescribe, "field 'tvDescribe'", TextView.class);
    target.has_upload = Utils.findRequiredViewAsType(source, R.id.img_upload, "field 'has_upload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Maternal_recordAdapter.ViewHolder target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlroot = null;
    target.tvTime = null;
    target.tvDescribe = null;
    target.has_upload = null;
  }
}
