/*
 * Connects a HealthPinggu screen to its layout through ButterKnife. It looks up the title bar and
 * seven image views by id, stores them in the screen's fields, and unbind nulls those fields. No
 * listeners are attached here, because the screen's tiles get theirs in its onCreate, so unbind
 * has nothing else to release.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class HealthPinggu_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  private HealthPinggu target;

  @UiThread
  public HealthPinggu_ViewBinding(HealthPinggu target) {
    // Searches the window's decor view, so the layout must already be set. A missing id or a view
    // of the wrong type throws IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthPinggu_ViewBinding(HealthPinggu target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.img6fenzhong = Utils.findRequiredViewAsType(source, R.id.img_pinggu_6fenzhong, "field 'img6fenzhong'", ImageView.class);
    target.imgbmi = Utils.findRequiredViewAsType(source, R.id.img_pinggu_bmi, "field 'imgbmi'", ImageView.class);
    target.imgmanzu = Utils.findRequiredViewAsType(source, R.id.img_pinggu_manzufei, "field 'imgmanzu'", ImageView.class);
    target.imgxinzang = Utils.findRequiredViewAsType(source, R.id.img_pinggu_xinzang, "field 'imgxinzang'", ImageView.class);
    target.imgshuimian = Utils.findRequiredViewAsType(source, R.id.img_pinggu_shuimian, "field 'imgshuimian'", ImageView.class);
    target.imgxiaochuanrizhi = Utils.findRequiredViewAsType(source, R.id.img_pinggu_xiaochuanrizhi, "field 'imgxiaochuanrizhi'", ImageView.class);
    target.imgxiaochuan = Utils.findRequiredViewAsType(source, R.id.img_pinggu_xiaochuan, "field 'imgxiaochuan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPinggu target = this.target;
    // A second unbind call finds target already null and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code on the screen that reads these fields after unbind will see null.
    target.titleBar = null;
    target.img6fenzhong = null;
    target.imgbmi = null;
    target.imgmanzu = null;
    target.imgxinzang = null;
    target.imgshuimian = null;
    target.imgxiaochuanrizhi = null;
    target.imgxiaochuan = null;
  }
}
