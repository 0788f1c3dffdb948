/*
 * ButterKnife view binding for UploadResultAdapter.Holder. The constructor finds the seven row
 * views by id and casts each one to its declared type, and unbind sets every field back to null.
 * Binding runs from the holder's constructor, so a layout lacking any of these ids fails when a
 * row is inflated.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class UploadResultAdapter$Holder_ViewBinding implements Unbinder {
  private UploadResultAdapter.Holder target;

  @UiThread
  public UploadResultAdapter$Holder_ViewBinding(UploadResultAdapter.Holder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is absent or the view has
    // another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.linok = Utils.findRequiredViewAsType(source, R.id.lin_ok, "field 'linok'", LinearLayout.class);
    target.lin_err = Utils.findRequiredViewAsType(source, R.id.lin_error, "field 'lin_err'", LinearLayout.class);
    target.gosee = Utils.findRequiredViewAsType(source, R.id.btn_qianyue, "field 'gosee'", Button.class);
    target.txerror = Utils.findRequiredViewAsType(source, R.id.tx_wrong_result, "field 'txerror'", TextView.class);
    target.hub = Utils.findRequiredViewAsType(source, R.id.img_hub, "field 'hub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadResultAdapter.Holder target = this.target;
    // Clearing target first makes unbind one-shot, so a repeat call throws instead of acting on a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nick = null;
    target.linok = null;
    target.lin_err = null;
    target.gosee = null;
    target.txerror = null;
    target.hub = null;
  }
}
