/*
 * ButterKnife view binding for NoIdCardUserAdapter.Holder. The constructor looks up the four row
 * views by id and stores them in the holder's fields, and unbind clears them again. The holder's
 * own constructor runs this binding, so a row layout missing any of these ids fails as soon as a
 * row is inflated.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class NoIdCardUserAdapter$Holder_ViewBinding implements Unbinder {
  private NoIdCardUserAdapter.Holder target;

  @UiThread
  public NoIdCardUserAdapter$Holder_ViewBinding(NoIdCardUserAdapter.Holder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.txidcar = Utils.findRequiredViewAsType(source, R.id.tx_idcard, "field 'txidcar'", TextView.class);
    target.tocom = Utils.findRequiredViewAsType(source, R.id.btn_qianyue, "field 'tocom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoIdCardUserAdapter.Holder target = this.target;
    // A second unbind call fails here instead of nulling the fields of a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nick = null;
    target.txidcar = null;
    target.tocom = null;
  }
}
