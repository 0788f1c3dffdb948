/*
 * Looks up each view field of AddPatientDisc by id under a root view, assigns it, and wires the
 * patient-chooser view's click to chosepatient. The binding keeps the target until unbind, which
 * clears those fields and the listener and may run only once.
 */
package pelravex.com.yihuxi.modelpatient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class AddPatientDisc_ViewBinding implements Unbinder {
  private AddPatientDisc target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View linchoseView;

  @UiThread
  public AddPatientDisc_ViewBinding(AddPatientDisc target) {
    // With no explicit root, the activity window's decor view is searched, so the layout must
    // already be set, as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatientDisc_ViewBinding(final AddPatientDisc target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type. The layout must therefore contain every one of these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.lin_chose_patient, "field 'linchose' and method 'chosepatient'");
    target.linchose = Utils.castView(view, R.id.lin_chose_patient, "field 'linchose'", LinearLayout.class);
    linchoseView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosepatient();
      }
    });
    target.linuser = Utils.findRequiredViewAsType(source, R.id.lin_user, "field 'linuser'", LinearLayout.class);
    target.edzhusu = Utils.findRequiredViewAsType(source, R.id.ed_zhusu, "field 'edzhusu'", EditText.class);
    target.edlinchuang = Utils.findRequiredViewAsType(source, R.id.ed_linchuang, "field 'edlinchuang'", EditText.class);
    target.edmudi = Utils.findRequiredViewAsType(source, R.id.ed_mudi, "field 'edmudi'", EditText.class);
    target.lindata = Utils.findRequiredViewAsType(source, R.id.lin_data, "field 'lindata'", LinearLayout.class);
    target.linde = Utils.findRequiredViewAsType(source, R.id.lin_detail, "field 'linde'", LinearLayout.class);
    target.linmed = Utils.findRequiredViewAsType(source, R.id.lin_med, "field 'linmed'", LinearLayout.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.sex_manorwom = Utils.findRequiredViewAsType(source, R.id.sex_manorwom, "field 'sex_manorwom'", ImageView.class);
    target.user_head_avatar = Utils.findRequiredViewAsType(source, R.id.open_drug_user_head_avatar, "field 'user_head_avatar'", ImageView.class);
    target.huanzhe_age = Utils.findRequiredViewAsType(source, R.id.huanzhe_age, "field 'huanzhe_age'", TextView.class);
    target.huanzhe_hight = Utils.findRequiredViewAsType(source, R.id.huanzhe_hight, "field 'huanzhe_hight'", TextView.class);
    target.huan_zhe_weight = Utils.findRequiredViewAsType(source, R.id.huan_zhe_weight, "field 'huan_zhe_weight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientDisc target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.linchose = null;
    target.linuser = null;
    target.edzhusu = null;
    target.edlinchuang = null;
    target.edmudi = null;
    target.lindata = null;
    target.linde = null;
    target.linmed = null;
    target.nick_name = null;
    target.sex_manorwom = null;
    target.user_head_avatar = null;
    target.huanzhe_age = null;
    target.huanzhe_hight = null;
    target.huan_zhe_weight = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    linchoseView.setOnClickListener(null);
    linchoseView = null;
  }
}
