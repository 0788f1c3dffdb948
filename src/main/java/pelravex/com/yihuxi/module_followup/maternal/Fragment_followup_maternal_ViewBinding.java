/*
 * Connects a Fragment_followup_maternal to its inflated layout. The constructor looks up each
 * required view in source and stores it in the matching target field. It also attaches click
 * handlers to five views, and each handler forwards the clicked view to target.onViewClicked.
 * unbind undoes this by nulling the target's fields and detaching those listeners. It must follow
 * the constructor and can run only once.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyListView;

public class Fragment_followup_maternal_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks bindings that have already been
   * cleared.
   */
  private Fragment_followup_maternal target;

  /**
   * This field and the four below keep the views that got click listeners, so unbind can detach
   * them without looking them up again.
   */
  private View view2131232203;

  private View view2131233631;

  private View view2131233166;

  private View view2131233168;

  private View view2131232354;

  @UiThread
  public Fragment_followup_maternal_ViewBinding(final Fragment_followup_maternal target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when source lacks the
    // id or the view has another type, so a layout mismatch fails here rather than as a later
    // null.
    target.firstTx = Utils.findRequiredViewAsType(source, R.id.first_tx, "field 'firstTx'", TextView.class);
    // One lookup feeds both the field and the listener, and the description names both so a
    // failure message shows which binding broke.
    view = Utils.findRequiredView(source, R.id.first_add_followup, "field 'firstAddFollowup' and method 'onViewClicked'");
    target.firstAddFollowup = Utils.castView(view, R.id.first_add_followup, "field 'firstAddFollowup'", Button.class);
    view2131232203 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on this button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five handlers call the same method with the clicked view, so the fragment has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.firstLin = Utils.findRequiredViewAsType(source, R.id.first_lin, "field 'firstLin'", LinearLayout.class);
    target.firstListView = Utils.findRequiredViewAsType(source, R.id.first_listView, "field 'firstListView'", MyListView.class);
    target.linOnlyHis = Utils.findRequiredViewAsType(source, R.id.lin_only_his, "field 'linOnlyHis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recheck_add_followup, "field 'recheckAddFollowup' and method 'onViewClicked'");
    target.recheckAddFollowup = Utils.castView(view, R.id.recheck_add_followup, "field 'recheckAddFollowup'", Button.class);
    view2131233631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recheckListView = Utils.findRequiredViewAsType(source, R.id.recheck_listView, "field 'recheckListView'", MyListView.class);
    // Bound as a plain View, with no cast and no listener.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.postpartum_add_followup, "field 'postpartumAddFollowup' and method 'onViewClicked'");
    target.postpartumAddFollowup = Utils.castView(view, R.id.postpartum_add_followup, "field 'postpartumAddFollowup'", Button.class);
    view2131233166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postpartumListView = Utils.findRequiredViewAsType(source, R.id.postpartum_listView, "field 'postpartumListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.postpartum_yosoji_add_followup, "field 'postpartumYosojiAddFollowup' and method 'onViewClicked'");
    target.postpartumYosojiAddFollowup = Utils.castView(view, R.id.postpartum_yosoji_add_followup, "field 'postpartumYosojiAddFollowup'", Button.class);
    view2131233168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postpartumYosojiListView = Utils.findRequiredViewAsType(source, R.id.postpartum_yosoji_listView, "field 'postpartumYosojiListView'", MyListView.class);
    // The stop image is the one non-Button view routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.im_stop, "field 'im_Stop' and method 'onViewClicked'");
    target.im_Stop = Utils.castView(view, R.id.im_stop, "field 'im_Stop'", ImageView.class);
    view2131232354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_followup_maternal target = this.target;
    // A second unbind call fails here instead of dereferencing the already-nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstTx = null;
    target.firstAddFollowup = null;
    target.firstLin = null;
    target.firstListView = null;
    target.linOnlyHis = null;
    target.recheckAddFollowup = null;
    target.recheckListView = null;
    target.view = null;
    target.postpartumAddFollowup = null;
    target.postpartumListView = null;
    target.postpartumYosojiAddFollowup = null;
    target.postpartumYosojiListView = null;
    target.im_Stop = null;

    // Each anonymous handler captures target, so clearing the listeners stops these views from
    // keeping the fragment reachable.
    view2131232203.setOnClickListener(null);
    view2131232203 = null;
    view2131233631.setOnClickListener(null);
    view2131233631 = null;
    view2131233166.setOnClickListener(null);
    view2131233166 = null;
    view2131233168.setOnClickListener(null);
    view2131233168 = null;
    view2131232354.setOnClickListener(null);
    view2131232354 = null;
  }
}
