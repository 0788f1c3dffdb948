/*
 * Generated ButterKnife binder that connects MyFragment to its inflated layout. The constructor
 * looks up each id in the source view, stores typed views into the fragment's fields, and gives
 * the clickable rows listeners that forward to the matching handler. It keeps each clickable view
 * so that unbind can later remove those listeners and null both the fragment's fields and its own.
 * It must be built on the UI thread after inflation, and unbind may run only once.
 */
package pelravex.com.yihuxi.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a later unbind call fails fast instead of clearing views twice.
   */
  private MyFragment target;

  /**
   * The listener-bearing views are kept only so unbind can clear their click listeners; of these,
   * only moneyservice is also a field of the fragment.
   */
  private View moneyserviceView;

  private View shopView;

  private View settingView;

  private View docTimeView;

  private View docTaskView;

  private View favView;

  private View findView;

  private View codeView;

  private View teamView;

  private View personView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is missing or the view has another type, so a layout change shows up here rather than as
    // a later null.
    target.avator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'avator'", CircleImageView.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    target.doc = Utils.findRequiredViewAsType(source, R.id.lin_doc, "field 'doc'", LinearLayout.class);
    target.txdoc = Utils.findRequiredViewAsType(source, R.id.tx_doc, "field 'txdoc'", TextView.class);
    // moneyservice is both a field and a click target, so the view is looked up once, cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.moneyservice, "field 'moneyservice' and method 'moneyservice'");
    target.moneyservice = Utils.castView(view, R.id.moneyservice, "field 'moneyservice'", LinearLayout.class);
    moneyserviceView = view;
    // DebouncingOnClickListener ignores further clicks on any view bound this way until the main
    // thread has handled the first one, so a double tap does not launch two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moneyservice();
      }
    });
    // The remaining rows have only a click binding, so the raw view is kept without a cast.
    view = Utils.findRequiredView(source, R.id.lin_shop, "method 'goshop'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goshop();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_scan_setting, "method 'doset'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doset();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_doc_time, "method 'doctime'");
    docTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doctime();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_doc_task, "method 'doctask'");
    docTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doctask();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_scan_fav, "method 'mufav'");
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mufav();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_scan_find, "method 'scanfind'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanfind();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_scan_code, "method 'scancode'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scancode();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_team, "method 'gomyteam'");
    teamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gomyteam();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_person, "method 'person'");
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.person();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avator = null;
    target.tx_name = null;
    target.doc = null;
    target.txdoc = null;
    target.moneyservice = null;

    // Removing the listeners stops these views from referencing this binder and, through it, the
    // fragment.
    moneyserviceView.setOnClickListener(null);
    moneyserviceView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    docTimeView.setOnClickListener(null);
    docTimeView = null;
    docTaskView.setOnClickListener(null);
    docTaskView = null;
    favView.setOnClickListener(null);
    favView = null;
    findView.setOnClickListener(null);
    findView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    teamView.setOnClickListener(null);
    teamView = null;
    personView.setOnClickListener(null);
    personView = null;
  }
}
