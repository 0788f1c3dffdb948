/*
 * Fills a SearchPersonAdapter row holder with the avatar image and three text views from the chat
 * history row layout, and clears them again on unbind.
 */
package pelravex.com.yihuxi.modulechat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class SearchPersonAdapter$Holder_ViewBinding implements Unbinder {
  private SearchPersonAdapter.Holder target;

  @UiThread
  public SearchPersonAdapter$Holder_ViewBinding(SearchPersonAdapter.Holder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // tip is bound to id unread_msg_number and nickname to id name, so these field names differ
    // from their ids.
    target.tip = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'tip'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.name, "field 'nickname'", TextView.class);
    target.isdoc = Utils.findRequiredViewAsType(source, R.id.tx_isdoc, "field 'isdoc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPersonAdapter.Holder target = this.target;
    // A repeated unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tip = null;
    target.nickname = null;
    target.isdoc = null;
  }
}
