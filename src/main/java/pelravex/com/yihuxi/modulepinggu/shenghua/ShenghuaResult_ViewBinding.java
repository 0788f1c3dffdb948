/*
 * Binds the six views ShenghuaResult uses, looking each one up by id under the given root view and
 * assigning it to the matching field. unbind sets them back to null and refuses a second call.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class ShenghuaResult_ViewBinding implements Unbinder {
    private ShenghuaResult target;

    @UiThread
    public ShenghuaResult_ViewBinding(ShenghuaResult target) {
        // The activity's decor view is the root, so this must run after setContentView, or the
        // lookups find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShenghuaResult_ViewBinding(ShenghuaResult target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or of the wrong type; the message
        // names the field that failed.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.tx_leixing = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_type, "field 'tx_leixing'", TextView.class);
        target.tx_value = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_value, "field 'tx_value'", TextView.class);
        target.tx_danwei = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_danwei, "field 'tx_danwei'", TextView.class);
        target.tx_tip = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_tip, "field 'tx_tip'", TextView.class);
        target.tiplist = Utils.findRequiredViewAsType(source, R.id.tip_list, "field 'tiplist'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShenghuaResult target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeated call is caught by the check above.
        this.target = null;

        target.titleBar = null;
        target.tx_leixing = null;
        target.tx_value = null;
        target.tx_danwei = null;
        target.tx_tip = null;
        target.tiplist = null;
    }
}
