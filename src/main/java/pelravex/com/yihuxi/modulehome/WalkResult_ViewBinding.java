/*
 * Connects a WalkResult to its layout. The constructor fills the four view fields from the given
 * root and sends clicks on the history button through a debounced listener to gohistory. unbind
 * clears those fields and the listener. The button is also held here so that its listener can be
 * removed after the target is released. A second unbind throws.
 */
package pelravex.com.yihuxi.modulehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class WalkResult_ViewBinding implements Unbinder {
  private WalkResult target;

  private View view2131231515;

  @UiThread
  public WalkResult_ViewBinding(WalkResult target) {
    // Defaults the root to the window's decor view, which holds the content only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalkResult_ViewBinding(final WalkResult target, View source) {
    this.target = target;

    View view;
    target.tx_level = Utils.findRequiredViewAsType(source, R.id.tx_walk_level, "field 'tx_level'", TextView.class);
    target.tx_result = Utils.findRequiredViewAsType(source, R.id.tx_result, "field 'tx_result'", TextView.class);
    // The history button is both a field and a click source, so it is looked up once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.btn_see_history, "field 'history' and method 'gohistory'");
    target.history = Utils.castView(view, R.id.btn_see_history, "field 'history'", Button.class);
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gohistory();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkResult target = this.target;
    // A null target means unbind already ran; throwing keeps the clearing from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_level = null;
    target.tx_result = null;
    target.history = null;
    target.titleBar = null;

    // Detaches the listener through the kept reference, which drops the anonymous listener's hold
    // on the activity.
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
  }
}
