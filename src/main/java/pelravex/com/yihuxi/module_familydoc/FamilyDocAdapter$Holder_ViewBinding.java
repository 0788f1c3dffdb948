/*
 * Connects a FamilyDocAdapter.Holder to one inflated row. The constructor looks up ten views by id
 * in the row and stores them in the holder's fields. unbind later drops the holder and sets those
 * same fields back to null. Construction comes first, and unbind may run only once per instance.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xyjtech.phms.jkpt.doctor.R;

public class FamilyDocAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It becomes null after unbind, and that null is how a second unbind
     * call is detected.
     */
    private FamilyDocAdapter.Holder target;

    @UiThread
    public FamilyDocAdapter$Holder_ViewBinding(FamilyDocAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the row or the
        // view is not of the given class. A layout change therefore fails here at bind time, not
        // later as a null field.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
        target.txusername = Utils.findRequiredViewAsType(source, R.id.tx_user_name, "field 'txusername'", TextView.class);
        target.txreleation = Utils.findRequiredViewAsType(source, R.id.tx_user_releation, "field 'txreleation'", TextView.class);
        target.txinfo = Utils.findRequiredViewAsType(source, R.id.tx_user_info, "field 'txinfo'", TextView.class);
        target.txidcard = Utils.findRequiredViewAsType(source, R.id.tx_idcard, "field 'txidcard'", TextView.class);
        target.txpackage = Utils.findRequiredViewAsType(source, R.id.tx_package, "field 'txpackage'", TextView.class);
        target.txallpay = Utils.findRequiredViewAsType(source, R.id.tx_all_pay, "field 'txallpay'", TextView.class);
        target.txselfpay = Utils.findRequiredViewAsType(source, R.id.tx_self_pay, "field 'txselfpay'", TextView.class);
        target.txdate = Utils.findRequiredViewAsType(source, R.id.tx_use_date, "field 'txdate'", TextView.class);
        target.imgwhy = Utils.findRequiredViewAsType(source, R.id.img_why, "field 'imgwhy'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyDocAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields so that the guard above trips on any repeated call.
        this.target = null;

        target.avatar = null;
        target.txusername = null;
        target.txreleation = null;
        target.txinfo = null;
        target.txidcard = null;
        target.txpackage = null;
        target.txallpay = null;
        target.txselfpay = null;
        target.txdate = null;
        target.imgwhy = null;
    }
}
