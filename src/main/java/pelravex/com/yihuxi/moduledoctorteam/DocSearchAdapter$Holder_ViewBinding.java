/*
 * Fills the eight view fields of DocSearchAdapter.Holder from one row view by id. Each lookup
 * fails with an exception if the view is missing or is not of the expected type. unbind sets every
 * field back to null exactly once and throws if it is called again.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class DocSearchAdapter$Holder_ViewBinding implements Unbinder {
  private DocSearchAdapter.Holder target;

  /**
   * Reached through ButterKnife.bind(this, view) in Holder's constructor, once for each newly
   * inflated row. Here source is that row, not an activity window, so the ids must exist in the
   * row layout.
   */
  @UiThread
  public DocSearchAdapter$Holder_ViewBinding(DocSearchAdapter.Holder target, View source) {
    this.target = target;

    target.linsection = Utils.findRequiredViewAsType(source, R.id.lin_section, "field 'linsection'", LinearLayout.class);
    target.txsection = Utils.findRequiredViewAsType(source, R.id.tx_section, "field 'txsection'", TextView.class);
    target.lindocmsg = Utils.findRequiredViewAsType(source, R.id.lin_docmsg, "field 'lindocmsg'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.txdocname = Utils.findRequiredViewAsType(source, R.id.tx_docname, "field 'txdocname'", TextView.class);
    target.txdes = Utils.findRequiredViewAsType(source, R.id.tx_docdes, "field 'txdes'", TextView.class);
    target.txguanlihub = Utils.findRequiredViewAsType(source, R.id.tx_guanliyuan_hub, "field 'txguanlihub'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.ckbox, "field 'checkBox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocSearchAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as gone, so a repeated unbind fails with
    // IllegalStateException.
    this.target = null;

    target.linsection = null;
    target.txsection = null;
    target.lindocmsg = null;
    target.avatar = null;
    target.txdocname = null;
    target.txdes = null;
    target.txguanlihub = null;
    target.checkBox = null;
  }
}
