/*
 * Connects a KnowledgeAdapter.Holder to the views of one inflated row, and later lets go of them.
 * The constructor finds each view by id in source and stores it in the matching holder field;
 * unbind clears those fields. ButterKnife.bind in the holder's constructor finds this class by its
 * name, which is the holder's binary name plus _ViewBinding.
 */
package pelravex.com.yihuxi.moudleknowledge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xyjtech.phms.jkpt.doctor.R;

public class KnowledgeAdapter$Holder_ViewBinding implements Unbinder {
  private KnowledgeAdapter.Holder target;

  @UiThread
  public KnowledgeAdapter$Holder_ViewBinding(KnowledgeAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so item_knowledge must contain all eight views.
    target.common = Utils.findRequiredViewAsType(source, R.id.lin_common, "field 'common'", LinearLayout.class);
    target.linvideo = Utils.findRequiredViewAsType(source, R.id.lin_video, "field 'linvideo'", LinearLayout.class);
    target.div = Utils.findRequiredView(source, R.id.div_ge, "field 'div'");
    target.videotitle = Utils.findRequiredViewAsType(source, R.id.tx_video_title, "field 'videotitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'icon'", RoundedImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tx_type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tx_des, "field 'title'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.tx_tip, "field 'from'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeAdapter.Holder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common = null;
    target.linvideo = null;
    target.div = null;
    target.videotitle = null;
    target.icon = null;
    target.type = null;
    target.title = null;
    target.from = null;
  }
}
