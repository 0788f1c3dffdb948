/*
 * Connects a WalkActivityMy to its layout. The constructor finds each required view under a root
 * view, stores it in the target's fields and attaches debounced click listeners that call
 * gosubmit, govideo and gostart. unbind undoes all of this. The three clickable views are also
 * kept in this object's own fields, so their listeners can still be detached after the target's
 * fields are cleared. Construction is marked for the UI thread, and unbind works only once.
 */
package pelravex.com.yihuxi.modulehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class WalkActivityMy_ViewBinding implements Unbinder {
  private WalkActivityMy target;

  private View view2131231525;

  private View view2131232691;

  private View view2131231524;

  @UiThread
  public WalkActivityMy_ViewBinding(WalkActivityMy target) {
    // Uses the window's decor view as the root, so setContentView must already have run, or the
    // required lookups below throw for the missing views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalkActivityMy_ViewBinding(final WalkActivityMy target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // One lookup serves both the field and the click listener, and the description names both, so
    // a missing view reports every member that depends on it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'gosubmit'");
    target.submit = Utils.castView(view, R.id.btn_submit, "field 'submit'", Button.class);
    view2131231525 = view;
    // The debouncing listener drops clicks that arrive before it is re-enabled on the main thread,
    // so a fast double tap reaches gosubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_video, "field 'video' and method 'govideo'");
    target.video = Utils.castView(view, R.id.lin_video, "field 'video'", LinearLayout.class);
    view2131232691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.govideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'start' and method 'gostart'");
    target.start = Utils.castView(view, R.id.btn_start, "field 'start'", Button.class);
    view2131231524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gostart();
      }
    });
    // These three views only get fields and no listener, so no reference to them is kept here.
    target.ed_met = Utils.findRequiredViewAsType(source, R.id.ed_met, "field 'ed_met'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'time'", TextView.class);
    target.hub = Utils.findRequiredViewAsType(source, R.id.tx_hub, "field 'hub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkActivityMy target = this.target;
    // The target reference also works as the bound flag, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.submit = null;
    target.video = null;
    target.start = null;
    target.ed_met = null;
    target.time = null;
    target.hub = null;

    // Listeners are removed through the kept references, because the target's fields were nulled
    // just above; this drops the anonymous listeners and their hold on the activity.
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
    view2131232691.setOnClickListener(null);
    view2131232691 = null;
    view2131231524.setOnClickListener(null);
    view2131231524 = null;
  }
}
