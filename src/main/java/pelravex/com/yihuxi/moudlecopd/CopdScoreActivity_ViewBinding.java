/*
 * Binds CopdScoreActivity's views. The title bar, score and result texts, the list and two panels
 * go straight into the activity's fields, while the save button is both stored in a field and
 * wired to call save on click. unbind clears those fields and the button's listener, and it can
 * run only once.
 */
package pelravex.com.yihuxi.moudlecopd;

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

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class CopdScoreActivity_ViewBinding implements Unbinder {
  private CopdScoreActivity target;

  private View saveView;

  @UiThread
  public CopdScoreActivity_ViewBinding(CopdScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopdScoreActivity_ViewBinding(final CopdScoreActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.txscore = Utils.findRequiredViewAsType(source, R.id.tx_score, "field 'txscore'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.txresult = Utils.findRequiredViewAsType(source, R.id.tx_result, "field 'txresult'", TextView.class);
    // One lookup serves both bindings: the view is cast to Button for the field and also gets the
    // click listener, whose debouncing drops a second click until the first has been handled.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.btn_save, "field 'save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.sas = Utils.findRequiredViewAsType(source, R.id.lin_sas, "field 'sas'", LinearLayout.class);
    target.sds = Utils.findRequiredViewAsType(source, R.id.lin_sds, "field 'sds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopdScoreActivity target = this.target;
    // Clearing target first means a repeated unbind throws here rather than acting on references
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txscore = null;
    target.listView = null;
    target.txresult = null;
    target.save = null;
    target.sas = null;
    target.sds = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
