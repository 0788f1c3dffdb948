/*
 * Connects BloodSugar's fields and click handlers to views in its layout: each required view is
 * looked up by id and cast, and the time label and save button get debouncing listeners that call
 * choseTime and gosave. unbind reverses this by nulling the fields and detaching both listeners.
 * The one-argument constructor searches from the activity's decor view, so it needs the content
 * view to be set already.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang;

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

import pelravex.com.yihuxi.widget.MyRadioGroup;

public class BloodSugar_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private BloodSugar target;

  private View view2131234564;

  private View view2131231512;

  @UiThread
  public BloodSugar_ViewBinding(BloodSugar target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugar_ViewBinding(final BloodSugar target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the source, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tx_time, "field 'time' and method 'choseTime'");
    target.time = Utils.castView(view, R.id.tx_time, "field 'time'", TextView.class);
    view2131234564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseTime();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.txsugar = Utils.findRequiredViewAsType(source, R.id.ed_bsugar, "field 'txsugar'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radioGroup'", MyRadioGroup.class);
    target.hub = Utils.findRequiredViewAsType(source, R.id.img_hub, "field 'hub'", ImageView.class);
    // These three ids come from the uikit R class, matching the @BindView ids on the same fields
    // in BloodSugar.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugar target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.titleBar = null;
    target.txsugar = null;
    target.radioGroup = null;
    target.hub = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Removing the listeners drops their references back to the activity, which the anonymous
    // listeners hold through target.
    view2131234564.setOnClickListener(null);
    view2131234564 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
  }
}
