/*
 * Attaches a HomeFragment to its inflated layout. The constructor finds eight views by id and
 * stores them in the fragment's fields. It then finds sixteen clickable views and gives each a
 * debounced listener that calls one no-argument method on the fragment. Each clickable view is
 * also kept in a field here so that unbind can reach it again. The binder holds the fragment in
 * target from construction until unbind, which empties the fragment's view fields, detaches every
 * listener and drops every stored view; unbind may run only once per binder.
 */
package pelravex.com.yihuxi.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyListView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value is how unbind detects that it
   * has already run.
   */
  private HomeFragment target;

  /**
   * The clickable views below are held only so unbind can reach them again to remove their
   * listeners; each is assigned exactly once in the constructor.
   */
  private View jicengPeixun1View;

  private View jicengJiaoyu1View;

  private View jicengPeixunView;

  private View jixujiaoyuView;

  private View huiyuanView;

  private View zhuguanPeixunView;

  private View jijiaoguanliView;

  private View leftAskView;

  private View rightAskView;

  private View yixuejingxuanView;

  private View heliyongyaoView;

  private View baodianView;

  private View yaopinkuView;

  private View zhanzhenView;

  private View suifangView;

  private View celiangView;

  /**
   * Must run on the main thread after source has been inflated with the home layout. A missing id,
   * or a view of the wrong class, makes the Utils lookup throw, so every id used here has to exist
   * in that layout with the expected type.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is what the lookup puts into its error message when the view cannot
    // be found, so a failure names the field that was being bound.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
    target.imgweather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgweather'", ImageView.class);
    target.txweather = Utils.findRequiredViewAsType(source, R.id.tx_weather, "field 'txweather'", TextView.class);
    target.txtemp = Utils.findRequiredViewAsType(source, R.id.tx_temp, "field 'txtemp'", TextView.class);
    target.txpm = Utils.findRequiredViewAsType(source, R.id.tx_pm25, "field 'txpm'", TextView.class);
    target.txtip = Utils.findRequiredViewAsType(source, R.id.tx_tip, "field 'txtip'", TextView.class);
    target.txhum = Utils.findRequiredViewAsType(source, R.id.tx_hum, "field 'txhum'", TextView.class);
    target.mDemoSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mDemoSlider'", SliderLayout.class);
    // The local view variable is reused for every clickable view: each view is stored in its field
    // before its listener is set, and the listener calls the fragment method named in the
    // description string.
    view = Utils.findRequiredView(source, R.id.lin_jicengpeixun1, "method 'jiceng1'");
    jicengPeixun1View = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has
    // handled its next posted message, so a fast double tap calls the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the constructor's final target parameter, not this.target, so the listener
        // would still reach the fragment after unbind clears the field; unbind removes the
        // listener to stop that.
        target.jiceng1();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jicengjiaoyu1, "method 'jixujiaoyu1'");
    jicengJiaoyu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jixujiaoyu1();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jicengpeixun, "method 'jiceng'");
    jicengPeixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiceng();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jixujiaoyu, "method 'jixujiaoyu'");
    jixujiaoyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jixujiaoyu();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_huiyuan, "method 'huiyuan'");
    huiyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.huiyuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_zhuguanpeixun, "method 'zhuguan'");
    zhuguanPeixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhuguan();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jijiaoguanli, "method 'jijiaoguanli'");
    jijiaoguanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jijiaoguanli();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_ask, "method 'goleft'");
    leftAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goleft();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_ask, "method 'goright'");
    rightAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goright();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_yixuejingxuan, "method 'jingxuan'");
    yixuejingxuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jingxuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_heliyongyao, "method 'yongyao'");
    heliyongyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongyao();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_baodian, "method 'baodian'");
    baodianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baodian();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yaopinku, "method 'yaopinku'");
    yaopinkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yaopinku();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_zhanzhen, "method 'zhuanzhen'");
    zhanzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhuanzhen();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_suifang, "method 'suifang'");
    suifangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suifang();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_celiang, "method 'goceliang'");
    celiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goceliang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind on the same binder finds target already null and throws here, before it can
    // fail on the view fields that were nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.imgweather = null;
    target.txweather = null;
    target.txtemp = null;
    target.txpm = null;
    target.txtip = null;
    target.txhum = null;
    target.mDemoSlider = null;

    // The listener is removed before the field is dropped so a late click cannot call into a
    // fragment whose views are gone, and so the anonymous listener, which holds the fragment, can
    // be released.
    jicengPeixun1View.setOnClickListener(null);
    jicengPeixun1View = null;
    jicengJiaoyu1View.setOnClickListener(null);
    jicengJiaoyu1View = null;
    jicengPeixunView.setOnClickListener(null);
    jicengPeixunView = null;
    jixujiaoyuView.setOnClickListener(null);
    jixujiaoyuView = null;
    huiyuanView.setOnClickListener(null);
    huiyuanView = null;
    zhuguanPeixunView.setOnClickListener(null);
    zhuguanPeixunView = null;
    jijiaoguanliView.setOnClickListener(null);
    jijiaoguanliView = null;
    leftAskView.setOnClickListener(null);
    leftAskView = null;
    rightAskView.setOnClickListener(null);
    rightAskView = null;
    yixuejingxuanView.setOnClickListener(null);
    yixuejingxuanView = null;
    heliyongyaoView.setOnClickListener(null);
    heliyongyaoView = null;
    baodianView.setOnClickListener(null);
    baodianView = null;
    yaopinkuView.setOnClickListener(null);
    yaopinkuView = null;
    zhanzhenView.setOnClickListener(null);
    zhanzhenView = null;
    suifangView.setOnClickListener(null);
    suifangView = null;
    celiangView.setOnClickListener(null);
    celiangView = null;
  }
}
