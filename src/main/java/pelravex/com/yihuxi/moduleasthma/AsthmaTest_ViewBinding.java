/*
 * Connects an AsthmaTest screen to its layout. The constructor looks up each required view by id
 * and stores it in the target's fields. It also installs click listeners that forward to the
 * target's gonext and lin1 to lin5 methods. The clickable views are kept in this binder's own
 * fields so unbind can detach their listeners later. Binding must run on the UI thread after the
 * layout is set, and unbind may run only once; after it, the target's view fields are null.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class AsthmaTest_ViewBinding implements Unbinder {
  private AsthmaTest target;

  /**
   * Holds the next button so unbind can remove its click listener; the five view fields below do
   * the same for the row views.
   */
  private View view2131231502;

  private View view2131232503;

  private View view2131232504;

  private View view2131232505;

  private View view2131232506;

  private View view2131232507;

  @UiThread
  public AsthmaTest_ViewBinding(AsthmaTest target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AsthmaTest_ViewBinding(final AsthmaTest target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // description string names the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'content'", LinearLayout.class);
    // The next button is both a field and a click target, so it is looked up once untyped, then
    // cast, and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'next' and method 'gonext'");
    target.next = Utils.castView(view, R.id.btn_next, "field 'next'", Button.class);
    view2131231502 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking, so
    // a quick double tap calls gonext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gonext();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'title'", TextView.class);
    target.ques0 = Utils.findRequiredViewAsType(source, R.id.ques0, "field 'ques0'", TextView.class);
    target.ques1 = Utils.findRequiredViewAsType(source, R.id.ques1, "field 'ques1'", TextView.class);
    target.ques2 = Utils.findRequiredViewAsType(source, R.id.ques2, "field 'ques2'", TextView.class);
    target.ques3 = Utils.findRequiredViewAsType(source, R.id.ques3, "field 'ques3'", TextView.class);
    target.ques4 = Utils.findRequiredViewAsType(source, R.id.ques4, "field 'ques4'", TextView.class);
    target.ra0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'ra0'", RadioButton.class);
    target.ra1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'ra1'", RadioButton.class);
    target.ra2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'ra2'", RadioButton.class);
    target.ra3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'ra3'", RadioButton.class);
    target.ra4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'ra4'", RadioButton.class);
    // The row views are not stored on the target; they are looked up only to route their clicks to
    // lin1 through lin5.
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

  @Override
  @CallSuper
  public void unbind() {
    AsthmaTest target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.content = null;
    target.next = null;
    target.title = null;
    target.ques0 = null;
    target.ques1 = null;
    target.ques2 = null;
    target.ques3 = null;
    target.ques4 = null;
    target.ra0 = null;
    target.ra1 = null;
    target.ra2 = null;
    target.ra3 = null;
    target.ra4 = null;

    // Removing the listeners matters because each anonymous listener captures the target, and the
    // views would otherwise keep the activity reachable.
    view2131231502.setOnClickListener(null);
    view2131231502 = null;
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
