/*
 * Connects the fragment's annotated view fields and click handler to the views of an inflated
 * layout, and later undoes that connection. The constructor looks up each view by id, casts it to
 * the field's declared type and assigns it to the target. The five time labels and the save button
 * also get a DebouncingOnClickListener that forwards to onViewClicked, and those six views are
 * kept in fields so unbind can remove their listeners. unbind is meant to run once: it nulls the
 * target, every bound field and each listener, and a second call throws.
 */
package pelravex.com.yihuxi.module_stroke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class Stroke8_shiyanshi_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private Stroke8_shiyanshi target;

  /**
   * Each of the six View fields keeps one clickable view only so that unbind can detach its
   * listener.
   */
  private View view2131234242;

  private View view2131234274;

  private View view2131234257;

  private View view2131234233;

  private View view2131234265;

  private View view2131231512;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is missing from source, and
   * castView throws if the view's type does not match the field; the quoted description names the
   * field in that message.
   */
  @UiThread
  public Stroke8_shiyanshi_ViewBinding(final Stroke8_shiyanshi target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source go through findRequiredView and castView, so
    // one lookup serves both; plain fields use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_fastingSugarCheckTime, "field 'tvFastingSugarCheckTime' and method 'onViewClicked'");
    target.tvFastingSugarCheckTime = Utils.castView(view, R.id.tv_fastingSugarCheckTime, "field 'tvFastingSugarCheckTime'", TextView.class);
    view2131234242 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has already handled,
    // so a rapid double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Input fields get no listener; the fragment reads their contents only when it collects the
    // form.
    target.tvFastingSugar = Utils.findRequiredViewAsType(source, R.id.tv_fastingSugar, "field 'tvFastingSugar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_mealsSugarCheckTime, "field 'tvMealsSugarCheckTime' and method 'onViewClicked'");
    target.tvMealsSugarCheckTime = Utils.castView(view, R.id.tv_mealsSugarCheckTime, "field 'tvMealsSugarCheckTime'", TextView.class);
    view2131234274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMealsSugar = Utils.findRequiredViewAsType(source, R.id.tv_mealsSugar, "field 'tvMealsSugar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_glycosylatedHemoglobinCheckTime, "field 'tvGlycosylatedHemoglobinCheckTime' and method 'onViewClicked'");
    target.tvGlycosylatedHemoglobinCheckTime = Utils.castView(view, R.id.tv_glycosylatedHemoglobinCheckTime, "field 'tvGlycosylatedHemoglobinCheckTime'", TextView.class);
    view2131234257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvGlycosylatedHemoglobin = Utils.findRequiredViewAsType(source, R.id.tv_glycosylatedHemoglobin, "field 'tvGlycosylatedHemoglobin'", EditText.class);
    // Prompt labels are bound only so the fragment can show them; no click is wired to them.
    target.tvPromptXuetang = Utils.findRequiredViewAsType(source, R.id.tv_prompt_xuetang, "field 'tvPromptXuetang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bloodFatCheckTime, "field 'tvBloodFatCheckTime' and method 'onViewClicked'");
    target.tvBloodFatCheckTime = Utils.castView(view, R.id.tv_bloodFatCheckTime, "field 'tvBloodFatCheckTime'", TextView.class);
    view2131234233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTriglyceride = Utils.findRequiredViewAsType(source, R.id.tv_triglyceride, "field 'tvTriglyceride'", EditText.class);
    target.tvCholesterol = Utils.findRequiredViewAsType(source, R.id.tv_cholesterol, "field 'tvCholesterol'", EditText.class);
    target.tvLowCholesterol = Utils.findRequiredViewAsType(source, R.id.tv_lowCholesterol, "field 'tvLowCholesterol'", EditText.class);
    target.tvHeightCholesterol = Utils.findRequiredViewAsType(source, R.id.tv_heightCholesterol, "field 'tvHeightCholesterol'", EditText.class);
    target.tvPromptXuezhi = Utils.findRequiredViewAsType(source, R.id.tv_prompt_xuezhi, "field 'tvPromptXuezhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_homocysteineCheckTime, "field 'tvHomocysteineCheckTime' and method 'onViewClicked'");
    target.tvHomocysteineCheckTime = Utils.castView(view, R.id.tv_homocysteineCheckTime, "field 'tvHomocysteineCheckTime'", TextView.class);
    view2131234265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHomocysteineCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_homocysteineCheckResult, "field 'tvHomocysteineCheckResult'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131231512 = view;
    // The save button shares the single handler, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Stroke8_shiyanshi target = this.target;
    // The first call clears target, so a repeated call throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields let the fragment detect a destroyed view, which its load callback does by
    // checking tvFastingSugarCheckTime.
    target.tvFastingSugarCheckTime = null;
    target.tvFastingSugar = null;
    target.tvMealsSugarCheckTime = null;
    target.tvMealsSugar = null;
    target.tvGlycosylatedHemoglobinCheckTime = null;
    target.tvGlycosylatedHemoglobin = null;
    target.tvPromptXuetang = null;
    target.tvBloodFatCheckTime = null;
    target.tvTriglyceride = null;
    target.tvCholesterol = null;
    target.tvLowCholesterol = null;
    target.tvHeightCholesterol = null;
    target.tvPromptXuezhi = null;
    target.tvHomocysteineCheckTime = null;
    target.tvHomocysteineCheckResult = null;
    target.btnSave = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // handlers that reach the fragment.
    view2131234242.setOnClickListener(null);
    view2131234242 = null;
    view2131234274.setOnClickListener(null);
    view2131234274 = null;
    view2131234257.setOnClickListener(null);
    view2131234257 = null;
    view2131234233.setOnClickListener(null);
    view2131234233 = null;
    view2131234265.setOnClickListener(null);
    view2131234265 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
  }
}
