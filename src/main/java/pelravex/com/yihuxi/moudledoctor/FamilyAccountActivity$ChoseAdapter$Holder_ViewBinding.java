/*
 * Binds the two views of a ChoseAdapter row holder, its label text and its selection image, by
 * looking each up by id in the row view and casting it. unbind clears both fields and the stored
 * target.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class FamilyAccountActivity$ChoseAdapter$Holder_ViewBinding implements Unbinder {
  private FamilyAccountActivity.ChoseAdapter.Holder target;

  @UiThread
  public FamilyAccountActivity$ChoseAdapter$Holder_ViewBinding(
      FamilyAccountActivity.ChoseAdapter.Holder target, View source) {
    this.target = target;

    // The description string is used in the error when a view id is missing or has the wrong type.
    target.txpool = Utils.findRequiredViewAsType(source, R.id.tx_pool, "field 'txpool'", TextView.class);
    target.imgchose = Utils.findRequiredViewAsType(source, R.id.img_chose, "field 'imgchose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyAccountActivity.ChoseAdapter.Holder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txpool = null;
    target.imgchose = null;
  }
}
