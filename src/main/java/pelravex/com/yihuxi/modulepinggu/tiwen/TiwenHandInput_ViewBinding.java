/*
 * Fills the six view fields of the temperature entry screen and connects the save button, the time
 * row and the history button to gosave, cTime and gohis. The three clickable views are kept in
 * fields so unbind can detach their listeners as well as null the activity's fields.
 */
package pelravex.com.yihuxi.modulepinggu.tiwen;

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

public class TiwenHandInput_ViewBinding implements Unbinder {
  private TiwenHandInput target;

  /**
   * The btn_save view, kept so unbind can remove its listener.
   */
  private View view2131231512;

  /**
   * The lin_time row, kept for the same reason.
   */
  private View view2131232675;

  /**
   * The btn_his view, kept for the same reason.
   */
  private View view2131231492;

  @UiThread
  public TiwenHandInput_ViewBinding(TiwenHandInput target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiwenHandInput_ViewBinding(final TiwenHandInput target, View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'time'", TextView.class);
    target.ed_tiwen = Utils.findRequiredViewAsType(source, R.id.ed_tiwen, "field 'ed_tiwen'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // These three ids come from the uikit R class, matching the activity's own annotations. The
    // views must still be present in the inflated layout, or the lookup throws.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    view2131231512 = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable runs, so
    // a quick double tap on save calls gosave only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosave();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    view2131232675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_his, "method 'gohis'");
    view2131231492 = view;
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
    TiwenHandInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.ed_tiwen = null;
    target.titleBar = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Detaching the listeners means the views stop calling into the cleared target after unbind.
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131232675.setOnClickListener(null);
    view2131232675 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
  }
}
