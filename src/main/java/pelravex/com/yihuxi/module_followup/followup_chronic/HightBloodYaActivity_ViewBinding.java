/*
 * Wires a HightBloodYaActivity to its layout. The constructor looks up each required view by
 * resource id under a root view, casts it and stores it in a field of the activity. It then
 * attaches debounced click listeners, plus long-click listeners on three rows, that call back into
 * activity methods. The eighteen views that carry listeners are also kept in this object so that
 * unbind can later detach those listeners. unbind nulls every activity field the constructor set,
 * clears the listeners and drops the target, so it succeeds once per binding. Construction must
 * run on the UI thread after the activity's content is in place, and unbind only after
 * construction has completed.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyGridView;
import pelravex.com.yihuxi.widget.MyRadioGroup;

public class HightBloodYaActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and setting it to
   * null is what makes a second unbind throw.
   */
  private HightBloodYaActivity target;

  /**
   * Views that carry listeners set in the constructor. Each is kept here so unbind can remove its
   * listener, since most of them (go_toceliang, for example) are stored in no activity field.
   */
  private View rightLayoutView;
  private View goToCeliangView;
  private View checkDateHightView;
  private View checkDateLowView;
  private View linChoseHisdataView;
  private View leftLayoutView;
  private View basicMsgRlView;
  private View zhengzhuangRlView;
  private View tiZhengRlView;
  private View liveTechRlView;
  private View fuZhuRlView;
  private View eatDrugQingKuangRlView;
  private View radioNoLiangFanYingRlView;
  private View suiFangSortRlView;
  private View yongYaoRlView;
  /**
   * The three drug rows each hold both a click and a long-click listener, so unbind clears two
   * listeners on each.
   */
  private View linDrug1View;
  private View linDrug2View;
  private View linDrug3View;

  /**
   * Uses the window's decor view as the search root, so every id below is searched across the
   * whole window. It must run after the activity has set its content view, or the first lookup
   * (title_bar) throws.
   */
  @UiThread
  public HightBloodYaActivity_ViewBinding(HightBloodYaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Each required lookup throws IllegalStateException if the
   * id is absent under source or the view cannot be cast to the requested class, and the quoted
   * description appears in the message. If that happens partway, the fields and listeners set
   * before the failure stay in place and no binding object is returned, so unbind cannot be called
   * for it.
   */
  @UiThread
  public HightBloodYaActivity_ViewBinding(final HightBloodYaActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs a listener; after the constructor its last value is
    // the lin_drug3 view.
    View view;
    // The first lookup. With the one-argument constructor, a missing content view first shows up
    // here as an exception.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", EaseTitleBar.class);
    // right_layout is both a field and a click target. It is found untyped first and kept for the
    // listener, then checked as a RelativeLayout by castView, which throws if the layout declares
    // another class.
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'right_layout' and method 'save'");
    target.right_layout = Utils.castView(view, R.id.right_layout, "field 'right_layout'", RelativeLayout.class);
    rightLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. The flag is shared by all such listeners, so if save and back
    // are tapped within the same frame, only the first runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Called on the main thread during click dispatch, so any work done in save blocks further
        // input until it returns.
        target.save();
      }
    });
    // From here to gridView, each line only stores a typed view in the activity. These views get
    // no listener, so unbind nulls them but has nothing to detach.
    target.jian_yi_ti_zheng_wight = Utils.findRequiredViewAsType(source, R.id.jian_yi_ti_zheng_wight, "field 'jian_yi_ti_zheng_wight'", EditText.class);
    target.suifang_doctor = Utils.findRequiredViewAsType(source, R.id.suifang_doctor, "field 'suifang_doctor'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.scroll_sui_fang_view, "field 'sv'", ScrollView.class);
    // celiangdate reads id xueya_date, and txdate_now and txdate_next read now_sui_fang_date and
    // next_sui_fang_date. The field names and layout ids are linked only by these lines.
    target.celiangdate = Utils.findRequiredViewAsType(source, R.id.xueya_date, "field 'celiangdate'", TextView.class);
    target.txdate_now = Utils.findRequiredViewAsType(source, R.id.now_sui_fang_date, "field 'txdate_now'", TextView.class);
    target.txdate_next = Utils.findRequiredViewAsType(source, R.id.next_sui_fang_date, "field 'txdate_next'", TextView.class);
    // The eight *_view_cover views and bi_tian are bound as plain View, so no class check applies
    // and the layout may use any view type for them.
    target.jiben_view_cover = Utils.findRequiredView(source, R.id.jiben_view_cover, "field 'jiben_view_cover'");
    target.zheng_zhuang_view_cover = Utils.findRequiredView(source, R.id.zheng_zhuang_view_cover, "field 'zheng_zhuang_view_cover'");
    target.tizheng_view_cover = Utils.findRequiredView(source, R.id.tizheng_view_cover, "field 'tizheng_view_cover'");
    target.live_view_cover = Utils.findRequiredView(source, R.id.live_view_cover, "field 'live_view_cover'");
    target.fu_yao_view_cover = Utils.findRequiredView(source, R.id.fu_yao_view_cover, "field 'fu_yao_view_cover'");
    target.fu_zu_view_cover = Utils.findRequiredView(source, R.id.fu_zu_view_cover, "field 'fu_zu_view_cover'");
    target.bulaing_view_cover = Utils.findRequiredView(source, R.id.bulaing_view_cover, "field 'bulaing_view_cover'");
    target.suifang_view_cover = Utils.findRequiredView(source, R.id.suifang_view_cover, "field 'suifang_view_cover'");
    target.bi_tian = Utils.findRequiredView(source, R.id.bi_tian, "field 'bi_tian'");
    target.other_zheng_zhuang_msg = Utils.findRequiredViewAsType(source, R.id.other_zheng_zhuang_msg, "field 'other_zheng_zhuang_msg'", EditText.class);
    target.fu_zu_test = Utils.findRequiredViewAsType(source, R.id.fu_zu_test, "field 'fu_zu_test'", EditText.class);
    target.ed_tizheng_qita = Utils.findRequiredViewAsType(source, R.id.tizheng_qita, "field 'ed_tizheng_qita'", EditText.class);
    target.bu_liang_fanying_ed = Utils.findRequiredViewAsType(source, R.id.bu_liang_fanying_ed, "field 'bu_liang_fanying_ed'", EditText.class);
    target.sportMin = Utils.findRequiredViewAsType(source, R.id.sportMin, "field 'sportMin'", EditText.class);
    // The field sportMax reads the layout id sportMiax. Because the two names differ, renaming
    // either one means editing this line.
    target.sportMax = Utils.findRequiredViewAsType(source, R.id.sportMiax, "field 'sportMax'", EditText.class);
    target.sportTimeMin = Utils.findRequiredViewAsType(source, R.id.sportTimeMin, "field 'sportTimeMin'", EditText.class);
    target.sportTimeMax = Utils.findRequiredViewAsType(source, R.id.sportTimeMax, "field 'sportTimeMax'", EditText.class);
    target.smokeMin = Utils.findRequiredViewAsType(source, R.id.smokeMin, "field 'smokeMin'", EditText.class);
    target.smokeMax = Utils.findRequiredViewAsType(source, R.id.smokeMax, "field 'smokeMax'", EditText.class);
    target.drinkMin = Utils.findRequiredViewAsType(source, R.id.drinkMin, "field 'drinkMin'", EditText.class);
    target.drinkMax = Utils.findRequiredViewAsType(source, R.id.drinkMax, "field 'drinkMax'", EditText.class);
    // The cast accepts any subclass of the requested type, so a TextView binding also accepts an
    // EditText, while an EditText binding rejects a plain TextView.
    target.jian_yi_ti_zheng_wightBMI = Utils.findRequiredViewAsType(source, R.id.jian_yi_ti_zheng_wightBMI, "field 'jian_yi_ti_zheng_wightBMI'", TextView.class);
    target.basic_msg = Utils.findRequiredViewAsType(source, R.id.basic_msg, "field 'basic_msg'", RelativeLayout.class);
    target.img_basic_msg_up = Utils.findRequiredViewAsType(source, R.id.img_basic_msg_up, "field 'img_basic_msg_up'", ImageView.class);
    target.img_basic_msg_down = Utils.findRequiredViewAsType(source, R.id.img_basic_msg_down, "field 'img_basic_msg_down'", ImageView.class);
    target.hight_blood_zheng_zhuang = Utils.findRequiredViewAsType(source, R.id.hight_blood_zheng_zhuang, "field 'hight_blood_zheng_zhuang'", RelativeLayout.class);
    target.hight_blood_zheng_zhuang_up = Utils.findRequiredViewAsType(source, R.id.hight_blood_zheng_zhuang_up, "field 'hight_blood_zheng_zhuang_up'", ImageView.class);
    target.hight_blood_zheng_zhuang_down = Utils.findRequiredViewAsType(source, R.id.hight_blood_zheng_zhuang_down, "field 'hight_blood_zheng_zhuang_down'", ImageView.class);
    target.tizheng = Utils.findRequiredViewAsType(source, R.id.ti_zheng, "field 'tizheng'", RelativeLayout.class);
    target.ti_zheng_up = Utils.findRequiredViewAsType(source, R.id.ti_zheng_up, "field 'ti_zheng_up'", ImageView.class);
    target.ti_zheng_down = Utils.findRequiredViewAsType(source, R.id.ti_zheng_down, "field 'ti_zheng_down'", ImageView.class);
    target.live_tech = Utils.findRequiredViewAsType(source, R.id.live_tech, "field 'live_tech'", RelativeLayout.class);
    target.live_tech_up = Utils.findRequiredViewAsType(source, R.id.live_tech_up, "field 'live_tech_up'", ImageView.class);
    target.live_tech_down = Utils.findRequiredViewAsType(source, R.id.live_tech_down, "field 'live_tech_down'", ImageView.class);
    target.fu_zhu = Utils.findRequiredViewAsType(source, R.id.fu_zhu, "field 'fu_zhu'", RelativeLayout.class);
    target.fu_zhu_up = Utils.findRequiredViewAsType(source, R.id.fu_zhu_up, "field 'fu_zhu_up'", ImageView.class);
    target.fu_zhu_down = Utils.findRequiredViewAsType(source, R.id.fu_zhu_down, "field 'fu_zhu_down'", ImageView.class);
    // The RadioGroup field eat_drug_qing_kuang is bound to id eat_drug_qing_kuang_gr, and the
    // RelativeLayout field eat_drug_qing_kuang_rl to id eat_drug_qing_kuang. The click listener
    // further down uses id eat_drug_qing_kuang_rl, so three distinct views are involved, matched
    // by id rather than by field name.
    target.eat_drug_qing_kuang = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_gr, "field 'eat_drug_qing_kuang'", RadioGroup.class);
    target.eat_drug_qing_kuang_rl = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang, "field 'eat_drug_qing_kuang_rl'", RelativeLayout.class);
    target.eat_drug_qing_kuang_up = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_up, "field 'eat_drug_qing_kuang_up'", ImageView.class);
    target.eat_drug_qing_kuang_down = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_down, "field 'eat_drug_qing_kuang_down'", ImageView.class);
    // Typed as MyRadioGroup rather than RadioGroup, so the layout element for this id must be
    // MyRadioGroup or a subclass of it. The same holds for sui_fang_sort_gr below.
    target.Radio_no_liang_fan_ying = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_gr, "field 'Radio_no_liang_fan_ying'", MyRadioGroup.class);
    target.Radio_no_liang_fan_ying_rl = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying, "field 'Radio_no_liang_fan_ying_rl'", RelativeLayout.class);
    target.Radio_no_liang_fan_ying_up = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_up, "field 'Radio_no_liang_fan_ying_up'", ImageView.class);
    target.Radio_no_liang_fan_ying_down = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_down, "field 'Radio_no_liang_fan_ying_down'", ImageView.class);
    target.sui_fang_sort_gr = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_gr, "field 'sui_fang_sort_gr'", MyRadioGroup.class);
    target.sui_fang_sort = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort, "field 'sui_fang_sort'", RelativeLayout.class);
    target.sui_fang_sort_up = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_up, "field 'sui_fang_sort_up'", ImageView.class);
    target.sui_fang_sort_down = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_down, "field 'sui_fang_sort_down'", ImageView.class);
    // yong_yao is a LinearLayout, while the other section containers bound above are
    // RelativeLayout. Changing its layout type requires changing the class here as well.
    target.yong_yao = Utils.findRequiredViewAsType(source, R.id.yong_yao, "field 'yong_yao'", LinearLayout.class);
    target.yong_yao_up = Utils.findRequiredViewAsType(source, R.id.yong_yao_up, "field 'yong_yao_up'", ImageView.class);
    target.yong_yao_down = Utils.findRequiredViewAsType(source, R.id.yong_yao_down, "field 'yong_yao_down'", ImageView.class);
    // The ten CheckBoxes from wu_zheng_zhuang to other_check are bound one by one with no group,
    // so any rule linking their checked states lives in the activity.
    target.wu_zheng_zhuang = Utils.findRequiredViewAsType(source, R.id.wu_zheng_zhuang, "field 'wu_zheng_zhuang'", CheckBox.class);
    target.tou_tong = Utils.findRequiredViewAsType(source, R.id.tou_tong, "field 'tou_tong'", CheckBox.class);
    target.e_xin = Utils.findRequiredViewAsType(source, R.id.e_xin, "field 'e_xin'", CheckBox.class);
    target.yan_hua = Utils.findRequiredViewAsType(source, R.id.yan_hua, "field 'yan_hua'", CheckBox.class);
    target.hu_xi = Utils.findRequiredViewAsType(source, R.id.hu_xi, "field 'hu_xi'", CheckBox.class);
    target.xinji = Utils.findRequiredViewAsType(source, R.id.xin_ji, "field 'xinji'", CheckBox.class);
    target.bi_nv_bu_zhi = Utils.findRequiredViewAsType(source, R.id.bi_nv_bu_zhi, "field 'bi_nv_bu_zhi'", CheckBox.class);
    target.si_zhi = Utils.findRequiredViewAsType(source, R.id.si_zhi, "field 'si_zhi'", CheckBox.class);
    target.xia_zhi = Utils.findRequiredViewAsType(source, R.id.xia_zhi, "field 'xia_zhi'", CheckBox.class);
    target.other_check = Utils.findRequiredViewAsType(source, R.id.other_check, "field 'other_check'", CheckBox.class);
    // Each RadioGroup here is followed by its RadioButtons bound separately, so the activity can
    // read or set individual buttons as well as the group selection.
    target.isLost = Utils.findRequiredViewAsType(source, R.id.isLost, "field 'isLost'", RadioGroup.class);
    target.no_lost = Utils.findRequiredViewAsType(source, R.id.no_lost, "field 'no_lost'", RadioButton.class);
    target.yes_lost = Utils.findRequiredViewAsType(source, R.id.yes_lost, "field 'yes_lost'", RadioButton.class);
    target.hight_blood = Utils.findRequiredViewAsType(source, R.id.hight_blood, "field 'hight_blood'", RadioGroup.class);
    target.hight_blood_one = Utils.findRequiredViewAsType(source, R.id.hight_blood_one, "field 'hight_blood_one'", RadioButton.class);
    target.hight_blood_tow = Utils.findRequiredViewAsType(source, R.id.hight_blood_tow, "field 'hight_blood_tow'", RadioButton.class);
    target.hight_blood_three = Utils.findRequiredViewAsType(source, R.id.hight_blood_three, "field 'hight_blood_three'", RadioButton.class);
    target.sui_fang_sort_check = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_check, "field 'sui_fang_sort_check'", RadioGroup.class);
    target.men_zhen = Utils.findRequiredViewAsType(source, R.id.men_zhen, "field 'men_zhen'", RadioButton.class);
    target.jia_ting = Utils.findRequiredViewAsType(source, R.id.jia_ting, "field 'jia_ting'", RadioButton.class);
    target.dian_hua = Utils.findRequiredViewAsType(source, R.id.dian_hua, "field 'dian_hua'", RadioButton.class);
    target.salt = Utils.findRequiredViewAsType(source, R.id.salt, "field 'salt'", RadioGroup.class);
    target.salt_soft = Utils.findRequiredViewAsType(source, R.id.salt_soft, "field 'salt_soft'", RadioButton.class);
    target.salt_meddle = Utils.findRequiredViewAsType(source, R.id.salt_meddle, "field 'salt_meddle'", RadioButton.class);
    target.salt_heavy = Utils.findRequiredViewAsType(source, R.id.salt_heavy, "field 'salt_heavy'", RadioButton.class);
    target.saltIntake = Utils.findRequiredViewAsType(source, R.id.saltIntake, "field 'saltIntake'", RadioGroup.class);
    target.saltIntake_soft = Utils.findRequiredViewAsType(source, R.id.saltIntake_soft, "field 'saltIntake_soft'", RadioButton.class);
    // The field saltIntake_meddle reads id saltIntake_moddle, while its sibling fields use
    // matching ids. This line is the only link between the two spellings.
    target.saltIntake_meddle = Utils.findRequiredViewAsType(source, R.id.saltIntake_moddle, "field 'saltIntake_meddle'", RadioButton.class);
    target.saltIntake_heavy = Utils.findRequiredViewAsType(source, R.id.saltIntake_heavy, "field 'saltIntake_heavy'", RadioButton.class);
    target.emotionalAdjustment = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment, "field 'emotionalAdjustment'", RadioGroup.class);
    target.emotionalAdjustment_good = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_good, "field 'emotionalAdjustment_good'", RadioButton.class);
    target.emotionalAdjustment_commonly = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_commonly, "field 'emotionalAdjustment_commonly'", RadioButton.class);
    target.emotionalAdjustment_bad = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_bad, "field 'emotionalAdjustment_bad'", RadioButton.class);
    target.complianceBehavior = Utils.findRequiredViewAsType(source, R.id.complianceBehavior, "field 'complianceBehavior'", RadioGroup.class);
    target.complianceBehavior_good = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_good, "field 'complianceBehavior_good'", RadioButton.class);
    target.complianceBehavior_commonly = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_commonly, "field 'complianceBehavior_commonly'", RadioButton.class);
    target.complianceBehavior_bad = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_bad, "field 'complianceBehavior_bad'", RadioButton.class);
    target.eat_drug_qing_kuang_gun_lv = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_gun_lv, "field 'eat_drug_qing_kuang_gun_lv'", RadioButton.class);
    target.eat_drug_qing_kuang_jian_duan = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_jian_duan, "field 'eat_drug_qing_kuang_jian_duan'", RadioButton.class);
    target.eat_drug_qing_kuang_no_eat = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_no_eat, "field 'eat_drug_qing_kuang_no_eat'", RadioButton.class);
    target.Radio_no_liang_fan_ying_no = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_no, "field 'Radio_no_liang_fan_ying_no'", RadioButton.class);
    target.Radio_no_liang_fan_ying_have = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_have, "field 'Radio_no_liang_fan_ying_have'", RadioButton.class);
    // rb1 to rb4 read ids rb_11 to rb_14; for example, rb3 comes from R.id.rb_13.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_11, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_12, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_13, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_14, "field 'rb4'", RadioButton.class);
    target.weight_BMI = Utils.findRequiredViewAsType(source, R.id.weight_BMI, "field 'weight_BMI'", TextView.class);
    target.ti_zheng_weight = Utils.findRequiredViewAsType(source, R.id.ti_zheng_weight, "field 'ti_zheng_weight'", EditText.class);
    // xue_ya_H reads id xue_ya_hight, while xue_ya_low matches its own id.
    target.xue_ya_H = Utils.findRequiredViewAsType(source, R.id.xue_ya_hight, "field 'xue_ya_H'", TextView.class);
    target.xue_ya_low = Utils.findRequiredViewAsType(source, R.id.xue_ya_low, "field 'xue_ya_low'", TextView.class);
    target.ti_zheng_xin_lv = Utils.findRequiredViewAsType(source, R.id.ti_zheng_xin_lv, "field 'ti_zheng_xin_lv'", TextView.class);
    // These five views read ids with the act_newchild_follow_zhuanzhen prefix. Because the lookups
    // are required, views with those ids must exist under the root of this activity's layout.
    target.rg_zhuanzhen = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_rg, "field 'rg_zhuanzhen'", RadioGroup.class);
    target.lin_zhuanzhen = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_ll, "field 'lin_zhuanzhen'", LinearLayout.class);
    target.ed_zhuanzhen_yuanyin = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_et_yuanyin, "field 'ed_zhuanzhen_yuanyin'", EditText.class);
    target.ed_zhuanzhen_jigou = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_et_jigou, "field 'ed_zhuanzhen_jigou'", EditText.class);
    target.ed_zhuanzhen_keshi = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_et_keshi, "field 'ed_zhuanzhen_keshi'", EditText.class);
    // txdrug1 to txdrug3 are the text views. The clickable rows lin_drug1 to lin_drug3 are bound
    // further down as listener views only.
    target.txdrug1 = Utils.findRequiredViewAsType(source, R.id.tx_drug1, "field 'txdrug1'", TextView.class);
    target.txdrug2 = Utils.findRequiredViewAsType(source, R.id.tx_drug2, "field 'txdrug2'", TextView.class);
    target.txdrug3 = Utils.findRequiredViewAsType(source, R.id.tx_drug3, "field 'txdrug3'", TextView.class);
    // Bound as MyGridView, so the cast check fails if photo_grid is declared as a plain GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'gridView'", MyGridView.class);
    // go_toceliang has no activity field. Its view is reachable only through goToCeliangView,
    // which unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.go_toceliang, "method 'go_toceliang'");
    goToCeliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_toceliang();
      }
    });
    // check_date_hight calls choseDateNow and check_date_low calls choseDateNext. The pairing is
    // set by these lines, not by the id names.
    view = Utils.findRequiredView(source, R.id.check_date_hight, "method 'choseDateNow'");
    checkDateHightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDateNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_date_low, "method 'choseDateNext'");
    checkDateLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDateNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_chose_hisdata, "method 'choseHisData'");
    linChoseHisdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseHisData();
      }
    });
    // left_layout is only a click target here, whereas right_layout above is both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The click target basic_msg_rl is a separate view from the basic_msg field bound earlier. The
    // same split applies to zhengzhuang_rl, ti_zheng_rl, live_tech_rl, fu_zhu_rl, sui_fang_sort_rl
    // and yong_yao_rl, whose handlers live in the activity.
    view = Utils.findRequiredView(source, R.id.basic_msg_rl, "method 'basic'");
    basicMsgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.basic();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhengzhuang_rl, "method 'bingzheng'");
    zhengzhuangRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bingzheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_zheng_rl, "method 'tizheng'");
    tiZhengRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tizheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tech_rl, "method 'live'");
    liveTechRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.live();
      }
    });
    view = Utils.findRequiredView(source, R.id.fu_zhu_rl, "method 'fuzhu'");
    fuZhuRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuzhu();
      }
    });
    // This listener view has id eat_drug_qing_kuang_rl. That matches the name of the field
    // eat_drug_qing_kuang_rl but not the view stored in it, which came from id
    // eat_drug_qing_kuang.
    view = Utils.findRequiredView(source, R.id.eat_drug_qing_kuang_rl, "method 'eatdrug'");
    eatDrugQingKuangRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eatdrug();
      }
    });
    // Likewise, id Radio_no_liang_fan_ying_rl here differs from the view in the field
    // Radio_no_liang_fan_ying_rl, which came from id Radio_no_liang_fan_ying.
    view = Utils.findRequiredView(source, R.id.Radio_no_liang_fan_ying_rl, "method 'no_liang'");
    radioNoLiangFanYingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no_liang();
      }
    });
    view = Utils.findRequiredView(source, R.id.sui_fang_sort_rl, "method 'suifang'");
    suiFangSortRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suifang();
      }
    });
    view = Utils.findRequiredView(source, R.id.yong_yao_rl, "method 'yongyao'");
    yongYaoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongyao();
      }
    });
    // Each drug row gets a debounced click that calls drug1 and a plain long-click that calls
    // deledrug1. The long-click listener is not debounced.
    view = Utils.findRequiredView(source, R.id.lin_drug1, "method 'drug1' and method 'deledrug1'");
    linDrug1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drug1();
      }
    });
    // Android uses the boolean returned from onLongClick. If deledrug1 returns true, the press is
    // consumed and no click follows on release. If it returns false, releasing after the long
    // press also fires the click, so drug1 runs after deledrug1.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.deledrug1();
      }
    });
    // Same pairing as lin_drug1, with drug2 on click and deledrug2 on long press, and the same
    // return-value rule.
    view = Utils.findRequiredView(source, R.id.lin_drug2, "method 'drug2' and method 'deledrug2'");
    linDrug2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drug2();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.deledrug2();
      }
    });
    // Same pairing again, with drug3 on click and deledrug3 on long press.
    view = Utils.findRequiredView(source, R.id.lin_drug3, "method 'drug3' and method 'deledrug3'");
    linDrug3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drug3();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.deledrug3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity fields can still
    // be nulled after this.target becomes null.
    HightBloodYaActivity target = this.target;
    // A second call throws here, before any view or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so if a later line throws, a retry fails at the null check instead of
    // repeating work.
    this.target = null;

    // Nulling each activity field removes the activity's references to its views. After this,
    // activity code that reads these fields gets null.
    target.title_bar = null;
    target.right_layout = null;
    target.jian_yi_ti_zheng_wight = null;
    target.suifang_doctor = null;
    target.sv = null;
    target.celiangdate = null;
    target.txdate_now = null;
    target.txdate_next = null;
    target.jiben_view_cover = null;
    target.zheng_zhuang_view_cover = null;
    target.tizheng_view_cover = null;
    target.live_view_cover = null;
    target.fu_yao_view_cover = null;
    target.fu_zu_view_cover = null;
    target.bulaing_view_cover = null;
    target.suifang_view_cover = null;
    target.bi_tian = null;
    target.other_zheng_zhuang_msg = null;
    target.fu_zu_test = null;
    target.ed_tizheng_qita = null;
    target.bu_liang_fanying_ed = null;
    target.sportMin = null;
    target.sportMax = null;
    target.sportTimeMin = null;
    target.sportTimeMax = null;
    target.smokeMin = null;
    target.smokeMax = null;
    target.drinkMin = null;
    target.drinkMax = null;
    target.jian_yi_ti_zheng_wightBMI = null;
    target.basic_msg = null;
    target.img_basic_msg_up = null;
    target.img_basic_msg_down = null;
    target.hight_blood_zheng_zhuang = null;
    target.hight_blood_zheng_zhuang_up = null;
    target.hight_blood_zheng_zhuang_down = null;
    target.tizheng = null;
    target.ti_zheng_up = null;
    target.ti_zheng_down = null;
    target.live_tech = null;
    target.live_tech_up = null;
    target.live_tech_down = null;
    target.fu_zhu = null;
    target.fu_zhu_up = null;
    target.fu_zhu_down = null;
    target.eat_drug_qing_kuang = null;
    target.eat_drug_qing_kuang_rl = null;
    target.eat_drug_qing_kuang_up = null;
    target.eat_drug_qing_kuang_down = null;
    target.Radio_no_liang_fan_ying = null;
    target.Radio_no_liang_fan_ying_rl = null;
    target.Radio_no_liang_fan_ying_up = null;
    target.Radio_no_liang_fan_ying_down = null;
    target.sui_fang_sort_gr = null;
    target.sui_fang_sort = null;
    target.sui_fang_sort_up = null;
    target.sui_fang_sort_down = null;
    target.yong_yao = null;
    target.yong_yao_up = null;
    target.yong_yao_down = null;
    target.wu_zheng_zhuang = null;
    target.tou_tong = null;
    target.e_xin = null;
    target.yan_hua = null;
    target.hu_xi = null;
    target.xinji = null;
    target.bi_nv_bu_zhi = null;
    target.si_zhi = null;
    target.xia_zhi = null;
    target.other_check = null;
    target.isLost = null;
    target.no_lost = null;
    target.yes_lost = null;
    target.hight_blood = null;
    target.hight_blood_one = null;
    target.hight_blood_tow = null;
    target.hight_blood_three = null;
    target.sui_fang_sort_check = null;
    target.men_zhen = null;
    target.jia_ting = null;
    target.dian_hua = null;
    target.salt = null;
    target.salt_soft = null;
    target.salt_meddle = null;
    target.salt_heavy = null;
    target.saltIntake = null;
    target.saltIntake_soft = null;
    target.saltIntake_meddle = null;
    target.saltIntake_heavy = null;
    target.emotionalAdjustment = null;
    target.emotionalAdjustment_good = null;
    target.emotionalAdjustment_commonly = null;
    target.emotionalAdjustment_bad = null;
    target.complianceBehavior = null;
    target.complianceBehavior_good = null;
    target.complianceBehavior_commonly = null;
    target.complianceBehavior_bad = null;
    target.eat_drug_qing_kuang_gun_lv = null;
    target.eat_drug_qing_kuang_jian_duan = null;
    target.eat_drug_qing_kuang_no_eat = null;
    target.Radio_no_liang_fan_ying_no = null;
    target.Radio_no_liang_fan_ying_have = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.weight_BMI = null;
    target.ti_zheng_weight = null;
    target.xue_ya_H = null;
    target.xue_ya_low = null;
    target.ti_zheng_xin_lv = null;
    target.rg_zhuanzhen = null;
    target.lin_zhuanzhen = null;
    target.ed_zhuanzhen_yuanyin = null;
    target.ed_zhuanzhen_jigou = null;
    target.ed_zhuanzhen_keshi = null;
    target.txdrug1 = null;
    target.txdrug2 = null;
    target.txdrug3 = null;
    target.gridView = null;

    // The listeners are anonymous classes that hold the activity, so detaching them removes the
    // references from views back to the activity. right_layout's view is reached here through
    // rightLayoutView, because target.right_layout was nulled above.
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    goToCeliangView.setOnClickListener(null);
    goToCeliangView = null;
    checkDateHightView.setOnClickListener(null);
    checkDateHightView = null;
    checkDateLowView.setOnClickListener(null);
    checkDateLowView = null;
    linChoseHisdataView.setOnClickListener(null);
    linChoseHisdataView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    basicMsgRlView.setOnClickListener(null);
    basicMsgRlView = null;
    zhengzhuangRlView.setOnClickListener(null);
    zhengzhuangRlView = null;
    tiZhengRlView.setOnClickListener(null);
    tiZhengRlView = null;
    liveTechRlView.setOnClickListener(null);
    liveTechRlView = null;
    fuZhuRlView.setOnClickListener(null);
    fuZhuRlView = null;
    eatDrugQingKuangRlView.setOnClickListener(null);
    eatDrugQingKuangRlView = null;
    radioNoLiangFanYingRlView.setOnClickListener(null);
    radioNoLiangFanYingRlView = null;
    suiFangSortRlView.setOnClickListener(null);
    suiFangSortRlView = null;
    yongYaoRlView.setOnClickListener(null);
    yongYaoRlView = null;
    // Both listeners are cleared on each drug row, matching the two the constructor set.
    linDrug1View.setOnClickListener(null);
    linDrug1View.setOnLongClickListener(null);
    linDrug1View = null;
    linDrug2View.setOnClickListener(null);
    linDrug2View.setOnLongClickListener(null);
    linDrug2View = null;
    linDrug3View.setOnClickListener(null);
    linDrug3View.setOnLongClickListener(null);
    // After this last step, the object holds no views and no target.
    linDrug3View = null;
  }
}
