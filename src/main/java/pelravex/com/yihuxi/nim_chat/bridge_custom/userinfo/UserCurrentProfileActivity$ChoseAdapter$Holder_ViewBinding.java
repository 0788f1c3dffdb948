/*
 * Binds the two row views of a ChoseAdapter holder by id, txpool as a TextView and imgchose as an
 * ImageView, and fails if either is missing or of another type; unbind later nulls both fields.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class UserCurrentProfileActivity$ChoseAdapter$Holder_ViewBinding implements Unbinder {
  private UserCurrentProfileActivity.ChoseAdapter.Holder target;

  @UiThread
  public UserCurrentProfileActivity$ChoseAdapter$Holder_ViewBinding(UserCurrentProfileActivity.ChoseAdapter.Holder target,
      View source) {
    this.target = target;

    target.txpool = Utils.findRequiredViewAsType(source, R.id.tx_pool, "field 'txpool'", TextView.class);
    target.imgchose = Utils.findRequiredViewAsType(source, R.id.img_chose, "field 'imgchose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCurrentProfileActivity.ChoseAdapter.Holder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txpool = null;
    target.imgchose = null;
  }
}
