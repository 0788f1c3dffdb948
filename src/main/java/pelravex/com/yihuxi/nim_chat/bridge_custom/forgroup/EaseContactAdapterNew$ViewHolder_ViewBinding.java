/*
 * Binds each view field of the contact row holder to its widget in an inflated row and later
 * releases those references. The constructor finds every required id under the source view and
 * casts it to the field's widget type. unbind nulls the same fields and works only once, since it
 * first detaches the target.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xyjtech.phms.jkpt.doctor.R;

public class EaseContactAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private EaseContactAdapterNew.ViewHolder target;

  @UiThread
  public EaseContactAdapterNew$ViewHolder_ViewBinding(EaseContactAdapterNew.ViewHolder target,
      View source) {
    // The target is kept so that unbind can clear the same holder's fields later.
    this.target = target;

    // findRequiredViewAsType fails when the id is missing under source or has another widget type,
    // and the quoted text names the field in that failure.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.qianyue = Utils.findRequiredViewAsType(source, R.id.btn_qianyue, "field 'qianyue'", Button.class);
    target.zhankai = Utils.findRequiredViewAsType(source, R.id.btn_zhankai, "field 'zhankai'", ImageView.class);
    target.imgsigned = Utils.findRequiredViewAsType(source, R.id.img_signed, "field 'imgsigned'", ImageView.class);
    target.avatarc = Utils.findRequiredViewAsType(source, R.id.avatar_child, "field 'avatarc'", RoundedImageView.class);
    target.nameViewc = Utils.findRequiredViewAsType(source, R.id.name_child, "field 'nameViewc'", TextView.class);
    target.cbchild = Utils.findRequiredViewAsType(source, R.id.cb_child, "field 'cbchild'", CheckBox.class);
    target.followlayout_child = Utils.findRequiredViewAsType(source, R.id.lin_follow_child, "field 'followlayout_child'", LinearLayout.class);
    target.par = Utils.findRequiredViewAsType(source, R.id.par, "field 'par'", LinearLayout.class);
    target.child = Utils.findRequiredViewAsType(source, R.id.child, "field 'child'", RelativeLayout.class);
    target.cbmian = Utils.findRequiredViewAsType(source, R.id.cb_main, "field 'cbmian'", CheckBox.class);
    target.followlayout = Utils.findRequiredViewAsType(source, R.id.lin_follow, "field 'followlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseContactAdapterNew.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are cleared, so any later call fails at the check
    // above.
    this.target = null;

    target.headerView = null;
    target.avatar = null;
    target.nameView = null;
    target.qianyue = null;
    target.zhankai = null;
    target.imgsigned = null;
    target.avatarc = null;
    target.nameViewc = null;
    target.cbchild = null;
    target.followlayout_child = null;
    target.par = null;
    target.child = null;
    target.cbmian = null;
    target.followlayout = null;
  }
}
