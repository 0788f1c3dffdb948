/*
 * Connects an antenatal follow-up activity to its layout. It finds two text fields, seven
 * collapsible ExpandView sections and two date labels by resource id and stores them in the
 * activity's fields, then sends taps on four views to the activity's back, openpresc, choseDateNow
 * and choseDateNext methods. The lookups run inside the constructor, so the activity's content
 * view must already be set, because a missing id or a wrong view type throws at once. The four
 * click views are kept here only so unbind can detach their listeners, and unbind may run only
 * once.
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

public class TwotofiveAntenatalsuiFangActivity_ViewBinding implements Unbinder {
  private TwotofiveAntenatalsuiFangActivity target;

  private View backView;

  private View openprescView;

  private View choseDateNowView;

  private View choseDateNextView;

  @UiThread
  public TwotofiveAntenatalsuiFangActivity_ViewBinding(TwotofiveAntenatalsuiFangActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity window
    // and not just the content frame.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwotofiveAntenatalsuiFangActivity_ViewBinding(final TwotofiveAntenatalsuiFangActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is absent or the
    // view found is not a TextView.
    target.twotofiveETRetest = Utils.findRequiredViewAsType(source, R.id.twotofive_ET_Retest, "field 'twotofiveETRetest'", TextView.class);
    target.twotofiveETSuifangDoctor = Utils.findRequiredViewAsType(source, R.id.twotofive_ET_suifang_doctor, "field 'twotofiveETSuifangDoctor'", TextView.class);
    target.ev_two_mbasic = Utils.findRequiredViewAsType(source, R.id.ev_two_mbasic, "field 'ev_two_mbasic'", ExpandView.class);
    target.ev_two_obstetricexamination = Utils.findRequiredViewAsType(source, R.id.ev_two_obstetricexamination, "field 'ev_two_obstetricexamination'", ExpandView.class);
    target.ev_two_examine = Utils.findRequiredViewAsType(source, R.id.ev_two_examine, "field 'ev_two_examine'", ExpandView.class);
    target.ev_two_classify = Utils.findRequiredViewAsType(source, R.id.ev_two_classify, "field 'ev_two_classify'", ExpandView.class);
    target.ev_two_guidance = Utils.findRequiredViewAsType(source, R.id.ev_two_guidance, "field 'ev_two_guidance'", ExpandView.class);
    target.ev_two_referral = Utils.findRequiredViewAsType(source, R.id.ev_two_referral, "field 'ev_two_referral'", ExpandView.class);
    // Field name and id differ here: ev_photo is bound to photo_msg_rl.
    target.ev_photo = Utils.findRequiredViewAsType(source, R.id.photo_msg_rl, "field 'ev_photo'", ExpandView.class);
    target.txdate_now = Utils.findRequiredViewAsType(source, R.id.now_sui_fang_date, "field 'txdate_now'", TextView.class);
    target.txdate_next = Utils.findRequiredViewAsType(source, R.id.next_sui_fang_date, "field 'txdate_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap calls back() once. The anonymous listener captures target, so
    // this view keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Only the View reference is kept for right_layout; the activity gets no field for it, just
    // the openpresc callback.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'openpresc'");
    openprescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openpresc();
      }
    });
    // check_date_hight is wired to choseDateNow and check_date_low to choseDateNext.
    view = Utils.findRequiredView(source, R.id.check_date_hight, "method 'choseDateNow'");
    choseDateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDateNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_date_low, "method 'choseDateNext'");
    choseDateNextView = view;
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
    TwotofiveAntenatalsuiFangActivity target = this.target;
    // A second call fails here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops later code in the activity from touching views of a
    // layout that has been torn down.
    target.twotofiveETRetest = null;
    target.twotofiveETSuifangDoctor = null;
    target.ev_two_mbasic = null;
    target.ev_two_obstetricexamination = null;
    target.ev_two_examine = null;
    target.ev_two_classify = null;
    target.ev_two_guidance = null;
    target.ev_two_referral = null;
    target.ev_photo = null;
    target.txdate_now = null;
    target.txdate_next = null;

    // Removing each listener drops the view's link back to the captured activity, then this object
    // lets go of the view itself.
    backView.setOnClickListener(null);
    backView = null;
    openprescView.setOnClickListener(null);
    openprescView = null;
    choseDateNowView.setOnClickListener(null);
    choseDateNowView = null;
    choseDateNextView.setOnClickListener(null);
    choseDateNextView = null;
  }
}
