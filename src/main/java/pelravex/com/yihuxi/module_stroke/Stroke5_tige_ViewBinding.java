/*
 * Binds the views of a layout to the fields of a Stroke5_tige screen, and routes clicks on four of
 * those views to its onViewClicked method. The constructor fills each field by looking up its id
 * in the source view, casting the result, and attaching a debounced listener to the clickable
 * views. unbind() undoes all of this: it sets every bound field to null and removes the four
 * listeners. The constructor has to run before the screen reads its fields, and unbind() may run
 * only once afterwards.
 */
package pelravex.com.yihuxi.module_stroke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class Stroke5_tige_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null here means the bindings are already gone and a second
   * unbind() is rejected.
   */
  private Stroke5_tige target;

  /**
   * The four view fields keep a reference to each view that got a click listener, so unbind() can
   * remove that listener again.
   */
  private View view2131232786;

  private View view2131232756;

  private View view2131232774;

  private View view2131231512;

  @UiThread
  public Stroke5_tige_ViewBinding(Stroke5_tige target, View source) {
    this.target = target;

    View view;
    target.tvSignCheckTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_signCheckTime_title, "field 'tvSignCheckTimeTitle'", TextView.class);
    target.tvSignCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_signCheckTime, "field 'tvSignCheckTime'", TextView.class);
    // The view is looked up once and then used twice: it is cast into the target field and it also
    // gets the click listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.ll_signCheckTime, "field 'llSignCheckTime' and method 'onViewClicked'");
    target.llSignCheckTime = Utils.castView(view, R.id.ll_signCheckTime, "field 'llSignCheckTime'", LinearLayout.class);
    view2131232786 = view;
    // Each listener captures the constructor's target parameter rather than this.target, so it
    // keeps the screen reachable until unbind() removes it. The clicked view is passed on so
    // onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    // The height, weight, waist and neck inputs are EditText fields, which the screen can read or
    // edit; their labels and the BMI output are bound as plain TextView.
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.tvBmiTitle = Utils.findRequiredViewAsType(source, R.id.tv_bmi_title, "field 'tvBmiTitle'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.etThewaist = Utils.findRequiredViewAsType(source, R.id.et_thewaist, "field 'etThewaist'", EditText.class);
    target.tvTheneck = Utils.findRequiredViewAsType(source, R.id.tv_theneck, "field 'tvTheneck'", TextView.class);
    target.etTheneck = Utils.findRequiredViewAsType(source, R.id.et_theneck, "field 'etTheneck'", EditText.class);
    target.tvBloodPressureCheckTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_bloodPressureCheckTime_title, "field 'tvBloodPressureCheckTimeTitle'", TextView.class);
    target.tvBloodPressureCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_bloodPressureCheckTime, "field 'tvBloodPressureCheckTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bloodPressureCheckTime, "field 'llBloodPressureCheckTime' and method 'onViewClicked'");
    target.llBloodPressureCheckTime = Utils.castView(view, R.id.ll_bloodPressureCheckTime, "field 'llBloodPressureCheckTime'", LinearLayout.class);
    view2131232756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFirstHeightPressureTitle = Utils.findRequiredViewAsType(source, R.id.tv_firstHeightPressure_title, "field 'tvFirstHeightPressureTitle'", TextView.class);
    // Bound as EditText even though the field name starts with tv; the field's declared type on
    // Stroke5_tige must accept an EditText, or the cast fails at bind time.
    target.tvFirstHeightPressure = Utils.findRequiredViewAsType(source, R.id.tv_firstHeightPressure, "field 'tvFirstHeightPressure'", EditText.class);
    target.firstLowPressureTitle = Utils.findRequiredViewAsType(source, R.id.firstLowPressure_title, "field 'firstLowPressureTitle'", TextView.class);
    target.tvFirstLowPressure = Utils.findRequiredViewAsType(source, R.id.tv_firstLowPressure, "field 'tvFirstLowPressure'", EditText.class);
    target.firstPulseTitle = Utils.findRequiredViewAsType(source, R.id.firstPulse_title, "field 'firstPulseTitle'", TextView.class);
    target.tvFirstPulse = Utils.findRequiredViewAsType(source, R.id.tv_firstPulse, "field 'tvFirstPulse'", EditText.class);
    target.tvSecondHeightPressureTitle = Utils.findRequiredViewAsType(source, R.id.tv_secondHeightPressure_title, "field 'tvSecondHeightPressureTitle'", TextView.class);
    target.tvSecondHeightPressure = Utils.findRequiredViewAsType(source, R.id.tv_secondHeightPressure, "field 'tvSecondHeightPressure'", EditText.class);
    target.tvSecondLowPressureTitle = Utils.findRequiredViewAsType(source, R.id.tv_secondLowPressure_title, "field 'tvSecondLowPressureTitle'", TextView.class);
    target.tvSecondLowPressure = Utils.findRequiredViewAsType(source, R.id.tv_secondLowPressure, "field 'tvSecondLowPressure'", EditText.class);
    target.tvSecondPulseTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_pulse_title, "field 'tvSecondPulseTitle'", TextView.class);
    target.tvSecondPulse = Utils.findRequiredViewAsType(source, R.id.tv_second_pulse, "field 'tvSecondPulse'", EditText.class);
    // Unlike the three check-time rows, this LinearLayout gets no click listener.
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.tvHeartCheckTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_heart_check_time_title, "field 'tvHeartCheckTimeTitle'", TextView.class);
    target.tvHeartCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_heart_check_time, "field 'tvHeartCheckTime'", TextView.class);
    // The third clickable row follows the same find, cast, store and listen steps as the sign and
    // blood-pressure check-time rows.
    view = Utils.findRequiredView(source, R.id.ll_heart_check_time, "field 'llHeartCheckTime' and method 'onViewClicked'");
    target.llHeartCheckTime = Utils.castView(view, R.id.ll_heart_check_time, "field 'llHeartCheckTime'", LinearLayout.class);
    view2131232774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBasicSex = Utils.findRequiredViewAsType(source, R.id.tv_basic_sex, "field 'tvBasicSex'", TextView.class);
    // The radio buttons and their groups are bound as separate fields, with no listeners attached
    // here; any reaction to a checked change has to be set up by the screen itself.
    target.rb11 = Utils.findRequiredViewAsType(source, R.id.rb1_1, "field 'rb11'", RadioButton.class);
    target.rb12 = Utils.findRequiredViewAsType(source, R.id.rb1_2, "field 'rb12'", RadioButton.class);
    target.rg11 = Utils.findRequiredViewAsType(source, R.id.rg1_1, "field 'rg11'", RadioGroup.class);
    target.rb21 = Utils.findRequiredViewAsType(source, R.id.rb2_1, "field 'rb21'", RadioButton.class);
    target.rb22 = Utils.findRequiredViewAsType(source, R.id.rb2_2, "field 'rb22'", RadioButton.class);
    target.rg21 = Utils.findRequiredViewAsType(source, R.id.rg2_1, "field 'rg21'", RadioGroup.class);
    // The save button shares onViewClicked with the three check-time rows, so that method must
    // branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the bindings exactly once; a second call throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    Stroke5_tige target = this.target;
    // Checking this.target and setting it to null before any fields are cleared means a repeated
    // unbind() fails at once, before it reaches the listener fields, which are already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the screen object from holding on to the view hierarchy
    // after unbinding.
    target.tvSignCheckTimeTitle = null;
    target.tvSignCheckTime = null;
    target.llSignCheckTime = null;
    target.tvHeight = null;
    target.etHeight = null;
    target.tvWeight = null;
    target.etWeight = null;
    target.tvBmiTitle = null;
    target.tvBmi = null;
    target.etThewaist = null;
    target.tvTheneck = null;
    target.etTheneck = null;
    target.tvBloodPressureCheckTimeTitle = null;
    target.tvBloodPressureCheckTime = null;
    target.llBloodPressureCheckTime = null;
    target.tvFirstHeightPressureTitle = null;
    target.tvFirstHeightPressure = null;
    target.firstLowPressureTitle = null;
    target.tvFirstLowPressure = null;
    target.firstPulseTitle = null;
    target.tvFirstPulse = null;
    target.tvSecondHeightPressureTitle = null;
    target.tvSecondHeightPressure = null;
    target.tvSecondLowPressureTitle = null;
    target.tvSecondLowPressure = null;
    target.tvSecondPulseTitle = null;
    target.tvSecondPulse = null;
    target.llPrompt = null;
    target.tvHeartCheckTimeTitle = null;
    target.tvHeartCheckTime = null;
    target.llHeartCheckTime = null;
    target.tvBasicSex = null;
    target.rb11 = null;
    target.rb12 = null;
    target.rg11 = null;
    target.rb21 = null;
    target.rb22 = null;
    target.rg21 = null;
    target.btnSave = null;

    // Removing each listener breaks the reference that the anonymous listener holds to the
    // captured target. Without this step the views would keep the screen reachable even though
    // this.target is already null.
    view2131232786.setOnClickListener(null);
    view2131232786 = null;
    view2131232756.setOnClickListener(null);
    view2131232756 = null;
    view2131232774.setOnClickListener(null);
    view2131232774 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
  }
}
