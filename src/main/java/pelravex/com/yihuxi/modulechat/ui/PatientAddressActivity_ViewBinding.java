/*
 * Binds the views of a PatientAddressActivity into its fields and routes clicks on eight views to
 * its methods, then undoes both in unbind. The constructor looks up each id in the source view,
 * stores the result in the matching activity field and, for clickable views, keeps its own
 * reference so the listener can be removed later. Lookups fail at bind time if a required id is
 * missing or has the wrong type. unbind may be called once after construction; a second call
 * throws.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class PatientAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PatientAddressActivity target;

  /**
   * Clickable views are kept here apart from the activity fields. Four of them (right_layout,
   * address_sure, address_cancle, view_help) have no activity field, and unbind needs every one of
   * them to clear its listener.
   */
  private View viewLinShi;

  private View viewLinXian;

  private View viewLinXiang;

  private View viewLinCun;

  private View viewRightLayout;

  private View viewAddressSure;

  private View viewAddressCancle;

  private View viewHelp;

  @UiThread
  public PatientAddressActivity_ViewBinding(PatientAddressActivity target) {
    // This convenience constructor searches the whole window decor view, so the activity must have
    // called setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientAddressActivity_ViewBinding(final PatientAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The description string is only used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.sheng_tx = Utils.findRequiredViewAsType(source, R.id.sheng_tx, "field 'sheng_tx'", TextView.class);
    target.shi_tx = Utils.findRequiredViewAsType(source, R.id.shi_tx, "field 'shi_tx'", TextView.class);
    target.xian_tx = Utils.findRequiredViewAsType(source, R.id.xian_tx, "field 'xian_tx'", TextView.class);
    target.xiang_tx = Utils.findRequiredViewAsType(source, R.id.xiang_tx, "field 'xiang_tx'", TextView.class);
    target.cun_tx = Utils.findRequiredViewAsType(source, R.id.cun_tx, "field 'cun_tx'", TextView.class);
    target.lin_sheng = Utils.findRequiredViewAsType(source, R.id.lin_sheng, "field 'lin_sheng'", LinearLayout.class);
    target.address_check = Utils.findRequiredViewAsType(source, R.id.address_check, "field 'address_check'", LinearLayout.class);
    // The view is looked up once and then cast. The same object fills lin_shi and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.lin_shi, "field 'lin_shi' and method 'shi'");
    target.lin_shi = Utils.castView(view, R.id.lin_shi, "field 'lin_shi'", LinearLayout.class);
    viewLinShi = view;
    // DebouncingOnClickListener ignores extra taps that arrive before the main thread re-enables
    // clicks. This keeps a quick double tap from calling shi twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shi();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xian, "field 'lin_xian' and method 'xian'");
    target.lin_xian = Utils.castView(view, R.id.lin_xian, "field 'lin_xian'", LinearLayout.class);
    viewLinXian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xian();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xiang, "field 'lin_xiang' and method 'xiang'");
    target.lin_xiang = Utils.castView(view, R.id.lin_xiang, "field 'lin_xiang'", LinearLayout.class);
    viewLinXiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiang();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_cun, "field 'lin_cun' and method 'cun'");
    target.lin_cun = Utils.castView(view, R.id.lin_cun, "field 'lin_cun'", LinearLayout.class);
    viewLinCun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cun();
      }
    });
    target.address_listview = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'address_listview'", ListView.class);
    target.tv_titlr = Utils.findRequiredViewAsType(source, R.id.listiview_title, "field 'tv_titlr'", TextView.class);
    // This view has no activity field; only its click handler, save, is wired.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'save'");
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_sure, "method 'sure'");
    viewAddressSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_cancle, "method 'cancle'");
    viewAddressCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_help, "method 'c'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideAddressPanel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientAddressActivity target = this.target;
    // After the first unbind the target is null, so a repeat call fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be collected with its window.
    target.titleBar = null;
    target.sheng_tx = null;
    target.shi_tx = null;
    target.xian_tx = null;
    target.xiang_tx = null;
    target.cun_tx = null;
    target.lin_sheng = null;
    target.address_check = null;
    target.lin_shi = null;
    target.lin_xian = null;
    target.lin_xiang = null;
    target.lin_cun = null;
    target.address_listview = null;
    target.tv_titlr = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the target activity.
    viewLinShi.setOnClickListener(null);
    viewLinShi = null;
    viewLinXian.setOnClickListener(null);
    viewLinXian = null;
    viewLinXiang.setOnClickListener(null);
    viewLinXiang = null;
    viewLinCun.setOnClickListener(null);
    viewLinCun = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
    viewAddressSure.setOnClickListener(null);
    viewAddressSure = null;
    viewAddressCancle.setOnClickListener(null);
    viewAddressCancle = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
