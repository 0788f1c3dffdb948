/*
 * Connects the fields of an EntryDuocan screen to views in its layout and three buttons to its
 * handlers, and undoes both on unbind. The constructor looks up each view by id and casts it to
 * the field's type. It also stores the three clickable views in their own fields, so unbind can
 * remove their listeners after the target's fields are nulled. A few ids come from the uikit
 * module rather than this app.
 */
package pelravex.com.yihuxi.modulepinggu.duocan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import me.itangqi.waveloadingview.WaveLoadingView;

import pelravex.com.yihuxi.modulepinggu.xindian.widgets.ECGView;

public class EntryDuocan_ViewBinding implements Unbinder {
  private EntryDuocan target;

  /**
   * Holds the btn_xindian view so unbind can clear its listener; the next two fields do the same
   * for btn_testxueya and btn_testxueyang.
   */
  private View view2131231538;

  private View view2131231529;

  private View view2131231530;

  @UiThread
  public EntryDuocan_ViewBinding(EntryDuocan target) {
    // The one-argument form searches from the activity's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryDuocan_ViewBinding(final EntryDuocan target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // findRequiredView throws when the id is absent; castView then checks for a Button, and the
    // listener goes on the same view the field holds.
    view = Utils.findRequiredView(source, R.id.btn_xindian, "field 'btn_xindian' and method 'saveXindian'");
    target.btn_xindian = Utils.castView(view, R.id.btn_xindian, "field 'btn_xindian'", Button.class);
    view2131231538 = view;
    // The debouncing listener ignores taps that come while one is still being handled, so a quick
    // double tap does not run saveXindian twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveXindian();
      }
    });
    target.tx_xindiantesthub = Utils.findRequiredViewAsType(source, R.id.tx_xindian_test_hub, "field 'tx_xindiantesthub'", TextView.class);
    target.ecgView = Utils.findRequiredViewAsType(source, R.id.id_ec, "field 'ecgView'", ECGView.class);
    target.xindianhub = Utils.findRequiredViewAsType(source, R.id.tx_xindianhub, "field 'xindianhub'", TextView.class);
    target.linxindianre = Utils.findRequiredViewAsType(source, R.id.lin_xindian_re, "field 'linxindianre'", LinearLayout.class);
    target.tx_xindianre = Utils.findRequiredViewAsType(source, R.id.tx_xindian_re, "field 'tx_xindianre'", TextView.class);
    // The layout id btn_testxueya is bound to the field and method named btn_xueya; renaming
    // either side means changing this binding too.
    view = Utils.findRequiredView(source, R.id.btn_testxueya, "field 'btn_xueya' and method 'btn_xueya'");
    target.btn_xueya = Utils.castView(view, R.id.btn_testxueya, "field 'btn_xueya'", Button.class);
    view2131231529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_xueya();
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one step and throws on a
    // missing or wrongly typed view.
    target.txhigh = Utils.findRequiredViewAsType(source, R.id.tx_xueya_high, "field 'txhigh'", TextView.class);
    target.txlow = Utils.findRequiredViewAsType(source, R.id.tx_xueya_low, "field 'txlow'", TextView.class);
    target.txxinlv = Utils.findRequiredViewAsType(source, R.id.tx_xueya_xinlv, "field 'txxinlv'", TextView.class);
    target.txres = Utils.findRequiredViewAsType(source, R.id.tx_xueya_res, "field 'txres'", TextView.class);
    target.imghub1 = Utils.findRequiredViewAsType(source, R.id.img_type_1, "field 'imghub1'", ImageView.class);
    target.imghub2 = Utils.findRequiredViewAsType(source, R.id.img_type_2, "field 'imghub2'", ImageView.class);
    target.imghub3 = Utils.findRequiredViewAsType(source, R.id.img_type_3, "field 'imghub3'", ImageView.class);
    target.imghub4 = Utils.findRequiredViewAsType(source, R.id.img_type_4, "field 'imghub4'", ImageView.class);
    target.imghub5 = Utils.findRequiredViewAsType(source, R.id.img_type_5, "field 'imghub5'", ImageView.class);
    target.imghub6 = Utils.findRequiredViewAsType(source, R.id.img_type_6, "field 'imghub6'", ImageView.class);
    // Same pattern for btn_testxueyang, bound to field and method btn_xueyang.
    view = Utils.findRequiredView(source, R.id.btn_testxueyang, "field 'btn_xueyang' and method 'btn_xueyang'");
    target.btn_xueyang = Utils.castView(view, R.id.btn_testxueyang, "field 'btn_xueyang'", Button.class);
    view2131231530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_xueyang();
      }
    });
    target.wavexueyang = Utils.findRequiredViewAsType(source, R.id.wave_xueyang, "field 'wavexueyang'", WaveLoadingView.class);
    target.wavexinlv = Utils.findRequiredViewAsType(source, R.id.wave_xinlv, "field 'wavexinlv'", WaveLoadingView.class);
    target.lin_up_xueyang = Utils.findRequiredViewAsType(source, R.id.lin_upload_xueyang, "field 'lin_up_xueyang'", LinearLayout.class);
    target.lin_draw_xueyang = Utils.findRequiredViewAsType(source, R.id.lin_draw_xueyang, "field 'lin_draw_xueyang'", LinearLayout.class);
    target.txxueyang = Utils.findRequiredViewAsType(source, R.id.tx_xueyang, "field 'txxueyang'", TextView.class);
    target.txxueyangxinlv = Utils.findRequiredViewAsType(source, R.id.tx_xueyang_xinlv, "field 'txxueyangxinlv'", TextView.class);
    target.tx_xueyang_res = Utils.findRequiredViewAsType(source, R.id.tx_xueyang_res, "field 'tx_xueyang_res'", TextView.class);
    target.txtiwen = Utils.findRequiredViewAsType(source, R.id.tx_tiwen, "field 'txtiwen'", TextView.class);
    // These three ids come from the uikit module's R class, so the layout must include the views
    // that module defines.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing this.target lets the fields still be nulled
    // while a second unbind throws.
    EntryDuocan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.titleBar = null;
    target.btn_xindian = null;
    target.tx_xindiantesthub = null;
    target.ecgView = null;
    target.xindianhub = null;
    target.linxindianre = null;
    target.tx_xindianre = null;
    target.btn_xueya = null;
    target.txhigh = null;
    target.txlow = null;
    target.txxinlv = null;
    target.txres = null;
    target.imghub1 = null;
    target.imghub2 = null;
    target.imghub3 = null;
    target.imghub4 = null;
    target.imghub5 = null;
    target.imghub6 = null;
    target.btn_xueyang = null;
    target.wavexueyang = null;
    target.wavexinlv = null;
    target.lin_up_xueyang = null;
    target.lin_draw_xueyang = null;
    target.txxueyang = null;
    target.txxueyangxinlv = null;
    target.tx_xueyang_res = null;
    target.txtiwen = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Listeners are removed through the stored views, not the target's fields, which are already
    // null here.
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231529.setOnClickListener(null);
    view2131231529 = null;
    view2131231530.setOnClickListener(null);
    view2131231530 = null;
  }
}
