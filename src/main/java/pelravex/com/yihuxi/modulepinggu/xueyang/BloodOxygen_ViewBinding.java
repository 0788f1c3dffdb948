/*
 * Connects BloodOxygen's fields and click handlers to views found under a root view, and releases
 * them in unbind. The constructor finds each required view and fills the activity's fields. It
 * then attaches debouncing click listeners that call gosave and cTime. It keeps the two clicked
 * views so that unbind can detach those listeners.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BloodOxygen_ViewBinding implements Unbinder {
  private BloodOxygen target;

  private View btnSaveView;
  private View linTimeView;

  @UiThread
  public BloodOxygen_ViewBinding(BloodOxygen target) {
    // Uses the window's decor view as the root, so the layout must already be set, as
    // BloodOxygen.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodOxygen_ViewBinding(final BloodOxygen target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is missing or has the wrong
    // type.
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'time'", TextView.class);
    target.ed_oxy = Utils.findRequiredViewAsType(source, R.id.ed_oxy, "field 'ed_oxy'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.ed_heart = Utils.findRequiredViewAsType(source, R.id.ed_oxy_heart, "field 'ed_heart'", EditText.class);
    // These three ids come from a different R class than the others, matching the field
    // annotations in BloodOxygen.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    btnSaveView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run gosave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosave();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    linTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygen target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.ed_oxy = null;
    target.titleBar = null;
    target.ed_heart = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Removing the listeners drops their references to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    linTimeView.setOnClickListener(null);
    linTimeView = null;
  }
}
