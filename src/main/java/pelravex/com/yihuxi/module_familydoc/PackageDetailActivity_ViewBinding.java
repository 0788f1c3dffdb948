/*
 * Wires the screen's six view fields to views found by id in a source view, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the source, so
 * it must run after the content view is set. unbind may run only once; a second call throws
 * because target is already null.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyListView;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  private PackageDetailActivity target;

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. A layout change that
    // drops one of these ids therefore fails here, not later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.listViewbase = Utils.findRequiredViewAsType(source, R.id.package_list_base, "field 'listViewbase'", MyListView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tx_package_subname, "field 'textView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.package_list, "field 'listView'", MyListView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lin_advan, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind hits the check above.
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.listViewbase = null;
    target.textView = null;
    target.listView = null;
    target.linearLayout = null;
  }
}
