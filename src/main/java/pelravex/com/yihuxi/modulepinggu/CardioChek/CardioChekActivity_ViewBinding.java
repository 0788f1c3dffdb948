/*
 * Connects CardioChekActivity's annotated fields and its manual-entry click method to views in the
 * activity's layout. The constructor looks up each view by ID under a root view and assigns it to
 * the matching field; the root is the activity's decor view when none is given. unbind later
 * clears those fields and the one click listener. ButterKnife.bind in the activity's onCreate
 * creates this object, so the lookups depend on setContentView having run first.
 */
package pelravex.com.yihuxi.modulepinggu.CardioChek;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardioChekActivity_ViewBinding implements Unbinder {
    private CardioChekActivity target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View shoudongView;

    @UiThread
    public CardioChekActivity_ViewBinding(CardioChekActivity target) {
        // Uses the whole window as the search root, so every ID must be present somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardioChekActivity_ViewBinding(final CardioChekActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent or the view is not of the requested type. The
        // quoted string names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.slider, "field 'viewPager'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
        target.imgstep1 = Utils.findRequiredViewAsType(source, R.id.img_step1, "field 'imgstep1'", ImageView.class);
        target.imgstep2 = Utils.findRequiredViewAsType(source, R.id.img_step2, "field 'imgstep2'", ImageView.class);
        target.imgstep3 = Utils.findRequiredViewAsType(source, R.id.img_step3, "field 'imgstep3'", ImageView.class);
        target.imgstep4 = Utils.findRequiredViewAsType(source, R.id.img_step4, "field 'imgstep4'", ImageView.class);
        target.imgarrstep1 = Utils.findRequiredViewAsType(source, R.id.img_arr_step1, "field 'imgarrstep1'", ImageView.class);
        target.imgarrstep2 = Utils.findRequiredViewAsType(source, R.id.img_arr_step2, "field 'imgarrstep2'", ImageView.class);
        target.imgarrstep3 = Utils.findRequiredViewAsType(source, R.id.img_arr_step3, "field 'imgarrstep3'", ImageView.class);
        // The button is looked up once and used both for the field and for the click handler.
        View view = Utils.findRequiredView(source, R.id.btn_shoudong, "field 'shoudong' and method 'shoudong'");
        target.shoudong = Utils.castView(view, R.id.btn_shoudong, "field 'shoudong'", android.widget.Button.class);
        shoudongView = view;
        // Debouncing drops clicks that arrive right after one another, so a quick double tap
        // launches manual entry once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shoudong();
            }
        });
        target.textstep1 = Utils.findRequiredViewAsType(source, R.id.text_step1, "field 'textstep1'", android.widget.TextView.class);
        target.textstep2 = Utils.findRequiredViewAsType(source, R.id.text_step2, "field 'textstep2'", android.widget.TextView.class);
        target.textstep3 = Utils.findRequiredViewAsType(source, R.id.text_step3, "field 'textstep3'", android.widget.TextView.class);
        target.textstep4 = Utils.findRequiredViewAsType(source, R.id.text_step4, "field 'textstep4'", android.widget.TextView.class);
        // These three IDs come from the UI kit's resources rather than the app's, so the layout
        // must include the kit's avatar panel.
        target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
        target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardioChekActivity target = this.target;
        // A second unbind is rejected, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.titleBar = null;
        target.imgstep1 = null;
        target.imgstep2 = null;
        target.imgstep3 = null;
        target.imgstep4 = null;
        target.imgarrstep1 = null;
        target.imgarrstep2 = null;
        target.imgarrstep3 = null;
        target.shoudong = null;
        target.textstep1 = null;
        target.textstep2 = null;
        target.textstep3 = null;
        target.textstep4 = null;
        target.piliang = null;
        target.avatar = null;
        target.nick = null;

        // Removing the listener drops its reference to target, so the view no longer holds on to
        // the activity.
        shoudongView.setOnClickListener(null);
        shoudongView = null;
    }
}
