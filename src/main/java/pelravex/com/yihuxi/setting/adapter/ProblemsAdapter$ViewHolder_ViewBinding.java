/*
 * Fills a ProblemsAdapter row holder's title, answer and container fields from a row view, and
 * clears them again in unbind. The holder's constructor triggers this through ButterKnife.bind for
 * each newly inflated row.
 */
package pelravex.com.yihuxi.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.ExpandableTextView;

public class ProblemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProblemsAdapter.ViewHolder target;

  @UiThread
  public ProblemsAdapter$ViewHolder_ViewBinding(ProblemsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A row layout missing any of these three ids, or holding a different view type under one of
    // them, makes binding fail while the row is being created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_problems_title, "field 'tvTitle'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'tvAnswer'", ExpandableTextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.item_porblems_ll, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws rather than clearing the holder twice.
    this.target = null;

    target.tvTitle = null;
    target.tvAnswer = null;
    target.ll_item = null;
  }
}
