/*
 * Binds the layout of UserOtherProfileActivity to that activity's fields and click handlers
 * through ButterKnife's Utils lookups. The constructor finds each required id under a root view
 * and assigns typed views to the activity. For six clickable views it attaches a debounced
 * listener that calls a no-argument activity method, keeping each such view in a field of its own.
 * unbind() reverses this once: it nulls the activity's fields, detaches those six listeners and
 * forgets the views.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pelravex.com.yihuxi.modulechat.menu.MenuIndicatorView;
import pelravex.com.yihuxi.modulechat.menu.MenuPageView;

/**
 * 他人主页的视图绑定
 */

public class UserOtherProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); unbind() nulls it and refuses a second call.
     */
    private UserOtherProfileActivity target;

    /**
     * Views that received click listeners, kept only so unbind() can detach them; the ones for
     * lin_tip and rl_user_time have no activity field at all.
     */
    private View view2131231501;
    private View view2131231469;
    private View view2131231485;
    private View view2131231534;
    private View view2131232676;
    private View view2131233845;

    /**
     * Searches the activity's whole window from its decor view, so the content layout must already
     * be set.
     */
    @UiThread
    public UserOtherProfileActivity_ViewBinding(UserOtherProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserOtherProfileActivity_ViewBinding(final UserOtherProfileActivity target, View source) {
        this.target = target;

        // Every lookup is required; a missing id or a view of another type makes Utils throw
        // IllegalStateException with the quoted description, ending the binding at that lookup.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        // user_head_avatar must be a CircleImageView here, while
        // UserCurrentProfileActivity_ViewBinding types the same id name as ImageView.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.user_head_avatar, "field 'avatar'", CircleImageView.class);
        target.txnick = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'txnick'", TextView.class);
        target.txisdoc = Utils.findRequiredViewAsType(source, R.id.tx_isdoc, "field 'txisdoc'", TextView.class);
        target.txsex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'txsex'", TextView.class);
        target.lindoc = Utils.findRequiredViewAsType(source, R.id.lin_is_doc, "field 'lindoc'", LinearLayout.class);
        target.txhos = Utils.findRequiredViewAsType(source, R.id.user_hos, "field 'txhos'", TextView.class);
        target.txhome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'txhome'", TextView.class);
        target.txlevle = Utils.findRequiredViewAsType(source, R.id.user_levle, "field 'txlevle'", TextView.class);
        target.txtime = Utils.findRequiredViewAsType(source, R.id.doc_time, "field 'txtime'", TextView.class);
        target.linpa = Utils.findRequiredViewAsType(source, R.id.lin_is_paient, "field 'linpa'", LinearLayout.class);
        // space is fetched untyped with findRequiredView, so any view class is accepted for this
        // id.
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.tip = Utils.findRequiredViewAsType(source, R.id.tx_tip, "field 'tip'", TextView.class);
        // The four buttons are each both a field and a click source: fetched once, cast to Button
        // for the activity, and kept untyped for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_msg_con, "field 'btn_msg' and method 'msgfri'");
        target.btn_msg = Utils.castView(view, R.id.btn_msg_con, "field 'btn_msg'", Button.class);
        view2131231501 = view;
        // Debounced, so a rapid repeat tap reaches msgfri() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.msgfri();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_con, "field 'btn_add' and method 'addfri'");
        target.btn_add = Utils.castView(view, R.id.btn_add_con, "field 'btn_add'", Button.class);
        view2131231469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addfri();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dele_con, "field 'btn_delete' and method 'delefri'");
        target.btn_delete = Utils.castView(view, R.id.btn_dele_con, "field 'btn_delete'", Button.class);
        view2131231485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delefri();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_un_qianyue, "field 'btn_unqian' and method 'unqian'");
        target.btn_unqian = Utils.castView(view, R.id.btn_un_qianyue, "field 'btn_unqian'", Button.class);
        view2131231534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unqian();
            }
        });
        // The page view and its indicator are bound as fields only; no handler is attached to them
        // here.
        target.pageView = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pageView'", MenuPageView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", MenuIndicatorView.class);
        // lin_tip and rl_user_time are bound only to goTip() and goUserTime(); the local view
        // variable is reassigned, so each is saved to its field first.
        view = Utils.findRequiredView(source, R.id.lin_tip, "method 'goTip'");
        view2131232676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goTip();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_time, "method 'goUserTime'");
        view2131233845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goUserTime();
            }
        });
    }

    /**
     * After the guard, target is nulled before anything else, so a repeated call fails at once
     * with IllegalStateException rather than clearing twice; CallSuper requires overrides to call
     * this.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserOtherProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields become null, so code in the activity that runs after unbind()
        // must not read them.
        target.titleBar = null;
        target.avatar = null;
        target.txnick = null;
        target.txisdoc = null;
        target.txsex = null;
        target.lindoc = null;
        target.txhos = null;
        target.txhome = null;
        target.txlevle = null;
        target.txtime = null;
        target.linpa = null;
        target.space = null;
        target.tip = null;
        target.btn_msg = null;
        target.btn_add = null;
        target.btn_delete = null;
        target.btn_unqian = null;
        target.pageView = null;
        target.indicatorView = null;

        // Listeners are removed because each one holds the activity through the captured target
        // parameter.
        view2131231501.setOnClickListener(null);
        view2131231501 = null;
        view2131231469.setOnClickListener(null);
        view2131231469 = null;
        view2131231485.setOnClickListener(null);
        view2131231485 = null;
        view2131231534.setOnClickListener(null);
        view2131231534 = null;
        view2131232676.setOnClickListener(null);
        view2131232676 = null;
        view2131233845.setOnClickListener(null);
        view2131233845 = null;
    }
}
