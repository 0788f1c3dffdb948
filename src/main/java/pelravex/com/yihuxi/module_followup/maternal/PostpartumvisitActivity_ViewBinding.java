/*
 * Wires a PostpartumvisitActivity to its layout like Postpartumforty_twoActivity_ViewBinding, but
 * with an extra next-date row. The current-date and next-date rows call setNowDate and
 * setNextDate, and the header layouts call back and openpresc. In total nine view fields are
 * filled. unbind clears those fields and detaches all four listeners, and a second call throws.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.ExpandView;

public class PostpartumvisitActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks bindings that have been cleared.
   */
  private PostpartumvisitActivity target;

  /**
   * Shares the rl_now_sui_fang_date, left_layout and right_layout ids with
   * Postpartumforty_twoActivity_ViewBinding, so both layouts must define them.
   */
  private View view2131233836;

  private View view2131233833;

  private View view2131232500;

  private View view2131233807;

  @UiThread
  public PostpartumvisitActivity_ViewBinding(PostpartumvisitActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // the required lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostpartumvisitActivity_ViewBinding(final PostpartumvisitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_now_sui_fang_date, "field 'rl_now_date' and method 'setNowDate'");
    target.rl_now_date = Utils.castView(view, R.id.rl_now_sui_fang_date, "field 'rl_now_date'", RelativeLayout.class);
    view2131233836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNowDate();
      }
    });
    // The next-date row is bound like the current-date row but calls its own handler, setNextDate,
    // which, like setNowDate, receives no view.
    view = Utils.findRequiredView(source, R.id.rl_next_sui_fang_date, "field 'rl_next_date' and method 'setNextDate'");
    target.rl_next_date = Utils.castView(view, R.id.rl_next_sui_fang_date, "field 'rl_next_date'", RelativeLayout.class);
    view2131233833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNextDate();
      }
    });
    // Throws IllegalStateException naming the field when the id is missing or the view is not a
    // TextView.
    target.tv_now_date = Utils.findRequiredViewAsType(source, R.id.now_sui_fang_date, "field 'tv_now_date'", TextView.class);
    target.tv_next_date = Utils.findRequiredViewAsType(source, R.id.next_sui_fang_date, "field 'tv_next_date'", TextView.class);
    target.postnatalETFollowupDoctor = Utils.findRequiredViewAsType(source, R.id.postnatal_ET_followup_Doctor, "field 'postnatalETFollowupDoctor'", TextView.class);
    target.ev_postpartumvisit_suifnag = Utils.findRequiredViewAsType(source, R.id.ev_postpartumvisit_suifnag, "field 'ev_postpartumvisit_suifnag'", ExpandView.class);
    target.ev_postpartumvisit_guidance = Utils.findRequiredViewAsType(source, R.id.ev_postpartumvisit_guidance, "field 'ev_postpartumvisit_guidance'", ExpandView.class);
    target.ev_postpartumvisit_referral = Utils.findRequiredViewAsType(source, R.id.ev_postpartumvisit_referral, "field 'ev_postpartumvisit_referral'", ExpandView.class);
    // The photo section comes from photo_msg_rl, whose name differs from the field's.
    target.ev_photo = Utils.findRequiredViewAsType(source, R.id.photo_msg_rl, "field 'ev_photo'", ExpandView.class);
    // Only a listener is attached here, with no target field; the view is kept so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    view2131232500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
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
    PostpartumvisitActivity target = this.target;
    // A second unbind call throws here instead of reaching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_now_date = null;
    target.rl_next_date = null;
    target.tv_now_date = null;
    target.tv_next_date = null;
    target.postnatalETFollowupDoctor = null;
    target.ev_postpartumvisit_suifnag = null;
    target.ev_postpartumvisit_guidance = null;
    target.ev_postpartumvisit_referral = null;
    target.ev_photo = null;

    // Each handler captures target, so clearing the listeners after the fields stops these views
    // from holding the activity.
    view2131233836.setOnClickListener(null);
    view2131233836 = null;
    view2131233833.setOnClickListener(null);
    view2131233833 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131233807.setOnClickListener(null);
    view2131233807 = null;
  }
}
