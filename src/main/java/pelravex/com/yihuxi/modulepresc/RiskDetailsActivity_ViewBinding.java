/*
 * Connects RiskDetailsActivity's annotated fields to their views by id and routes clicks on
 * left_layout to back(). The constructor must run after the activity's layout is set, since it
 * looks the views up in the given root. unbind nulls those fields and the click listener and may
 * be called only once.
 */
package pelravex.com.yihuxi.modulepresc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.xyjtech.phms.jkpt.doctor.R;

public class RiskDetailsActivity_ViewBinding implements Unbinder {
  private RiskDetailsActivity target;

  private View leftLayoutView;

  @UiThread
  public RiskDetailsActivity_ViewBinding(RiskDetailsActivity target) {
    // With no explicit root, the window's decor view is searched, which contains the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskDetailsActivity_ViewBinding(final RiskDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
    // naming the field in the message.
    target.feng_xian_MagicProgressCircle = Utils.findRequiredViewAsType(source, R.id.feng_xian_MagicProgressCircle, "field 'feng_xian_MagicProgressCircle'", MagicProgressCircle.class);
    target.risk_list = Utils.findRequiredViewAsType(source, R.id.risk_list, "field 'risk_list'", ListView.class);
    target.feng_xian_fen = Utils.findRequiredViewAsType(source, R.id.feng_xian_fen, "field 'feng_xian_fen'", TextView.class);
    target.count_fengxian = Utils.findRequiredViewAsType(source, R.id.count_fengxian, "field 'count_fengxian'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    leftLayoutView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so back() does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskDetailsActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feng_xian_MagicProgressCircle = null;
    target.risk_list = null;
    target.feng_xian_fen = null;
    target.count_fengxian = null;

    // The listener is removed because it holds a reference to the activity through target.
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
