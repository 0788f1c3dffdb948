/*
 * Wires MedicationAdminActivity to its layout. It looks up the three ListViews and four
 * LinearLayouts by ID, stores them in the activity's fields, and attaches click listeners that
 * call the activity's jump_no_eat, jump_no_task, jump_last_eat, back and openpresc methods. Each
 * clicked view is kept in its own field so unbind can detach its listener. unbind nulls the
 * activity's view fields and removes every listener. It may run only once per binding.
 */
package pelravex.com.yihuxi.modulepresc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class MedicationAdminActivity_ViewBinding implements Unbinder {
  private MedicationAdminActivity target;

  /**
   * The number in each field name is the resource ID of the view it holds. The view is kept only
   * so unbind can remove its click listener.
   */
  private View view2131232988;

  private View view2131232993;

  private View view2131232489;

  private View view2131232500;

  private View view2131233807;

  @UiThread
  public MedicationAdminActivity_ViewBinding(MedicationAdminActivity target) {
    // The activity's decor view is the root that all the IDs below are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicationAdminActivity_ViewBinding(final MedicationAdminActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an ID is missing from the layout or names a view of another
    // type. A broken layout therefore fails when the activity binds, not on the first use of the
    // view.
    target.no_medication_task_listiew = Utils.findRequiredViewAsType(source, R.id.no_medication_task_listiew, "field 'no_medication_task_listiew'", ListView.class);
    target.last_eat_medication_listiew = Utils.findRequiredViewAsType(source, R.id.last_eat_medication_listiew, "field 'last_eat_medication_listiew'", ListView.class);
    target.no_eat_medication_listiew = Utils.findRequiredViewAsType(source, R.id.no_eat_medication_listiew, "field 'no_eat_medication_listiew'", ListView.class);
    // This view is both a field and a click target, so it is found untyped first, then cast into
    // the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.no_eat_medication_lin, "field 'no_eat_medication_lin' and method 'jump_no_eat'");
    target.no_eat_medication_lin = Utils.castView(view, R.id.no_eat_medication_lin, "field 'no_eat_medication_lin'", LinearLayout.class);
    view2131232988 = view;
    // The debouncing listener drops a second click that arrives before the first one finishes
    // being handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump_no_eat();
      }
    });
    target.no_eat_medication = Utils.findRequiredViewAsType(source, R.id.no_eat_medication, "field 'no_eat_medication'", LinearLayout.class);
    target.no_medication = Utils.findRequiredViewAsType(source, R.id.no_medication, "field 'no_medication'", LinearLayout.class);
    target.last_eat_medication = Utils.findRequiredViewAsType(source, R.id.last_eat_medication, "field 'last_eat_medication'", LinearLayout.class);
    // no_medication_lin has no field in the activity and is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.no_medication_lin, "method 'jump_no_task'");
    view2131232993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump_no_task();
      }
    });
    view = Utils.findRequiredView(source, R.id.last_eat_medication_lin, "method 'jump_last_eat'");
    view2131232489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump_last_eat();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    view2131232500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The right title button starts the contact chooser. The result comes back through EventBus,
    // not through this binding.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'openpresc'");
    view2131233807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openpresc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationAdminActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind hit the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_medication_task_listiew = null;
    target.last_eat_medication_listiew = null;
    target.no_eat_medication_listiew = null;
    target.no_eat_medication_lin = null;
    target.no_eat_medication = null;
    target.no_medication = null;
    target.last_eat_medication = null;

    // Removing the listeners ensures the views no longer hold the anonymous handlers, which refer
    // to the activity.
    view2131232988.setOnClickListener(null);
    view2131232988 = null;
    view2131232993.setOnClickListener(null);
    view2131232993 = null;
    view2131232489.setOnClickListener(null);
    view2131232489 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131233807.setOnClickListener(null);
    view2131233807 = null;
  }
}
