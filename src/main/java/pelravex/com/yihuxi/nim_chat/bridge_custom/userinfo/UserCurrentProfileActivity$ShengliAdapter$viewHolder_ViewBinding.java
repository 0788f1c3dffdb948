/*
 * Binds the two row views of a ShengliAdapter holder by id, shengli as a TextView and choose as an
 * ImageView, and fails if either is missing or of another type; unbind nulls both fields and drops
 * the target, so calling it twice throws.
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

public class UserCurrentProfileActivity$ShengliAdapter$viewHolder_ViewBinding implements Unbinder {
  private UserCurrentProfileActivity.ShengliAdapter.viewHolder target;

  @UiThread
  public UserCurrentProfileActivity$ShengliAdapter$viewHolder_ViewBinding(UserCurrentProfileActivity.ShengliAdapter.viewHolder target,
      View source) {
    this.target = target;

    target.shengli = Utils.findRequiredViewAsType(source, R.id.shengli_sort, "field 'shengli'", TextView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCurrentProfileActivity.ShengliAdapter.viewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shengli = null;
    target.choose = null;
  }
}
