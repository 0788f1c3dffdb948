/*
 * Binds ImgTextActivity's views and its back and save clicks for ButterKnife.bind, and undoes that
 * in unbind. The one-argument constructor searches the window's decor view; each lookup throws if
 * its id is absent, so a layout missing any of these ids fails at bind time rather than at first
 * use.
 */
package pelravex.com.yihuxi.modulechat.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class ImgTextActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ImgTextActivity target;

    /**
     * Holds the left_layout view so unbind can detach its listener; the next field does the same
     * for right_layout.
     */
    private View view2131232500;
    private View view2131233807;

    @UiThread
    public ImgTextActivity_ViewBinding(ImgTextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImgTextActivity_ViewBinding(final ImgTextActivity target, View source) {
        this.target = target;

        View view;
        target.nine_img = Utils.findRequiredViewAsType(source, R.id.nine_img, "field 'nine_img'", ImageView.class);
        // shinine_img is found by R.id.shijiu_img, matching its @BindView in the activity; the six
        // rows' own click listeners are set by the activity in onCreate, not here.
        target.shinine_img = Utils.findRequiredViewAsType(source, R.id.shijiu_img, "field 'shinine_img'", ImageView.class);
        target.sanshijiu_img = Utils.findRequiredViewAsType(source, R.id.sanshijiu_img, "field 'sanshijiu_img'", ImageView.class);
        target.sishijiu_img = Utils.findRequiredViewAsType(source, R.id.sishijiu_img, "field 'sishijiu_img'", ImageView.class);
        target.jiushijiu_img = Utils.findRequiredViewAsType(source, R.id.jiushijiu_img, "field 'jiushijiu_img'", ImageView.class);
        target.yibaisishijiu_img = Utils.findRequiredViewAsType(source, R.id.yibaisishijiu_img, "field 'yibaisishijiu_img'", ImageView.class);
        target.custompricenum = Utils.findRequiredViewAsType(source, R.id.custompricenum, "field 'custompricenum'", EditText.class);
        target.nine = Utils.findRequiredViewAsType(source, R.id.nine, "field 'nine'", LinearLayout.class);
        target.shinine = Utils.findRequiredViewAsType(source, R.id.shinine, "field 'shinine'", LinearLayout.class);
        target.sanshijiu = Utils.findRequiredViewAsType(source, R.id.sanshijiu, "field 'sanshijiu'", LinearLayout.class);
        target.sishijiu = Utils.findRequiredViewAsType(source, R.id.sishijiu, "field 'sishijiu'", LinearLayout.class);
        target.jiushijiu = Utils.findRequiredViewAsType(source, R.id.jiushijiu, "field 'jiushijiu'", LinearLayout.class);
        target.yibaisishijiu = Utils.findRequiredViewAsType(source, R.id.yibaisishijiu, "field 'yibaisishijiu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
        view2131232500 = view;
        // DebouncingOnClickListener ignores taps that follow one another before the main thread
        // has run again, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_layout, "method 'save'");
        view2131233807 = view;
        // With that debouncing, a double tap on right_layout runs save() once and posts one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgTextActivity target = this.target;
        // A second unbind throws here; after the first, every bound field on the activity is null,
        // so no code reading them may run afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nine_img = null;
        target.shinine_img = null;
        target.sanshijiu_img = null;
        target.sishijiu_img = null;
        target.jiushijiu_img = null;
        target.yibaisishijiu_img = null;
        target.custompricenum = null;
        target.nine = null;
        target.shinine = null;
        target.sanshijiu = null;
        target.sishijiu = null;
        target.jiushijiu = null;
        target.yibaisishijiu = null;

        // Only the two views stored here are detached; the listeners the activity set on the six
        // rows and on the field stay in place.
        view2131232500.setOnClickListener(null);
        view2131232500 = null;
        view2131233807.setOnClickListener(null);
        view2131233807 = null;
    }
}
