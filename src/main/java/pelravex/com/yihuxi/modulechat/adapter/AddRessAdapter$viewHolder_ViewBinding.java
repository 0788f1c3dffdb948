/*
 * Fills a row holder of the address adapter with its text view and selection image from the row
 * view, and clears those two fields again on unbind.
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

public class AddRessAdapter$viewHolder_ViewBinding implements Unbinder {
  private AddRessAdapter.viewHolder target;

  @UiThread
  public AddRessAdapter$viewHolder_ViewBinding(AddRessAdapter.viewHolder target, View source) {
    this.target = target;

    target.eat_eatication_sort = Utils.findRequiredViewAsType(source, R.id.eat_eatication_sort, "field 'eat_eatication_sort'", TextView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRessAdapter.viewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eat_eatication_sort = null;
    target.choose = null;
  }
}
