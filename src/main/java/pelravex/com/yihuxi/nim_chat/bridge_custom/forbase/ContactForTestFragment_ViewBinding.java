/*
 * Connects ContactForTestFragment's @OnClick methods to their views. The constructor looks up
 * twelve required views in source and gives each a debouncing click listener that calls one target
 * method. It keeps each view in a field so that unbind can detach every listener and drop the
 * target, and unbind may be called only once.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class ContactForTestFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private ContactForTestFragment target;

  /**
   * Each of these fields holds one bound view so that unbind can remove its listener later; their
   * names mirror the view ids.
   */
  private View view2131231486;

  private View view2131234556;

  private View view2131231540;

  private View view2131231539;

  private View view2131231541;

  private View view2131231538;

  private View view2131231521;

  private View view2131231477;

  private View view2131231495;

  private View view2131231472;

  private View view2131231532;

  private View view2131231498;

  /**
   * Must run on the UI thread. It expects source to be the fragment's inflated root, which must
   * contain every id listed below.
   */
  @UiThread
  public ContactForTestFragment_ViewBinding(final ContactForTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, naming the description string
    // ("method 'goduocan'"), so a layout missing a button fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_duocan, "method 'goduocan'");
    view2131231486 = view;
    // A DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goduocan();
      }
    });
    // The "suiji" text view is bound like the buttons, even though it is a text id.
    view = Utils.findRequiredView(source, R.id.tx_suiji, "method 'suiji'");
    view2131234556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suiji();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xueya, "method 'goxueya'");
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goxueya();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xuetang, "method 'goxuetang'");
    view2131231539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goxuetang();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xueyang, "method 'goxueyang'");
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goxueyang();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xindian, "method 'goxindian'");
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goxindian();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shenghua, "method 'goshenghua'");
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goshenghua();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bj, "method 'goshenghua_bj'");
    view2131231477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goshenghua_bj();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kadike, "method 'goshenghua_kdk'");
    view2131231495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goshenghua_kdk();
      }
    });
    // btn_anal11 is wired to goshenghua_emp, so the handler name does not match the id.
    view = Utils.findRequiredView(source, R.id.btn_anal11, "method 'goshenghua_emp'");
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goshenghua_emp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tiwen, "method 'gotiwen'");
    view2131231532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotiwen();
      }
    });
    // The last binding, goLings, sends the target both "username" and "from" extras.
    view = Utils.findRequiredView(source, R.id.btn_lungs, "method 'goLings'");
    view2131231498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of silently doing nothing, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a click that arrives during teardown cannot reach a fragment
    // whose views are going away.
    target = null;

    // Removing each listener breaks the link from the view back to the fragment, and nulling the
    // field drops this object's hold on the view.
    view2131231486.setOnClickListener(null);
    view2131231486 = null;
    view2131234556.setOnClickListener(null);
    view2131234556 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231539.setOnClickListener(null);
    view2131231539 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231532.setOnClickListener(null);
    view2131231532 = null;
    view2131231498.setOnClickListener(null);
    view2131231498 = null;
  }
}
