/*
 * Wires CareActivity's layout to its fields and click handlers, then undoes that wiring on unbind.
 * The two-argument constructor looks up ten views by id and stores them in the activity's fields.
 * It also attaches debounced click listeners to ten clickable views, each of which calls one
 * handler on the activity. Every clickable view is kept in a private field so unbind can detach
 * its listener later. The one-argument constructor searches the window's decor view, so the
 * content view must be set first, and unbind may run only once because a second call throws.
 */
package pelravex.com.yihuxi.moduleouthos;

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

import pelravex.com.yihuxi.widget.CommentListView;

public class CareActivity_ViewBinding implements Unbinder {
  private CareActivity target;

  /**
   * Each of the following view fields holds one clickable view found in the constructor; it is
   * kept only so unbind can remove that view's listener and drop the reference.
   */
  private View view2131232473;

  private View view2131231261;

  private View view2131233807;

  private View view2131234143;

  private View view2131234141;

  private View view2131234703;

  private View view2131232468;

  private View view2131234704;

  private View view2131234139;

  private View view2131234138;

  @UiThread
  public CareActivity_ViewBinding(CareActivity target) {
    // Searches the whole window, so setContentView must already have run, or every required lookup
    // below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareActivity_ViewBinding(final CareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field description, if the id
    // is absent or the view is not of the requested class; binding stops at the first failure.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.ti_xing_type_listview, "field 'listView'", ListView.class);
    target.Commentlistview = Utils.findRequiredViewAsType(source, R.id.Commentlistview, "field 'Commentlistview'", CommentListView.class);
    target.jiu_zhen_date = Utils.findRequiredViewAsType(source, R.id.jiu_zhen_date, "field 'jiu_zhen_date'", TextView.class);
    target.juli_jiu_zhen_date = Utils.findRequiredViewAsType(source, R.id.juli_jiu_zhen_date, "field 'juli_jiu_zhen_date'", TextView.class);
    // juli_time is both a bound field and a click target, so it is found once, cast to TextView
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.juli_time, "field 'juli_time' and method 'wheel_view'");
    target.juli_time = Utils.castView(view, R.id.juli_time, "field 'juli_time'", TextView.class);
    view2131232473 = view;
    // A click that arrives before the main thread has processed the previous debounced click is
    // dropped, even if it is on a different view, so a fast double tap calls wheel_view only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wheel_view();
      }
    });
    target.wv = Utils.findRequiredViewAsType(source, R.id.wheel_view_wv, "field 'wv'", WheelView.class);
    target.wv2 = Utils.findRequiredViewAsType(source, R.id.wheel_view_wv2, "field 'wv2'", WheelView.class);
    target.ti_xing_type = Utils.findRequiredViewAsType(source, R.id.ti_xing_type, "field 'ti_xing_type'", LinearLayout.class);
    target.ti_xing_date = Utils.findRequiredViewAsType(source, R.id.ti_xing_date, "field 'ti_xing_date'", LinearLayout.class);
    // Views bound only for a click, like this one, are not stored on the activity; this binding
    // holds the sole reference to them.
    view = Utils.findRequiredView(source, R.id.add_new_ti_xing, "method 'add_new_ti_xing'");
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_new_ti_xing();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'save'");
    view2131233807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_xing_type_sure, "method 'sure'");
    view2131234143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_xing_type_cancle, "method 'cancle'");
    view2131234141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_help, "method 'view'");
    view2131234703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiu_zhen_date_lin, "method 'endDate'");
    view2131232468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_help1, "method 'ti'");
    view2131234704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ti();
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_xing_date_sure, "method 'ti_xing_date_sure'");
    view2131234139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ti_xing_date_sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_xing_date_cancle, "method 'ti_xing_date_cancle'");
    view2131234138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ti_xing_date_cancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the activity's fields can still be
    // nulled after this.target is reset.
    CareActivity target = this.target;
    // A null target means unbind already ran, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.titleBar = null;
    target.listView = null;
    target.Commentlistview = null;
    target.jiu_zhen_date = null;
    target.juli_jiu_zhen_date = null;
    target.juli_time = null;
    target.wv = null;
    target.wv2 = null;
    target.ti_xing_type = null;
    target.ti_xing_date = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would otherwise keep it reachable through its view.
    view2131232473.setOnClickListener(null);
    view2131232473 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131233807.setOnClickListener(null);
    view2131233807 = null;
    view2131234143.setOnClickListener(null);
    view2131234143 = null;
    view2131234141.setOnClickListener(null);
    view2131234141 = null;
    view2131234703.setOnClickListener(null);
    view2131234703 = null;
    view2131232468.setOnClickListener(null);
    view2131232468 = null;
    view2131234704.setOnClickListener(null);
    view2131234704 = null;
    view2131234139.setOnClickListener(null);
    view2131234139 = null;
    view2131234138.setOnClickListener(null);
    view2131234138 = null;
  }
}
