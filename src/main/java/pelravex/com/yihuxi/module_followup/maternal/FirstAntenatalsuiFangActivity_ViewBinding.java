/*
 * Connects the first antenatal follow-up screen's views to fields on its activity, and later
 * disconnects them. The constructor looks up each required view by resource id under a root view
 * and assigns it to the matching activity field. For four of those views it installs a click
 * listener that forwards to an activity method. Those four views are kept in fields so that
 * `unbind` can detach their listeners and clear every binding. `unbind` may run only once per
 * instance; a second call throws.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.ExpandView;

public class FirstAntenatalsuiFangActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which then treats null as "already cleared" and refuses a second
   * pass.
   */
  private FirstAntenatalsuiFangActivity target;

  /**
   * Kept only so `unbind` can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View view2131296574;

  private View view2131296734;

  private View view2131296487;

  private View view2131296477;

  @UiThread
  public FirstAntenatalsuiFangActivity_ViewBinding(FirstAntenatalsuiFangActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstAntenatalsuiFangActivity_ViewBinding(final FirstAntenatalsuiFangActivity target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is absent under `source` or the view is not the
    // given class; the quoted text only names the field in that error.
    target.fistEtSuiFangDoctor = Utils.findRequiredViewAsType(source, R.id.fist_et_sui_fang_Doctor, "field 'fistEtSuiFangDoctor'", TextView.class);
    target.ev_mbasic = Utils.findRequiredViewAsType(source, R.id.ev_mbasic, "field 'ev_mbasic'", ExpandView.class);
    target.ev_Maternal = Utils.findRequiredViewAsType(source, R.id.ev_Maternal, "field 'ev_Maternal'", ExpandView.class);
    target.ev_husband = Utils.findRequiredViewAsType(source, R.id.ev_husband, "field 'ev_husband'", ExpandView.class);
    target.ev_pasthistory = Utils.findRequiredViewAsType(source, R.id.ev_pasthistory, "field 'ev_pasthistory'", ExpandView.class);
    target.ev_familyhistory = Utils.findRequiredViewAsType(source, R.id.ev_familyhistory, "field 'ev_familyhistory'", ExpandView.class);
    target.ev_personhistory = Utils.findRequiredViewAsType(source, R.id.ev_personhistory, "field 'ev_personhistory'", ExpandView.class);
    target.ev_gynecologic_surgery_history = Utils.findRequiredViewAsType(source, R.id.ev_gynecologicsurgery_history, "field 'ev_gynecologic_surgery_history'", ExpandView.class);
    target.ev_Maternalhistory = Utils.findRequiredViewAsType(source, R.id.ev_Maternalhistory, "field 'ev_Maternalhistory'", ExpandView.class);
    target.ev_auscultation = Utils.findRequiredViewAsType(source, R.id.ev_auscultation, "field 'ev_auscultation'", ExpandView.class);
    target.ev_GynecologicalExamination = Utils.findRequiredViewAsType(source, R.id.ev_GynecologicalExamination, "field 'ev_GynecologicalExamination'", ExpandView.class);
    target.ev_assistantexamination = Utils.findRequiredViewAsType(source, R.id.ev_assistantexamination, "field 'ev_assistantexamination'", ExpandView.class);
    target.ev_Overallrating = Utils.findRequiredViewAsType(source, R.id.ev_Overallrating, "field 'ev_Overallrating'", ExpandView.class);
    target.ev_Careinstruction = Utils.findRequiredViewAsType(source, R.id.ev_Careinstruction, "field 'ev_Careinstruction'", ExpandView.class);
    target.ev_Referral = Utils.findRequiredViewAsType(source, R.id.ev_Referral, "field 'ev_Referral'", ExpandView.class);
    // The resource id here, `photo_msg_rl`, does not follow the field's name, so the layout must
    // hold an `ExpandView` under that id.
    target.ev_photo = Utils.findRequiredViewAsType(source, R.id.photo_msg_rl, "field 'ev_photo'", ExpandView.class);
    target.txdate_now = Utils.findRequiredViewAsType(source, R.id.now_sui_fang_date, "field 'txdate_now'", TextView.class);
    target.txdate_next = Utils.findRequiredViewAsType(source, R.id.next_sui_fang_date, "field 'txdate_next'", TextView.class);
    // The local `view` is reused for each clickable view and is saved to its field before the
    // listener is attached, so `unbind` can reach it.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    view2131296574 = view;
    // The debouncing listener drops rapid repeated clicks before calling `doClick`, so one tap
    // leads to one `back()` call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the `target` constructor parameter, which the listener captures, rather than
        // `this.target`, so nulling the field does not stop this call; removing the listener in
        // `unbind` does.
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'openpresc'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openpresc();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_date_hight, "method 'choseDateNow'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDateNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_date_low, "method 'choseDateNext'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDateNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local variable first, so the check and the clearing below act on a
    // single value.
    FirstAntenatalsuiFangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so later access to them
    // gives null instead of a detached view.
    target.fistEtSuiFangDoctor = null;
    target.ev_mbasic = null;
    target.ev_Maternal = null;
    target.ev_husband = null;
    target.ev_pasthistory = null;
    target.ev_familyhistory = null;
    target.ev_personhistory = null;
    target.ev_gynecologic_surgery_history = null;
    target.ev_Maternalhistory = null;
    target.ev_auscultation = null;
    target.ev_GynecologicalExamination = null;
    target.ev_assistantexamination = null;
    target.ev_Overallrating = null;
    target.ev_Careinstruction = null;
    target.ev_Referral = null;
    target.ev_photo = null;
    target.txdate_now = null;
    target.txdate_next = null;

    // The listener is removed before the field is cleared, because the anonymous listener holds
    // the activity and would otherwise keep it alive through the view.
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
  }
}
