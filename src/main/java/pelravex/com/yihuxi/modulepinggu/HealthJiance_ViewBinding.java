/*
 * Connects a HealthJiance screen to its layout through ButterKnife. The constructor looks up each
 * required view by id, stores the typed views in the screen's fields, and attaches debounced click
 * listeners that forward to the screen's go... methods. unbind reverses both steps. Some views
 * carry only a listener and have no field on the screen, so this object keeps them in its own View
 * fields, which unbind needs to remove the listeners. The constructor must run after the screen's
 * layout is set, and unbind may run only once.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

/**
 * The target field doubles as the bound/unbound flag, and each View field holds a clickable view
 * so its listener can be removed later.
 */
public class HealthJiance_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  private HealthJiance target;

  /**
   * The circle references here duplicate the screen's own fields. linXuetangView through
   * linKadikeView and tiwenMpcView have no counterpart on the screen, so these fields are the only
   * handle unbind has on them.
   */
  private View xindianMpcView;

  private View xueyaMpcView;

  private View xueyangMpcView;

  private View xuetangMpcView;

  private View shenghuaMpcView;

  private View feigongnengMpcView;

  private View baijieMpcView;

  private View empMpcView;

  private View kadikeMpcView;

  private View linXuetangView;

  private View linXueyaView;

  private View linXueyangView;

  private View linShenghuaView;

  private View linXindianView;

  private View tiwenMpcView;

  private View linTiwenView;

  private View linFeigongnengView;

  private View linDuocanView;

  private View linBaijieView;

  private View linEmpView;

  private View linKadikeView;

  @UiThread
  public HealthJiance_ViewBinding(HealthJiance target) {
    // Uses the window's decor view as the lookup root, so the whole activity content is searched.
    // If the layout is not yet set, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthJiance_ViewBinding(final HealthJiance target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a listener, so the same View both fills the screen's
    // field after a checked cast and receives the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not an EaseTitleBar, so a layout mismatch fails here rather than as a later
    // null pointer.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // The description names both the field and the method because this one view feeds both; it is
    // used only in the exception message.
    view = Utils.findRequiredView(source, R.id.mpc_xindian, "field 'xindianMpc' and method 'goXindian'");
    // castView checks the found view against MagicProgressCircle before assigning it, and reports
    // a wrong widget type with the same field description.
    target.xindianMpc = Utils.castView(view, R.id.mpc_xindian, "field 'xindianMpc'", MagicProgressCircle.class);
    xindianMpcView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls goXindian once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXindian();
      }
    });
    // The hub, time and value text views for a measurement are bound right after its circle. They
    // get no listener, so this object keeps nothing for them.
    target.txxindianhub = Utils.findRequiredViewAsType(source, R.id.tx_xindian_hub, "field 'txxindianhub'", TextView.class);
    target.txxindiantime = Utils.findRequiredViewAsType(source, R.id.tx_xindian_time, "field 'txxindiantime'", TextView.class);
    target.txxindianvalue = Utils.findRequiredViewAsType(source, R.id.tx_xindian_value, "field 'txxindianvalue'", TextView.class);
    // The mpc_xueya circle is stored in demoMpc. Renaming that field on the screen means changing
    // this assignment and the matching null in unbind together.
    view = Utils.findRequiredView(source, R.id.mpc_xueya, "field 'demoMpc' and method 'goXueya'");
    target.demoMpc = Utils.castView(view, R.id.mpc_xueya, "field 'demoMpc'", MagicProgressCircle.class);
    xueyaMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueya();
      }
    });
    target.txxueyahub = Utils.findRequiredViewAsType(source, R.id.tx_xueya_hub, "field 'txxueyahub'", TextView.class);
    target.txxueyatime = Utils.findRequiredViewAsType(source, R.id.tx_xueya_time, "field 'txxueyatime'", TextView.class);
    target.txxueyavalue = Utils.findRequiredViewAsType(source, R.id.tx_xueya_value, "field 'txxueyavalue'", TextView.class);
    // The remaining circles follow the same pattern: find, cast into the screen's field, remember
    // here, then forward clicks to the screen method named in the description.
    view = Utils.findRequiredView(source, R.id.mpc_xueyang, "field 'xueyangMpc' and method 'goXueyang'");
    target.xueyangMpc = Utils.castView(view, R.id.mpc_xueyang, "field 'xueyangMpc'", MagicProgressCircle.class);
    xueyangMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueyang();
      }
    });
    target.txxueyanghub = Utils.findRequiredViewAsType(source, R.id.tx_xueyang_hub, "field 'txxueyanghub'", TextView.class);
    target.txxueyangtime = Utils.findRequiredViewAsType(source, R.id.tx_xueyang_time, "field 'txxueyangtime'", TextView.class);
    target.txxueyangvalue = Utils.findRequiredViewAsType(source, R.id.tx_xueyang_value, "field 'txxueyangvalue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mpc_xuetang, "field 'xuetangMpc' and method 'goXuetang'");
    target.xuetangMpc = Utils.castView(view, R.id.mpc_xuetang, "field 'xuetangMpc'", MagicProgressCircle.class);
    xuetangMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXuetang();
      }
    });
    target.txxuetanghub = Utils.findRequiredViewAsType(source, R.id.tx_xuetang_hub, "field 'txxuetanghub'", TextView.class);
    target.txxuetangtime = Utils.findRequiredViewAsType(source, R.id.tx_xuetang_time, "field 'txxuetangtime'", TextView.class);
    target.txxuetangvalue = Utils.findRequiredViewAsType(source, R.id.tx_xuetang_value, "field 'txxuetangvalue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mpc_shenghua, "field 'shenghuaMpc' and method 'goShenghua'");
    target.shenghuaMpc = Utils.castView(view, R.id.mpc_shenghua, "field 'shenghuaMpc'", MagicProgressCircle.class);
    shenghuaMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShenghua();
      }
    });
    target.txshenghuahub = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_hub, "field 'txshenghuahub'", TextView.class);
    target.txshenghuatime = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_time, "field 'txshenghuatime'", TextView.class);
    target.txshenghuavalue = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_value, "field 'txshenghuavalue'", TextView.class);
    // The tiwen text views are bound with no circle field. mpc_tiwen is looked up further down
    // only to attach a listener.
    target.txtiwenhub = Utils.findRequiredViewAsType(source, R.id.tx_tiwen_hub, "field 'txtiwenhub'", TextView.class);
    target.txtiwentime = Utils.findRequiredViewAsType(source, R.id.tx_tiwen_time, "field 'txtiwentime'", TextView.class);
    target.txtiwenvalue = Utils.findRequiredViewAsType(source, R.id.tx_tiwen_value, "field 'txtiwenvalue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mpc_feigongneng, "field 'feigongnengMpc' and method 'goFeigongneng'");
    target.feigongnengMpc = Utils.castView(view, R.id.mpc_feigongneng, "field 'feigongnengMpc'", MagicProgressCircle.class);
    feigongnengMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFeigongneng();
      }
    });
    target.txfeigongnenghub = Utils.findRequiredViewAsType(source, R.id.tx_feigongneng_hub, "field 'txfeigongnenghub'", TextView.class);
    target.txfeigongnengtime = Utils.findRequiredViewAsType(source, R.id.tx_feigongneng_time, "field 'txfeigongnengtime'", TextView.class);
    target.txfeigongnengvalue = Utils.findRequiredViewAsType(source, R.id.tx_feigongneng_value, "field 'txfeigongnengvalue'", TextView.class);
    // The handler name here is gobaijie in lower case, and the screen's method must match it
    // exactly.
    view = Utils.findRequiredView(source, R.id.mpc_baijie, "field 'baijieMpc' and method 'gobaijie'");
    target.baijieMpc = Utils.castView(view, R.id.mpc_baijie, "field 'baijieMpc'", MagicProgressCircle.class);
    baijieMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gobaijie();
      }
    });
    target.txbaijiehub = Utils.findRequiredViewAsType(source, R.id.tx_baijie_hub, "field 'txbaijiehub'", TextView.class);
    target.txbaijietime = Utils.findRequiredViewAsType(source, R.id.tx_baijie_time, "field 'txbaijietime'", TextView.class);
    target.txbaijievalue = Utils.findRequiredViewAsType(source, R.id.tx_baijie_value, "field 'txbaijievalue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mpc_emp, "field 'empMpc' and method 'goemp'");
    target.empMpc = Utils.castView(view, R.id.mpc_emp, "field 'empMpc'", MagicProgressCircle.class);
    empMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goemp();
      }
    });
    target.txemphub = Utils.findRequiredViewAsType(source, R.id.tx_emp_hub, "field 'txemphub'", TextView.class);
    target.txemptime = Utils.findRequiredViewAsType(source, R.id.tx_emp_time, "field 'txemptime'", TextView.class);
    target.txempvalue = Utils.findRequiredViewAsType(source, R.id.tx_emp_value, "field 'txempvalue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mpc_kadike, "field 'kadikeMpc' and method 'gokadike'");
    target.kadikeMpc = Utils.castView(view, R.id.mpc_kadike, "field 'kadikeMpc'", MagicProgressCircle.class);
    kadikeMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gokadike();
      }
    });
    target.txkadikehub = Utils.findRequiredViewAsType(source, R.id.tx_kadike_hub, "field 'txkadikehub'", TextView.class);
    target.txkadiketime = Utils.findRequiredViewAsType(source, R.id.tx_kadike_time, "field 'txkadiketime'", TextView.class);
    target.txkadikevalue = Utils.findRequiredViewAsType(source, R.id.tx_kadike_value, "field 'txkadikevalue'", TextView.class);
    // From here on, views are looked up only for their listeners. findRequiredView still throws if
    // an id is missing, but no cast is done because no field on the screen receives them.
    view = Utils.findRequiredView(source, R.id.lin_xuetang, "method 'goXuetangHis'");
    linXuetangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXuetangHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xueya, "method 'goXueyaHis'");
    linXueyaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueyaHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xueyang, "method 'goXueyangHis'");
    linXueyangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueyangHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_shenghua, "method 'goShenghuaHis'");
    linShenghuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShenghuaHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xindian, "method 'goXindianHis'");
    linXindianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXindianHis();
      }
    });
    // mpc_tiwen is wired to goTiwenHis, and lin_tiwen below is wired to goTiwen. Keep this mapping
    // in mind when editing either handler.
    view = Utils.findRequiredView(source, R.id.mpc_tiwen, "method 'goTiwenHis'");
    tiwenMpcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTiwenHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tiwen, "method 'goTiwen'");
    linTiwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTiwen();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feigongneng, "method 'goFeigongnengHis'");
    linFeigongnengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFeigongnengHis();
      }
    });
    // lin_duocan has no circle or text views in this binding; it only forwards clicks to goDuocan.
    view = Utils.findRequiredView(source, R.id.lin_duocan, "method 'goDuocan'");
    linDuocanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDuocan();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_baijie, "method 'goBaijieHis'");
    linBaijieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBaijieHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_emp, "method 'goempHis'");
    linEmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goempHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_kadike, "method 'gokadikeHis'");
    linKadikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gokadikeHis();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthJiance target = this.target;
    // The field is copied to a local and nulled before any clearing, so a second call throws at
    // once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code on the screen that reads these view fields after unbind will see null.
    target.titleBar = null;
    target.xindianMpc = null;
    target.txxindianhub = null;
    target.txxindiantime = null;
    target.txxindianvalue = null;
    target.demoMpc = null;
    target.txxueyahub = null;
    target.txxueyatime = null;
    target.txxueyavalue = null;
    target.xueyangMpc = null;
    target.txxueyanghub = null;
    target.txxueyangtime = null;
    target.txxueyangvalue = null;
    target.xuetangMpc = null;
    target.txxuetanghub = null;
    target.txxuetangtime = null;
    target.txxuetangvalue = null;
    target.shenghuaMpc = null;
    target.txshenghuahub = null;
    target.txshenghuatime = null;
    target.txshenghuavalue = null;
    target.txtiwenhub = null;
    target.txtiwentime = null;
    target.txtiwenvalue = null;
    target.feigongnengMpc = null;
    target.txfeigongnenghub = null;
    target.txfeigongnengtime = null;
    target.txfeigongnengvalue = null;
    target.baijieMpc = null;
    target.txbaijiehub = null;
    target.txbaijietime = null;
    target.txbaijievalue = null;
    target.empMpc = null;
    target.txemphub = null;
    target.txemptime = null;
    target.txempvalue = null;
    target.kadikeMpc = null;
    target.txkadikehub = null;
    target.txkadiketime = null;
    target.txkadikevalue = null;

    // Each listener holds the screen through its captured target, so removing it keeps a view that
    // outlives the unbind from keeping the screen reachable.
    xindianMpcView.setOnClickListener(null);
    xindianMpcView = null;
    xueyaMpcView.setOnClickListener(null);
    xueyaMpcView = null;
    xueyangMpcView.setOnClickListener(null);
    xueyangMpcView = null;
    xuetangMpcView.setOnClickListener(null);
    xuetangMpcView = null;
    shenghuaMpcView.setOnClickListener(null);
    shenghuaMpcView = null;
    feigongnengMpcView.setOnClickListener(null);
    feigongnengMpcView = null;
    baijieMpcView.setOnClickListener(null);
    baijieMpcView = null;
    empMpcView.setOnClickListener(null);
    empMpcView = null;
    kadikeMpcView.setOnClickListener(null);
    kadikeMpcView = null;
    linXuetangView.setOnClickListener(null);
    linXuetangView = null;
    linXueyaView.setOnClickListener(null);
    linXueyaView = null;
    linXueyangView.setOnClickListener(null);
    linXueyangView = null;
    linShenghuaView.setOnClickListener(null);
    linShenghuaView = null;
    linXindianView.setOnClickListener(null);
    linXindianView = null;
    tiwenMpcView.setOnClickListener(null);
    tiwenMpcView = null;
    linTiwenView.setOnClickListener(null);
    linTiwenView = null;
    linFeigongnengView.setOnClickListener(null);
    linFeigongnengView = null;
    linDuocanView.setOnClickListener(null);
    linDuocanView = null;
    linBaijieView.setOnClickListener(null);
    linBaijieView = null;
    linEmpView.setOnClickListener(null);
    linEmpView = null;
    linKadikeView.setOnClickListener(null);
    linKadikeView = null;
  }
}
