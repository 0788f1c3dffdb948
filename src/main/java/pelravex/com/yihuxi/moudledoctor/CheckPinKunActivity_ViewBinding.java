/*
 * Connects CheckPinKunActivity's annotated fields and click handlers to the views of a layout, and
 * undoes all of it in unbind. Every field is filled before any listener is set. The two clickable
 * views are kept so that unbind can detach their listeners.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class CheckPinKunActivity_ViewBinding implements Unbinder {
  private CheckPinKunActivity target;

  private View view2131231274;

  private View view2131232500;

  @UiThread
  public CheckPinKunActivity_ViewBinding(CheckPinKunActivity target) {
    // Searches the activity's whole window, so it can be used only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPinKunActivity_ViewBinding(final CheckPinKunActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without any of these views fails
    // at bind time rather than later.
    target.v = Utils.findRequiredView(source, R.id.fengexian, "field 'v'");
    // The class imports the chat UI kit's R, so every app id here is written with its full
    // package. Only fengexian uses the kit's own id.
    target.sp = Utils.findRequiredViewAsType(source, com.xyjtech.phms.jkpt.doctor.R.id.spinner1, "field 'sp'", Spinner.class);
    target.listView = Utils.findRequiredViewAsType(source, com.xyjtech.phms.jkpt.doctor.R.id.listView, "field 'listView'", ListView.class);
    target.hu_num = Utils.findRequiredViewAsType(source, com.xyjtech.phms.jkpt.doctor.R.id.hu_num, "field 'hu_num'", TextView.class);
    target.person_num = Utils.findRequiredViewAsType(source, com.xyjtech.phms.jkpt.doctor.R.id.person_num, "field 'person_num'", TextView.class);
    target.all_hu_num = Utils.findRequiredViewAsType(source, com.xyjtech.phms.jkpt.doctor.R.id.all_hu_num, "field 'all_hu_num'", TextView.class);
    target.img_pin_down = Utils.findRequiredViewAsType(source, com.xyjtech.phms.jkpt.doctor.R.id.img_pin_down, "field 'img_pin_down'", ImageView.class);
    target.img_pin_up = Utils.findRequiredViewAsType(source, com.xyjtech.phms.jkpt.doctor.R.id.img_pin_up, "field 'img_pin_up'", ImageView.class);
    view = Utils.findRequiredView(source, com.xyjtech.phms.jkpt.doctor.R.id.left_layout, "method 'back'");
    view2131232500 = view;
    // A DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a double tap on back finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // This row drives check(), which toggles the list visibility.
    view = Utils.findRequiredView(source, com.xyjtech.phms.jkpt.doctor.R.id.all_hu_num_rl, "method 'check'");
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPinKunActivity target = this.target;
    // A second unbind throws instead of failing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v = null;
    target.sp = null;
    target.listView = null;
    target.hu_num = null;
    target.person_num = null;
    target.all_hu_num = null;
    target.img_pin_down = null;
    target.img_pin_up = null;

    // The listeners are detached so the clicked views no longer keep the anonymous listeners, and
    // through them the activity, alive.
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
  }
}
