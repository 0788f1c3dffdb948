/*
 * Connects Entry_OutHos to its layout. It fills the titleBar field and attaches a debounced click
 * listener to each of six option views, each listener calling the matching handler on the
 * activity. The option views are held in private fields only so unbind can detach their listeners.
 * Constructing with just the activity searches the window's decor view, so the layout must already
 * be set. unbind clears the activity's field and every listener, and it may run only once.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class Entry_OutHos_ViewBinding implements Unbinder {
  private Entry_OutHos target;

  private View view2131232585;

  private View view2131232683;

  private View view2131232573;

  private View view2131232716;

  private View view2131232586;

  private View view2131232622;

  @UiThread
  public Entry_OutHos_ViewBinding(Entry_OutHos target) {
    // Uses the decor view as the search root, so this works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Entry_OutHos_ViewBinding(final Entry_OutHos target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if title_bar is missing or is not an EaseTitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.lin_hight_blood, "method 'hightBloodYuanWai'");
    view2131232585 = view;
    // A tap that arrives before the main thread has handled the previous debounced click is
    // ignored, so a double tap cannot start two screens from one option.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hightBloodYuanWai();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tow_sugar, "method 'towSugarYuanWai'");
    view2131232683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.towSugarYuanWai();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_fu_zhen, "method 'fuZhenYuanWai'");
    view2131232573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuZhenYuanWai();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yong_yao, "method 'yongYaoYuanWai'");
    view2131232716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongYaoYuanWai();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_huan_yao, "method 'huanYaoYuanWai'");
    view2131232586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.huanYaoYuanWai();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_other, "method 'qiTaYuanWai'");
    view2131232622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qiTaYuanWai();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Entry_OutHos target = this.target;
    // A second call throws here, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Removing each listener first releases its captured reference to the activity before the view
    // reference is dropped.
    view2131232585.setOnClickListener(null);
    view2131232585 = null;
    view2131232683.setOnClickListener(null);
    view2131232683 = null;
    view2131232573.setOnClickListener(null);
    view2131232573 = null;
    view2131232716.setOnClickListener(null);
    view2131232716 = null;
    view2131232586.setOnClickListener(null);
    view2131232586 = null;
    view2131232622.setOnClickListener(null);
    view2131232622 = null;
  }
}
