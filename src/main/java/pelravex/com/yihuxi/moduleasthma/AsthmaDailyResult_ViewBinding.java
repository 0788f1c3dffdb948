/*
 * Binds AsthmaDailyResult to its layout: it finds each required view under a root view, assigns it
 * to the matching activity field, and routes btn_more clicks to more() through a debouncing
 * listener. unbind() reverses this by nulling the fields and detaching the listener, and it may
 * run only once.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class AsthmaDailyResult_ViewBinding implements Unbinder {
  private AsthmaDailyResult target;

  private View btnMoreView;

  @UiThread
  public AsthmaDailyResult_ViewBinding(AsthmaDailyResult target) {
    // Uses the activity's decor view as the search root, so it must run after setContentView or
    // the ids will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AsthmaDailyResult_ViewBinding(final AsthmaDailyResult target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description goes into that error message.
    target.txfengliu = Utils.findRequiredViewAsType(source, R.id.tx_fengliu, "field 'txfengliu'", TextView.class);
    target.tx80 = Utils.findRequiredViewAsType(source, R.id.ed_80, "field 'tx80'", TextView.class);
    target.face = Utils.findRequiredViewAsType(source, R.id.img_score_type, "field 'face'", ImageView.class);
    target.txdes = Utils.findRequiredViewAsType(source, R.id.tx_des, "field 'txdes'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    View view = Utils.findRequiredView(source, R.id.btn_more, "method 'more'");
    // The button is kept in a field so unbind() can remove its click listener.
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AsthmaDailyResult target = this.target;
    // Clearing target first makes any second call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txfengliu = null;
    target.tx80 = null;
    target.face = null;
    target.txdes = null;
    target.titleBar = null;
    target.lineChart = null;

    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
