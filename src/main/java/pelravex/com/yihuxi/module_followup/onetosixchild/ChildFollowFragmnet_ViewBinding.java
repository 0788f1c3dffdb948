/*
 * Binds a child follow-up fragment's views. It finds four list views, four add-followup buttons
 * and a stop image under a given root view and assigns them to the fragment's fields. Each button
 * and the image also forward taps to a matching fragment method. Each clickable view is both a
 * field and a click target, so it is looked up once, cast into the field and remembered here.
 * Keeping it lets unbind remove its listener, and unbind throws if called a second time.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyListView;

public class ChildFollowFragmnet_ViewBinding implements Unbinder {
  private ChildFollowFragmnet target;

  private View newchildAddFollowupView;

  private View withinoneAddFollowupView;

  private View onetotwoAddFollowupView;

  private View threetosixAddFollowupView;

  private View imStopView;

  @UiThread
  public ChildFollowFragmnet_ViewBinding(final ChildFollowFragmnet target, View source) {
    this.target = target;

    View view;
    // lv_newchild must be a MyListView while the other three lists need only be ListView; a type
    // mismatch throws with this description.
    target.lv_newchild = Utils.findRequiredViewAsType(source, R.id.newchild_listView, "field 'lv_newchild'", MyListView.class);
    target.lv_withinone = Utils.findRequiredViewAsType(source, R.id.withinone_listView, "field 'lv_withinone'", ListView.class);
    target.lv_onetotwo = Utils.findRequiredViewAsType(source, R.id.onetotwo_listView, "field 'lv_onetotwo'", ListView.class);
    target.lv_threetosix = Utils.findRequiredViewAsType(source, R.id.threetosix_listView, "field 'lv_threetosix'", ListView.class);
    // The view is fetched untyped first so the same instance can be cast into the field and also
    // given the listener. The description names both uses so an error points at each.
    view = Utils.findRequiredView(source, R.id.newchild_add_followup, "field 'btn_newchild' and method 'btn_newchild_add_followup'");
    // castView throws if the view found under newchild_add_followup is not a Button.
    target.btn_newchild = Utils.castView(view, R.id.newchild_add_followup, "field 'btn_newchild'", Button.class);
    newchildAddFollowupView = view;
    // The anonymous listener captures the final target, so the button holds a reference to the
    // fragment until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_newchild_add_followup();
      }
    });
    view = Utils.findRequiredView(source, R.id.withinone_add_followup, "field 'btn_withinone' and method 'btn_withinone_add_followup'");
    target.btn_withinone = Utils.castView(view, R.id.withinone_add_followup, "field 'btn_withinone'", Button.class);
    withinoneAddFollowupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_withinone_add_followup();
      }
    });
    view = Utils.findRequiredView(source, R.id.onetotwo_add_followup, "field 'btn_onetotwo' and method 'btn_onetotwo_add_followup'");
    target.btn_onetotwo = Utils.castView(view, R.id.onetotwo_add_followup, "field 'btn_onetotwo'", Button.class);
    onetotwoAddFollowupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_onetotwo_add_followup();
      }
    });
    view = Utils.findRequiredView(source, R.id.threetosix_add_followup, "field 'btn_threetosix' and method 'btn_threetosix_add_followup'");
    target.btn_threetosix = Utils.castView(view, R.id.threetosix_add_followup, "field 'btn_threetosix'", Button.class);
    threetosixAddFollowupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_threetosix_add_followup();
      }
    });
    // The im_stop id feeds both the iv_stop ImageView field and the im_stop click method.
    view = Utils.findRequiredView(source, R.id.im_stop, "field 'iv_stop' and method 'im_stop'");
    target.iv_stop = Utils.castView(view, R.id.im_stop, "field 'iv_stop'", ImageView.class);
    imStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.im_stop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildFollowFragmnet target = this.target;
    // Clearing this.target first makes any later unbind call fail here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code running later must not
    // assume they are still set.
    target.lv_newchild = null;
    target.lv_withinone = null;
    target.lv_onetotwo = null;
    target.lv_threetosix = null;
    target.btn_newchild = null;
    target.btn_withinone = null;
    target.btn_onetotwo = null;
    target.btn_threetosix = null;
    target.iv_stop = null;

    // Removing listeners cuts the path from each view back to the fragment captured in its
    // anonymous listener.
    newchildAddFollowupView.setOnClickListener(null);
    newchildAddFollowupView = null;
    withinoneAddFollowupView.setOnClickListener(null);
    withinoneAddFollowupView = null;
    onetotwoAddFollowupView.setOnClickListener(null);
    onetotwoAddFollowupView = null;
    threetosixAddFollowupView.setOnClickListener(null);
    threetosixAddFollowupView = null;
    imStopView.setOnClickListener(null);
    imStopView = null;
  }
}
