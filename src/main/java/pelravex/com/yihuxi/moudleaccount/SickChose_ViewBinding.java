/*
 * Connects a SickChose screen to its layout by looking up seven ImageViews and a title bar into
 * the target's fields, and by wiring seven clickable rows so that each forwards its click to one
 * no-argument method on the target. The constructor does every lookup and listener setup at once,
 * and unbind undoes them. The row views live in this object's own fields rather than the target's,
 * so that unbind can detach their listeners.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

/**
 * Holds the bound target until unbind clears it; a null target marks the binding as released.
 */
public class SickChose_ViewBinding implements Unbinder {
  private SickChose target;

  /**
   * These rows are kept only so unbind can remove their listeners; the target never receives them.
   */
  private View gaoxueyaView;
  private View manzufeiView;
  private View xiaochuanView;
  private View tangniaoView;
  private View heartView;
  private View zantingView;
  private View otherView;

  @UiThread
  public SickChose_ViewBinding(SickChose target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SickChose_ViewBinding(final SickChose target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so a broken layout fails here at bind time rather than
    // later with a null.
    target.hub1 = Utils.findRequiredViewAsType(source, R.id.dise_hub1, "field 'hub1'", ImageView.class);
    target.hub2 = Utils.findRequiredViewAsType(source, R.id.dise_hub2, "field 'hub2'", ImageView.class);
    target.hub3 = Utils.findRequiredViewAsType(source, R.id.dise_hub3, "field 'hub3'", ImageView.class);
    target.hub4 = Utils.findRequiredViewAsType(source, R.id.dise_hub4, "field 'hub4'", ImageView.class);
    target.hub5 = Utils.findRequiredViewAsType(source, R.id.dise_hub5, "field 'hub5'", ImageView.class);
    target.hub6 = Utils.findRequiredViewAsType(source, R.id.dise_hub6, "field 'hub6'", ImageView.class);
    target.hub7 = Utils.findRequiredViewAsType(source, R.id.dise_hub7, "field 'hub7'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.lin_gaoxueya, "method 'gaoxueya'");
    gaoxueyaView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs gaoxueya once; each row below follows the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gaoxueya();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_manzufei, "method 'manzufei'");
    manzufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manzufei();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xiaochuan, "method 'xiaochuan'");
    xiaochuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiaochuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tangniao, "method 'tangniao'");
    tangniaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tangniao();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_heart, "method 'heart'");
    heartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_huxizanting, "method 'zanting'");
    zantingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanting();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_other, "method 'other'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SickChose target = this.target;
    // target is cleared before anything else, so a second unbind call hits this check and throws
    // instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hub1 = null;
    target.hub2 = null;
    target.hub3 = null;
    target.hub4 = null;
    target.hub5 = null;
    target.hub6 = null;
    target.hub7 = null;
    target.titleBar = null;

    // The anonymous listener holds the target, so removing it keeps the view from keeping the
    // screen reachable.
    gaoxueyaView.setOnClickListener(null);
    gaoxueyaView = null;
    manzufeiView.setOnClickListener(null);
    manzufeiView = null;
    xiaochuanView.setOnClickListener(null);
    xiaochuanView = null;
    tangniaoView.setOnClickListener(null);
    tangniaoView = null;
    heartView.setOnClickListener(null);
    heartView = null;
    zantingView.setOnClickListener(null);
    zantingView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
