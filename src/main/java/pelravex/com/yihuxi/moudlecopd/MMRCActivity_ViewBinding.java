/*
 * Connects MMRCActivity to its layout using Butter Knife. The constructor finds each required view
 * under a root view and assigns the title bar, radio group and save button fields. It also adds
 * click listeners that call lin1 to lin5 and save. The clickable views are kept in fields so that
 * unbind can remove their listeners and clear the activity's fields.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyRadioGroup;

public class MMRCActivity_ViewBinding implements Unbinder {
  private MMRCActivity target;

  private View view2131231512;

  private View view2131232503;

  private View view2131232504;

  private View view2131232505;

  private View view2131232506;

  private View view2131232507;

  @UiThread
  public MMRCActivity_ViewBinding(MMRCActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MMRCActivity_ViewBinding(final MMRCActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing or has the wrong type, findRequiredViewAsType throws, and the
    // description text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_chose, "field 'radioGroup'", MyRadioGroup.class);
    // btn_save is both the save field and the source of the save click, so it is looked up once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.btn_save, "field 'save'", Button.class);
    view2131231512 = view;
    // The debouncing listener filters out repeated clicks before it calls save on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin1, "method 'lin1'");
    view2131232503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin1();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin2, "method 'lin2'");
    view2131232504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin2();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin3, "method 'lin3'");
    view2131232505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin3();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin4, "method 'lin4'");
    view2131232506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin4();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin5, "method 'lin5'");
    view2131232507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin5();
      }
    });
  }

  /**
   * The target is nulled first, so a second call throws. Removing the listeners and clearing the
   * fields means the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MMRCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.radioGroup = null;
    target.save = null;

    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131232503.setOnClickListener(null);
    view2131232503 = null;
    view2131232504.setOnClickListener(null);
    view2131232504 = null;
    view2131232505.setOnClickListener(null);
    view2131232505 = null;
    view2131232506.setOnClickListener(null);
    view2131232506 = null;
    view2131232507.setOnClickListener(null);
    view2131232507 = null;
  }
}
