/*
 * Binds the two views of an EatMedicationAdapter row holder by resource ID and clears them again
 * on unbind.
 */
package pelravex.com.yihuxi.modulepresc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class EatMedicationAdapter$viewHolder_ViewBinding implements Unbinder {
  private EatMedicationAdapter.viewHolder target;

  @UiThread
  public EatMedicationAdapter$viewHolder_ViewBinding(EatMedicationAdapter.viewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the row layout lacks the ID or the view
    // has a different type.
    target.eat_eatication_sort = Utils.findRequiredViewAsType(source, R.id.eat_eatication_sort, "field 'eat_eatication_sort'", TextView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatMedicationAdapter.viewHolder target = this.target;
    // A second unbind on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eat_eatication_sort = null;
    target.choose = null;
  }
}
