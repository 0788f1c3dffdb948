/*
 * Connects the views in TowSugarActivity's inflated layout to the activity's fields and sends taps
 * on its title bar, date pickers, section header rows and drug rows to activity methods, following
 * Butter Knife's Unbinder contract. The constructor looks up each view by resource ID under one
 * root view, checks and casts it to the field's declared type, and writes it into the activity.
 * Every view that gets a listener is also kept in a private field here, because several have no
 * activity field at all and unbind() needs them to remove their listeners. unbind() undoes the
 * binding: it clears the activity's view fields, detaches every listener and drops the activity,
 * after which the binding counts as released. The constructor must run after the layout is set,
 * and unbind() may run at most once after it.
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

/**
 * A null target marks the binding as released; anything else means the activity's fields and the
 * listeners below are still in place.
 */
public class TowSugarActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared at the start of unbind(), which reads it to reject a
   * second call.
   */
  private TowSugarActivity target;

  /**
   * Each of these fields keeps one view that was given a listener. Views such as go_toceliang,
   * left_layout or the *_rl header rows are never stored on the activity, so these fields are the
   * only way unbind() can reach them to remove their listeners.
   */
  private View rightLayoutView;
  private View goToCeliangView;
  private View choseXuehongDateView;
  private View choseHisDataView;
  private View checkDateHightView;
  private View checkDateLowView;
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
  private View lowBloodSugarFanYingRlView;
  private View linDrug1View;
  private View linDrug2View;
  private View linDrug3View;

  /**
   * Uses the window's decor view as the search root, so any ID anywhere in the activity's content
   * can be found. setContentView must already have run; otherwise the required lookups find
   * nothing and the constructor throws.
   */
  @UiThread
  public TowSugarActivity_ViewBinding(TowSugarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds from an explicit root view. Each findRequired call throws IllegalStateException, quoting
   * its description string, when the ID is missing under source or the view has the wrong class,
   * so a layout lacking any one of these IDs fails here rather than later with a
   * NullPointerException in the activity.
   */
  @UiThread
  public TowSugarActivity_ViewBinding(final TowSugarActivity target, View source) {
    // Stored first so the binding holds the activity even if a later lookup throws partway
    // through.
    this.target = target;

    // Reused scratch reference for views that need a listener as well as, or instead of, an
    // activity field.
    View view;
    // findRequiredViewAsType combines the lookup with a checked cast; if the view at title_bar is
    // not an EaseTitleBar, the call reports the field by name instead of failing with a bare
    // ClassCastException.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", EaseTitleBar.class);
    target.jian_yi_ti_zheng_wight = Utils.findRequiredViewAsType(source, R.id.jian_yi_ti_zheng_wight, "field 'jian_yi_ti_zheng_wight'", EditText.class);
    // right_layout is both an activity field and the trigger for save(), so it is looked up once
    // as a plain View and then cast separately; the description names both uses so a failed lookup
    // reports each of them.
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'right_layout' and method 'save'");
    target.right_layout = Utils.castView(view, R.id.right_layout, "field 'right_layout'", RelativeLayout.class);
    // Kept here too because unbind() sets the activity's right_layout to null before it removes
    // this listener.
    rightLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives while clicks are still disabled after a
    // previous one, and that guard is shared by every such listener, so fast repeated taps on
    // save, or a tap on save followed at once by a tap on another bound view, do not each reach
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on; save() takes no arguments.
        target.save();
      }
    });
    target.edxuetang = Utils.findRequiredViewAsType(source, R.id.ed_xuetang, "field 'edxuetang'", TextView.class);
    // Bound as a plain View with no cast, so whatever widget sits at must_input_ is accepted.
    target.view_must = Utils.findRequiredView(source, R.id.must_input_, "field 'view_must'");
    // Both sv and title_bar are found under source like every other field, so they must be in the
    // same view tree as the rest.
    target.sv = Utils.findRequiredViewAsType(source, R.id.tow_scroll_view, "field 'sv'", ScrollView.class);
    target.sui_fang_doc = Utils.findRequiredViewAsType(source, R.id.sui_fang_doc, "field 'sui_fang_doc'", TextView.class);
    target.txdate_now = Utils.findRequiredViewAsType(source, R.id.now_sui_fang_date, "field 'txdate_now'", TextView.class);
    target.txdate_next = Utils.findRequiredViewAsType(source, R.id.next_sui_fang_date, "field 'txdate_next'", TextView.class);
    // The *_view_cover fields are plain Views as well, so their widget classes are not checked
    // here.
    target.jiben_view_cover = Utils.findRequiredView(source, R.id.jiben_view_cover, "field 'jiben_view_cover'");
    target.zheng_zhuang_view_cover = Utils.findRequiredView(source, R.id.zheng_zhuang_view_cover, "field 'zheng_zhuang_view_cover'");
    target.tizheng_view_cover = Utils.findRequiredView(source, R.id.tizheng_view_cover, "field 'tizheng_view_cover'");
    target.live_view_cover = Utils.findRequiredView(source, R.id.live_view_cover, "field 'live_view_cover'");
    target.fu_yao_view_cover = Utils.findRequiredView(source, R.id.fu_yao_view_cover, "field 'fu_yao_view_cover'");
    target.fu_zu_view_cover = Utils.findRequiredView(source, R.id.fu_zu_view_cover, "field 'fu_zu_view_cover'");
    target.bulaing_view_cover = Utils.findRequiredView(source, R.id.bulaing_view_cover, "field 'bulaing_view_cover'");
    target.suifang_view_cover = Utils.findRequiredView(source, R.id.suifang_view_cover, "field 'suifang_view_cover'");
    target.other_ti_zheng = Utils.findRequiredViewAsType(source, R.id.other_ti_zheng, "field 'other_ti_zheng'", EditText.class);
    target.ed_zhengzhuang_qita = Utils.findRequiredViewAsType(source, R.id.ed_zhengzhuang_qita, "field 'ed_zhengzhuang_qita'", EditText.class);
    target.tang_hua_xue_hong_dan_bai_edt = Utils.findRequiredViewAsType(source, R.id.tang_hua_xue_hong_dan_bai_edt, "field 'tang_hua_xue_hong_dan_bai_edt'", EditText.class);
    target.check_test_date = Utils.findRequiredViewAsType(source, R.id.check_test_date, "field 'check_test_date'", TextView.class);
    target.fu_zu_test = Utils.findRequiredViewAsType(source, R.id.fu_zhu_test_msg, "field 'fu_zu_test'", EditText.class);
    target.bu_liang_fanying_ed = Utils.findRequiredViewAsType(source, R.id.bu_liang_fanying_ed, "field 'bu_liang_fanying_ed'", EditText.class);
    // Each section is bound as a container together with its _up and _down ImageViews; the
    // clickable header row for the same section is a separate *_rl ID that gets its listener
    // further down.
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
    target.eat_drug_qing_kuang_gr_rl = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_gr_rl, "field 'eat_drug_qing_kuang_gr_rl'", RelativeLayout.class);
    target.eat_drug_qing_kuang = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang, "field 'eat_drug_qing_kuang'", RadioGroup.class);
    target.eat_drug_qing_kuang_up = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_up, "field 'eat_drug_qing_kuang_up'", ImageView.class);
    target.eat_drug_qing_kuang_down = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_down, "field 'eat_drug_qing_kuang_down'", ImageView.class);
    // Radio_no_liang_fan_ying and sui_fang_sort are typed as the project's MyRadioGroup rather
    // than RadioGroup, so the views at those IDs must be instances of MyRadioGroup for the cast to
    // pass.
    target.Radio_no_liang_fan_ying_gr_rl = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_gr_rl, "field 'Radio_no_liang_fan_ying_gr_rl'", RelativeLayout.class);
    target.Radio_no_liang_fan_ying = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying, "field 'Radio_no_liang_fan_ying'", MyRadioGroup.class);
    target.Radio_no_liang_fan_ying_up = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_up, "field 'Radio_no_liang_fan_ying_up'", ImageView.class);
    target.Radio_no_liang_fan_ying_down = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_down, "field 'Radio_no_liang_fan_ying_down'", ImageView.class);
    target.low_blood_sugar_fan_ying_gr_tl = Utils.findRequiredViewAsType(source, R.id.low_blood_sugar_fan_ying_gr_tl, "field 'low_blood_sugar_fan_ying_gr_tl'", RelativeLayout.class);
    target.low_blood_sugar_fan_ying_up = Utils.findRequiredViewAsType(source, R.id.low_blood_sugar_fan_ying_up, "field 'low_blood_sugar_fan_ying_up'", ImageView.class);
    target.low_blood_sugar_fan_ying_down = Utils.findRequiredViewAsType(source, R.id.low_blood_sugar_fan_ying_down, "field 'low_blood_sugar_fan_ying_down'", ImageView.class);
    target.suifang_view_gr_rl = Utils.findRequiredViewAsType(source, R.id.suifang_view_gr_rl, "field 'suifang_view_gr_rl'", RelativeLayout.class);
    target.sui_fang_sort = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort, "field 'sui_fang_sort'", MyRadioGroup.class);
    target.sui_fang_sort_up = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_up, "field 'sui_fang_sort_up'", ImageView.class);
    target.sui_fang_sort_down = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_down, "field 'sui_fang_sort_down'", ImageView.class);
    // yong_yao is a LinearLayout, unlike the other section containers, which are cast to
    // RelativeLayout; changing its layout tag needs this type changed too.
    target.yong_yao = Utils.findRequiredViewAsType(source, R.id.yong_yao, "field 'yong_yao'", LinearLayout.class);
    target.yong_yao_up = Utils.findRequiredViewAsType(source, R.id.yong_yao_up, "field 'yong_yao_up'", ImageView.class);
    target.yong_yao_down = Utils.findRequiredViewAsType(source, R.id.yong_yao_down, "field 'yong_yao_down'", ImageView.class);
    // The symptom options are independent CheckBoxes rather than a RadioGroup, so several can be
    // checked at once.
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
    // isLost, sui_fang_sort_check and the groups below are plain RadioGroups bound alongside their
    // RadioButtons, letting the activity read either the group or a single button.
    target.isLost = Utils.findRequiredViewAsType(source, R.id.isLost, "field 'isLost'", RadioGroup.class);
    target.no_lost = Utils.findRequiredViewAsType(source, R.id.no_lost, "field 'no_lost'", RadioButton.class);
    target.yes_lost = Utils.findRequiredViewAsType(source, R.id.yes_lost, "field 'yes_lost'", RadioButton.class);
    target.sui_fang_sort_check = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_check, "field 'sui_fang_sort_check'", RadioGroup.class);
    target.men_zhen = Utils.findRequiredViewAsType(source, R.id.men_zhen, "field 'men_zhen'", RadioButton.class);
    target.jia_ting = Utils.findRequiredViewAsType(source, R.id.jia_ting, "field 'jia_ting'", RadioButton.class);
    target.dian_hua = Utils.findRequiredViewAsType(source, R.id.dian_hua, "field 'dian_hua'", RadioButton.class);
    target.smokeMin = Utils.findRequiredViewAsType(source, R.id.smokeMin, "field 'smokeMin'", EditText.class);
    target.smokeMax = Utils.findRequiredViewAsType(source, R.id.smokeMax, "field 'smokeMax'", EditText.class);
    target.drinkMin = Utils.findRequiredViewAsType(source, R.id.drinkMin, "field 'drinkMin'", EditText.class);
    target.drinkMax = Utils.findRequiredViewAsType(source, R.id.drinkMax, "field 'drinkMax'", EditText.class);
    target.sportMin = Utils.findRequiredViewAsType(source, R.id.sportMin, "field 'sportMin'", EditText.class);
    // The field sportMax is read from the ID sportMiax; renaming the layout ID or this reference
    // requires the other to change to match.
    target.sportMax = Utils.findRequiredViewAsType(source, R.id.sportMiax, "field 'sportMax'", EditText.class);
    target.sportTimeMin = Utils.findRequiredViewAsType(source, R.id.sportTimeMin, "field 'sportTimeMin'", EditText.class);
    target.sportTimeMax = Utils.findRequiredViewAsType(source, R.id.sportTimeMax, "field 'sportTimeMax'", EditText.class);
    target.yin_shi_min = Utils.findRequiredViewAsType(source, R.id.yin_shi_min, "field 'yin_shi_min'", EditText.class);
    target.yin_shi_max = Utils.findRequiredViewAsType(source, R.id.yin_shi_max, "field 'yin_shi_max'", EditText.class);
    target.zu_bei_dong_maibo_dong = Utils.findRequiredViewAsType(source, R.id.zu_bei_dong_maibo_dong, "field 'zu_bei_dong_maibo_dong'", RadioGroup.class);
    target.zu_bei_dong_maibo_dong_no = Utils.findRequiredViewAsType(source, R.id.zu_bei_dong_maibo_dong_no, "field 'zu_bei_dong_maibo_dong_no'", RadioButton.class);
    target.zu_bei_dong_maibo_dong_yes = Utils.findRequiredViewAsType(source, R.id.zu_bei_dong_maibo_dong_yes, "field 'zu_bei_dong_maibo_dong_yes'", RadioButton.class);
    // rg_dixuetang is bound from the ID low_blood_sugar_fan_ying, the group whose options are the
    // three low_blood_sugar_fan_ying_* buttons on the next lines.
    target.rg_dixuetang = Utils.findRequiredViewAsType(source, R.id.low_blood_sugar_fan_ying, "field 'rg_dixuetang'", RadioGroup.class);
    target.low_blood_sugar_fan_ying_no = Utils.findRequiredViewAsType(source, R.id.low_blood_sugar_fan_ying_no, "field 'low_blood_sugar_fan_ying_no'", RadioButton.class);
    target.low_blood_sugar_fan_ying_ouer = Utils.findRequiredViewAsType(source, R.id.low_blood_sugar_fan_ying_ouer, "field 'low_blood_sugar_fan_ying_ouer'", RadioButton.class);
    target.low_blood_sugar_fan_ying_pin_fan = Utils.findRequiredViewAsType(source, R.id.low_blood_sugar_fan_ying_pin_fan, "field 'low_blood_sugar_fan_ying_pin_fan'", RadioButton.class);
    target.emotionalAdjustment = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment, "field 'emotionalAdjustment'", RadioGroup.class);
    target.emotionalAdjustment_good = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_good, "field 'emotionalAdjustment_good'", RadioButton.class);
    target.emotionalAdjustment_commonly = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_commonly, "field 'emotionalAdjustment_commonly'", RadioButton.class);
    target.emotionalAdjustment_bad = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_bad, "field 'emotionalAdjustment_bad'", RadioButton.class);
    target.complianceBehavior = Utils.findRequiredViewAsType(source, R.id.complianceBehavior, "field 'complianceBehavior'", RadioGroup.class);
    target.complianceBehavior_good = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_good, "field 'complianceBehavior_good'", RadioButton.class);
    target.complianceBehavior_commonly = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_commonly, "field 'complianceBehavior_commonly'", RadioButton.class);
    target.complianceBehavior_bad = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_bad, "field 'complianceBehavior_bad'", RadioButton.class);
    // The field eat_drug_qing_kuang_gun_lv is read from the ID eat_drug_qing_kuang_gui_lv.
    target.eat_drug_qing_kuang_gun_lv = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_gui_lv, "field 'eat_drug_qing_kuang_gun_lv'", RadioButton.class);
    target.eat_drug_qing_kuang_jian_duan = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_jian_duan, "field 'eat_drug_qing_kuang_jian_duan'", RadioButton.class);
    target.eat_drug_qing_kuang_no_eat = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_no_eat, "field 'eat_drug_qing_kuang_no_eat'", RadioButton.class);
    target.Radio_no_liang_fan_ying_no = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_no, "field 'Radio_no_liang_fan_ying_no'", RadioButton.class);
    target.Radio_no_liang_fan_ying_have = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_have, "field 'Radio_no_liang_fan_ying_have'", RadioButton.class);
    // rb1 to rb4 map to the IDs rb_11 to rb_14 in that order.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_11, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_12, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_13, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_14, "field 'rb4'", RadioButton.class);
    target.ed_xueya_high = Utils.findRequiredViewAsType(source, R.id.ed_xueya_high, "field 'ed_xueya_high'", EditText.class);
    target.ed_xueya_low = Utils.findRequiredViewAsType(source, R.id.ed_xueya_low, "field 'ed_xueya_low'", EditText.class);
    target.txxuetangtestdate = Utils.findRequiredViewAsType(source, R.id.tx_xuetang_test_date, "field 'txxuetangtestdate'", TextView.class);
    target.weight_BMI = Utils.findRequiredViewAsType(source, R.id.weight_BMI, "field 'weight_BMI'", TextView.class);
    target.ti_zheng_weight = Utils.findRequiredViewAsType(source, R.id.ti_zheng_weight, "field 'ti_zheng_weight'", EditText.class);
    target.jian_yi_ti_zheng_wightBMI = Utils.findRequiredViewAsType(source, R.id.jian_yi_ti_zheng_wightBMI, "field 'jian_yi_ti_zheng_wightBMI'", TextView.class);
    // The zhuanzhen fields use IDs with the act_newchild_follow_ prefix, so this layout must
    // define those IDs as well or binding fails here.
    target.rg_zhuanzhen = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_rg, "field 'rg_zhuanzhen'", RadioGroup.class);
    target.lin_zhuanzhen = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_ll, "field 'lin_zhuanzhen'", LinearLayout.class);
    target.ed_zhuanzhen_yuanyin = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_et_yuanyin, "field 'ed_zhuanzhen_yuanyin'", EditText.class);
    target.ed_zhuanzhen_jigou = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_et_jigou, "field 'ed_zhuanzhen_jigou'", EditText.class);
    target.ed_zhuanzhen_keshi = Utils.findRequiredViewAsType(source, R.id.act_newchild_follow_zhuanzhen_et_keshi, "field 'ed_zhuanzhen_keshi'", EditText.class);
    // txdrug1 to txdrug3 are display TextViews; the rows lin_drug1 to lin_drug3 that respond to
    // taps and long presses are bound separately at the end.
    target.txdrug1 = Utils.findRequiredViewAsType(source, R.id.tx_drug1, "field 'txdrug1'", TextView.class);
    target.txdrug2 = Utils.findRequiredViewAsType(source, R.id.tx_drug2, "field 'txdrug2'", TextView.class);
    target.txdrug3 = Utils.findRequiredViewAsType(source, R.id.tx_drug3, "field 'txdrug3'", TextView.class);
    target.eddrug4 = Utils.findRequiredViewAsType(source, R.id.ed_drug_4, "field 'eddrug4'", EditText.class);
    target.eddrug5 = Utils.findRequiredViewAsType(source, R.id.ed_drug_5, "field 'eddrug5'", EditText.class);
    // The grid must be the project's MyGridView class, not a plain GridView, for the cast to pass.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'gridView'", MyGridView.class);
    // From here on the views receive only a listener and no activity field, so the private field
    // assigned next is their sole reference for unbind().
    view = Utils.findRequiredView(source, R.id.go_toceliang, "method 'go_toceliang'");
    goToCeliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_toceliang();
      }
    });
    // lin_chose_xuehongdanbai_date and lin_chose_hisdata each forward a tap to a no-argument
    // activity method.
    view = Utils.findRequiredView(source, R.id.lin_chose_xuehongdanbai_date, "method 'choseXuehongDate'");
    choseXuehongDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseXuehongDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_chose_hisdata, "method 'choseHisData'");
    choseHisDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseHisData();
      }
    });
    // The mapping crosses names: check_date_hight calls choseDateNow and check_date_low calls
    // choseDateNext.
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
    // left_layout calls back(), while right_layout above calls save(); only right_layout is also
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each section header row from basic_msg_rl through low_blood_sugar_fan_ying_rl forwards a tap
    // to one no-argument activity method; the row IDs differ from the container fields bound
    // earlier, such as basic_msg versus basic_msg_rl.
    view = Utils.findRequiredView(source, R.id.basic_msg_rl, "method 'basic'");
    basicMsgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.basic();
      }
    });
    // zhengzhuang_rl calls bingzheng(), not a method named after the row.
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
    view = Utils.findRequiredView(source, R.id.eat_drug_qing_kuang_rl, "method 'eatdrug'");
    eatDrugQingKuangRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eatdrug();
      }
    });
    // Radio_no_liang_fan_ying_rl calls no_liang().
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
    // yong_yao_rl calls yongyao(), and low_blood_sugar_fan_ying_rl below calls low_sugar().
    view = Utils.findRequiredView(source, R.id.yong_yao_rl, "method 'yongyao'");
    yongYaoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongyao();
      }
    });
    view = Utils.findRequiredView(source, R.id.low_blood_sugar_fan_ying_rl, "method 'low_sugar'");
    lowBloodSugarFanYingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.low_sugar();
      }
    });
    // lin_drug1 takes both a tap and a long press, so its description names both drug1 and
    // deledrug1.
    view = Utils.findRequiredView(source, R.id.lin_drug1, "method 'drug1' and method 'deledrug1'");
    linDrug1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drug1();
      }
    });
    // Long presses use a plain View.OnLongClickListener, not a debouncing one. The boolean from
    // deledrug1() goes straight to the framework: true consumes the long press, so no tap, and
    // thus no drug1(), follows when the finger lifts; false lets the tap run too.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.deledrug1();
      }
    });
    // Same tap and long-press wiring as lin_drug1, routed to drug2 and deledrug2.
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
    // Same tap and long-press wiring as lin_drug1, routed to drug3 and deledrug3.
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
    // Copied to a local before the field is cleared, so the steps below still reach the activity
    // while the binding itself already reads as released.
    TowSugarActivity target = this.target;
    // A second call finds target null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected even if the activity object
    // stays reachable after its window is gone.
    target.title_bar = null;
    target.jian_yi_ti_zheng_wight = null;
    target.right_layout = null;
    target.edxuetang = null;
    target.view_must = null;
    target.sv = null;
    target.sui_fang_doc = null;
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
    target.other_ti_zheng = null;
    target.ed_zhengzhuang_qita = null;
    target.tang_hua_xue_hong_dan_bai_edt = null;
    target.check_test_date = null;
    target.fu_zu_test = null;
    target.bu_liang_fanying_ed = null;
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
    target.eat_drug_qing_kuang_gr_rl = null;
    target.eat_drug_qing_kuang = null;
    target.eat_drug_qing_kuang_up = null;
    target.eat_drug_qing_kuang_down = null;
    target.Radio_no_liang_fan_ying_gr_rl = null;
    target.Radio_no_liang_fan_ying = null;
    target.Radio_no_liang_fan_ying_up = null;
    target.Radio_no_liang_fan_ying_down = null;
    target.low_blood_sugar_fan_ying_gr_tl = null;
    target.low_blood_sugar_fan_ying_up = null;
    target.low_blood_sugar_fan_ying_down = null;
    target.suifang_view_gr_rl = null;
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
    target.sui_fang_sort_check = null;
    target.men_zhen = null;
    target.jia_ting = null;
    target.dian_hua = null;
    target.smokeMin = null;
    target.smokeMax = null;
    target.drinkMin = null;
    target.drinkMax = null;
    target.sportMin = null;
    target.sportMax = null;
    target.sportTimeMin = null;
    target.sportTimeMax = null;
    target.yin_shi_min = null;
    target.yin_shi_max = null;
    target.zu_bei_dong_maibo_dong = null;
    target.zu_bei_dong_maibo_dong_no = null;
    target.zu_bei_dong_maibo_dong_yes = null;
    target.rg_dixuetang = null;
    target.low_blood_sugar_fan_ying_no = null;
    target.low_blood_sugar_fan_ying_ouer = null;
    target.low_blood_sugar_fan_ying_pin_fan = null;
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
    target.ed_xueya_high = null;
    target.ed_xueya_low = null;
    target.txxuetangtestdate = null;
    target.weight_BMI = null;
    target.ti_zheng_weight = null;
    target.jian_yi_ti_zheng_wightBMI = null;
    target.rg_zhuanzhen = null;
    target.lin_zhuanzhen = null;
    target.ed_zhuanzhen_yuanyin = null;
    target.ed_zhuanzhen_jigou = null;
    target.ed_zhuanzhen_keshi = null;
    target.txdrug1 = null;
    target.txdrug2 = null;
    target.txdrug3 = null;
    target.eddrug4 = null;
    target.eddrug5 = null;
    target.gridView = null;

    // Each anonymous listener holds the activity, so any view kept alive elsewhere would keep the
    // activity reachable until its listener is removed. The views are taken from this class's own
    // fields because the matching activity fields are already null or never existed.
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    goToCeliangView.setOnClickListener(null);
    goToCeliangView = null;
    choseXuehongDateView.setOnClickListener(null);
    choseXuehongDateView = null;
    choseHisDataView.setOnClickListener(null);
    choseHisDataView = null;
    checkDateHightView.setOnClickListener(null);
    checkDateHightView = null;
    checkDateLowView.setOnClickListener(null);
    checkDateLowView = null;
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
    lowBloodSugarFanYingRlView.setOnClickListener(null);
    lowBloodSugarFanYingRlView = null;
    // The three drug rows are the only views with a long-press listener, so that listener is
    // cleared as well as the tap listener before the reference is dropped.
    linDrug1View.setOnClickListener(null);
    linDrug1View.setOnLongClickListener(null);
    linDrug1View = null;
    linDrug2View.setOnClickListener(null);
    linDrug2View.setOnLongClickListener(null);
    linDrug2View = null;
    linDrug3View.setOnClickListener(null);
    linDrug3View.setOnLongClickListener(null);
    linDrug3View = null;
  }
}
