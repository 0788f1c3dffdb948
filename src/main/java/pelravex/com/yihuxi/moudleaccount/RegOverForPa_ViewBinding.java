/*
 * Connects RegOverForPa's annotated fields to their views and routes taps on the detail row to
 * godetail(). The constructor finds each view by id and throws if one is absent. unbind() reverses
 * that work and may run only once; a second call throws.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class RegOverForPa_ViewBinding implements Unbinder {
  private RegOverForPa target;

  /**
   * Kept only so unbind() can detach the listener it installed on the detail row.
   */
  private View viewSource;

  @UiThread
  public RegOverForPa_ViewBinding(RegOverForPa target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegOverForPa_ViewBinding(final RegOverForPa target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.txnick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'txnick'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'avatar'", RoundedImageView.class);
    viewSource = Utils.findRequiredView(source, R.id.lin_userdetail, "method 'godetail'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // opens the profile once.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.godetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegOverForPa target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txnick = null;
    target.avatar = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
