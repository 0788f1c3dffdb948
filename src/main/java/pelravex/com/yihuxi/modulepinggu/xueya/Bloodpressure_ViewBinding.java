/*
 * Binds the Bloodpressure activity's views and click handlers, and later releases them. The
 * constructor resolves eight view fields. It also attaches listeners that call gosave, cTime and
 * gohis to the save button, the time row and the history button. Those three views are kept so
 * unbind can detach the listeners.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Bloodpressure_ViewBinding implements Unbinder {
  private Bloodpressure target;

  private View viewBtnSave;

  private View viewLinTime;

  private View viewBtnHis;

  @UiThread
  public Bloodpressure_ViewBinding(Bloodpressure target) {
    // Uses the window's decor view as the root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Bloodpressure_ViewBinding(final Bloodpressure target, View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'time'", TextView.class);
    target.ed_hbpre = Utils.findRequiredViewAsType(source, R.id.ed_h_bpre, "field 'ed_hbpre'", EditText.class);
    target.ed_lbpre = Utils.findRequiredViewAsType(source, R.id.ed_l_bpre, "field 'ed_lbpre'", EditText.class);
    target.ed_heart = Utils.findRequiredViewAsType(source, R.id.ed_heart, "field 'ed_heart'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // These three ids come from the uikit R class while the rest come from the app's R, matching
    // the ids used in Bloodpressure.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    viewBtnSave = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread's next pass. The
    // block is shared across all such listeners, so rapid repeated taps trigger one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosave();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    viewLinTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_his, "method 'gohis'");
    viewBtnHis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gohis();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Bloodpressure target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.ed_hbpre = null;
    target.ed_lbpre = null;
    target.ed_heart = null;
    target.titleBar = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // The listeners are removed from the kept views so they no longer call into the activity.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewLinTime.setOnClickListener(null);
    viewLinTime = null;
    viewBtnHis.setOnClickListener(null);
    viewBtnHis = null;
  }
}
