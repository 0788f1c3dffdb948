/*
 * Binds a KnowledgesFragment to its layout. It stores the segmented control and the view pager in
 * the fragment's fields and makes the left_layout view call the fragment's fin method through a
 * debounced click listener. unbind may run once; it clears both fields and removes that listener.
 */
package pelravex.com.yihuxi.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class KnowledgesFragment_ViewBinding implements Unbinder {
  private KnowledgesFragment target;

  private View leftLayoutView;

  @UiThread
  public KnowledgesFragment_ViewBinding(final KnowledgesFragment target, View source) {
    this.target = target;

    View view;
    target.group = Utils.findRequiredViewAsType(source, R.id.segmented2, "field 'group'", SegmentedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The clickable view is kept in leftLayoutView only so unbind can take its listener off later;
    // a missing id makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'fin'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.viewPager = null;

    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
