/*
 * Binds a HeartDiseaseActivity's views to its fields, routes clicks on seventeen of those views to
 * the activity's handler methods, and undoes both steps in unbind(). The constructor looks up each
 * view by id under a root view and assigns it to a field on the target. A missing view or a view
 * of the wrong type stops the binding with an exception that names the field or method involved.
 * Each clickable view is also stored in a private field of this class, so unbind() can later
 * remove its listener. The binding must be built on the UI thread after the layout exists, and
 * unbind() may run only once.
 */
package pelravex.com.yihuxi.moudledoctor;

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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * The target reference is the only state that marks the binding as live: it is non-null from
 * construction until unbind(), and null afterwards.
 */
public class HeartDiseaseActivity_ViewBinding implements Unbinder {
  /**
   * Assigned in the constructor and cleared at the start of unbind(). A null value here is how a
   * second unbind() call is detected and rejected.
   */
  private HeartDiseaseActivity target;

  /**
   * This field and the sixteen view fields below it each keep one view that was given a click
   * listener in the constructor. Without them, unbind() could not reach those views to detach
   * their listeners. The numeric names carry no meaning inside this class; they only pair each
   * field with its setup block and its teardown pair.
   */
  private View view2131234035;

  private View view2131231707;

  private View view2131233807;

  private View view2131232500;

  private View view2131231561;

  private View view2131233076;

  private View view2131231443;

  private View view2131234808;

  private View view2131234146;

  private View view2131232750;

  private View view2131232282;

  private View view2131231925;

  private View view2131230770;

  private View view2131234032;

  private View view2131234798;

  private View view2131234819;

  private View view2131232483;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise every required lookup finds nothing and the first one throws.
   */
  @UiThread
  public HeartDiseaseActivity_ViewBinding(HeartDiseaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view whose subtree contains all the ids listed below; the lookups search
   * only inside source. Target is declared final because the anonymous listeners capture this
   * parameter, not the this.target field.
   */
  @UiThread
  public HeartDiseaseActivity_ViewBinding(final HeartDiseaseActivity target, View source) {
    this.target = target;

    // A scratch variable reused by every block that needs the raw view twice: once to cast or
    // store it, and once to attach a listener.
    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not the requested class.
    // The quoted description goes into that error message, so a layout change that removes or
    // retypes a view fails here at bind time rather than later in the activity.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", EaseTitleBar.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.huan_zhe_weight = Utils.findRequiredViewAsType(source, R.id.huan_zhe_weight, "field 'huan_zhe_weight'", TextView.class);
    target.huanzhe_hight = Utils.findRequiredViewAsType(source, R.id.huanzhe_hight, "field 'huanzhe_hight'", TextView.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", TextView.class);
    target.bing_zheng = Utils.findRequiredViewAsType(source, R.id.bing_zheng, "field 'bing_zheng'", TextView.class);
    target.huanzhe_age = Utils.findRequiredViewAsType(source, R.id.huanzhe_age, "field 'huanzhe_age'", TextView.class);
    // Binding goes by id, not by field name: this field reads a view whose id has an extra prefix.
    // Renaming either the field or the layout id means editing this line.
    target.user_head_avatar = Utils.findRequiredViewAsType(source, R.id.open_drug_user_head_avatar, "field 'user_head_avatar'", ImageView.class);
    // Field-plus-click pattern: the view is found once untyped, cast for the field, stored for
    // unbind(), and then given a listener. The description names both the field and the method, so
    // a failure mentions both.
    view = Utils.findRequiredView(source, R.id.suifang_heart_date, "field 'suifang_heart_date' and method 'checkdate'");
    target.suifang_heart_date = Utils.castView(view, R.id.suifang_heart_date, "field 'suifang_heart_date'", TextView.class);
    // The stored reference is what unbind() uses to clear this listener. If a block skips storing
    // its view, that listener stays attached after unbind().
    view2131234035 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. The handler is
    // reached through the captured target, which is not affected when this.target is cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkdate();
      }
    });
    // This one is a plain field with no listener. Only the date view bound just above reacts to
    // clicks here.
    target.next_suifang_heart_date = Utils.findRequiredViewAsType(source, R.id.next_suifang_heart_date, "field 'next_suifang_heart_date'", TextView.class);
    // Same pattern as the first date view, but the handler method has the same name as the field,
    // check_test_date. Java keeps fields and methods in separate namespaces, so both can coexist.
    view = Utils.findRequiredView(source, R.id.check_test_date, "field 'check_test_date' and method 'check_test_date'");
    target.check_test_date = Utils.castView(view, R.id.check_test_date, "field 'check_test_date'", TextView.class);
    view2131231707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.check_test_date();
      }
    });
    target.jian_yi_ti_zheng_wight = Utils.findRequiredViewAsType(source, R.id.jian_yi_ti_zheng_wight, "field 'jian_yi_ti_zheng_wight'", EditText.class);
    // The view with id right_layout lands in the field named linearLayout and is cast to
    // RelativeLayout. Its clicks call save(). Changing that view's class in the layout would make
    // this cast throw.
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'linearLayout' and method 'save'");
    target.linearLayout = Utils.castView(view, R.id.right_layout, "field 'linearLayout'", RelativeLayout.class);
    view2131233807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    // These cover views are found without a type, so the fields only need to be of type View and
    // no cast check is made.
    target.jiben_view_cover = Utils.findRequiredView(source, R.id.jiben_view_cover, "field 'jiben_view_cover'");
    target.zheng_zhuang_view_cover = Utils.findRequiredView(source, R.id.zheng_zhuang_view_cover, "field 'zheng_zhuang_view_cover'");
    target.tizheng_view_cover = Utils.findRequiredView(source, R.id.tizheng_view_cover, "field 'tizheng_view_cover'");
    target.live_view_cover = Utils.findRequiredView(source, R.id.live_view_cover, "field 'live_view_cover'");
    target.fu_yao_view_cover = Utils.findRequiredView(source, R.id.fu_yao_view_cover, "field 'fu_yao_view_cover'");
    target.fu_zu_view_cover = Utils.findRequiredView(source, R.id.fu_zu_view_cover, "field 'fu_zu_view_cover'");
    target.bulaing_view_cover = Utils.findRequiredView(source, R.id.bulaing_view_cover, "field 'bulaing_view_cover'");
    target.suifang_view_cover = Utils.findRequiredView(source, R.id.suifang_view_cover, "field 'suifang_view_cover'");
    target.laboratory_view_cover = Utils.findRequiredView(source, R.id.laboratory_view_cover, "field 'laboratory_view_cover'");
    // Also bound untyped, like the cover views above.
    target.bi_tian = Utils.findRequiredView(source, R.id.bi_tian, "field 'bi_tian'");
    target.sui_fang_doc = Utils.findRequiredViewAsType(source, R.id.sui_fang_doc, "field 'sui_fang_doc'", TextView.class);
    target.other_ti_zheng_msg = Utils.findRequiredViewAsType(source, R.id.other_ti_zheng_msg, "field 'other_ti_zheng_msg'", EditText.class);
    target.other_zheng_msg = Utils.findRequiredViewAsType(source, R.id.other_zheng_msg, "field 'other_zheng_msg'", EditText.class);
    target.tang_hua_xue_hong_dan_bai = Utils.findRequiredViewAsType(source, R.id.tang_hua_xue_hong_dan_bai, "field 'tang_hua_xue_hong_dan_bai'", EditText.class);
    target.yin_shi_jian_yi = Utils.findRequiredViewAsType(source, R.id.yin_shi_jian_yi, "field 'yin_shi_jian_yi'", TextView.class);
    target.fu_zu_test_edt = Utils.findRequiredViewAsType(source, R.id.fu_zu_test_edt, "field 'fu_zu_test_edt'", EditText.class);
    target.other_test = Utils.findRequiredViewAsType(source, R.id.other_test, "field 'other_test'", EditText.class);
    target.bu_liang_fanying_ed = Utils.findRequiredViewAsType(source, R.id.bu_liang_fanying_ed, "field 'bu_liang_fanying_ed'", EditText.class);
    // From here, each section usually has a container plus up and down images bound in consecutive
    // lines. The rows that react to clicks are separate ids ending in _rl, bound further down.
    target.basic_msg = Utils.findRequiredViewAsType(source, R.id.basic_msg, "field 'basic_msg'", RelativeLayout.class);
    target.img_basic_msg_up = Utils.findRequiredViewAsType(source, R.id.img_basic_msg_up, "field 'img_basic_msg_up'", ImageView.class);
    target.img_basic_msg_down = Utils.findRequiredViewAsType(source, R.id.img_basic_msg_down, "field 'img_basic_msg_down'", ImageView.class);
    target.hight_blood_zheng_zhuang = Utils.findRequiredViewAsType(source, R.id.hight_blood_zheng_zhuang, "field 'hight_blood_zheng_zhuang'", RelativeLayout.class);
    target.hight_blood_zheng_zhuang_up = Utils.findRequiredViewAsType(source, R.id.hight_blood_zheng_zhuang_up, "field 'hight_blood_zheng_zhuang_up'", ImageView.class);
    target.hight_blood_zheng_zhuang_down = Utils.findRequiredViewAsType(source, R.id.hight_blood_zheng_zhuang_down, "field 'hight_blood_zheng_zhuang_down'", ImageView.class);
    // The field tizheng is read from id ti_zheng. The target also has a method tizheng(), which
    // the ti_zheng_rl click calls later; the field and the method are unrelated apart from the
    // name.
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
    // This group is bound as a standard RadioGroup, while the two groups that follow use
    // MyRadioGroup. The declared class must match the layout or castView fails.
    target.eat_drug_qing_kuang = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang, "field 'eat_drug_qing_kuang'", RadioGroup.class);
    target.eat_drug_qing_kuang_up = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_up, "field 'eat_drug_qing_kuang_up'", ImageView.class);
    target.eat_drug_qing_kuang_down = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_down, "field 'eat_drug_qing_kuang_down'", ImageView.class);
    // The group field drops the _gr suffix that the id carries. The matching container is bound
    // separately into Radio_no_liang_fan_ying_gr_rl.
    target.Radio_no_liang_fan_ying = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_gr, "field 'Radio_no_liang_fan_ying'", MyRadioGroup.class);
    target.Radio_no_liang_fan_ying_up = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_up, "field 'Radio_no_liang_fan_ying_up'", ImageView.class);
    target.Radio_no_liang_fan_ying_down = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_down, "field 'Radio_no_liang_fan_ying_down'", ImageView.class);
    target.sui_fang_sort = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort, "field 'sui_fang_sort'", MyRadioGroup.class);
    target.sui_fang_sort_up = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_up, "field 'sui_fang_sort_up'", ImageView.class);
    target.sui_fang_sort_down = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_down, "field 'sui_fang_sort_down'", ImageView.class);
    target.yong_yao = Utils.findRequiredViewAsType(source, R.id.yong_yao, "field 'yong_yao'", LinearLayout.class);
    target.yong_yao_up = Utils.findRequiredViewAsType(source, R.id.yong_yao_up, "field 'yong_yao_up'", ImageView.class);
    target.yong_yao_down = Utils.findRequiredViewAsType(source, R.id.yong_yao_down, "field 'yong_yao_down'", ImageView.class);
    target.zhuan_zhen = Utils.findRequiredViewAsType(source, R.id.zhuan_zhen, "field 'zhuan_zhen'", LinearLayout.class);
    target.zhuan_zhen_up = Utils.findRequiredViewAsType(source, R.id.zhuan_zhen_up, "field 'zhuan_zhen_up'", ImageView.class);
    target.zhuan_zhen_down = Utils.findRequiredViewAsType(source, R.id.zhuan_zhen_down, "field 'zhuan_zhen_down'", ImageView.class);
    target.laboratory_test = Utils.findRequiredViewAsType(source, R.id.laboratory_test, "field 'laboratory_test'", RelativeLayout.class);
    target.laboratory_test_up = Utils.findRequiredViewAsType(source, R.id.laboratory_test_up, "field 'laboratory_test_up'", ImageView.class);
    target.laboratory_test_down = Utils.findRequiredViewAsType(source, R.id.laboratory_test_down, "field 'laboratory_test_down'", ImageView.class);
    // These two containers are plain fields. Clicks on this section go to the separately bound
    // Radio_no_liang_fan_ying_rl view, and sui_fang_sort_rl is likewise bound separately.
    target.Radio_no_liang_fan_ying_gr_rl = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_gr_rl, "field 'Radio_no_liang_fan_ying_gr_rl'", RelativeLayout.class);
    target.my_suifang_sort_rl = Utils.findRequiredViewAsType(source, R.id.my_suifang_sort_rl, "field 'my_suifang_sort_rl'", RelativeLayout.class);
    // Each symptom checkbox gets its own field. This binding reads no checked state; it only
    // exposes the views.
    target.tou_tong = Utils.findRequiredViewAsType(source, R.id.tou_tong, "field 'tou_tong'", CheckBox.class);
    target.tou_yun = Utils.findRequiredViewAsType(source, R.id.tou_yun, "field 'tou_yun'", CheckBox.class);
    target.xin_ji = Utils.findRequiredViewAsType(source, R.id.xin_ji, "field 'xin_ji'", CheckBox.class);
    target.xiong_men = Utils.findRequiredViewAsType(source, R.id.xiong_men, "field 'xiong_men'", CheckBox.class);
    target.xiong_tong = Utils.findRequiredViewAsType(source, R.id.xiong_tong, "field 'xiong_tong'", CheckBox.class);
    target.other_zheng_zhuang_check = Utils.findRequiredViewAsType(source, R.id.other_zheng_zhuang_check, "field 'other_zheng_zhuang_check'", CheckBox.class);
    // The radio groups and their buttons are bound as independent fields. Nothing here links a
    // button to its group beyond the layout hierarchy itself.
    target.isLost = Utils.findRequiredViewAsType(source, R.id.isLost, "field 'isLost'", RadioGroup.class);
    target.no_lost = Utils.findRequiredViewAsType(source, R.id.no_lost, "field 'no_lost'", RadioButton.class);
    target.yes_lost = Utils.findRequiredViewAsType(source, R.id.yes_lost, "field 'yes_lost'", RadioButton.class);
    target.sui_fang_sort_check = Utils.findRequiredViewAsType(source, R.id.sui_fang_sort_check, "field 'sui_fang_sort_check'", RadioGroup.class);
    target.men_zhen = Utils.findRequiredViewAsType(source, R.id.men_zhen, "field 'men_zhen'", RadioButton.class);
    target.jia_ting = Utils.findRequiredViewAsType(source, R.id.jia_ting, "field 'jia_ting'", RadioButton.class);
    target.dian_hua = Utils.findRequiredViewAsType(source, R.id.dian_hua, "field 'dian_hua'", RadioButton.class);
    // Min/max pairs of edit texts. This binding applies no range or ordering check between the two
    // values of a pair.
    target.smokeMin = Utils.findRequiredViewAsType(source, R.id.smokeMin, "field 'smokeMin'", EditText.class);
    target.smokeMax = Utils.findRequiredViewAsType(source, R.id.smokeMax, "field 'smokeMax'", EditText.class);
    target.drinkMin = Utils.findRequiredViewAsType(source, R.id.drinkMin, "field 'drinkMin'", EditText.class);
    target.drinkMax = Utils.findRequiredViewAsType(source, R.id.drinkMax, "field 'drinkMax'", EditText.class);
    target.sportMin = Utils.findRequiredViewAsType(source, R.id.sportMin, "field 'sportMin'", EditText.class);
    // The field sportMax is read from the id sportMiax. Both sides must keep exactly these
    // spellings, or the lookup throws when the binding is built.
    target.sportMax = Utils.findRequiredViewAsType(source, R.id.sportMiax, "field 'sportMax'", EditText.class);
    // These field names drop the underscore that their ids contain.
    target.sportTimeMin = Utils.findRequiredViewAsType(source, R.id.sportTime_Min, "field 'sportTimeMin'", EditText.class);
    target.sportTimeMax = Utils.findRequiredViewAsType(source, R.id.sportTime_Max, "field 'sportTimeMax'", EditText.class);
    target.yin_shi_check = Utils.findRequiredViewAsType(source, R.id.yin_shi_check, "field 'yin_shi_check'", RadioGroup.class);
    target.yin_shi_check_no_yes = Utils.findRequiredViewAsType(source, R.id.yin_shi_check_no_yes, "field 'yin_shi_check_no_yes'", RadioButton.class);
    target.yin_shi_check_ji_ben = Utils.findRequiredViewAsType(source, R.id.yin_shi_check_ji_ben, "field 'yin_shi_check_ji_ben'", RadioButton.class);
    target.yin_shi_check_ji_no = Utils.findRequiredViewAsType(source, R.id.yin_shi_check_ji_no, "field 'yin_shi_check_ji_no'", RadioButton.class);
    target.emotionalAdjustment = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment, "field 'emotionalAdjustment'", RadioGroup.class);
    target.emotionalAdjustment_good = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_good, "field 'emotionalAdjustment_good'", RadioButton.class);
    target.emotionalAdjustment_commonly = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_commonly, "field 'emotionalAdjustment_commonly'", RadioButton.class);
    target.emotionalAdjustment_bad = Utils.findRequiredViewAsType(source, R.id.emotionalAdjustment_bad, "field 'emotionalAdjustment_bad'", RadioButton.class);
    target.complianceBehavior = Utils.findRequiredViewAsType(source, R.id.complianceBehavior, "field 'complianceBehavior'", RadioGroup.class);
    target.complianceBehavior_good = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_good, "field 'complianceBehavior_good'", RadioButton.class);
    target.complianceBehavior_commonly = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_commonly, "field 'complianceBehavior_commonly'", RadioButton.class);
    target.complianceBehavior_bad = Utils.findRequiredViewAsType(source, R.id.complianceBehavior_bad, "field 'complianceBehavior_bad'", RadioButton.class);
    // The field name ends in gun_lv while its id ends in gui_lv. As elsewhere, only the id in the
    // lookup has to match the layout.
    target.eat_drug_qing_kuang_gun_lv = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_gui_lv, "field 'eat_drug_qing_kuang_gun_lv'", RadioButton.class);
    target.eat_drug_qing_kuang_jian_duan = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_jian_duan, "field 'eat_drug_qing_kuang_jian_duan'", RadioButton.class);
    target.eat_drug_qing_kuang_no_eat = Utils.findRequiredViewAsType(source, R.id.eat_drug_qing_kuang_no_eat, "field 'eat_drug_qing_kuang_no_eat'", RadioButton.class);
    target.Radio_no_liang_fan_ying_no = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_no, "field 'Radio_no_liang_fan_ying_no'", RadioButton.class);
    target.Radio_no_liang_fan_ying_have = Utils.findRequiredViewAsType(source, R.id.Radio_no_liang_fan_ying_have, "field 'Radio_no_liang_fan_ying_have'", RadioButton.class);
    // rb1 to rb4 map in order to ids sui_fang_rb_11 to sui_fang_rb_14, so rb3 reads
    // sui_fang_rb_13.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.sui_fang_rb_11, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.sui_fang_rb_12, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.sui_fang_rb_13, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.sui_fang_rb_14, "field 'rb4'", RadioButton.class);
    // The two edit texts drop the _ed suffix in their ids.
    target.hight_blood_h_ed = Utils.findRequiredViewAsType(source, R.id.hight_blood_h, "field 'hight_blood_h_ed'", EditText.class);
    target.hight_blood_l_ed = Utils.findRequiredViewAsType(source, R.id.hight_blood_l, "field 'hight_blood_l_ed'", EditText.class);
    target.ti_zheng_xin_lv = Utils.findRequiredViewAsType(source, R.id.ti_zheng_xin_lv, "field 'ti_zheng_xin_lv'", EditText.class);
    target.kong_fu_xueSugar = Utils.findRequiredViewAsType(source, R.id.kong_fu_xueSugar, "field 'kong_fu_xueSugar'", EditText.class);
    target.can_hou_Sugar = Utils.findRequiredViewAsType(source, R.id.can_hou_Sugar, "field 'can_hou_Sugar'", EditText.class);
    // weight_BMI and jian_yi_ti_zheng_wightBMI are bound as TextView, not EditText, unlike the
    // weight inputs beside them.
    target.weight_BMI = Utils.findRequiredViewAsType(source, R.id.weight_BMI, "field 'weight_BMI'", TextView.class);
    target.ti_zheng_weight = Utils.findRequiredViewAsType(source, R.id.ti_zheng_weight, "field 'ti_zheng_weight'", EditText.class);
    target.jian_yi_ti_zheng_wightBMI = Utils.findRequiredViewAsType(source, R.id.jian_yi_ti_zheng_wightBMI, "field 'jian_yi_ti_zheng_wightBMI'", TextView.class);
    // From here on, the views are bound only for clicks: no target field receives them. The
    // description therefore names only the method, and the private field is the sole reference to
    // the view.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    view2131232500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    // Same click-only pattern; call() is reached after debouncing.
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'call'");
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.call();
      }
    });
    // The person_detail view routes to updatePerson(); nothing else in this binding touches that
    // view.
    view = Utils.findRequiredView(source, R.id.person_detail, "method 'updatePerson'");
    view2131233076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updatePerson();
      }
    });
    // The _rl rows are separate views from the section containers bound above. For example,
    // basic_msg_rl triggers basic(), while basic_msg is only a field.
    view = Utils.findRequiredView(source, R.id.basic_msg_rl, "method 'basic'");
    view2131231443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.basic();
      }
    });
    // The id zhengzhuang_rl calls bingzheng(). Method names here do not follow the id names, so
    // the link exists only in this line.
    view = Utils.findRequiredView(source, R.id.zhengzhuang_rl, "method 'bingzheng'");
    view2131234808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bingzheng();
      }
    });
    // This click calls the method tizheng(), not the field of the same name assigned from ti_zheng
    // earlier.
    view = Utils.findRequiredView(source, R.id.ti_zheng_rl, "method 'tizheng'");
    view2131234146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tizheng();
      }
    });
    // Clicks on live_tech_rl go to live(), fu_zhu_rl to fuzhu(), and eat_drug_qing_kuang_rl to
    // eatdrug() below, each through its own stored view.
    view = Utils.findRequiredView(source, R.id.live_tech_rl, "method 'live'");
    view2131232750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.live();
      }
    });
    view = Utils.findRequiredView(source, R.id.fu_zhu_rl, "method 'fuzhu'");
    view2131232282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fuzhu();
      }
    });
    view = Utils.findRequiredView(source, R.id.eat_drug_qing_kuang_rl, "method 'eatdrug'");
    view2131231925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.eatdrug();
      }
    });
    // This id ends in _rl without _gr, so it is a different view from the container bound into
    // Radio_no_liang_fan_ying_gr_rl.
    view = Utils.findRequiredView(source, R.id.Radio_no_liang_fan_ying_rl, "method 'no_liang'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.no_liang();
      }
    });
    // Likewise, sui_fang_sort_rl here is distinct from my_suifang_sort_rl, which was bound only as
    // a field.
    view = Utils.findRequiredView(source, R.id.sui_fang_sort_rl, "method 'suifang'");
    view2131234032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.suifang();
      }
    });
    // The last three section rows follow the same pattern: each stores its view and calls its own
    // handler on the target.
    view = Utils.findRequiredView(source, R.id.yong_yao_rl, "method 'yongyao'");
    view2131234798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.yongyao();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuan_zhen_rl, "method 'zhuanzhen'");
    view2131234819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.zhuanzhen();
      }
    });
    // This is the last of the seventeen listener blocks. Every block's view field gets a matching
    // clear-and-null pair in unbind().
    view = Utils.findRequiredView(source, R.id.laboratory_test_rl, "method 'laboratory'");
    view2131232483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.laboratory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartDiseaseActivity target = this.target;
    // A second call finds target null and throws immediately. For example, bind then unbind twice:
    // the first call clears everything, and the second throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so even if a later step failed, the binding would already
    // count as cleared.
    this.target = null;

    // Each field the constructor assigned is reset to null here. Any field added to the
    // constructor needs a matching line in this list, or the activity keeps that view after
    // unbind().
    target.title_bar = null;
    target.nick_name = null;
    target.huan_zhe_weight = null;
    target.huanzhe_hight = null;
    target.phone_num = null;
    target.bing_zheng = null;
    target.huanzhe_age = null;
    target.user_head_avatar = null;
    target.suifang_heart_date = null;
    target.next_suifang_heart_date = null;
    target.check_test_date = null;
    target.jian_yi_ti_zheng_wight = null;
    target.linearLayout = null;
    target.jiben_view_cover = null;
    target.zheng_zhuang_view_cover = null;
    target.tizheng_view_cover = null;
    target.live_view_cover = null;
    target.fu_yao_view_cover = null;
    target.fu_zu_view_cover = null;
    target.bulaing_view_cover = null;
    target.suifang_view_cover = null;
    target.laboratory_view_cover = null;
    target.bi_tian = null;
    target.sui_fang_doc = null;
    target.other_ti_zheng_msg = null;
    target.other_zheng_msg = null;
    target.tang_hua_xue_hong_dan_bai = null;
    target.yin_shi_jian_yi = null;
    target.fu_zu_test_edt = null;
    target.other_test = null;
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
    target.Radio_no_liang_fan_ying = null;
    target.Radio_no_liang_fan_ying_up = null;
    target.Radio_no_liang_fan_ying_down = null;
    target.sui_fang_sort = null;
    target.sui_fang_sort_up = null;
    target.sui_fang_sort_down = null;
    target.yong_yao = null;
    target.yong_yao_up = null;
    target.yong_yao_down = null;
    target.zhuan_zhen = null;
    target.zhuan_zhen_up = null;
    target.zhuan_zhen_down = null;
    target.laboratory_test = null;
    target.laboratory_test_up = null;
    target.laboratory_test_down = null;
    target.Radio_no_liang_fan_ying_gr_rl = null;
    target.my_suifang_sort_rl = null;
    target.tou_tong = null;
    target.tou_yun = null;
    target.xin_ji = null;
    target.xiong_men = null;
    target.xiong_tong = null;
    target.other_zheng_zhuang_check = null;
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
    target.yin_shi_check = null;
    target.yin_shi_check_no_yes = null;
    target.yin_shi_check_ji_ben = null;
    target.yin_shi_check_ji_no = null;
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
    target.hight_blood_h_ed = null;
    target.hight_blood_l_ed = null;
    target.ti_zheng_xin_lv = null;
    target.kong_fu_xueSugar = null;
    target.can_hou_Sugar = null;
    target.weight_BMI = null;
    target.ti_zheng_weight = null;
    target.jian_yi_ti_zheng_wightBMI = null;

    // Each stored view is non-null here once the constructor has finished, because every one was
    // assigned before its listener. Setting a null listener detaches the anonymous listener, which
    // holds the captured target, and nulling the field drops this object's own reference to the
    // view.
    view2131234035.setOnClickListener(null);
    view2131234035 = null;
    view2131231707.setOnClickListener(null);
    view2131231707 = null;
    view2131233807.setOnClickListener(null);
    view2131233807 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
    view2131233076.setOnClickListener(null);
    view2131233076 = null;
    view2131231443.setOnClickListener(null);
    view2131231443 = null;
    view2131234808.setOnClickListener(null);
    view2131234808 = null;
    view2131234146.setOnClickListener(null);
    view2131234146 = null;
    view2131232750.setOnClickListener(null);
    view2131232750 = null;
    view2131232282.setOnClickListener(null);
    view2131232282 = null;
    view2131231925.setOnClickListener(null);
    view2131231925 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131234032.setOnClickListener(null);
    view2131234032 = null;
    view2131234798.setOnClickListener(null);
    view2131234798 = null;
    view2131234819.setOnClickListener(null);
    view2131234819 = null;
    // The final pair closes the last listener. After this, neither this object nor the target
    // fields hold any view from the bound layout.
    view2131232483.setOnClickListener(null);
    view2131232483 = null;
  }
}
