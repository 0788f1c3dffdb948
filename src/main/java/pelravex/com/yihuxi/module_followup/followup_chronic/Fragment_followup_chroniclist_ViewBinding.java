/*
 * Connects the fragment's annotated fields and click methods to views found in the inflated
 * layout, and undoes that again. The constructor looks up each required id in source, casts it and
 * assigns it to the target, then attaches debounced click listeners to the three buttons that call
 * addfollowupto, addfollowup and daochu. The clicked views are also kept in fields of this class
 * so that unbind can remove their listeners after it nulls the target's fields. unbind may run
 * only once per binding.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class Fragment_followup_chroniclist_ViewBinding implements Unbinder {
  private Fragment_followup_chroniclist target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewAddFollowupto;

  private View viewAddFollowup;

  private View viewBtnOut;

  @UiThread
  public Fragment_followup_chroniclist_ViewBinding(final Fragment_followup_chroniclist target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // class, so a layout without any of these ids fails at bind time.
    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
    target.lin_next = Utils.findRequiredViewAsType(source, R.id.lin_next, "field 'lin_next'", LinearLayout.class);
    target.lin_only_his = Utils.findRequiredViewAsType(source, R.id.lin_only_his, "field 'lin_only_his'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.add_followupto, "field 'btn_followupto' and method 'addfollowupto'");
    target.btn_followupto = Utils.castView(view, R.id.add_followupto, "field 'btn_followupto'", Button.class);
    viewAddFollowupto = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not open two forms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addfollowupto();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_followup, "field 'btn_followup' and method 'addfollowup'");
    target.btn_followup = Utils.castView(view, R.id.add_followup, "field 'btn_followup'", Button.class);
    viewAddFollowup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addfollowup();
      }
    });
    target.txdate = Utils.findRequiredViewAsType(source, R.id.tx_nextdate, "field 'txdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_out, "field 'btn_out' and method 'daochu'");
    target.btn_out = Utils.castView(view, R.id.btn_out, "field 'btn_out'", Button.class);
    viewBtnOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.daochu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_followup_chroniclist target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_empty = null;
    target.lin_next = null;
    target.lin_only_his = null;
    target.listView = null;
    target.btn_followupto = null;
    target.btn_followup = null;
    target.txdate = null;
    target.btn_out = null;

    // Removing the listeners stops the views from holding onto the fragment through the anonymous
    // listener classes.
    viewAddFollowupto.setOnClickListener(null);
    viewAddFollowupto = null;
    viewAddFollowup.setOnClickListener(null);
    viewAddFollowup = null;
    viewBtnOut.setOnClickListener(null);
    viewBtnOut = null;
  }
}
