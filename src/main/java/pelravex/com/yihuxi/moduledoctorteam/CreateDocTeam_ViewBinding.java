/*
 * Connects CreateDocTeam's annotated fields and click methods to the views of its layout. The
 * constructor looks each view up by id inside source, which defaults to the window's decor view,
 * and fails if a required view is missing. It then gives three views debounced click listeners
 * that call chosLevel, choseIcon and create. unbind undoes all of this exactly once.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateDocTeam_ViewBinding implements Unbinder {
  private CreateDocTeam target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View view2131232673;

  private View view2131232672;

  private View view2131231483;

  @UiThread
  public CreateDocTeam_ViewBinding(CreateDocTeam target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDocTeam_ViewBinding(final CreateDocTeam target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'icon'", CircleImageView.class);
    target.txteamhos = Utils.findRequiredViewAsType(source, R.id.tx_team_hos, "field 'txteamhos'", TextView.class);
    target.txteamlevel = Utils.findRequiredViewAsType(source, R.id.tx_team_level, "field 'txteamlevel'", TextView.class);
    target.txteamintro = Utils.findRequiredViewAsType(source, R.id.tx_team_intro, "field 'txteamintro'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lin_team_level, "method 'chosLevel'");
    view2131232673 = view;
    // A repeat click that arrives before the debouncing listener re-enables itself is dropped, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_team_icon, "method 'choseIcon'");
    view2131232672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'create'");
    view2131231483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateDocTeam target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.titleBar = null;
    target.icon = null;
    target.txteamhos = null;
    target.txteamlevel = null;
    target.txteamintro = null;

    view2131232673.setOnClickListener(null);
    view2131232673 = null;
    view2131232672.setOnClickListener(null);
    view2131232672 = null;
    view2131231483.setOnClickListener(null);
    view2131231483 = null;
  }
}
