/*
 * Wires a Postpartumforty_twoActivity to its layout. It fills seven view fields and makes the
 * current-date row call setNowDate. It also hooks left_layout and right_layout to back and
 * openpresc. unbind nulls those fields and detaches the three listeners, and it throws if called a
 * second time.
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

public class Postpartumforty_twoActivity_ViewBinding implements Unbinder {
  private Postpartumforty_twoActivity target;

  private View view2131233836;

  private View view2131232500;

  private View view2131233807;

  @UiThread
  public Postpartumforty_twoActivity_ViewBinding(Postpartumforty_twoActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups below throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Postpartumforty_twoActivity_ViewBinding(final Postpartumforty_twoActivity target,
      View source) {
    this.target = target;

    View view;
    // The date row is stored in a field and also made clickable; setNowDate takes no argument, so
    // the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.rl_now_sui_fang_date, "field 'rl_now_date' and method 'setNowDate'");
    target.rl_now_date = Utils.castView(view, R.id.rl_now_sui_fang_date, "field 'rl_now_date'", RelativeLayout.class);
    view2131233836 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls setNowDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNowDate();
      }
    });
    target.tv_now_date = Utils.findRequiredViewAsType(source, R.id.now_sui_fang_date, "field 'tv_now_date'", TextView.class);
    target.fortyTwoETFollowupDoctor = Utils.findRequiredViewAsType(source, R.id.forty_two_ET_followup_Doctor, "field 'fortyTwoETFollowupDoctor'", TextView.class);
    target.ev_forty_two_suifnag = Utils.findRequiredViewAsType(source, R.id.ev_forty_two_suifnag, "field 'ev_forty_two_suifnag'", ExpandView.class);
    target.ev_forty_two_guidance = Utils.findRequiredViewAsType(source, R.id.ev_forty_two_guidance, "field 'ev_forty_two_guidance'", ExpandView.class);
    target.ev_forty_two_dispose = Utils.findRequiredViewAsType(source, R.id.ev_forty_two_dispose, "field 'ev_forty_two_dispose'", ExpandView.class);
    // ev_photo is found under photo_msg_rl, an id whose name differs from the field's.
    target.ev_photo = Utils.findRequiredViewAsType(source, R.id.photo_msg_rl, "field 'ev_photo'", ExpandView.class);
    // left_layout and right_layout get listeners but no target field. Their views are kept only in
    // the view fields so unbind can remove the listeners.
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
    Postpartumforty_twoActivity target = this.target;
    // A second unbind call throws here instead of dereferencing the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_now_date = null;
    target.tv_now_date = null;
    target.fortyTwoETFollowupDoctor = null;
    target.ev_forty_two_suifnag = null;
    target.ev_forty_two_guidance = null;
    target.ev_forty_two_dispose = null;
    target.ev_photo = null;

    view2131233836.setOnClickListener(null);
    view2131233836 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131233807.setOnClickListener(null);
    view2131233807 = null;
  }
}
