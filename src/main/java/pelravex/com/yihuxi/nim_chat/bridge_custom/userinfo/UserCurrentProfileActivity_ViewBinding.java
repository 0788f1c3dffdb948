/*
 * Binds the layout of UserCurrentProfileActivity to that activity's view fields and click handler
 * methods, using ButterKnife's Utils lookups and its Unbinder contract. The two-argument
 * constructor looks up every id under a root view and writes the typed views into the activity's
 * fields. It also attaches debounced listeners that forward clicks to no-argument methods on the
 * activity. Each view that got a listener is also kept in one of this object's own view fields.
 * Later, unbind() nulls the activity's fields, detaches every listener and drops those references;
 * it can succeed only once.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.AutoNewLineLayout;

/**
 * 我的个人主页界面的视图绑定
 */

public class UserCurrentProfileActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set by the constructor and set back to null by unbind(), so a null
     * value here is what marks the bindings as already cleared.
     */
    private UserCurrentProfileActivity target;

    /**
     * Each of these fields holds one view that received a click listener below, whether or not the
     * activity also has a field for it; unbind() uses them to detach those listeners, since views
     * bound only to a method (such as the ones for switchfollow or cnick) are reachable from
     * nowhere else.
     */
    private View view2131234667;
    private View view2131233842;
    private View view2131233822;
    private View view2131233830;
    private View view2131233848;
    private View view2131233820;
    private View view2131233849;
    private View view2131233847;
    private View view2131233841;
    private View view2131233829;
    private View view2131233837;
    private View view2131232657;
    private View view2131231377;
    private View view2131231535;
    private View view2131234703;
    private View view2131233835;
    private View view2131233826;
    private View view2131233825;
    private View view2131233828;
    private View view2131233821;
    private View view2131233840;
    private View view2131233933;
    private View view2131233935;
    private View view2131233824;

    /**
     * Convenience form that uses the activity window's decor view as the search root, so every id
     * is looked up across the whole window; the activity's content must already be in place, or
     * the first required lookup fails.
     */
    @UiThread
    public UserCurrentProfileActivity_ViewBinding(UserCurrentProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup here is required: ButterKnife's Utils throws IllegalStateException naming the
     * quoted field or method if an id is absent under source or the view has the wrong type, so a
     * layout change that drops or retypes one of these views stops the binding at that point.
     */
    @UiThread
    public UserCurrentProfileActivity_ViewBinding(final UserCurrentProfileActivity target, View source) {
        // Stored first so that unbind() has the activity to clear, even though the listeners below
        // capture the target parameter directly.
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        // When an id backs both a field and a handler, the untyped view is fetched once with
        // findRequiredView and then cast with castView, so the same instance is typed into the
        // activity field and kept as a plain View for the listener.
        View view = Utils.findRequiredView(source, R.id.user_head_avatar, "field 'headAvatar' and method 'cheader'");
        target.headAvatar = Utils.castView(view, R.id.user_head_avatar, "field 'headAvatar'", ImageView.class);
        // Kept here so unbind() can remove the listener attached on the next line.
        view2131234667 = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // the re-enable posted by the previous click, so a rapid double tap calls cheader() only
        // once; the clicked view passed in is not used.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cheader();
            }
        });
        // These text views are display-only here: they get no listener, so only the activity field
        // refers to them and unbind() merely nulls that field.
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'tvNickName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'tvAddress'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.user_username, "field 'tvUsername'", TextView.class);
        target.tvsex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'tvsex'", TextView.class);
        target.tvauth = Utils.findRequiredViewAsType(source, R.id.user_doc, "field 'tvauth'", TextView.class);
        target.txhigh = Utils.findRequiredViewAsType(source, R.id.user_high, "field 'txhigh'", TextView.class);
        target.txbirth = Utils.findRequiredViewAsType(source, R.id.user_birth, "field 'txbirth'", TextView.class);
        target.txweight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'txweight'", TextView.class);
        target.txidcard = Utils.findRequiredViewAsType(source, R.id.user_idcard, "field 'txidcard'", TextView.class);
        target.txsehgnli = Utils.findRequiredViewAsType(source, R.id.doc_sehgnli, "field 'txsehgnli'", TextView.class);
        target.txzhenname = Utils.findRequiredViewAsType(source, R.id.user_zhen_name, "field 'txzhenname'", TextView.class);
        target.lindoc = Utils.findRequiredViewAsType(source, R.id.lin_doc, "field 'lindoc'", LinearLayout.class);
        // The local view variable is reused for every clickable view; each one must be copied into
        // its own stored field before the variable is reassigned, or unbind() could no longer
        // reach it to detach the listener.
        view = Utils.findRequiredView(source, R.id.rl_sick, "field 'linsick' and method 'gosick'");
        target.linsick = Utils.castView(view, R.id.rl_sick, "field 'linsick'", RelativeLayout.class);
        view2131233842 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gosick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_buy_med, "field 'linbuy' and method 'buy'");
        target.linbuy = Utils.castView(view, R.id.rl_buy_med, "field 'linbuy'", RelativeLayout.class);
        view2131233822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buy();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_manzu_ceshi, "field 'linceshi' and method 'manzuceshi'");
        target.linceshi = Utils.castView(view, R.id.rl_manzu_ceshi, "field 'linceshi'", RelativeLayout.class);
        view2131233830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manzuceshi();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_yuan_wai, "field 'linyuanwai' and method 'yuanwaisuifang'");
        target.linyuanwai = Utils.castView(view, R.id.rl_yuan_wai, "field 'linyuanwai'", RelativeLayout.class);
        view2131233848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yuanwaisuifang();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_address, "field 'rl_address' and method 'setAddress'");
        target.rl_address = Utils.castView(view, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
        view2131233820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zhen_name, "field 'rl_zhen_name' and method 'realName'");
        target.rl_zhen_name = Utils.castView(view, R.id.rl_zhen_name, "field 'rl_zhen_name'", RelativeLayout.class);
        view2131233849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.realName();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rl_weight' and method 'setweight'");
        target.rl_weight = Utils.castView(view, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
        view2131233847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setweight();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shegnli, "field 'rl_shegnli' and method 'shegnlistate'");
        // Unlike the neighbouring rl_ rows, rl_shegnli is cast to LinearLayout, so the layout must
        // declare a LinearLayout or subclass for this id or castView fails.
        target.rl_shegnli = Utils.castView(view, R.id.rl_shegnli, "field 'rl_shegnli'", LinearLayout.class);
        view2131233841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shegnlistate();
            }
        });
        // sheng_li_sta_check, lin_bar and dialog_title are only looked up, with no handler
        // attached to them here.
        target.sheng_li_sta_check = Utils.findRequiredViewAsType(source, R.id.sheng_li_sta_check, "field 'sheng_li_sta_check'", LinearLayout.class);
        target.linbar = Utils.findRequiredViewAsType(source, R.id.lin_bar, "field 'linbar'", LinearLayout.class);
        target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_idcard, "field 'rl_idcard' and method 'idCard'");
        target.rl_idcard = Utils.castView(view, R.id.rl_idcard, "field 'rl_idcard'", RelativeLayout.class);
        view2131233829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.idCard();
            }
        });
        // docshanchang and docjianjie get no handler; their rows rl_doc_shanchang and rl_doc_intro
        // are bound further down to goshanchang() and gointro().
        target.docshanchang = Utils.findRequiredViewAsType(source, R.id.doc_shanchang, "field 'docshanchang'", TextView.class);
        target.docjianjie = Utils.findRequiredViewAsType(source, R.id.doc_jianjie, "field 'docjianjie'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rl_phone' and method 'changePhoen'");
        target.rl_phone = Utils.castView(view, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
        view2131233837 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePhoen();
            }
        });
        target.userphone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userphone'", TextView.class);
        // lin_sick is a separate view from rl_sick above: it fills linsick1 and calls chosesick(),
        // while rl_sick fills linsick and calls gosick().
        view = Utils.findRequiredView(source, R.id.lin_sick, "field 'linsick1' and method 'chosesick'");
        target.linsick1 = Utils.castView(view, R.id.lin_sick, "field 'linsick1'", LinearLayout.class);
        view2131232657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chosesick();
            }
        });
        target.txsick = Utils.findRequiredViewAsType(source, R.id.sick, "field 'txsick'", TextView.class);
        // The switch is bound as a field only; no listener is set on it here, and the btn_up view
        // further down is what calls switchfollow().
        target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_follow, "field 'switchCompat'", SwitchCompat.class);
        target.linfollow = Utils.findRequiredViewAsType(source, R.id.lin_follow, "field 'linfollow'", LinearLayout.class);
        // The handler sits on the AutoNewLineLayout container as a whole, not on its children.
        view = Utils.findRequiredView(source, R.id.autolayout, "field 'autolayout' and method 'chosePos'");
        target.autolayout = Utils.castView(view, R.id.autolayout, "field 'autolayout'", AutoNewLineLayout.class);
        view2131231377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chosePos();
            }
        });
        target.shengli_listview = Utils.findRequiredViewAsType(source, R.id.shengli_listview, "field 'shengli_listview'", ListView.class);
        // From here on, views are bound only to handler methods: the activity has no field for
        // them, so the stored view field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.btn_up, "method 'switchfollow'");
        view2131231535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchfollow();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_help, "method 'dis'");
        view2131234703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dis();
            }
        });
        // The rl_nickname, rl_doc_shanchang, rl_doc_intro, rl_high, rl_birth and rl_sex rows are
        // clickable but not stored in the activity; the matching text fields, such as tvNickName,
        // were bound earlier by their own ids.
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'cnick'");
        view2131233835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cnick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_doc_shanchang, "method 'goshanchang'");
        view2131233826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goshanchang();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_doc_intro, "method 'gointro'");
        view2131233825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gointro();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_high, "method 'sethigh'");
        view2131233828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sethigh();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birth, "method 'setbirth'");
        view2131233821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setbirth();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sex, "method 'csex'");
        view2131233840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.csex();
            }
        });
        // shegnli_sure and sheng_li_cancle call sure() and cancle() respectively; both are
        // required lookups, so these views must exist in the layout even while not shown.
        view = Utils.findRequiredView(source, R.id.shegnli_sure, "method 'sure'");
        view2131233933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
        view = Utils.findRequiredView(source, R.id.sheng_li_cancle, "method 'cancle'");
        view2131233935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancle();
            }
        });
        // rl_doc_do only forwards to cdoc(); the lin_doc container bound earlier is a separate
        // field.
        view = Utils.findRequiredView(source, R.id.rl_doc_do, "method 'cdoc'");
        view2131233824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cdoc();
            }
        });
    }

    /**
     * Clears in a fixed order: it takes the target and nulls this.target, so a second call throws
     * at the guard instead of touching cleared fields; then it nulls each activity field; then it
     * detaches and drops every stored listener view. CallSuper obliges any override to call this.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the check, so the remaining steps can still reach the activity
        // after this.target is nulled.
        UserCurrentProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields does not remove the views; afterwards any activity code that reads
        // them gets null.
        target.titleBar = null;
        target.headAvatar = null;
        target.tvNickName = null;
        target.tvAddress = null;
        target.tvUsername = null;
        target.tvsex = null;
        target.tvauth = null;
        target.txhigh = null;
        target.txbirth = null;
        target.txweight = null;
        target.txidcard = null;
        target.txsehgnli = null;
        target.txzhenname = null;
        target.lindoc = null;
        target.linsick = null;
        target.linbuy = null;
        target.linceshi = null;
        target.linyuanwai = null;
        target.rl_address = null;
        target.rl_zhen_name = null;
        target.rl_weight = null;
        target.rl_shegnli = null;
        target.sheng_li_sta_check = null;
        target.linbar = null;
        target.dialog_title = null;
        target.rl_idcard = null;
        target.docshanchang = null;
        target.docjianjie = null;
        target.rl_phone = null;
        target.userphone = null;
        target.linsick1 = null;
        target.txsick = null;
        target.switchCompat = null;
        target.linfollow = null;
        target.autolayout = null;
        target.shengli_listview = null;

        // Each anonymous listener holds the final target parameter, so the listener is removed
        // before dropping the view; otherwise the views would keep the activity reachable after
        // unbind().
        view2131234667.setOnClickListener(null);
        view2131234667 = null;
        view2131233842.setOnClickListener(null);
        view2131233842 = null;
        view2131233822.setOnClickListener(null);
        view2131233822 = null;
        view2131233830.setOnClickListener(null);
        view2131233830 = null;
        view2131233848.setOnClickListener(null);
        view2131233848 = null;
        view2131233820.setOnClickListener(null);
        view2131233820 = null;
        view2131233849.setOnClickListener(null);
        view2131233849 = null;
        view2131233847.setOnClickListener(null);
        view2131233847 = null;
        view2131233841.setOnClickListener(null);
        view2131233841 = null;
        view2131233829.setOnClickListener(null);
        view2131233829 = null;
        view2131233837.setOnClickListener(null);
        view2131233837 = null;
        view2131232657.setOnClickListener(null);
        view2131232657 = null;
        view2131231377.setOnClickListener(null);
        view2131231377 = null;
        view2131231535.setOnClickListener(null);
        view2131231535 = null;
        view2131234703.setOnClickListener(null);
        view2131234703 = null;
        view2131233835.setOnClickListener(null);
        view2131233835 = null;
        view2131233826.setOnClickListener(null);
        view2131233826 = null;
        view2131233825.setOnClickListener(null);
        view2131233825 = null;
        view2131233828.setOnClickListener(null);
        view2131233828 = null;
        view2131233821.setOnClickListener(null);
        view2131233821 = null;
        view2131233840.setOnClickListener(null);
        view2131233840 = null;
        view2131233933.setOnClickListener(null);
        view2131233933 = null;
        view2131233935.setOnClickListener(null);
        view2131233935 = null;
        view2131233824.setOnClickListener(null);
        view2131233824 = null;
    }
}
