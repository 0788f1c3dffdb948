/*
 * Fills the seven view fields of one ShenghuaAdapter.Holder from a list row view and clears them
 * on unbind. The row view the holder is constructed with serves as the search root.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class ShenghuaAdapter$Holder_ViewBinding implements Unbinder {
  private ShenghuaAdapter.Holder target;

  @UiThread
  public ShenghuaAdapter$Holder_ViewBinding(ShenghuaAdapter.Holder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_time, "field 'time'", TextView.class);
    target.leixing = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_leixing, "field 'leixing'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_result, "field 'result'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.tx_value, "field 'value'", TextView.class);
    target.danwei = Utils.findRequiredViewAsType(source, R.id.tx_danwei, "field 'danwei'", TextView.class);
    // img_hub must be an ImageView and lin_tips a LinearLayout, or the type check fails.
    target.imghub = Utils.findRequiredViewAsType(source, R.id.img_hub, "field 'imghub'", ImageView.class);
    target.lintip = Utils.findRequiredViewAsType(source, R.id.lin_tips, "field 'lintip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenghuaAdapter.Holder target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.leixing = null;
    target.result = null;
    target.value = null;
    target.danwei = null;
    target.imghub = null;
    target.lintip = null;
  }
}
