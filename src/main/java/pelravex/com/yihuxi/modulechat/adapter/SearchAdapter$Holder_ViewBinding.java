/*
 * Fills a SearchAdapter row holder with five views from the row layout: the avatar image, the name
 * and keshi text views, and the two containers that getView switches between. unbind drops those
 * references and can run only once.
 */
package pelravex.com.yihuxi.modulechat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class SearchAdapter$Holder_ViewBinding implements Unbinder {
  private SearchAdapter.Holder target;

  @UiThread
  public SearchAdapter$Holder_ViewBinding(SearchAdapter.Holder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.keshi = Utils.findRequiredViewAsType(source, R.id.keshi, "field 'keshi'", TextView.class);
    // The nickname field is bound to the view with id name, so the field name and the id differ.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.name, "field 'nickname'", TextView.class);
    target.avatar_container = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatar_container'", LinearLayout.class);
    target.yiyuan_keshi = Utils.findRequiredViewAsType(source, R.id.yiyuan_keshi, "field 'yiyuan_keshi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.Holder target = this.target;
    // target becomes null on the first unbind, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.keshi = null;
    target.nickname = null;
    target.avatar_container = null;
    target.yiyuan_keshi = null;
  }
}
