/*
 * Binds ten fields of FollowUpCommonUserInfo to views under the given root and wires four click
 * targets: the progress panel to refresh, the avatar to goAvatar, per_msg to goDetail and
 * call_phone to call. There is no activity-based constructor, so the fragment's inflated view must
 * be passed as the source. unbind nulls every bound field, detaches the four listeners and can run
 * only once.
 */
package pelravex.com.yihuxi.module_followup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class FollowUpCommonUserInfo_ViewBinding implements Unbinder {
  private FollowUpCommonUserInfo target;

  /**
   * These four fields hold the clicked views only so unbind can detach their listeners.
   */
  private View view2131233838;

  private View view2131233022;

  private View view2131233075;

  private View view2131231561;

  @UiThread
  public FollowUpCommonUserInfo_ViewBinding(final FollowUpCommonUserInfo target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_progress, "field 'rlprogress' and method 'refresh'");
    target.rlprogress = Utils.castView(view, R.id.rl_progress, "field 'rlprogress'", RelativeLayout.class);
    view2131233838 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap triggers at most one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.rldetail = Utils.findRequiredViewAsType(source, R.id.person_detail, "field 'rldetail'", LinearLayout.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.huan_zhe_weight = Utils.findRequiredViewAsType(source, R.id.huan_zhe_weight, "field 'huan_zhe_weight'", TextView.class);
    target.huanzhe_hight = Utils.findRequiredViewAsType(source, R.id.huanzhe_hight, "field 'huanzhe_hight'", TextView.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", TextView.class);
    target.huanzhe_age = Utils.findRequiredViewAsType(source, R.id.huanzhe_age, "field 'huanzhe_age'", TextView.class);
    // The avatar is also both a field and a click target, found once and cast to ImageView.
    view = Utils.findRequiredView(source, R.id.open_drug_user_head_avatar, "field 'user_head_avatar' and method 'goAvatar'");
    target.user_head_avatar = Utils.castView(view, R.id.open_drug_user_head_avatar, "field 'user_head_avatar'", ImageView.class);
    view2131233022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAvatar();
      }
    });
    target.imgsex = Utils.findRequiredViewAsType(source, R.id.sex_manorwom, "field 'imgsex'", ImageView.class);
    target.linfollow = Utils.findRequiredViewAsType(source, R.id.lin_follow, "field 'linfollow'", LinearLayout.class);
    // per_msg has no field on the fragment; the view is only needed to attach and later detach the
    // click.
    view = Utils.findRequiredView(source, R.id.per_msg, "method 'goDetail'");
    view2131233075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'call'");
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpCommonUserInfo target = this.target;
    // A second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlprogress = null;
    target.rldetail = null;
    target.nick_name = null;
    target.huan_zhe_weight = null;
    target.huanzhe_hight = null;
    target.phone_num = null;
    target.huanzhe_age = null;
    target.user_head_avatar = null;
    target.imgsex = null;
    target.linfollow = null;

    // Listeners are removed so the views stop calling back into the fragment after unbinding.
    view2131233838.setOnClickListener(null);
    view2131233838 = null;
    view2131233022.setOnClickListener(null);
    view2131233022 = null;
    view2131233075.setOnClickListener(null);
    view2131233075 = null;
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
  }
}
