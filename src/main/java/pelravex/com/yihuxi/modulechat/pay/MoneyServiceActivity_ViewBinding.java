/*
 * Binds MoneyServiceActivity's five view fields and four click handlers for ButterKnife.bind, and
 * undoes both in unbind. Each lookup throws if its id is missing from the searched view tree, and
 * fengexian is looked up by the uikit library's id, so the layout must contain that id.
 */
package pelravex.com.yihuxi.modulechat.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class MoneyServiceActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind; a second unbind call finds it null and throws.
     */
    private MoneyServiceActivity target;

    /**
     * These four fields keep the views bound to tiquxianjin, img_text, right_layout and
     * left_layout, in that order, so unbind can detach their listeners.
     */
    private View view2131234165;
    private View view2131232418;
    private View view2131233807;
    private View view2131232500;

    @UiThread
    public MoneyServiceActivity_ViewBinding(MoneyServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyServiceActivity_ViewBinding(final MoneyServiceActivity target, View source) {
        this.target = target;

        View view;
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.yve, "field 'linearLayout'", LinearLayout.class);
        // fengexian is fetched as a plain View with no type check, because the field is declared
        // as View.
        target.fengexian = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.fengexian, "field 'fengexian'");
        target.setprice = Utils.findRequiredViewAsType(source, R.id.setprice, "field 'setprice'", TextView.class);
        target.zong = Utils.findRequiredViewAsType(source, R.id.zongshouyi, "field 'zong'", TextView.class);
        target.count_yve = Utils.findRequiredViewAsType(source, R.id.count_yve, "field 'count_yve'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tiquxianjin, "method 'cash'");
        view2131234165 = view;
        // Each DebouncingOnClickListener drops taps arriving before the main thread has run again,
        // so a quick double tap on img_text opens ImgTextActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cash();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_text, "method 'imgText'");
        view2131232418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgText();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_layout, "method 'charge'");
        view2131233807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.charge();
            }
        });
        view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
        view2131232500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.fengexian = null;
        target.setprice = null;
        target.zong = null;
        target.count_yve = null;

        // Detaching listeners leaves the views in the layout; after unbind every bound field on
        // the activity is null, so the HTTP callbacks that write setprice, zong or count_yve must
        // not run afterwards.
        view2131234165.setOnClickListener(null);
        view2131234165 = null;
        view2131232418.setOnClickListener(null);
        view2131232418 = null;
        view2131233807.setOnClickListener(null);
        view2131233807 = null;
        view2131232500.setOnClickListener(null);
        view2131232500 = null;
    }
}
