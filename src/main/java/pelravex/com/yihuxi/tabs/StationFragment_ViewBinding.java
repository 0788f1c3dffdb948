/*
 * Generated ButterKnife binder for StationFragment. The constructor finds the knowledge row, the
 * content frame and the title bar in the inflated view, stores them in the fragment and routes
 * debounced clicks on the row to kno. unbind clears those fields and the row's listener, and it
 * may run only once.
 */
package pelravex.com.yihuxi.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class StationFragment_ViewBinding implements Unbinder {
  private StationFragment target;

  private View knoView;

  @UiThread
  public StationFragment_ViewBinding(final StationFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the linkno field and the kno click binding; a missing id or a wrong
    // view type throws IllegalStateException here.
    view = Utils.findRequiredView(source, R.id.lin_kno, "field 'linkno' and method 'kno'");
    target.linkno = Utils.castView(view, R.id.lin_kno, "field 'linkno'", LinearLayout.class);
    knoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kno();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkno = null;
    target.content = null;
    target.titleBar = null;

    knoView.setOnClickListener(null);
    knoView = null;
  }
}
