/*
 * Fills a PackageAdapter row holder with its name text and its selection marker image, both found
 * under the row view. unbind() clears them and can run only once.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class PackageAdapter$Holder_ViewBinding implements Unbinder {
  private PackageAdapter.Holder target;

  @UiThread
  public PackageAdapter$Holder_ViewBinding(PackageAdapter.Holder target, View source) {
    // The source is the inflated row, so the ids are resolved within that row only.
    this.target = target;

    target.packname = Utils.findRequiredViewAsType(source, R.id.tx_pack_name, "field 'packname'", TextView.class);
    target.hub = Utils.findRequiredViewAsType(source, R.id.img_chose_hub, "field 'hub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so a later unbind() call throws.
    this.target = null;

    target.packname = null;
    target.hub = null;
  }
}
