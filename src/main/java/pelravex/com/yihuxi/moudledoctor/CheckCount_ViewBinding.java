/*
 * Connects CheckCount's annotated fields and click methods to views in its layout, and releases
 * them again on unbind. The constructor looks up each view by id, stores it in the activity's
 * field and attaches click listeners that call the activity's cancel, chose and dis methods.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.moduleouthos.WheelView;

public class CheckCount_ViewBinding implements Unbinder {
  private CheckCount target;

  private View cancelView;
  private View choseView;
  private View disView;

  @UiThread
  public CheckCount_ViewBinding(CheckCount target) {
    // Looks up views from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCount_ViewBinding(final CheckCount target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws an exception naming the field if the id is missing, and
    // the cast checks the view's type.
    view = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = Utils.castView(view, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = Utils.castView(view, R.id.listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.wheel_view_wv, "field 'wheelView'");
    target.wheelView = Utils.castView(view, R.id.wheel_view_wv, "field 'wheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.ti_xing_date, "field 'linchose'");
    target.linchose = Utils.castView(view, R.id.ti_xing_date, "field 'linchose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_copy, "field 'lincopy'");
    target.lincopy = Utils.castView(view, R.id.lin_copy, "field 'lincopy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ti_xing_date_cancle, "method 'cancel'");
    // Each clicked view is kept so unbind can remove its listener. The debouncing listener drops
    // rapid repeat clicks before calling the activity.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_xing_date_sure, "method 'chose'");
    choseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chose();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_help1, "method 'dis'");
    disView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dis();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCount target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound fields are cleared; the header views the activity looks up itself are left
    // alone.
    target.titleBar = null;
    target.listView = null;
    target.wheelView = null;
    target.linchose = null;
    target.lincopy = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    choseView.setOnClickListener(null);
    choseView = null;
    disView.setOnClickListener(null);
    disView = null;
  }
}
