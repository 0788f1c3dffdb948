/*
 * Wires a MedicationDetailActivity to its layout. The constructor looks up thirty-seven views by
 * resource id and stores each in a field of the activity. It then attaches click handlers to six
 * views, which call the activity's shiying, other, special, taboo, together and back methods. The
 * six clickable views are also kept in fields here so that unbind can later detach their
 * listeners. Binding must run on the UI thread after the activity's views exist, and unbind may
 * succeed only once, leaving every bound field of the activity null.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * Implements Unbinder so the owner can release every reference taken in the constructor with a
 * single unbind call.
 */
public class MedicationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private MedicationDetailActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the activity has no fields for
   * them.
   */
  private View shiyingRelView;
  private View otherRelView;
  private View specialRelView;
  private View tabooRelView;
  private View togetherRelView;
  private View backView;

  @UiThread
  public MedicationDetailActivity_ViewBinding(MedicationDetailActivity target) {
    // Searches from the window's decor view, so ids anywhere in the window are found; the content
    // view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same lookups can be resolved against a tree other than the decor
   * view.
   */
  @UiThread
  public MedicationDetailActivity_ViewBinding(final MedicationDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view is not of the given
    // class, the call throws, and the quoted text names the field in the error. A layout change
    // that drops or retypes one of these ids therefore fails at bind time rather than at first
    // use.
    target.shiyingzheng_up = Utils.findRequiredViewAsType(source, R.id.shiyingzheng_up, "field 'shiyingzheng_up'", ImageView.class);
    target.shiyingzheng_down = Utils.findRequiredViewAsType(source, R.id.shiyingzheng_down, "field 'shiyingzheng_down'", ImageView.class);
    target.shiying_detail = Utils.findRequiredViewAsType(source, R.id.shiying_detail, "field 'shiying_detail'", LinearLayout.class);
    target.drug_name_de_s = Utils.findRequiredViewAsType(source, R.id.drug_name_de_s, "field 'drug_name_de_s'", TextView.class);
    target.drug_name_de_E = Utils.findRequiredViewAsType(source, R.id.drug_name_de_E, "field 'drug_name_de_E'", TextView.class);
    target.drug_name_de_Y = Utils.findRequiredViewAsType(source, R.id.drug_name_Y, "field 'drug_name_de_Y'", TextView.class);
    target.pihao = Utils.findRequiredViewAsType(source, R.id.pihao, "field 'pihao'", TextView.class);
    target.jixing = Utils.findRequiredViewAsType(source, R.id.jixing, "field 'jixing'", TextView.class);
    target.shi_ying_zheng = Utils.findRequiredViewAsType(source, R.id.shi_ying_zheng, "field 'shi_ying_zheng'", TextView.class);
    target.yong_fa_yong_liang = Utils.findRequiredViewAsType(source, R.id.yong_fa_yong_liang, "field 'yong_fa_yong_liang'", TextView.class);
    target.special_up = Utils.findRequiredViewAsType(source, R.id.special_up, "field 'special_up'", ImageView.class);
    target.special_down = Utils.findRequiredViewAsType(source, R.id.special_down, "field 'special_down'", ImageView.class);
    target.special_detail = Utils.findRequiredViewAsType(source, R.id.special_detail, "field 'special_detail'", LinearLayout.class);
    target.old_man = Utils.findRequiredViewAsType(source, R.id.old_man, "field 'old_man'", TextView.class);
    target.spl_children = Utils.findRequiredViewAsType(source, R.id.spl_children, "field 'spl_children'", TextView.class);
    target.yunfu = Utils.findRequiredViewAsType(source, R.id.yun_fu, "field 'yunfu'", TextView.class);
    target.taboo_up = Utils.findRequiredViewAsType(source, R.id.taboo_up, "field 'taboo_up'", ImageView.class);
    target.taboo_down = Utils.findRequiredViewAsType(source, R.id.taboo_down, "field 'taboo_down'", ImageView.class);
    target.taboo_detail = Utils.findRequiredViewAsType(source, R.id.taboo_detail, "field 'taboo_detail'", LinearLayout.class);
    target.jin_ji = Utils.findRequiredViewAsType(source, R.id.jin_ji, "field 'jin_ji'", TextView.class);
    target.zhu_yi_shi_xiang = Utils.findRequiredViewAsType(source, R.id.zhu_yi_shi_xiang, "field 'zhu_yi_shi_xiang'", TextView.class);
    target.together_up = Utils.findRequiredViewAsType(source, R.id.together_up, "field 'together_up'", ImageView.class);
    target.together_down = Utils.findRequiredViewAsType(source, R.id.together_down, "field 'together_down'", ImageView.class);
    target.together_detail = Utils.findRequiredViewAsType(source, R.id.together_detail, "field 'together_detail'", LinearLayout.class);
    target.xiang_hu_zuo_yong = Utils.findRequiredViewAsType(source, R.id.xiang_hu_zuo_yong, "field 'xiang_hu_zuo_yong'", TextView.class);
    target.other_up = Utils.findRequiredViewAsType(source, R.id.other_up, "field 'other_up'", ImageView.class);
    target.other_down = Utils.findRequiredViewAsType(source, R.id.other_down, "field 'other_down'", ImageView.class);
    target.other_detail = Utils.findRequiredViewAsType(source, R.id.other_detail, "field 'other_detail'", LinearLayout.class);
    target.tx_pei_fang = Utils.findRequiredViewAsType(source, R.id.tx_pei_fang, "field 'tx_pei_fang'", TextView.class);
    target.tx_changjia = Utils.findRequiredViewAsType(source, R.id.tx_changjia, "field 'tx_changjia'", TextView.class);
    target.tx_xing_zhuang = Utils.findRequiredViewAsType(source, R.id.tx_xing_zhuang, "field 'tx_xing_zhuang'", TextView.class);
    target.tx_no_liang_fan_ying = Utils.findRequiredViewAsType(source, R.id.tx_no_liang_fan_ying, "field 'tx_no_liang_fan_ying'", TextView.class);
    target.tx_save = Utils.findRequiredViewAsType(source, R.id.tx_save, "field 'tx_save'", TextView.class);
    target.tx_bao_zhuang = Utils.findRequiredViewAsType(source, R.id.tx_bao_zhuang, "field 'tx_bao_zhuang'", TextView.class);
    target.tx_zhi_xing_biao_zhun = Utils.findRequiredViewAsType(source, R.id.tx_zhi_xing_biao_zhun, "field 'tx_zhi_xing_biao_zhun'", TextView.class);
    target.tx_you_xiao_qi = Utils.findRequiredViewAsType(source, R.id.tx_you_xiao_qi, "field 'tx_you_xiao_qi'", TextView.class);
    target.tx_sheng_chan_qi_ye = Utils.findRequiredViewAsType(source, R.id.tx_sheng_chan_qi_ye, "field 'tx_sheng_chan_qi_ye'", TextView.class);
    // One local is reused for all six click targets; each is copied into its field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.rel_shiyingzheng, "method 'shiying'");
    shiyingRelView = view;
    // The debouncing listener drops further clicks until the current one has been handled and
    // re-enabled on the main thread, so a quick double tap calls the handler once. The listener
    // holds the final constructor parameter, not the field, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shiying();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_other, "method 'other'");
    otherRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_special, "method 'special'");
    specialRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.special();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_taboo, "method 'taboo'");
    tabooRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taboo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_together, "method 'together'");
    togetherRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.together();
      }
    });
    // Unlike the five rel_ rows, which each call the activity method matching their suffix,
    // left_layout is routed to back.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    backView = view;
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
    MedicationDetailActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so any later unbind call hits the check above.
    this.target = null;

    // Nulls every view field the constructor set, in the same order, so the activity no longer
    // references the old view tree.
    target.shiyingzheng_up = null;
    target.shiyingzheng_down = null;
    target.shiying_detail = null;
    target.drug_name_de_s = null;
    target.drug_name_de_E = null;
    target.drug_name_de_Y = null;
    target.pihao = null;
    target.jixing = null;
    target.shi_ying_zheng = null;
    target.yong_fa_yong_liang = null;
    target.special_up = null;
    target.special_down = null;
    target.special_detail = null;
    target.old_man = null;
    target.spl_children = null;
    target.yunfu = null;
    target.taboo_up = null;
    target.taboo_down = null;
    target.taboo_detail = null;
    target.jin_ji = null;
    target.zhu_yi_shi_xiang = null;
    target.together_up = null;
    target.together_down = null;
    target.together_detail = null;
    target.xiang_hu_zuo_yong = null;
    target.other_up = null;
    target.other_down = null;
    target.other_detail = null;
    target.tx_pei_fang = null;
    target.tx_changjia = null;
    target.tx_xing_zhuang = null;
    target.tx_no_liang_fan_ying = null;
    target.tx_save = null;
    target.tx_bao_zhuang = null;
    target.tx_zhi_xing_biao_zhun = null;
    target.tx_you_xiao_qi = null;
    target.tx_sheng_chan_qi_ye = null;

    // Each listener still holds the activity, so it is removed before the field is nulled; nulling
    // first would leave no handle to the view to detach it.
    shiyingRelView.setOnClickListener(null);
    shiyingRelView = null;
    otherRelView.setOnClickListener(null);
    otherRelView = null;
    specialRelView.setOnClickListener(null);
    specialRelView = null;
    tabooRelView.setOnClickListener(null);
    tabooRelView = null;
    togetherRelView.setOnClickListener(null);
    togetherRelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
