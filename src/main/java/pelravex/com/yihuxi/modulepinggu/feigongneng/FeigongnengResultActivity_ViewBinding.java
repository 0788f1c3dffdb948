/*
 * Connects FeigongnengResultActivity's annotated fields to the views in its layout, wires the
 * question-mark icon to mQuestionMark, and clears all of it in unbind. The one-argument
 * constructor binds against the window's decor view, while the two-argument one performs the
 * lookups.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeigongnengResultActivity_ViewBinding implements Unbinder {
  private FeigongnengResultActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View view2131232457;

  @UiThread
  public FeigongnengResultActivity_ViewBinding(FeigongnengResultActivity target) {
    // Uses the decor view as the search root, so setContentView must run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeigongnengResultActivity_ViewBinding(final FeigongnengResultActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // One lookup serves both the field and the click method, and the description names both for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_question_mark, "field 'iv_questionmark' and method 'mQuestionMark'");
    target.iv_questionmark = Utils.castView(view, R.id.iv_question_mark, "field 'iv_questionmark'", ImageView.class);
    view2131232457 = view;
    // The debouncing listener stops rapid repeated taps from each calling mQuestionMark.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mQuestionMark();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_pef_num = Utils.findRequiredViewAsType(source, R.id.tv_pef_num, "field 'tv_pef_num'", TextView.class);
    target.tv_pef_percent = Utils.findRequiredViewAsType(source, R.id.tv_pef_percent, "field 'tv_pef_percent'", TextView.class);
    target.tv_pef_result = Utils.findRequiredViewAsType(source, R.id.tv_pef_result, "field 'tv_pef_result'", TextView.class);
    target.tv_fev1_num = Utils.findRequiredViewAsType(source, R.id.tv_fev1_num, "field 'tv_fev1_num'", TextView.class);
    target.tv_fev1_percent = Utils.findRequiredViewAsType(source, R.id.tv_fev1_percent, "field 'tv_fev1_percent'", TextView.class);
    target.tv_fev1_result = Utils.findRequiredViewAsType(source, R.id.tv_fev1_result, "field 'tv_fev1_result'", TextView.class);
    target.tv_fvc_num = Utils.findRequiredViewAsType(source, R.id.tv_fvc_num, "field 'tv_fvc_num'", TextView.class);
    target.tv_fvc_percent = Utils.findRequiredViewAsType(source, R.id.tv_fvc_percent, "field 'tv_fvc_percent'", TextView.class);
    target.tv_fvc_result = Utils.findRequiredViewAsType(source, R.id.tv_fvc_result, "field 'tv_fvc_result'", TextView.class);
    // These three ids come from the UI kit's R class, matching the R import in the activity, while
    // the others use the app's R.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeigongnengResultActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_questionmark = null;
    target.tv_name = null;
    target.tv_high = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_pef_num = null;
    target.tv_pef_percent = null;
    target.tv_pef_result = null;
    target.tv_fev1_num = null;
    target.tv_fev1_percent = null;
    target.tv_fev1_result = null;
    target.tv_fvc_num = null;
    target.tv_fvc_percent = null;
    target.tv_fvc_result = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Removing the listener drops its reference back to the activity.
    view2131232457.setOnClickListener(null);
    view2131232457 = null;
  }
}
