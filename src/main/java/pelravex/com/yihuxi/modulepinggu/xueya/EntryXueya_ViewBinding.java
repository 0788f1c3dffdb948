/*
 * Connects EntryXueya's annotated fields to views found under a source view and sends clicks on
 * the measure and manual buttons to measure() and shoudong(). unbind() reverses all of this once.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pelravex.com.yihuxi.widget.dashedcircularprogress.DashedCircularProgress;

public class EntryXueya_ViewBinding implements Unbinder {
  private EntryXueya target;

  private View viewMeasure;
  private View viewShoudong;

  @UiThread
  public EntryXueya_ViewBinding(EntryXueya target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryXueya_ViewBinding(final EntryXueya target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type. The quoted
    // description names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.simple, "field 'circularProgress'", DashedCircularProgress.class);
    target.txnum = Utils.findRequiredViewAsType(source, R.id.tx_num, "field 'txnum'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_measure, "field 'btn' and method 'measure'");
    target.btn = Utils.castView(view, R.id.btn_measure, "field 'btn'", Button.class);
    viewMeasure = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // starts measuring only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.measure();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_shoudong, "field 'shoudong' and method 'shoudong'");
    target.shoudong = Utils.castView(view, R.id.btn_shoudong, "field 'shoudong'", Button.class);
    viewShoudong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shoudong();
      }
    });
    // These three ids come from the uikit R class, not the app's R, matching the activity's
    // @BindView annotations for the patient header.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryXueya target = this.target;
    // The cleared target marks the binding as spent, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.circularProgress = null;
    target.txnum = null;
    target.btn = null;
    target.progressBar = null;
    target.shoudong = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Removing the listeners stops the button views from keeping the activity reachable after
    // unbinding.
    viewMeasure.setOnClickListener(null);
    viewMeasure = null;
    viewShoudong.setOnClickListener(null);
    viewShoudong = null;
  }
}
