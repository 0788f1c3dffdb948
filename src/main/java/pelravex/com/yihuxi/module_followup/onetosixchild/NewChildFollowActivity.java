/*
 * Collects a newborn home-visit follow-up form spread over expandable sections, attaches photos,
 * and posts everything as form parameters to the /v2.1/chv/save endpoint. Radio groups and
 * checkboxes write code strings and code lists as the user taps. getData later copies every widget
 * and those codes into the request fields, just before save sends them. With type "1" the screen
 * first loads an existing record from /v2.1/chv/select and fills the widgets; the listeners
 * registered during onCreate then rebuild the codes. A save tap first walks imgBeanList with the
 * shared counter i, uploads local pictures and joins their URLs into imagesUrl, and only then
 * calls save.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_followup.CustomCameraActivity;
import pelravex.com.yihuxi.module_followup.FollowUpCommonUserInfo;
import pelravex.com.yihuxi.module_followup.GridChosedAdapter;
import pelravex.com.yihuxi.module_followup.PreviewActivity;
import pelravex.com.yihuxi.module_followup.bean.ImgBean;
import pelravex.com.yihuxi.module_followup.bean.SelectBean;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.InputUtil;
import pelravex.com.yihuxi.widget.ExpandView;
import pelravex.com.yihuxi.widget.MyGridView;
import pelravex.com.yihuxi.widget.MyRadioGroup;
import pelravex.com.yihuxi.widget.MyRelativeLayout;

/**
 * The activity is itself the CompoundButton listener for the delivery-way, disease-screen,
 * jaundice and guide checkboxes, which are routed by view id in onCheckedChanged. It is also the
 * GridChosedAdapter.Callback whose click reports which photo tile to delete.
 */
public class NewChildFollowActivity extends MyBaseActivity implements CompoundButton.OnCheckedChangeListener,GridChosedAdapter.Callback{
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.rl_now_sui_fang_date)
    RelativeLayout rl_now_date;
    @BindView(R.id.rl_next_sui_fang_date)
    RelativeLayout rl_next_date;
    @BindView(R.id.now_sui_fang_date)
    TextView tv_now_date;
    @BindView(R.id.next_sui_fang_date)
    TextView tv_next_date;
    /**
     * The next-visit place is the only text field save checks; an empty value stops the request
     * with a tip.
     */
    @BindView(R.id.next_sui_fang_loc)
    EditText et_next_loc;
    @BindView(R.id.sui_fang_doctor)
    TextView tv_doctor;
    @BindView(R.id.act_newchild_follow_basic_idcard)
    RelativeLayout ll_idcard;
    @BindView(R.id.act_newchild_follow_basic_birthday)
    RelativeLayout ll_birthday;
    @BindView(R.id.act_newchild_follow_parents_father_name_et)
    EditText et_father_name;
    @BindView(R.id.act_newchild_follow_parents_father_birthday_tv)
    TextView tv_father_birthday;
    @BindView(R.id.act_newchild_follow_parents_father_tel_et)
    EditText et_father_tel;
    @BindView(R.id.act_newchild_follow_parents_father_job_et)
    EditText et_father_job;
    @BindView(R.id.act_newchild_follow_parents_mother_name_et)
    EditText et_mother_name;
    @BindView(R.id.act_newchild_follow_parents_mother_birthday_tv)
    TextView tv_mother_birthday;
    @BindView(R.id.act_newchild_follow_parents_mother_tel_et)
    EditText et_mother_tel;
    @BindView(R.id.act_newchild_follow_parents_mother_job_et)
    EditText et_mother_job;
    /**
     * These three boxes feed the shared list with codes "1", "2" and "9". Only "9" unlocks
     * et_mother_others, and getCheckBoxEtStr reads that field only when "9" is present.
     */
    @BindView(R.id.act_newchild_follow_mother_sugar)
    CheckBox cb_sugar;
    @BindView(R.id.act_newchild_follow_mother_hight_blood)
    CheckBox cb_hight_blood;
    @BindView(R.id.act_newchild_follow_mother_others_cb)
    CheckBox cb_mother_others;
    @BindView(R.id.act_newchild_follow_mother_others_cb_et)
    EditText et_mother_others;
    @BindView(R.id.act_newchild_follow_birth_et_week)
    EditText et_week;
    @BindView(R.id.act_newchild_follow_birth_et_hospital)
    EditText et_hospital;
    /**
     * The delivery-way boxes are handled in onCheckedChanged, which adds or removes their codes in
     * lastDeliverList. The "other" box pairs with et_birth_others.
     */
    @BindView(R.id.act_newchild_follow_birth_cb_shunchan)
    CheckBox cb_birth_shunchan;
    @BindView(R.id.act_newchild_follow_birth_cb_taitou)
    CheckBox cb_birth_taitou;
    @BindView(R.id.act_newchild_follow_birth_cb_chanqian)
    CheckBox cb_birth_chanqian;
    @BindView(R.id.act_newchild_follow_birth_cb_paogong)
    CheckBox cb_birth_paogong;
    @BindView(R.id.act_newchild_follow_birth_cb_shuangbaotai)
    CheckBox cb_birth_shuangbaotai;
    @BindView(R.id.act_newchild_follow_birth_cb_tunwei)
    CheckBox cb_birth_tunwei;
    @BindView(R.id.act_newchild_follow_birth_cb_other)
    CheckBox cb_birth_others;
    @BindView(R.id.act_newchild_follow_birth_et_other)
    EditText et_birth_others;
    @BindView(R.id.act_newchild_follow_birth_rg_zhixi)
    RadioGroup rg_zhixi;
    @BindView(R.id.act_newchild_follow_birth_rb_zhixi_no)
    RadioButton rb_zhixi_no;
    @BindView(R.id.act_newchild_follow_birth_rb_zhixi_yes)
    RadioButton rb_zhixi_yes;
    @BindView(R.id.act_newchild_follow_birth_rg_jixing)
    RadioGroup rg_jixing;
    @BindView(R.id.act_newchild_follow_birth_rb_jixing_no)
    RadioButton rb_jixing_no;
    @BindView(R.id.act_newchild_follow_birth_rb_jixing_yes)
    RadioButton rb_jixing_yes;
    @BindView(R.id.act_newchild_follow_birth_et_one_minute)
    EditText et_one_minute;
    @BindView(R.id.act_newchild_follow_birth_et_five_minute)
    EditText et_five_minute;
    @BindView(R.id.act_newchild_follow_birth_et_ten_minute)
    EditText et_ten_minute;
    /**
     * The disease-screen boxes add or remove codes "1", "2" and "9" in diseaseList; "9" also
     * unlocks et_birth_jibing_other.
     */
    @BindView(R.id.act_newchild_follow_birth_cb_jibing_jiadi)
    CheckBox cb_birth_jibing_jiadi;
    @BindView(R.id.act_newchild_follow_birth_cb_jibing_benbingtongniaozheng)
    CheckBox cb_birth_jibing_benbingtongniaozheng;
    @BindView(R.id.act_newchild_follow_birth_cb_jibing_other)
    CheckBox cb_birth_jibing_other;
    @BindView(R.id.act_newchild_follow_birth_et_jibing_other)
    EditText et_birth_jibing_other;
    @BindView(R.id.act_newchild_follow_birth_rg_tingli)
    RadioGroup rg_tingli;
    @BindView(R.id.act_newchild_follow_birth_rb_tingli_tongguo)
    RadioButton rg_tingli_tongguo;
    @BindView(R.id.act_newchild_follow_birth_rb_tingli_weitongguo)
    RadioButton rg_tingli_weitongguo;
    @BindView(R.id.act_newchild_follow_birth_rb_tingli_weishaicha)
    RadioButton rg_tingli_weishaicha;
    @BindView(R.id.act_newchild_follow_birth_rb_tingli_buxiang)
    RadioButton rg_tingli_buxiang;
    @BindView(R.id.act_newchild_follow_feed_rg_feed)
    RadioGroup rg_feed;
    @BindView(R.id.act_newchild_follow_feed_rb_cunmoru)
    RadioButton rb_feed_cunmoru;
    @BindView(R.id.act_newchild_follow_feed_rb_hunhe)
    RadioButton rb_feed_hunhe;
    @BindView(R.id.act_newchild_follow_feed_rb_rengong)
    RadioButton rb_feed_rengong;
    @BindView(R.id.act_newchild_follow_feed_rg_outu)
    RadioGroup rg_outu;
    @BindView(R.id.act_newchild_follow_feed_rb_outu_yes)
    RadioButton rb_outu_yes;
    @BindView(R.id.act_newchild_follow_feed_rb_outu_no)
    RadioButton rb_outu_no;
    @BindView(R.id.act_newchild_follow_feed_rg_dabian)
    RadioGroup rg_dabian;
    @BindView(R.id.act_newchild_follow_feed_rb_dabian_yes)
    RadioButton rb_dabian_yes;
    @BindView(R.id.act_newchild_follow_feed_rb_dabian_no)
    RadioButton rb_dabian_no;
    @BindView(R.id.act_newchild_follow_height_weight_et_birth_weight)
    EditText et_height_weight_birth_weight;
    @BindView(R.id.act_newchild_follow_height_weight_et_height)
    EditText et_height_weight_height;
    @BindView(R.id.act_newchild_follow_height_weight_et_now_weight)
    EditText et_height_weight_now_weight;
    @BindView(R.id.act_newchild_follow_feed_et_eat_ml)
    EditText et_feed_eat_ml;
    @BindView(R.id.act_newchild_follow_feed_et_eat_ci)
    EditText et_feed_eat_ci;
    @BindView(R.id.act_newchild_follow_feed_et_dabian_cishu)
    EditText et_feed_dabian_cishu;
    @BindView(R.id.act_newchild_follow_tizheng_et_tiwen)
    EditText et_tizheng_et_tiwen;
    @BindView(R.id.act_newchild_follow_tizheng_et_maibo)
    EditText et_tizheng_et_maibo;
    @BindView(R.id.act_newchild_follow_tizheng_et_huxi)
    EditText et_tizheng_et_huxi;
    /**
     * The physical-exam groups are MyRadioGroup rather than RadioGroup, so their listeners
     * implement MyRadioGroup.OnCheckedChangeListener. Each one maps the checked button to a code
     * in a str* field.
     */
    @BindView(R.id.act_newchild_follow_tizheng_rg_mianse)
    MyRadioGroup rg_mianse;
    @BindView(R.id.act_newchild_follow_tizheng_rb_hongrun)
    RadioButton rb_hongrun;
    @BindView(R.id.act_newchild_follow_tizheng_rb_huangran)
    RadioButton rb_huangran;
    @BindView(R.id.act_newchild_follow_tizheng_rb_other)
    RadioButton rb_other;
    @BindView(R.id.act_newchild_follow_tizheng_et_other)
    EditText et_tizheng_other;
    /**
     * The four jaundice-site boxes add codes "1" to "4" to jaundiceList through getCheckboxStr.
     */
    @BindView(R.id.act_newchild_follow_tizheng_cb_mianbu)
    CheckBox cb_mianbu;
    @BindView(R.id.act_newchild_follow_tizheng_cb_qugan)
    CheckBox cb_qugan;
    @BindView(R.id.act_newchild_follow_tizheng_cb_sizhi)
    CheckBox cb_sizhi;
    @BindView(R.id.act_newchild_follow_tizheng_cb_shouzu)
    CheckBox cb_shouzu;
    @BindView(R.id.act_newchild_follow_tizheng_et_qianxin1)
    EditText et_tizheng_qianxin1;
    @BindView(R.id.act_newchild_follow_tizheng_et_qianxin2)
    EditText et_tizheng_qianxin2;
    @BindView(R.id.act_newchild_follow_tizheng_rg_qianxin)
    MyRadioGroup rg_qianxin;
    @BindView(R.id.act_newchild_follow_tizheng_rb_zhengchang)
    RadioButton rb_zhengchang;
    @BindView(R.id.act_newchild_follow_tizheng_rb_longqi)
    RadioButton rb_longqi;
    @BindView(R.id.act_newchild_follow_tizheng_rb_aoxian)
    RadioButton rb_aoxian;
    @BindView(R.id.act_newchild_follow_tizheng_rb_qita)
    RadioButton rb_qita;
    @BindView(R.id.act_newchild_follow_tizheng_et_other_qianxin)
    EditText et_other_qianxin;
    @BindView(R.id.act_newchild_follow_tizheng_rg_yan)
    MyRadioGroup rg_yan;
    @BindView(R.id.act_newchild_follow_tizheng_rb_yan_no)
    RadioButton rb_yan_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_yan_yes)
    RadioButton rb_yan_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_yan_yes)
    EditText et_yan_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_sizhi)
    MyRadioGroup rg_sizhi;
    @BindView(R.id.act_newchild_follow_tizheng_rb_sizhi_no)
    RadioButton rb_sizhi_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_sizhi_yes)
    RadioButton rb_sizhi_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_sizhi_yes)
    EditText et_sizhi_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_er)
    MyRadioGroup rg_er;
    @BindView(R.id.act_newchild_follow_tizheng_rb_er_no)
    RadioButton rb_er_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_er_yes)
    RadioButton rb_er_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_er_yes)
    EditText et_er_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_jing)
    MyRadioGroup rg_jing;
    @BindView(R.id.act_newchild_follow_tizheng_rb_jing_no)
    RadioButton rb_jing_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_jing_yes)
    RadioButton rb_jing_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_jing_yes)
    EditText et_jing_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_bi)
    MyRadioGroup rg_bi;
    @BindView(R.id.act_newchild_follow_tizheng_rb_bi_no)
    RadioButton rb_bi_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_bi_yes)
    RadioButton rb_bi_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_bi_yes)
    EditText et_bi_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_pifu1)
    MyRadioGroup rg_pifu;
    @BindView(R.id.act_newchild_follow_tizheng_rb_pifu_no)
    RadioButton rb_pifu_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_pifu_shizhen)
    RadioButton rb_pifu_shizhen;
    @BindView(R.id.act_newchild_follow_tizheng_rb_pifu_milan)
    RadioButton rb_pifu_milan;
    @BindView(R.id.act_newchild_follow_tizheng_rb_pifu_other)
    RadioButton rb_pifu_other;
    @BindView(R.id.act_newchild_follow_tizheng_et_pifu_other)
    EditText et_pifu_other;
    @BindView(R.id.act_newchild_follow_tizheng_rg_kou)
    MyRadioGroup rg_kou;
    @BindView(R.id.act_newchild_follow_tizheng_rb_kou_no)
    RadioButton rb_kou_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_kou_yes)
    RadioButton rb_kou_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_kou_yes)
    EditText et_kou_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_gangmen)
    MyRadioGroup rg_gangmen;
    @BindView(R.id.act_newchild_follow_tizheng_rb_gangmen_no)
    RadioButton rb_gangmen_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_gangmen_yes)
    RadioButton rb_gangmen_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_gangmen_yes)
    EditText et_gangmen_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_xinfei)
    MyRadioGroup rg_xinfei;
    @BindView(R.id.act_newchild_follow_tizheng_rb_xinfei_no)
    RadioButton rb_xinfei_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_xinfei_yes)
    RadioButton rb_xinfei_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_xinfei_yes)
    EditText et_xinfei_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_shengzhi)
    MyRadioGroup rg_shengzhi;
    @BindView(R.id.act_newchild_follow_tizheng_rb_shengzhi_no)
    RadioButton rb_shengzhi_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_shengzhi_yes)
    RadioButton rb_shengzhi_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_shengzhi_yes)
    EditText et_shengzhi_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_fu)
    MyRadioGroup rg_fu;
    @BindView(R.id.act_newchild_follow_tizheng_rb_fu_no)
    RadioButton rb_fu_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_fu_yes)
    RadioButton rb_fu_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_fu_yes)
    EditText et_fu_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_jizhu)
    MyRadioGroup rg_jizhu;
    @BindView(R.id.act_newchild_follow_tizheng_rb_jizhu_no)
    RadioButton rb_jizhu_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_jizhu_yes)
    RadioButton rb_jizhu_yes;
    @BindView(R.id.act_newchild_follow_tizheng_et_jizhu_yes)
    EditText et_jizhu_yes;
    @BindView(R.id.act_newchild_follow_tizheng_rg_qidai)
    MyRadioGroup rg_qidai;
    @BindView(R.id.act_newchild_follow_tizheng_rb_qidai_no)
    RadioButton rb_qidai_no;
    @BindView(R.id.act_newchild_follow_tizheng_rb_qidai_tuoluo)
    RadioButton rb_qidai_tuoluo;
    @BindView(R.id.act_newchild_follow_tizheng_rb_qidai_shenchu)
    RadioButton rb_qidai_shenchu;
    @BindView(R.id.act_newchild_follow_tizheng_rb_qidai_other)
    RadioButton rb_qidai_other;
    @BindView(R.id.act_newchild_follow_tizheng_et_qidai_other)
    EditText et_qidai_other;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rg)
    RadioGroup rg_zhuanzhen;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rb_no)
    RadioButton rb_zhuanzhen_no;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rb_yes)
    RadioButton rb_zhuanzhen_yes;
    /**
     * This container holds the referral reason, organisation and department fields. It is hidden
     * until the "yes" referral button is checked.
     */
    @BindView(R.id.act_newchild_follow_zhuanzhen_ll)
    LinearLayout ll;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_yuanyin)
    EditText et_yuanyin;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_jigou)
    EditText et_jigou;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_keshi)
    EditText et_keshi;
    /**
     * The guide boxes put or remove keys in healthMap, which getData serialises to JSON as
     * healthGuide.
     */
    @BindView(R.id.act_newchild_follow_zhidao_cb_weiyang)
    CheckBox cb_weiyang;
    @BindView(R.id.act_newchild_follow_zhidao_cb_fayu)
    CheckBox cb_fayu;
    @BindView(R.id.act_newchild_follow_zhidao_cb_fangbing)
    CheckBox cb_fangbing;
    @BindView(R.id.act_newchild_follow_zhidao_cb_shanghai)
    CheckBox cb_shanghai;
    @BindView(R.id.act_newchild_follow_zhidao_cb_kouqiang)
    CheckBox cb_kouqiang;
    /**
     * The basic-info views are written by MyUserInfoCache in initBssic from the cached profile for
     * username. They are not read back by getData.
     */
    @BindView(R.id.act_newchild_follow_basic_tv_sex)
    TextView sex;
    @BindView(R.id.act_newchild_follow_basic_birthday_tv)
    TextView tv_birthday;
    @BindView(R.id.act_newchild_follow_basic_idcard_et)
    TextView tv_idcard;
    @BindView(R.id.act_newchild_follow_basic_add)
    RelativeLayout ll_add;
    @BindView(R.id.act_newchild_follow_basic_add_et)
    TextView et_add;
    /**
     * The photo grid shows one tile per ImgBean, plus an add tile at position imgBeanList.size()
     * that opens the camera.
     */
    @BindView(R.id.photo_grid)
    MyGridView gridView;

    ExpandView ev_basic,ev_parents,ev_birth,ev_height_weight,ev_feed,ev_tizheng,ev_zhuanzhen,ev_zhidao,ev_photo;
    /**
     * These are the header layouts each ExpandView exposes through getBaseRL; onoroff attaches a
     * toggle click to each.
     */
    private RelativeLayout rl_basic,rl_parent,rl_birth,rl_height_weight,rl_feed,rl_tizheng,rl_zhuanzhen,rl_zhidao,rl_photo;

    private String follow_url;
    private Context context=this;
    private String followid= "";
    String username;
    String formNo;
    String type;
    /**
     * This is empty for a new record. setHistoryData copies the existing number so that save sends
     * it back with the edited fields.
     */
    String newbornVisitFormNo="";
    /**
     * doctorId starts as the NimUIKit account in initData, and a loaded record replaces it with
     * the record's own doctorId.
     */
    String doctorName,doctorId="";
    /**
     * Filled only from a loaded record, then read by zhidao to tick the guide checkboxes.
     */
    List<SelectBean.InfoBean.ChildHomevisitMemoBean.GuideListBean> guideList=new ArrayList<>();
    MyUserInfo myUserInfo;
    /**
     * The string fields below hold the exact values posted by save. Most are overwritten by
     * getData from the widgets right before posting, so their initial values matter only for
     * fields getData does not touch, such as strSex, strBirthday, strIdCard and the address parts.
     */
    String strNowDate="",strNextDate="",strNextAdd="";//访视模块
    String strSex="",strBirthday="",strIdCard="",strAdd="";//基本信息模块
    String presentAddrProvince="",presentAddrCity="",presentAddrCounty="",presentAddrTown="",presentAddrVillage="";
    String fatherName,fatherBirthDate,fatherTelNo,fatherOccup;//父母亲信息模块
    String motherName,motherBirthDate,motherTelNo,motherOccup;
    String motherGestComplication="";
    String motherGestComplicationDescr="";
    /**
     * Mother-complication codes in the order their boxes were checked. For example, ticking "2"
     * then "1" gives "2,1" after getCheckBoxStr.
     */
    List<String> list=new ArrayList<>();
    /**
     * The radio-state codes start equal to the buttons that the init methods pre-check. Those
     * setChecked calls run before the group listeners are attached, so the listeners do not fire
     * and these defaults are what an untouched group submits.
     */
    String strZhixi="0",strJixing="0",strTingli="1";//出生情况模块
    String str_one_minute,str_five_minute,str_ten_minute;
    String birthGestWeeks="",deliveryOrgName="",LastDeliverWayCode="";
    String lastDeliverWayDescr="";
    String asphyxiaMark="0",apgarScore="",apgarScore5="",apgarScore10="",malformMark="0";
    String hearingScreenResultCode="1",diseaseScreenItemCode="",diseaseScreenItemCodeDescr="";
    String birthWeight="",birthLength="",weight="",strFeed="1",strOutu="1",strDabian="2";
    String feedWayCode,dailyFeedingAmount,dailyFeedingTimes,vomitMark,stoolPropCode,stoolTimes;
    /**
     * The exam codes default to "1", or "01" for skin, matching the "no" or first button checked
     * in initTizheng.
     */
    String strMianse="1",strQianxin="1",strYan="1",strSizhi="1",strEr="1",strJing="1",strBi="1";
    String strPifu="01",strKou="1",strGangmen="1",strXinfei="1",strShengzhi="1",strFu="1";
    String strJizhu="1",strQidai="1";
    String bodyTemperature="",pulses="",breathingRate="",newBornComplexionCode="1";
    String newBornComplexionDescr="",jaundiceSiteCode="";
    String bregmaHorizDiameter="",bregmaVertDiameter="",bregmaTensionCode="1",bregmaTensionCodeDescr="";
    String eyeAbnormMark="1",eyeAbnormDescr="",earAbnormMark="1",earAbnormDescr="";
    String noseAbnormMark="1",noseAbnormDescr="",oralAbnormMark="1",oralAbnormDescr="";
    String heartAbnormMark="1",heartAbnormDescr="",abdomenAbnormMark="1",abdomenAbnormDescr="";
    String limbsAbnormMark="1",limbsAbnormDescr="",neckMassMark="1",neckMassDescr="";
    String skinExamResultCode="01",skinExamResultDescr="",anusAbnormMark="1",anusAbnormDescr="";
    String genitaliaAbnormMark="1",genitaliaAbnormDescr="",spineAbnormMark="1",spineAbnormDescr="";
    String umbCordResultCode="1",umbCordResultDescr="",strZhuanzhen="0",referralMark="0";
    String referralReason="",refertoOrgName="",refertoDeptName="";
    String healthGuide="";
    View basic;
    View birth;
    View height_weight;
    View feed;
    View tizheng;
    View zhuanzhen;
    View zhidao;
    View photo;
    View parents;

    /**
     * Shared "yyyy-MM-dd" formatter used by initTimeChose and both visit-date pickers. Text views
     * receive strings in this shape, and getData posts them as shown.
     */
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created in initTimeChose and reused by setNowDate. setNowDate calls setTime before adding a
     * month, so earlier additions do not pile up.
     */
    Calendar calendartemp;
    /**
     * datenow is the reference that setNextDate compares against. It holds either the launch date,
     * today, or the last pick from setNowDate.
     */
    String datenow="",datenext="";
    TimePickerView pvTime1;

    /**
     * Code lists for delivery way, disease screen and jaundice site. Codes are appended on check
     * and every copy is removed on uncheck, so order follows the taps.
     */
    List<String> lastDeliverList=new ArrayList<>();
    List<String> diseaseList=new ArrayList<>();
    List<String> jaundiceList=new ArrayList<>();
    /**
     * Maps guide code to label. A HashMap does not keep the tap order, so the JSON key order in
     * healthGuide is not fixed.
     */
    Map<String,String> healthMap=new HashMap<>();
    /**
     * A comma-joined URL string. It comes from a loaded record or is rebuilt from follow_url_list
     * once every photo is counted, and is posted as imagesUrl.
     */
    private String imagesUrl="";
    GridChosedAdapter adapter;
    /**
     * Photo paths or URLs passed to GridChosedAdapter next to imgBeanList. onActivityResult
     * appends local paths, and setHistoryData replaces the list with server URLs.
     */
    List<String> img=null;//本地初始刷新图片url
    /**
     * One ImgBean per tile. The status string is "0" for a new local photo, "1" after it uploads
     * here, and "2" for a URL that came from a loaded record.
     */
    List<ImgBean> imgBeanList=null;//本地放入集合，刷新操作
    String[] imgs;//接口获取图片url
    private ProgressDialog dialog;
    /**
     * The upload cursor: the number of imgBeanList entries already handled by uploadFollowPhoto in
     * this screen. Their URLs are in follow_url_list at the same positions. It is not reset after
     * a failed upload, so the next save tap resumes at the entry that failed.
     */
    int i=0;
    /**
     * The limit passed to every GridChosedAdapter built here.
     */
    int limit = 3;
    /**
     * URLs in imgBeanList order for every entry the cursor has passed. delete removes from it by
     * position to keep the two aligned.
     */
    private List<String> follow_url_list=new ArrayList<>();

    /**
     * Builds the launch intent. initData reads "user", "formNo" and "type", and initTimeChose
     * reads "suifangdate" as the first visit date.
     */
    public static void Launch(Activity from, String user, String suifangdate, String doc, String formNo, String type) {
        Intent intent = new Intent(from, NewChildFollowActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("suifangdate", suifangdate);
        intent.putExtra("doc", doc);
        intent.putExtra("formNo", formNo);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters. Intent data and the expandable sections come first, then view
        // binding, then the init methods that set defaults and attach listeners. Loading history
        // comes last so its values land on widgets whose listeners already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newchild_follow);
        initData();
        initExpandView();
        // Binding runs after initExpandView has inflated each section layout and handed it to its
        // ExpandView, because most @BindView ids live in those section layouts.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least one photo is required before anything is sent. With photos present, the
                // tap either posts directly or starts or resumes the upload chain at the cursor.
                if (imgBeanList.size()==0)
                {
                    showTip("请添加随访图片");
                }else {

                    // i equals the list size when every photo was already handled on an earlier
                    // tap, for example when the uploads finished but the save request failed, so
                    // only save runs again.
                    if (i==imgBeanList.size())
                    {
                        save();
                    }else {
                        uploadFollowPhoto(imgBeanList.get(i));
                    }
                    

                }


            }
        });
        // Shows the shared patient-info fragment for username in the user_content container.
        // commitAllowingStateLoss lets the commit proceed even if the activity state was already
        // saved.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.user_content,FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();

        // initBitian fills the visit dates and doctor. The section init methods check defaults and
        // register listeners, and initPhoto creates img and imgBeanList, which setHistoryData
        // later appends to.
        initBitian();
        initBssic();
        initParents();
        initBirth();
        initHeightWeight();
        initFeed();
        initTizheng();
        initZhuanzhen();
        initZhiDao();
        initPhoto();
        setEditText();
        myRelativeLayout = (MyRelativeLayout) findViewById(R.id.act_new_follow_rl_bitian);
        // Only the literal type "1" loads an existing record. Any other value or a missing extra
        // leaves a blank new form.
        if (type!=null&&type.equals("1"))
        {
            getHistoryDate();
            LockView();
        }
    }

    /**
     * Read-only mode for a loaded record. The date rows stop reacting to taps and et_next_loc
     * loses its key listener, so its text cannot be typed over. The rest of the form stays
     * editable.
     */
    private void LockView() {
        rl_now_date.setClickable(false);
        rl_next_date.setClickable(false);
        et_next_loc.setKeyListener(null);
    }

    /**
     * Copies the launch extras into fields and looks up two cached profiles. info is the signed-in
     * doctor's own profile, which supplies doctorName; myUserInfo is the patient's profile keyed
     * by username, which initBssic reads.
     */
    private void initData() {
        username=getIntent().getStringExtra("user");
        formNo=getIntent().getStringExtra("formNo");
        type = getIntent().getStringExtra("type");
        MyUserInfo info = MyUserInfoCache.getMyinfoBycache();
        myUserInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        doctorName= info.userNickName;
        doctorId= NimUIKit.getAccount();
    }
    MyRelativeLayout myRelativeLayout;

    /**
     * Loads the record for formNo. Type "0" means success. A reply that cannot be parsed or
     * filled closes the screen.
     */
    private void getHistoryDate() {
        // The request posts only formNo. Both callbacks dismiss the progress dialog and log what
        // they got.
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/v2.1/chv/select")
                .addParams("formNo", formNo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                Log.e("getHistoryDate-",e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e("getHistoryDate-",response);
                try {
                    Gson gson =new Gson();
                    SelectBean selectBean =gson.fromJson(response, SelectBean.class);
                    // Because setHistoryData runs inside this try, any exception while filling the
                    // form, such as a missing nested object, also ends in the failure tip and
                    // finish.
                    if (selectBean.getType().equals("0"))
                    {
                        showTip(selectBean.getMsg());
                        setHistoryData(selectBean);
                    }else
                    {
                        showTip(selectBean.getMsg());
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    showTip("数据获取失败");
                    finish();
                }

            }
        });
    }

    private void setHistoryData(SelectBean selectBean) {
        //访视
        newbornVisitFormNo=selectBean.getInfo().getChildHomevisitMemo().getNewbornVisitFormNo();
        // The record is split into two parts: getChildHomevisit supplies birth, parent and address
        // data, and getChildHomevisitMemo supplies the per-visit data. Each value is copied into
        // the same field that save later posts.
        doctorId=selectBean.getInfo().getChildHomevisit().getDoctorId();
        strNowDate=selectBean.getInfo().getChildHomevisitMemo().getThisVisitDate();
        strNextDate=selectBean.getInfo().getChildHomevisitMemo().getNextVisitDate();
        strNextAdd=selectBean.getInfo().getChildHomevisitMemo().getNextVisitPlace();
        doctorName=selectBean.getInfo().getChildHomevisitMemo().getVisitDoctorName();

        //基本信息
        strSex=selectBean.getInfo().getChildHomevisit().getNewbornSexCode();
        strBirthday=selectBean.getInfo().getChildHomevisit().getNewbornBirthDate();
        strIdCard=selectBean.getInfo().getChildHomevisit().getNewbornIdNo();

        //父母亲信息
        fatherName=selectBean.getInfo().getChildHomevisit().getFatherName();
        fatherBirthDate=selectBean.getInfo().getChildHomevisit().getFatherBirthDate();
        // Concatenation with "" turns whatever the getter returns into text, so numeric or boxed
        // values can go straight into setText.
        fatherTelNo=""+selectBean.getInfo().getChildHomevisit().getFatherTelNo();
        fatherOccup=selectBean.getInfo().getChildHomevisit().getFatherOccupCode();
        motherName=selectBean.getInfo().getChildHomevisit().getMotherName();
        motherBirthDate=selectBean.getInfo().getChildHomevisit().getMotherBirthDate();
        motherTelNo=""+selectBean.getInfo().getChildHomevisit().getMotherTelNo();
        motherOccup=selectBean.getInfo().getChildHomevisit().getMotherOccupCode();

        //出生情况
        birthGestWeeks=selectBean.getInfo().getChildHomevisit().getBirthGestWeeks();
        deliveryOrgName=selectBean.getInfo().getChildHomevisit().getDeliveryOrgName();
        LastDeliverWayCode=selectBean.getInfo().getChildHomevisit().getLastDeliverWayCode();
        asphyxiaMark=selectBean.getInfo().getChildHomevisit().getAsphyxiaMark();
        malformMark=selectBean.getInfo().getChildHomevisit().getMalformMark();
        hearingScreenResultCode=selectBean.getInfo().getChildHomevisit().getHearingScreenResultCode();
        diseaseScreenItemCode=selectBean.getInfo().getChildHomevisit().getDiseaseScreenItemCode();

        //新生儿身高体重
        birthWeight=""+selectBean.getInfo().getChildHomevisit().getBirthWeight();
        weight=""+selectBean.getInfo().getChildHomevisitMemo().getWeight();
        birthLength=""+selectBean.getInfo().getChildHomevisit().getBirthLength();

        //喂养排便情况
        feedWayCode=selectBean.getInfo().getChildHomevisitMemo().getFeedWayCode();
        dailyFeedingAmount=""+selectBean.getInfo().getChildHomevisitMemo().getDailyFeedingAmount();
        dailyFeedingTimes=""+selectBean.getInfo().getChildHomevisitMemo().getDailyFeedingTimes();
        vomitMark=selectBean.getInfo().getChildHomevisitMemo().getVomitMark();
        stoolPropCode=selectBean.getInfo().getChildHomevisitMemo().getStoolPropCode();
        stoolTimes=""+ selectBean.getInfo().getChildHomevisitMemo().getStoolTimes();

        //体检
        bodyTemperature=""+selectBean.getInfo().getChildHomevisitMemo().getBodyTemperature();
        pulses=""+selectBean.getInfo().getChildHomevisitMemo().getPulses();
        breathingRate=""+selectBean.getInfo().getChildHomevisitMemo().getBreathingRate();
        newBornComplexionCode=selectBean.getInfo().getChildHomevisitMemo().getNewbornComplexionCode();
        jaundiceSiteCode=selectBean.getInfo().getChildHomevisitMemo().getJaundiceSiteCode();
        bregmaHorizDiameter=""+selectBean.getInfo().getChildHomevisitMemo().getBregmaHorizDiameter();
        bregmaVertDiameter=""+selectBean.getInfo().getChildHomevisitMemo().getBregmaVertDiameter();
        bregmaTensionCode=selectBean.getInfo().getChildHomevisitMemo().getBregmaTensionCode();
        eyeAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getEyeAbnormMark();
        eyeAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getEyeAbnormDescr();
        earAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getEarAbnormMark();
        earAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getEarAbnormDescr();
        noseAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getNoseAbnormMark();
        noseAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getNoseAbnormDescr();
        oralAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getOralAbnormMark();
        oralAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getOralAbnormDescr();
        heartAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getHeartAbnormMark();
        heartAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getHeartAbnormDescr();
        abdomenAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getAbdomenAbnormMark();
        abdomenAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getAbdomenAbnormDescr();
        limbsAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getLimbsAbnormMark();
        limbsAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getLimbsAbnormDescr();
        neckMassMark=selectBean.getInfo().getChildHomevisitMemo().getNeckMassMark();
        neckMassDescr=selectBean.getInfo().getChildHomevisitMemo().getNeckMassDescr();
        skinExamResultCode=selectBean.getInfo().getChildHomevisitMemo().getSkinExamResultCode();
        skinExamResultDescr=selectBean.getInfo().getChildHomevisitMemo().getSkinExamResultDescr();
        anusAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getAnusAbnormMark();
        anusAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getAnusAbnormDescr();
        genitaliaAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getGenitaliaAbnormMark();
        genitaliaAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getGenitaliaAbnormDescr();
        spineAbnormMark=selectBean.getInfo().getChildHomevisitMemo().getSpineAbnormMark();
        spineAbnormDescr=selectBean.getInfo().getChildHomevisitMemo().getSpineAbnormDescr();
        umbCordResultCode=selectBean.getInfo().getChildHomevisitMemo().getUmbCordResultCode();
        umbCordResultDescr=selectBean.getInfo().getChildHomevisitMemo().getUmbCordResultDescr();

        //转诊
        referralMark=selectBean.getInfo().getChildHomevisitMemo().getReferralMark();
        referralReason=selectBean.getInfo().getChildHomevisitMemo().getReferralReason();
        refertoOrgName=selectBean.getInfo().getChildHomevisitMemo().getRefertoOrgName();
        refertoDeptName=selectBean.getInfo().getChildHomevisitMemo().getRefertoDeptName();
        presentAddrProvince=selectBean.getInfo().getChildHomevisit().getPresentAddrProvince();
        presentAddrCity=selectBean.getInfo().getChildHomevisit().getPresentAddrCity();
        presentAddrCounty=selectBean.getInfo().getChildHomevisit().getPresentAddrCounty();
        presentAddrTown=selectBean.getInfo().getChildHomevisit().getPresentAddrTown();
        presentAddrVillage=selectBean.getInfo().getChildHomevisit().getPresentAddrVillage();
        motherGestComplication = selectBean.getInfo().getChildHomevisit().getMotherGestComplication();
        motherGestComplicationDescr =selectBean.getInfo().getChildHomevisit().getMotherGestComplicationDescr();
        diseaseScreenItemCodeDescr =selectBean.getInfo().getChildHomevisit().getDiseaseScreenItemCodeDescr();
        bregmaTensionCodeDescr=selectBean.getInfo().getChildHomevisitMemo().getBregmaTensionCodeDescr();
        lastDeliverWayDescr=selectBean.getInfo().getChildHomevisit().getLastDeliverWayDescr();
        newBornComplexionDescr= selectBean.getInfo().getChildHomevisitMemo().getNewBornComplexionDescr();


        // From here the widgets are filled. Each setChecked call fires the listener registered
        // during onCreate, which rebuilds the code lists, healthMap and str* codes that getData
        // reads on the next save.
        tv_now_date.setText(strNowDate);
        tv_next_date.setText(strNextDate);
        et_next_loc.setText(strNextAdd);
        tv_doctor.setText(doctorName);
        et_father_name.setText(fatherName);
        tv_father_birthday.setText(fatherBirthDate);
        et_father_tel.setText(fatherTelNo);
        et_father_job.setText(fatherOccup);
        et_mother_name.setText(motherName);
        tv_mother_birthday.setText(motherBirthDate);
        et_mother_tel.setText(motherTelNo);
        et_mother_job.setText(motherOccup);
        // Comma-separated codes tick matching boxes, each firing the ParentsCheck listener that
        // adds its code to list. For "1,9", cb_sugar and cb_mother_others are ticked, list becomes
        // ["1","9"], and the "other" description is filled after the listener has made the field
        // typeable.
        String[] str1 = motherGestComplication.split(",");
        for (int i = 0; i < str1.length; i++) {
            if (str1[i].equals("1")) {
                cb_sugar.setChecked(true);
            } else if (str1[i].equals("2")) {
                cb_hight_blood.setChecked(true);
            } else if (str1[i].equals("9")) {
                cb_mother_others.setChecked(true);
                et_mother_others.setText(motherGestComplicationDescr);
            }
        }
        et_week.setText(birthGestWeeks);
        et_hospital.setText(deliveryOrgName);
        LastDeliverWayCode = selectBean.getInfo().getChildHomevisit().getLastDeliverWayCode();
                // Delivery-way codes map to boxes as "1", "23", "21", "3", "4", "22" and "9".
                // Unknown codes are skipped, so they are not in lastDeliverList and a re-save
                // drops them.
                String[] str2 = LastDeliverWayCode.split(",");
        for (int i = 0; i < str2.length; i++) {
            if (str2[i].equals("1")) {
                cb_birth_shunchan.setChecked(true);
            } else if (str2[i].equals("23")) {
                cb_birth_taitou.setChecked(true);
            } else if (str2[i].equals("21")) {
                cb_birth_chanqian.setChecked(true);
            } else if (str2[i].equals("3")) {
                cb_birth_paogong.setChecked(true);
            } else if (str2[i].equals("4")) {
                cb_birth_shuangbaotai.setChecked(true);
            } else if (str2[i].equals("22")) {
                cb_birth_tunwei.setChecked(true);
            } else if (str2[i].equals("9")) {
                cb_birth_others.setChecked(true);
                et_birth_others.setText(lastDeliverWayDescr);
            }
        }
        // Only "0" or "1" selects a button. Any other value leaves the "no" default from
        // initBirth.
        if (asphyxiaMark.equals("0")) {
            rb_zhixi_no.setChecked(true);
        } else if (asphyxiaMark.equals("1")) {
            rb_zhixi_yes.setChecked(true);
        }
        apgarScore = selectBean.getInfo().getChildHomevisit().getApgarScore();
        apgarScore5 = selectBean.getInfo().getChildHomevisit().getApgarScore5();
        apgarScore10 = selectBean.getInfo().getChildHomevisit().getApgarScore10();

        et_one_minute.setText(apgarScore);
        et_five_minute.setText(apgarScore5);
        et_ten_minute.setText(apgarScore10);
        if (malformMark.equals("0")) {
            rb_jixing_no.setChecked(true);
        } else if (malformMark.equals("1")) {
            rb_jixing_yes.setChecked(true);

        }
        // The hearing result is split like a list, but all four buttons share one group, so each
        // setChecked replaces the last. With "1,3", the button for "3" ends up checked and
        // strTingli becomes "3".
        String[] str3 = hearingScreenResultCode.split(",");

        for (int i=0;i<str3.length;i++)
        {
            if (str3[i].equals("1"))
            {
                rg_tingli_tongguo.setChecked(true);
            }else if (str3[i].equals("2"))
            {
                rg_tingli_weitongguo.setChecked(true);
            }else if (str3[i].equals("3"))
            {
                rg_tingli_weishaicha.setChecked(true);
            }else if (str3[i].equals("4"))
            {
                rg_tingli_buxiang.setChecked(true);
            }
        }
        String[] str4 = diseaseScreenItemCode.split(",");
        for (int i = 0; i < str4.length; i++) {
            if (str4[i].equals("1")) {
                cb_birth_jibing_jiadi.setChecked(true);
            } else if (str4[i].equals("2")) {
                cb_birth_jibing_benbingtongniaozheng.setChecked(true);
            } else if (str4[i].equals("9")) {
                cb_birth_jibing_other.setChecked(true);
                et_birth_jibing_other.setText(diseaseScreenItemCodeDescr);
            }
        }
        et_height_weight_birth_weight.setText(birthWeight);
        et_height_weight_now_weight.setText(weight);
        et_height_weight_height.setText(birthLength);
        // The feeding buttons fire the rg_feed listener, so strFeed follows the loaded code "1",
        // "2" or "3".
        if (feedWayCode.equals("1")) {
            rb_feed_cunmoru.setChecked(true);
        } else if (feedWayCode.equals("2")) {
            rb_feed_hunhe.setChecked(true);
        } else if (feedWayCode.equals("3")) {
            rb_feed_rengong.setChecked(true);
        }
        et_feed_eat_ml.setText(dailyFeedingAmount);
        et_feed_eat_ci.setText(dailyFeedingTimes);
        // Only "1" counts as the "no" button and anything else selects "yes". This matches the
        // codes the rg_outu listener writes: "1" for no and "2" for yes.
        if (vomitMark.equals("1")) {
            rb_outu_no.setChecked(true);
        } else {
            rb_outu_yes.setChecked(true);
        }
        // Stool codes follow the rg_dabian listener: "2" for the no button and "3" for the yes
        // button. Other values keep the default.
        if (stoolPropCode.equals("2")) {
            rb_dabian_no.setChecked(true);
        } else if (stoolPropCode.equals("3")) {
            rb_dabian_yes.setChecked(true);
        }
        et_feed_dabian_cishu.setText(stoolTimes);
        et_tizheng_et_tiwen.setText(bodyTemperature);
        et_tizheng_et_maibo.setText(pulses);
        et_tizheng_et_huxi.setText(breathingRate);
        // Code "9" selects "other", whose listener makes et_tizheng_other typeable before the
        // description is written into it.
        if (newBornComplexionCode.equals("1")) {
            rb_hongrun.setChecked(true);
        } else if (newBornComplexionCode.equals("2")) {
            rb_huangran.setChecked(true);
        } else if (newBornComplexionCode.equals("9")) {
            rb_other.setChecked(true);
            et_tizheng_other.setText(newBornComplexionDescr);
        }
        // Jaundice-site codes "1" to "4" tick boxes whose listener rebuilds jaundiceList. An empty
        // string splits to one empty element, which matches nothing.
        String[] str5 = jaundiceSiteCode.split(",");
        for (int i = 0; i < str5.length; i++) {
            if (str5[i].equals("1")) {
                cb_mianbu.setChecked(true);
            } else if (str5[i].equals("2")) {
                cb_qugan.setChecked(true);
            } else if (str5[i].equals("3")) {
                cb_sizhi.setChecked(true);
            } else if (str5[i].equals("4")) {
                cb_shouzu.setChecked(true);
            }
        }
        et_tizheng_qianxin1.setText(bregmaHorizDiameter);
        et_tizheng_qianxin2.setText(bregmaVertDiameter);
        if (bregmaTensionCode.equals("1")) {
            rb_zhengchang.setChecked(true);
        } else if (bregmaTensionCode.equals("2")) {
            rb_longqi.setChecked(true);
        } else if (bregmaTensionCode.equals("3")) {
            rb_aoxian.setChecked(true);
        } else if (bregmaTensionCode.equals("9")) {
            rb_qita.setChecked(true);
            et_other_qianxin.setText(bregmaTensionCodeDescr);
        }
        // For each exam item below, "1" selects "no" and any other mark selects "yes" and restores
        // the description. The yes listener runs first and calls setInputType, so the text lands
        // in an editable field.
        if (eyeAbnormMark.equals("1")) {
            rb_yan_no.setChecked(true);
        } else {
            rb_yan_yes.setChecked(true);
            et_yan_yes.setText(eyeAbnormDescr);
        }
        if (earAbnormMark.equals("1")) {
            rb_er_no.setChecked(true);
        } else {
            rb_er_yes.setChecked(true);
            et_er_yes.setText(earAbnormDescr);
        }
        if (noseAbnormMark.equals("1")) {
            rb_bi_no.setChecked(true);
        } else {
            rb_bi_yes.setChecked(true);
            et_bi_yes.setText(noseAbnormDescr);
        }
        if (oralAbnormMark.equals("1")) {
            rb_kou_no.setChecked(true);
        } else {
            rb_kou_yes.setChecked(true);
            et_kou_yes.setText(oralAbnormDescr);
        }
        if (heartAbnormMark.equals("1")) {
            rb_xinfei_no.setChecked(true);
        } else {
            rb_xinfei_yes.setChecked(true);
            et_xinfei_yes.setText(heartAbnormDescr);
        }
        if (abdomenAbnormMark.equals("1")) {
            rb_fu_no.setChecked(true);
        } else {
            rb_fu_yes.setChecked(true);
            et_fu_yes.setText(abdomenAbnormDescr);
        }
        if (limbsAbnormMark.equals("1")) {
            rb_sizhi_no.setChecked(true);
        } else {
            rb_sizhi_yes.setChecked(true);
            et_sizhi_yes.setText(limbsAbnormDescr);
        }
        if (neckMassMark.equals("1")) {
            rb_jing_no.setChecked(true);
        } else {
            rb_jing_yes.setChecked(true);
            et_jing_yes.setText(neckMassDescr);
        }
        // Skin codes are two digits. "01", "07", "08" and "99" select a button, and only "99"
        // restores skinExamResultDescr.
        if (skinExamResultCode.equals("01")) {
            rb_pifu_no.setChecked(true);
        } else if (skinExamResultCode.equals("07")) {
            rb_pifu_shizhen.setChecked(true);
        } else if (skinExamResultCode.equals("08")) {
            rb_pifu_milan.setChecked(true);
        } else if (skinExamResultCode.equals("99")) {
            rb_pifu_other.setChecked(true);
            et_pifu_other.setText(skinExamResultDescr);
        }
        if (anusAbnormMark.equals("1")) {
            rb_gangmen_no.setChecked(true);
        } else {
            rb_gangmen_yes.setChecked(true);
            et_gangmen_yes.setText(anusAbnormDescr);
        }
        if (genitaliaAbnormMark.equals("1")) {
            rb_shengzhi_no.setChecked(true);
        } else {
            rb_shengzhi_yes.setChecked(true);
            et_shengzhi_yes.setText(genitaliaAbnormDescr);
        }
        if (spineAbnormMark.equals("1")) {
            rb_jizhu_no.setChecked(true);
        } else {
            rb_jizhu_yes.setChecked(true);
            et_jizhu_yes.setText(spineAbnormDescr);
        }
        // Umbilical codes "1", "2", "3" and "9" select a button; "9" also fills the "other" text.
        if (umbCordResultCode.equals("1")) {
            rb_qidai_no.setChecked(true);
        } else if (umbCordResultCode.equals("2")) {
            rb_qidai_tuoluo.setChecked(true);
        } else if (umbCordResultCode.equals("3")) {
            rb_qidai_shenchu.setChecked(true);
        } else if (umbCordResultCode.equals("9")) {
            rb_qidai_other.setChecked(true);
            et_qidai_other.setText(umbCordResultDescr);
        }
        // The referral radio fires the initZhuanzhen listener, which sets strZhuanzhen and the
        // visibility of ll. The explicit setVisibility here repeats that outcome.
        if (referralMark.equals("0")) {
            rb_zhuanzhen_no.setChecked(true);
            ll.setVisibility(View.GONE);
        } else {
            rb_zhuanzhen_yes.setChecked(true);
            et_yuanyin.setText(referralReason);
            et_jigou.setText(refertoOrgName);
            et_keshi.setText(refertoDeptName);
            ll.setVisibility(View.VISIBLE);
        }
        guideList=selectBean.getInfo().getChildHomevisitMemo().getGuideList();


        Log.e(TAG, "zhidao: --1" + healthGuide);
        // Ticks the guide boxes from guideList. Each tick puts its key into healthMap, so an
        // unchanged re-save sends the same guides.
        zhidao(healthGuide);
        imagesUrl=selectBean.getInfo().getChildHomevisit().getImagesUrl();



        // Server URLs become tiles with status "2". uploadFollowPhoto copies them into
        // follow_url_list without uploading.
        if (!TextUtils.isEmpty(imagesUrl)) {
            // The regex matches one backslash, so a path stored as x\y.jpg,z.jpg becomes
            // x/y.jpg,z.jpg, which then splits into two URLs.
            imagesUrl=imagesUrl.replaceAll("\\\\", "/");
            imgs = imagesUrl.split(",");
            img=new ArrayList<>();
            for (int j=0;j<imgs.length;j++)
            {

                img.add(imgs[j]);
                ImgBean imgBean = new ImgBean();
                imgBean.setImginternet(imgs[j]);
                imgBean.setImgSuccess("2");
                imgBeanList.add(imgBean);

            }
            Log.e(TAG, "setHistoryData:imgs "+imgs.length );
            Log.e(TAG, "setHistoryData:imgs2 "+imgBeanList.size() );

        }


        // A new adapter is built because img was replaced above. imgBeanList is the same list
        // instance that initPhoto created, so delete and refresh keep working on it.
        if (TextUtils.isEmpty(imagesUrl))
        {
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this,2);
        }else {
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 1);
        }
        gridView.setAdapter(adapter);


    }

    /**
     * Maps loaded guide type codes to checkboxes: "1", "3", "4", "5" and "6". Any exception is
     * logged and swallowed so that setHistoryData can go on to load the photos.
     */
    private void zhidao(String healthGuide) {
        try {
            Log.e(TAG, "zhidao: --1" + healthGuide);

            if (guideList==null||!guideList.equals(""))
            {
                for (int i=0;i<guideList.size();i++)
                {
                    if("1".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_weiyang.setChecked(true);
                    }else if("3".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_fayu.setChecked(true);
                    }else if ("4".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_fangbing.setChecked(true);
                    }else if ("5".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_shanghai.setChecked(true);
                    }else if ("6".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_kouqiang.setChecked(true);
                    }
                }



            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "zhidao: 111", e);
        }
    }
    /**
     * Posts the whole form. Callers reach it only after the photo chain has counted every entry,
     * so imagesUrl already holds the joined URLs.
     */
    private void save() {


        // The check reads the widget directly because getData has not yet copied it into
        // strNextAdd.
        if (et_next_loc.getText().toString().equals("")) {
            showTip("必填项不能为空");
        } else {
            // getData must run first; otherwise the request would carry the defaults or the values
            // loaded from history instead of the current widget contents.
            getData();
            Log.e(TAG, "save: " + username);
            showProgressDialog("正在提交数据");
            OkHttpUtils.getInstance();
            // Every value is sent as a form parameter. strSex, strBirthday, strIdCard and the
            // address parts come from initBssic or setHistoryData rather than from getData.
            // malformDescr is sent as an empty string.
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/v2.1/chv/save")
                    .addParams("patientId", username)
                    .addParams("doctorId",doctorId)
                    .addParams("newbornVisitFormNo", newbornVisitFormNo)
                    .addParams("thisVisitDate", strNowDate)
                    .addParams("nextVisitDate", strNextDate)
                    .addParams("visitDoctorName", doctorName)
                    .addParams("nextVisitPlace", strNextAdd)
                    .addParams("newbornSexCode", strSex)
                    .addParams("newbornBirthDate", strBirthday)
                    .addParams("newbornIdNo", strIdCard)
                    .addParams("fatherName", fatherName)
                    .addParams("fatherBirthDate", fatherBirthDate)
                    .addParams("fatherTelNo", fatherTelNo)
                    .addParams("fatherOccup", fatherOccup)
                    .addParams("motherName", motherName)
                    .addParams("motherBirthDate", motherBirthDate)
                    .addParams("motherTelNo", motherTelNo)
                    .addParams("motherOccup", motherOccup)
                    .addParams("birthGestWeeks", birthGestWeeks)
                    .addParams("deliveryOrgName", deliveryOrgName)
                    .addParams("LastDeliverWayCode", LastDeliverWayCode)
                    .addParams("asphyxiaMark", asphyxiaMark)
                    .addParams("apgarScore", apgarScore)
                    .addParams("apgarScore5", apgarScore5)
                    .addParams("apgarScore10", apgarScore10)
                    .addParams("malformMark", malformMark)
                    .addParams("malformDescr", "")
                    .addParams("hearingScreenResultCode", hearingScreenResultCode)
                    .addParams("diseaseScreenItemCode", diseaseScreenItemCode)
                    .addParams("birthWeight", birthWeight)
                    .addParams("weight", weight)
                    .addParams("birthLength", birthLength)
                    .addParams("feedWayCode", feedWayCode)
                    .addParams("dailyFeedingAmount", dailyFeedingAmount)
                    .addParams("dailyFeedingTimes", dailyFeedingTimes)
                    .addParams("vomitMark", vomitMark)
                    .addParams("stoolPropCode", stoolPropCode)
                    .addParams("stoolTimes", stoolTimes)
                    .addParams("bodyTemperature", bodyTemperature)
                    .addParams("pulses", pulses)
                    .addParams("breathingRate", breathingRate)
                    .addParams("newBornComplexionCode", newBornComplexionCode)
                    .addParams("jaundiceSiteCode", jaundiceSiteCode)
                    .addParams("bregmaHorizDiameter", bregmaHorizDiameter)
                    .addParams("bregmaVertDiameter", bregmaVertDiameter)
                    .addParams("bregmaTensionCode", bregmaTensionCode)
                    .addParams("eyeAbnormMark", eyeAbnormMark)
                    .addParams("eyeAbnormDescr", eyeAbnormDescr)
                    .addParams("earAbnormMark", earAbnormMark)
                    .addParams("earAbnormDescr", earAbnormDescr)
                    .addParams("noseAbnormMark", noseAbnormMark)
                    .addParams("noseAbnormDescr", noseAbnormDescr)
                    .addParams("oralAbnormMark", oralAbnormMark)
                    .addParams("oralAbnormDescr", oralAbnormDescr)
                    .addParams("heartAbnormMark", heartAbnormMark)
                    .addParams("heartAbnormDescr", heartAbnormDescr)
                    .addParams("abdomenAbnormMark", abdomenAbnormMark)
                    .addParams("abdomenAbnormDescr", abdomenAbnormDescr)
                    .addParams("limbsAbnormMark", limbsAbnormMark)
                    .addParams("limbsAbnormDescr", limbsAbnormDescr)
                    .addParams("neckMassMark", neckMassMark)
                    .addParams("neckMassDescr", neckMassDescr)
                    .addParams("skinExamResultCode", skinExamResultCode)
                    .addParams("skinExamResultDescr", skinExamResultDescr)
                    .addParams("anusAbnormMark", anusAbnormMark)
                    .addParams("anusAbnormDescr", anusAbnormDescr)
                    .addParams("genitaliaAbnormMark", genitaliaAbnormMark)
                    .addParams("genitaliaAbnormDescr", genitaliaAbnormDescr)
                    .addParams("spineAbnormMark", spineAbnormMark)
                    .addParams("spineAbnormDescr", spineAbnormDescr)
                    .addParams("umbCordResultCode", umbCordResultCode)
                    .addParams("umbCordResultDescr", umbCordResultDescr)
                    .addParams("referralMark", referralMark)
                    .addParams("referralReason", referralReason)
                    .addParams("refertoOrgName", refertoOrgName)
                    .addParams("refertoDeptName", refertoDeptName)
                    .addParams("healthGuide", healthGuide)
                    .addParams("presentAddrProvince", presentAddrProvince)
                    .addParams("presentAddrCity",presentAddrCity)
                    .addParams("presentAddrCounty",presentAddrCounty)
                    .addParams("presentAddrTown",presentAddrTown)
                    .addParams("presentAddrVillage",presentAddrVillage)
                    .addParams("motherGestComplication",motherGestComplication)
                    .addParams("motherGestComplicationDescr",motherGestComplicationDescr)
                    .addParams("diseaseScreenItemCodeDescr",diseaseScreenItemCodeDescr)
                    .addParams("bregmaTensionCodeDescr",bregmaTensionCodeDescr)
                    .addParams("lastDeliverWayDescr",lastDeliverWayDescr)
                    .addParams("newBornComplexionDescr",newBornComplexionDescr)
                    .addParams("imagesUrl",imagesUrl)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            Log.e("save-", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disProgressDialog();
                            Log.e("save-", response);

                            // A reply that is not JSON is dropped silently after the dialog
                            // closes. A reply without "type" or "msg" also does nothing, because
                            // the second JSONException is ignored.
                            JSONObject json ;
                            try {
                                json=new JSONObject(response);
                            } catch (JSONException e) {
                                return;
                            }
                            try {
                                // Type "0" shows the message and closes the screen. Any other type
                                // shows the message and leaves the form open for another try.
                                if (json.get("type").equals("0")) {
                                    showTip("" + json.get("msg"));
                                    finish();
                                }else {
                                    showTip("" + json.get("msg"));
                                    }
                            } catch (JSONException e) {

                            }
                        }
                    });
        }
    }

    /**
     * Sets the visit defaults. initTimeChose then overwrites both date views with the launch date
     * or today, and getData reads the views, so the views decide what is sent.
     */
    private void initBitian() {
        strNowDate = DateCalculationUtils.getNowDate();
        tv_now_date.setText(DateCalculationUtils.getNowDate());
        strNextDate = DateCalculationUtils.getNextMonth();
        tv_next_date.setText(DateCalculationUtils.getNextMonth());
        initTimeChose();
        tv_doctor.setText(doctorName);
        strNextAdd= et_next_loc.getText().toString();
    }
    /**
     * Picking a visit date also moves the next-visit date to one month later and updates datenow,
     * which is the bound setNextDate checks.
     */
    @OnClick(R.id.rl_now_sui_fang_date)
    void setNowDate()
    {
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Resetting from the picked date before adding a month keeps repeated picks
                // independent. Calendar clamps to the month's end, so the 31st of a month followed
                // by a 30-day month becomes the 30th.
                calendartemp.setTime(date);
                datenow = simpleDateFormat.format(calendartemp.getTime());
                tv_now_date.setText(datenow);
                //下次随访时间加一月:
                calendartemp.add(Calendar.MONTH, 1);
                datenext = simpleDateFormat.format(calendartemp.getTime());
                tv_next_date.setText(datenext);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime1.show();
    }
    /**
     * Lets the next visit be set freely as long as it is not before datenow.
     */
    @OnClick(R.id.rl_next_sui_fang_date)
    void setNextDate()
    {
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    // after() is strict, so picking the same day as datenow is accepted. If
                    // datenow cannot be parsed, the pick is logged and ignored.
                    Date nowdate = simpleDateFormat.parse(datenow);
                    if (nowdate.after(date)) {
                        showTip("下次随访时间不能早于当前！");
                    } else {
                        tv_next_date.setText(simpleDateFormat.format(date));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime1.show();
    }

    /**
     * Inflates one layout per section and places it in its ExpandView, sets the title and left
     * marker drawable, then attaches the toggle handlers. This must finish before ButterKnife.bind
     * in onCreate.
     */
    private void initExpandView() {
        ev_basic=(ExpandView) findViewById(R.id.basic_msg_rl);
        ev_parents=(ExpandView) findViewById(R.id.parents_msg_rl);
        ev_birth=(ExpandView) findViewById(R.id.birth_msg_rl);
        ev_height_weight=(ExpandView) findViewById(R.id.height_weight_msg_rl);
        ev_feed=(ExpandView) findViewById(R.id.feed_msg_rl);
        ev_tizheng=(ExpandView) findViewById(R.id.tizheng_msg_rl);
        ev_zhuanzhen=(ExpandView) findViewById(R.id.zhuanzhen_msg_rl);
        ev_zhidao=(ExpandView) findViewById(R.id.zhidao_msg_rl);
        ev_photo=(ExpandView) findViewById(R.id.photo_msg_rl);

        // Inflated with a null parent, so the views are not attached until each
        // ExpandView.setContentView takes them.
        basic = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_basic, null);
        parents = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_parents, null);
        birth = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_birth, null);
        height_weight = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_height_weight, null);
        feed = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_feed, null);
        tizheng = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_tizheng, null);
        zhuanzhen = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_zhuanzhen, null);
        zhidao = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_zhidao, null);
        photo = LayoutInflater.from(this).inflate(R.layout.act_follow_photo, null);
        ev_basic.setContentView(basic);
        ev_parents.setContentView(parents);
        ev_birth.setContentView(birth);
        ev_height_weight.setContentView(height_weight);
        ev_feed.setContentView(feed);
        ev_tizheng.setContentView(tizheng);
        ev_zhuanzhen.setContentView(zhuanzhen);
        ev_zhidao.setContentView(zhidao);
        ev_photo.setContentView(photo);

        ev_basic.setTitle("基本信息");
        ev_parents.setTitle("父母亲信息");
        ev_birth.setTitle("出生情况");
        ev_height_weight.setTitle("新生儿身高体重");
        ev_feed.setTitle("喂养排便情况");
        ev_tizheng.setTitle("新生儿体征");
        ev_zhuanzhen.setTitle("转诊");
        ev_zhidao.setTitle("指导");
        ev_photo.setTitle("请上传随访照片");
        //左图
        ev_basic.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_parents.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang4));
        ev_birth.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang5));
        ev_height_weight.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang2));
        ev_feed.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang3));
        ev_tizheng.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_zhuanzhen.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang4));
        ev_zhidao.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang5));
        ev_photo.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        onoroff();
    }

    /**
     * Makes each section header toggle its own ExpandView. Sections open and close independently.
     */
    private void onoroff() {
        rl_basic=ev_basic.getBaseRL();
        rl_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_basic.onoroff();
            }
        });
        rl_parent=ev_parents.getBaseRL();
        rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_parents.onoroff();
            }
        });
        rl_birth=ev_birth.getBaseRL();
        rl_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_birth.onoroff();
            }
        });
        rl_height_weight=ev_height_weight.getBaseRL();
        rl_height_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_height_weight.onoroff();
            }
        });
        rl_feed=ev_feed.getBaseRL();
        rl_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_feed.onoroff();
            }
        });
        rl_tizheng=ev_tizheng.getBaseRL();
        rl_tizheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_tizheng.onoroff();
            }
        });
        rl_zhuanzhen=ev_zhuanzhen.getBaseRL();
        rl_zhuanzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_zhuanzhen.onoroff();
            }
        });
        rl_zhidao=ev_zhidao.getBaseRL();
        rl_zhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_zhidao.onoroff();
            }
        });
        rl_photo=ev_photo.getBaseRL();
        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_photo.onoroff();
            }
        });
    }
    /**
     * Fills the basic-info views from the patient cache and copies the profile into the fields
     * that save posts. Empty values are normalised to "" so the request never carries null for
     * these fields.
     */
    private void initBssic() {
        MyUserInfoCache.getInstance().setUserBirth(username,tv_birthday);
        MyUserInfoCache.getInstance().setUserIdCard(username,tv_idcard);
        MyUserInfoCache.getInstance().setUserAddress(username,et_add,"");
        MyUserInfoCache.getInstance().setUserSex(username,sex);
        strBirthday=myUserInfo.userBirthday;
        if (TextUtils.isEmpty(strBirthday))
        {
            strBirthday="";
        }
        Log.e(TAG, "initBssic: "+myUserInfo.userSex );
        // The profile sex code is mapped across: "1" becomes "2", and any other non-empty value
        // becomes "1". An empty code leaves strSex as "".
        if (myUserInfo!=null&&!TextUtils.isEmpty(myUserInfo.userSex)) {
            if (myUserInfo.userSex.equals("1")) {
                strSex = "2";
            } else {
                strSex = "1";
            }
        }
        strIdCard=myUserInfo.identityCard;
        if (TextUtils.isEmpty(strIdCard))
        {
            strIdCard="";
        }
        presentAddrProvince=myUserInfo.province;
        if (TextUtils.isEmpty(presentAddrProvince))
        {
            presentAddrProvince="";
        }
        presentAddrCity=myUserInfo.city;
        if (TextUtils.isEmpty(presentAddrCity))
        {
            presentAddrCity="";
        }
        presentAddrCounty=myUserInfo.county;
        if (TextUtils.isEmpty(presentAddrCounty))
        {
            presentAddrCounty="";
        }
        presentAddrTown=myUserInfo.town;
        if (TextUtils.isEmpty(presentAddrTown))
        {
            presentAddrTown="";
        }
        presentAddrVillage=myUserInfo.village;
        if (TextUtils.isEmpty(presentAddrVillage))
        {
            presentAddrVillage="";
        }


    }

    private void initParents() {
        ParentsCheck();
    }

    /**
     * The sugar, high-blood and other boxes each keep their code in list.
     */
    private void ParentsCheck() {
        cb_sugar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list.add("1");
                } else {
                    Log.e(TAG, "list: " + list.size());
                    if (list.size() != 0) {
                        try {
                            // Stepping i back after a removal keeps the loop from skipping the
                            // element that shifted into slot i. With ["1","2","1"], both copies of
                            // "1" go and ["2"] remains.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).equals("1")) {
                                    list.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + list.toString());
            }
        });
        cb_hight_blood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list.add("2");
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("2")) {
                            list.remove(i);
                            i--;
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + list.toString());
            }
        });

        // The "other" text starts locked and empty. Ticking the box installs a text input type,
        // which brings back a key listener; unticking locks and clears it again.
        et_mother_others.setKeyListener(null);
        et_mother_others.setText("");
        cb_mother_others.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    list.add("9");
                    et_mother_others.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("9")) {
                            list.remove(i);
                            i--;
                        }
                    }
                    et_mother_others.setKeyListener(null);
                    et_mother_others.setText("");
                }
                Log.e(TAG, "onCheckedChanged: " + list.toString());
            }
        });
    }
    /**
     * Parent birthdays come only from the date picker, which writes a yyyy-MM-dd string into the
     * text view that getData reads.
     */
    @OnClick(R.id.act_newchild_follow_parents_father_birthday_tv)
    void setFatherBirthday()
    {
        showTimePickerView(tv_father_birthday);
    }
    @OnClick(R.id.act_newchild_follow_parents_mother_birthday_tv)
    void setMotherBirthday()
    {
        showTimePickerView(tv_mother_birthday);
    }

    /**
     * @param list
     * @return String  返回选择的checkBox
     */
    private String getCheckBoxStr(List<String> list) {
        // Joins codes with commas and no trailing separator. ["23","1"] gives "23,1", and an empty
        // list gives "".
        String strCheck = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                strCheck = strCheck + list.get(i);
            } else {
                strCheck = strCheck + list.get(i) + ",";
            }
        }
        return strCheck;
    }

    /**
     * Returns the "other" description only when code "9" is in the list. Otherwise it returns "",
     * even if the field still holds text.
     */
    private String getCheckBoxEtStr(List<String> list, EditText et_others) {
        //当有其他选项时，判断list中是否有"9"，有则获得et中的内容
        String strOther = "";
        Log.e(TAG, "getData2-: " + list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("9")) {
                strOther = et_others.getText().toString();
            }
        }
        return strOther;
    }

    /**
     * Registers the delivery and disease checkboxes, then pre-checks the default radios before
     * attaching each group listener, so the defaults do not trigger the listeners.
     */
    private void initBirth() {


        BirthCheck();


        rb_zhixi_no.setChecked(true);
        rg_zhixi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==rb_zhixi_no.getId())
                {
                    strZhixi="0";
                }else if (checkedId==rb_zhixi_yes.getId())
                {
                    strZhixi="1";
                }
            }
        });
        rb_jixing_no.setChecked(true);
        rg_jixing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==rb_jixing_no.getId())
                {
                    strJixing="0";
                }else if (checkedId==rb_jixing_yes.getId())
                {
                    strJixing="1";
                }
            }
        });
        // Hearing codes "1" to "4" follow the four buttons in this order.
        rg_tingli_tongguo.setChecked(true);
        rg_tingli.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==rg_tingli_tongguo.getId())
                {
                    strTingli="1";
                }else if (checkedId==rg_tingli_weitongguo.getId())
                {
                    strTingli="2";
                }else if (checkedId==rg_tingli_weishaicha.getId())
                {
                    strTingli="3";
                }else if (checkedId==rg_tingli_buxiang.getId())
                {
                    strTingli="4";
                }
            }
        });
    }

    /**
     * All of these boxes share the activity's onCheckedChanged. The two "other" description fields
     * start locked and empty.
     */
    private void BirthCheck() {
        cb_birth_shunchan.setOnCheckedChangeListener(this);
        cb_birth_taitou.setOnCheckedChangeListener(this);
        cb_birth_chanqian.setOnCheckedChangeListener(this);
        cb_birth_paogong.setOnCheckedChangeListener(this);
        cb_birth_shuangbaotai.setOnCheckedChangeListener(this);
        cb_birth_tunwei.setOnCheckedChangeListener(this);
        cb_birth_others.setOnCheckedChangeListener(this);
        et_birth_others.setKeyListener(null);
        et_birth_others.setText("");
        cb_birth_jibing_jiadi.setOnCheckedChangeListener(this);
        cb_birth_jibing_benbingtongniaozheng.setOnCheckedChangeListener(this);
        cb_birth_jibing_other.setOnCheckedChangeListener(this);
        et_birth_jibing_other.setKeyListener(null);
        et_birth_jibing_other.setText("");
    }

    /**
     * Registers nothing; getData reads the three height and weight fields directly.
     */
    private void initHeightWeight() {
    }

    /**
     * Feeding codes are "1", "2" and "3", vomiting codes are "1" for no and "2" for yes, and stool
     * codes are "2" for the no button and "3" for the yes button. setHistoryData maps loaded
     * values back with the same codes.
     */
    private void initFeed() {
        rb_feed_cunmoru.setChecked(true);
        rg_feed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==rb_feed_cunmoru.getId())
                {
                    strFeed="1";
                }else if (checkedId==rb_feed_hunhe.getId())
                {
                    strFeed="2";
                }else if (checkedId==rb_feed_rengong.getId())
                {
                    strFeed="3";
                }
            }
        });
        rb_outu_no.setChecked(true);
        rg_outu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==rb_outu_no.getId())
                {
                    strOutu="1";
                }else if (checkedId==rb_outu_yes.getId())
                {
                    strOutu="2";
                }
            }
        });
        rb_dabian_no.setChecked(true);
        rg_dabian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==rb_dabian_no.getId())
                {
                    strDabian="2";
                }else if (checkedId==rb_dabian_yes.getId())
                {
                    strDabian="3";
                }
            }
        });
    }

    /**
     * Pre-checks the default button of every exam group and locks each description field. Each
     * listener then either clears and relocks the field or focuses it and makes it typeable.
     */
    private void initTizheng() {
        rb_hongrun.setChecked(true);
        rb_zhengchang.setChecked(true);
        rb_yan_no.setChecked(true);
        rb_sizhi_no.setChecked(true);
        rb_er_no.setChecked(true);
        rb_jing_no.setChecked(true);
        rb_bi_no.setChecked(true);
        rb_pifu_no.setChecked(true);
        rb_kou_no.setChecked(true);
        rb_gangmen_no.setChecked(true);
        rb_xinfei_no.setChecked(true);
        rb_shengzhi_no.setChecked(true);
        rb_fu_no.setChecked(true);
        rb_jizhu_no.setChecked(true);
        rb_qidai_no.setChecked(true);
        et_tizheng_other.setKeyListener(null);

        // Only the "other" complexion ("9") opens et_tizheng_other. Switching away clears it, so
        // getData posts an empty description unless "9" is active.
        rg_mianse.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_hongrun.getId())
                {
                    strMianse="1";
                    et_tizheng_other.getText().clear();
                    et_tizheng_other.setKeyListener(null);
                }else if (checkedId==rb_huangran.getId())
                {
                    strMianse="2";
                    et_tizheng_other.getText().clear();
                    et_tizheng_other.setKeyListener(null);
                }else if (checkedId==rb_other.getId())
                {
                    strMianse="9";
                    et_tizheng_other.requestFocus();
                    et_tizheng_other.setCursorVisible(true);
                    et_tizheng_other.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        cb_mianbu.setOnCheckedChangeListener(this);
        cb_qugan.setOnCheckedChangeListener(this);
        cb_sizhi.setOnCheckedChangeListener(this);
        cb_shouzu.setOnCheckedChangeListener(this);
        et_other_qianxin.setKeyListener(null);
        // Fontanelle codes are "1", "2", "3" and "9". Only "9" enables et_other_qianxin.
        rg_qianxin.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_zhengchang.getId())
                {
                    strQianxin="1";
                    et_other_qianxin.getText().clear();
                    et_other_qianxin.setKeyListener(null);
                }else if (checkedId==rb_longqi.getId())
                {
                    strQianxin="2";
                    et_other_qianxin.getText().clear();
                    et_other_qianxin.setKeyListener(null);
                }else if (checkedId==rb_aoxian.getId())
                {
                    strQianxin="3";
                    et_other_qianxin.getText().clear();
                    et_other_qianxin.setKeyListener(null);
                }else if (checkedId==rb_qita.getId())
                {
                    strQianxin="9";
                    et_other_qianxin.requestFocus();
                    et_other_qianxin.setCursorVisible(true);
                    et_other_qianxin.setInputType(InputType.TYPE_CLASS_TEXT);

                }
            }
        });
        et_yan_yes.setKeyListener(null);
        // Mark "1" is "no" and "2" is "yes". setInputType installs a text key listener again,
        // which undoes the earlier setKeyListener(null) so the user can type.
        rg_yan.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_yan_no.getId())
                {
                    strYan="1";
                    et_yan_yes.getText().clear();
                    et_yan_yes.setKeyListener(null);
                }else if (checkedId==rb_yan_yes.getId())
                {
                    strYan="2";
                    et_yan_yes.requestFocus();
                    et_yan_yes.setCursorVisible(true);
                    et_yan_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_sizhi_yes.setKeyListener(null);
        rg_sizhi.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // This "no" branch drops focus and locks the field without clearing it, so any
                // text already typed stays and getData still posts it as limbsAbnormDescr.
                if (checkedId==rb_sizhi_no.getId())
                {
                    strSizhi="1";
                    et_sizhi_yes.setKeyListener(null);
                    et_sizhi_yes.clearFocus();
                }else if (checkedId==rb_sizhi_yes.getId())
                {
                    strSizhi="2";
                    et_sizhi_yes.requestFocus();
                    et_sizhi_yes.setCursorVisible(true);
                    et_sizhi_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_er_yes.setKeyListener(null);
        rg_er.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_er_no.getId())
                {
                    strEr="1";
                    et_er_yes.setKeyListener(null);
                    et_er_yes.getText().clear();
                }else if (checkedId==rb_er_yes.getId())
                {
                    strEr="2";
                    et_er_yes.requestFocus();
                    et_er_yes.setCursorVisible(true);
                    et_er_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_jing_yes.setKeyListener(null);
        rg_jing.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_jing_no.getId())
                {
                    strJing="1";
                    et_jing_yes.setKeyListener(null);
                    et_jing_yes.getText().clear();
                }else if (checkedId==rb_jing_yes.getId())
                {
                    strJing="2";
                    et_jing_yes.requestFocus();
                    et_jing_yes.setCursorVisible(true);
                    et_jing_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_bi_yes.setKeyListener(null);
        rg_bi.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_bi_no.getId())
                {
                    strBi="1";
                    et_bi_yes.setKeyListener(null);
                    et_bi_yes.getText().clear();
                }else if (checkedId==rb_bi_yes.getId())
                {
                    strBi="2";
                    et_bi_yes.requestFocus();
                    et_bi_yes.setCursorVisible(true);
                    et_bi_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_pifu_other.setKeyListener(null);
        // Skin codes "01", "07", "08" and "99" are posted as two-digit strings. Only "99" enables
        // the description, and getData reads it only for that code.
        rg_pifu.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_pifu_no.getId())
                {
                    strPifu="01";
                    et_pifu_other.setKeyListener(null);
                    et_pifu_other.getText().clear();
                }else if (checkedId==rb_pifu_shizhen.getId())
                {
                    strPifu="07";
                    et_pifu_other.setKeyListener(null);
                    et_pifu_other.getText().clear();
                }
                else if (checkedId==rb_pifu_milan.getId())
                {
                    strPifu="08";
                    et_pifu_other.setKeyListener(null);
                    et_pifu_other.getText().clear();
                }
                else if (checkedId==rb_pifu_other.getId())
                {
                    strPifu="99";
                    et_pifu_other.requestFocus();
                    et_pifu_other.setCursorVisible(true);
                    et_pifu_other.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_kou_yes.setKeyListener(null);
        rg_kou.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_kou_no.getId())
                {
                    strKou="1";
                    et_kou_yes.setKeyListener(null);
                    et_kou_yes.getText().clear();
                }else if (checkedId==rb_kou_yes.getId())
                {
                    strKou="2";
                    et_kou_yes.requestFocus();
                    et_kou_yes.setCursorVisible(true);
                    et_kou_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_gangmen_yes.setKeyListener(null);
        rg_gangmen.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_gangmen_no.getId())
                {
                    strGangmen="1";
                    et_gangmen_yes.setKeyListener(null);
                    et_gangmen_yes.getText().clear();
                }else if (checkedId==rb_gangmen_yes.getId())
                {
                    strGangmen="2";
                    et_gangmen_yes.requestFocus();
                    et_gangmen_yes.setCursorVisible(true);
                    et_gangmen_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_xinfei_yes.setKeyListener(null);
        rg_xinfei.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_xinfei_no.getId())
                {
                    strXinfei="1";
                    et_xinfei_yes.setKeyListener(null);
                    et_xinfei_yes.getText().clear();
                }else if (checkedId==rb_xinfei_yes.getId())
                {
                    strXinfei="2";
                    et_xinfei_yes.requestFocus();
                    et_xinfei_yes.setCursorVisible(true);
                    et_xinfei_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }

            }
        });
        et_shengzhi_yes.setKeyListener(null);
        rg_shengzhi.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_shengzhi_no.getId())
                {
                    strShengzhi="1";
                    et_shengzhi_yes.setKeyListener(null);
                    et_shengzhi_yes.getText().clear();
                }else if (checkedId==rb_shengzhi_yes.getId())
                {
                    strShengzhi="2";
                    et_shengzhi_yes.requestFocus();
                    et_shengzhi_yes.setCursorVisible(true);
                    et_shengzhi_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_fu_yes.setKeyListener(null);
        rg_fu.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_fu_no.getId())
                {
                    strFu="1";
                    et_fu_yes.setKeyListener(null);
                    et_fu_yes.getText().clear();
                }else if (checkedId==rb_fu_yes.getId())
                {
                    strFu="2";
                    et_fu_yes.requestFocus();
                    et_fu_yes.setCursorVisible(true);
                    et_fu_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_jizhu_yes.setKeyListener(null);
        rg_jizhu.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_jizhu_no.getId())
                {
                    strJizhu="1";
                    et_jizhu_yes.setKeyListener(null);
                    et_jizhu_yes.getText().clear();
                }else if (checkedId==rb_jizhu_yes.getId())
                {
                    strJizhu="2";
                    et_jizhu_yes.requestFocus();
                    et_jizhu_yes.setCursorVisible(true);
                    et_jizhu_yes.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        et_qidai_other.setKeyListener(null);
        // Umbilical codes are "1", "2", "3" and "9"; the "other" button alone enables
        // et_qidai_other.
        rg_qidai.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId==rb_qidai_no.getId())
                {
                    strQidai="1";
                    et_qidai_other.setKeyListener(null);
                    et_qidai_other.getText().clear();
                }else if (checkedId==rb_qidai_tuoluo.getId())
                {
                    strQidai="2";
                    et_qidai_other.setKeyListener(null);
                    et_qidai_other.getText().clear();
                }
                else if (checkedId==rb_qidai_shenchu.getId())
                {
                    strQidai="3";
                    et_qidai_other.setKeyListener(null);
                    et_qidai_other.getText().clear();
                }
                else if (checkedId==rb_qidai_other.getId())
                {
                    strQidai="9";
                    et_qidai_other.requestFocus();
                    et_qidai_other.setCursorVisible(true);
                    et_qidai_other.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    /**
     * Copies every editable widget and every tap-driven code into the request fields. save calls
     * it immediately before building the request, so edits made after history loaded win over the
     * loaded values.
     */
    private void getData() {
        strNowDate = tv_now_date.getText().toString();
        strNextDate = tv_next_date.getText().toString();
        strNextAdd = et_next_loc.getText().toString();
        fatherName = et_father_name.getText().toString();
        fatherBirthDate = tv_father_birthday.getText().toString();
        fatherTelNo = et_father_tel.getText().toString();
        fatherOccup = et_father_job.getText().toString();
        motherName = et_mother_name.getText().toString();
        motherBirthDate = tv_mother_birthday.getText().toString();
        motherTelNo = et_mother_tel.getText().toString();
        motherOccup = et_mother_job.getText().toString();
        // The mother-complication codes and their "other" text come from list. The description is
        // non-empty only when "9" is still in the list.
        motherGestComplication = getCheckBoxStr(list);
        Log.e(TAG, "getData1-: " + list);
        motherGestComplicationDescr = getCheckBoxEtStr(list, et_mother_others);
        Log.e(TAG, "getData3-: " + list);
        birthGestWeeks = et_week.getText().toString();
        deliveryOrgName = et_hospital.getText().toString();
        LastDeliverWayCode = getCheckBoxStr(lastDeliverList);
        lastDeliverWayDescr = getCheckBoxEtStr(lastDeliverList, et_birth_others);
        asphyxiaMark = strZhixi;
        apgarScore = et_one_minute.getText().toString().trim();
        apgarScore5 = et_five_minute.getText().toString().trim();
        apgarScore10 = et_ten_minute.getText().toString().trim();
        malformMark = strJixing;
        hearingScreenResultCode = strTingli;
        diseaseScreenItemCode = getCheckBoxStr(diseaseList);
        diseaseScreenItemCodeDescr = getCheckBoxEtStr(diseaseList, et_birth_jibing_other);
        birthWeight = et_height_weight_birth_weight.getText().toString();
        birthLength = et_height_weight_height.getText().toString();
        weight = et_height_weight_now_weight.getText().toString();
        feedWayCode = strFeed;
        vomitMark = strOutu;
        stoolPropCode = strDabian;
        dailyFeedingAmount = et_feed_eat_ml.getText().toString();
        dailyFeedingTimes = et_feed_eat_ci.getText().toString();
        stoolTimes = et_feed_dabian_cishu.getText().toString();
        bodyTemperature = et_tizheng_et_tiwen.getText().toString();
        pulses = et_tizheng_et_maibo.getText().toString();
        breathingRate = et_tizheng_et_huxi.getText().toString();
        newBornComplexionCode = strMianse;
        // The complexion description is read whatever the code is; the rg_mianse listener clears
        // it when a non-"other" button is chosen.
        newBornComplexionDescr = et_tizheng_other.getText().toString();
        jaundiceSiteCode = getCheckBoxStr(jaundiceList);
        bregmaHorizDiameter = et_tizheng_qianxin1.getText().toString();
        bregmaVertDiameter = et_tizheng_qianxin2.getText().toString();
        bregmaTensionCode = strQianxin;
        bregmaTensionCodeDescr = et_other_qianxin.getText().toString();
        eyeAbnormMark = strYan;
        eyeAbnormDescr = et_yan_yes.getText().toString();
        earAbnormMark = strEr;
        earAbnormDescr = et_er_yes.getText().toString();
        noseAbnormMark = strBi;
        noseAbnormDescr = et_bi_yes.getText().toString();
        oralAbnormMark = strKou;
        oralAbnormDescr = et_kou_yes.getText().toString();
        heartAbnormMark = strXinfei;
        heartAbnormDescr = et_xinfei_yes.getText().toString();
        abdomenAbnormMark = strFu;
        abdomenAbnormDescr = et_fu_yes.getText().toString();
        limbsAbnormMark = strSizhi;
        limbsAbnormDescr = et_sizhi_yes.getText().toString();
        neckMassMark = strJing;
        neckMassDescr = et_jing_yes.getText().toString();
        skinExamResultCode = strPifu;
        // skinExamResultDescr is refreshed only for "99". For other codes it keeps whatever
        // setHistoryData or an earlier getData left in it.
        if (skinExamResultCode.equals("99"))
        {
            skinExamResultDescr = et_pifu_other.getText().toString();
        }
        anusAbnormMark = strGangmen;
        anusAbnormDescr = et_gangmen_yes.getText().toString();
        genitaliaAbnormMark = strShengzhi;
        genitaliaAbnormDescr = et_shengzhi_yes.getText().toString();
        spineAbnormMark = strJizhu;
        spineAbnormDescr = et_jizhu_yes.getText().toString();
        umbCordResultCode = strQidai;
        umbCordResultDescr = et_qidai_other.getText().toString();
        referralMark = strZhuanzhen;
        referralReason = et_yuanyin.getText().toString();
        refertoOrgName = et_jigou.getText().toString();
        refertoDeptName = et_keshi.getText().toString();
        // For example, ticking the boxes with keys "1" and "4" gives a JSON object with those two
        // keys and their labels. An empty map gives "{}".
        healthGuide =  new JSONObject(healthMap).toString();
        // Logs most collected fields for debugging; it has no effect on the request.
        Log.e(TAG, "initData: user" + username + "-doctorName："+doctorName
                + "-strNowDate" + strNowDate + "-strNextDate" + strNextDate + "-fatherName:" + fatherName + "-fatherBirthDate;" + fatherBirthDate
                + "-fatherTelNo：" + fatherTelNo + "-fatherOccup;" + fatherOccup + "-motherName:" + motherName + "-motherBirthDate;" + motherBirthDate
                + "-motherTelNo：" + motherTelNo + "-motherOccup;" + motherOccup + "-motherGestComplication=" + motherGestComplication + "-motherGestComplicationDescr="
                + motherGestComplicationDescr + "-birthGestWeeks=" + birthGestWeeks + "=deliveryOrgName;" + deliveryOrgName + "LastDeliverWayCode=" + LastDeliverWayCode + "-lastDeliverWayDescr+-asphyxiaMark=" + asphyxiaMark
                + "-apgarScore=" + apgarScore + "-malformMark=" + malformMark + "-hearingScreenResultCode=" + hearingScreenResultCode + "-diseaseScreenItemCode=" + diseaseScreenItemCode
                + "-diseaseScreenItemCodeDescr=" + diseaseScreenItemCodeDescr);
    }
    /**
     * The detail container starts hidden. Choosing "yes" shows it and sets strZhuanzhen to "1",
     * and "no" hides it and sets "0". The text fields are not cleared on "no", so getData still
     * posts their contents.
     */
    public void initZhuanzhen() {
        ll.setVisibility(View.GONE);
        rg_zhuanzhen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == rb_zhuanzhen_no.getId()) {
                    strZhuanzhen = "0";//转诊（0：否 1：是）
                    ll.setVisibility(View.GONE);
                } else if (checkedId == rb_zhuanzhen_yes.getId()) {
                    strZhuanzhen = "1";
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * The five guide boxes go through onCheckedChanged, which keeps healthMap in step with them.
     */
    public void initZhiDao() {
        cb_weiyang.setOnCheckedChangeListener(this);
        cb_fayu.setOnCheckedChangeListener(this);
        cb_fangbing.setOnCheckedChangeListener(this);
        cb_shanghai.setOnCheckedChangeListener(this);
        cb_kouqiang.setOnCheckedChangeListener(this);
    }
    /**
     * Unregisters from the default EventBus only when registered, because unregistering an object
     * that was never registered is not needed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 初始化日期选择器
     */
    private void initTimeChose() {
        // Starts from the launch "suifangdate". If it is missing or does not parse as yyyy-MM-dd,
        // today is used, and calendartemp is left pointing one month later.
        datenow = getIntent().getStringExtra("suifangdate");
        if (TextUtils.isEmpty(datenow))
        {
            calendartemp = Calendar.getInstance();
            datenow = simpleDateFormat.format(calendartemp.getTime());
        }else {
            try {
                Date date =simpleDateFormat.parse(datenow);
                calendartemp = Calendar.getInstance();
                calendartemp.setTime(date);
            }catch (ParseException e) {
                e.printStackTrace();
                calendartemp=Calendar.getInstance();
                datenow=simpleDateFormat.format(calendartemp.getTime());
            }

        }
        tv_now_date.setText(datenow);
        //下次随访时间加一月:
        calendartemp.add(Calendar.MONTH, 1);
        // datenext is one calendar month after datenow, the same rule setNowDate applies on each
        // pick.
        datenext = simpleDateFormat.format(calendartemp.getTime());
        tv_next_date.setText(datenext);

    }


    /**
     * Date picker for an arbitrary text view. It uses its own formatter and does not touch
     * calendartemp or datenow, so it has no effect on the visit dates.
     */
    private void showTimePickerView(final TextView tv) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String str = formatter.format(date);
                tv.setText(str);

            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.show();
    }

    /**
     * Routes every checkbox that registered the activity as its listener by view id. Delivery
     * codes go to lastDeliverList, disease codes to diseaseList, jaundice codes to jaundiceList
     * and guide keys to healthMap. Ticking appends a code; unticking removes every copy.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId())
        {
            // Delivery-way codes are "21", "9", "3", "4", "1", "23" and "22". Each case repeats
            // the append and remove-all pattern written out in getCheckboxStr.
            case R.id.act_newchild_follow_birth_cb_chanqian:
                if (isChecked) {
                    lastDeliverList.add("21");
                } else {
                    Log.e(TAG, "list: " + lastDeliverList.size());
                    if (lastDeliverList.size() != 0) {
                        try {
                            for (int i = 0; i < lastDeliverList.size(); i++) {
                                if (lastDeliverList.get(i).equals("21")) {
                                    lastDeliverList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + lastDeliverList.toString());
                break;
            // The disease-screen boxes use the shared helper with codes "2" and "1".
            case R.id.act_newchild_follow_birth_cb_jibing_benbingtongniaozheng:
                getCheckboxStr(isChecked, diseaseList,"2");
                break;
            case R.id.act_newchild_follow_birth_cb_jibing_jiadi:
                getCheckboxStr(isChecked, diseaseList, "1");
                break;
            // The "other" disease box also controls its text field. Ticking makes it typeable;
            // unticking locks and clears it, so getCheckBoxEtStr finds neither "9" nor text.
            case R.id.act_newchild_follow_birth_cb_jibing_other:
                if (isChecked) {

                    Log.e(TAG, "onCheckedChanged--: " + diseaseList.toString());
                    diseaseList.add("9");
                    et_birth_jibing_other.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    et_birth_jibing_other.setKeyListener(null);
                    et_birth_jibing_other.setText("");
                    Log.e(TAG, "list: " + diseaseList.size());
                    if (diseaseList.size() != 0) {
                        try {
                            for (int i = 0; i < diseaseList.size(); i++) {
                                if (diseaseList.get(i).equals("9")) {
                                    diseaseList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged--: " + diseaseList.toString());
                break;

            // The "other" delivery box likewise unlocks et_birth_others on tick and locks and
            // empties it on untick.
            case R.id.act_newchild_follow_birth_cb_other:
                if (isChecked) {

                    lastDeliverList.add("9");
                    Log.e(TAG, "onCheckedChanged: 1");
                    et_birth_others.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    et_birth_others.setKeyListener(null);
                    et_birth_others.setText("");
                    Log.e(TAG, "onCheckedChanged: 2");
                    Log.e(TAG, "list: " + lastDeliverList.size());
                    if (lastDeliverList.size() != 0) {
                        try {
                            for (int i = 0; i < lastDeliverList.size(); i++) {
                                if (lastDeliverList.get(i).equals("9")) {
                                    lastDeliverList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + lastDeliverList.toString());
                break;
            case R.id.act_newchild_follow_birth_cb_paogong:
                if (isChecked) {
                    lastDeliverList.add("3");
                } else {
                    Log.e(TAG, "list: " + lastDeliverList.size());
                    if (lastDeliverList.size() != 0) {
                        try {
                            for (int i = 0; i < lastDeliverList.size(); i++) {
                                if (lastDeliverList.get(i).equals("3")) {
                                    lastDeliverList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + lastDeliverList.toString());
                break;
            case R.id.act_newchild_follow_birth_cb_shuangbaotai:
                if (isChecked) {

                    lastDeliverList.add("4");
                } else {

                    Log.e(TAG, "list: " + lastDeliverList.size());
                    if (lastDeliverList.size() != 0) {
                        try {
                            for (int i = 0; i < lastDeliverList.size(); i++) {
                                if (lastDeliverList.get(i).equals("4")) {
                                    lastDeliverList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + lastDeliverList.toString());
                break;
            case R.id.act_newchild_follow_birth_cb_shunchan:
                if (isChecked) {
                    lastDeliverList.add("1");
                } else {
                    Log.e(TAG, "list: " + lastDeliverList.size());
                    if (lastDeliverList.size() != 0) {
                        try {
                            for (int i = 0; i < lastDeliverList.size(); i++) {
                                if (lastDeliverList.get(i).equals("1")) {
                                    lastDeliverList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + lastDeliverList.toString());
                break;
            case R.id.act_newchild_follow_birth_cb_taitou:
                if (isChecked) {

                    lastDeliverList.add("23");
                } else {

                    Log.e(TAG, "list: " + lastDeliverList.size());
                    if (lastDeliverList.size() != 0) {
                        try {
                            for (int i = 0; i < lastDeliverList.size(); i++) {
                                if (lastDeliverList.get(i).equals("23")) {
                                    lastDeliverList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + lastDeliverList.toString());
                break;
            case R.id.act_newchild_follow_birth_cb_tunwei:
                if (isChecked) {
                    lastDeliverList.add("22");
                } else {
                    Log.e(TAG, "list: " + lastDeliverList.size());
                    if (lastDeliverList.size() != 0) {
                        try {
                            for (int i = 0; i < lastDeliverList.size(); i++) {
                                if (lastDeliverList.get(i).equals("22")) {
                                    lastDeliverList.remove(i);
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "onCheckedChanged: " + lastDeliverList.toString());
                break;

            // Jaundice-site codes are "1" for mianbu, "2" for qugan, "3" for sizhi and "4" for
            // shouzu.
            case R.id.act_newchild_follow_tizheng_cb_mianbu:
                getCheckboxStr(isChecked, jaundiceList, "1");
                break;
            case R.id.act_newchild_follow_tizheng_cb_qugan:
                getCheckboxStr(isChecked, jaundiceList, "2");
                break;
            case R.id.act_newchild_follow_tizheng_cb_shouzu:
                getCheckboxStr(isChecked, jaundiceList, "4");
                break;
            case R.id.act_newchild_follow_tizheng_cb_sizhi:
                getCheckboxStr(isChecked, jaundiceList, "3");
                break;


            // Guide keys are "1", "3", "4", "5" and "6", each with a fixed label. put and remove
            // make repeated ticks idempotent, unlike the lists.
            case R.id.act_newchild_follow_zhidao_cb_fangbing:
                if (isChecked) {
                    healthMap.put("4", "疾病预防");
                } else {
                    healthMap.remove("4");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_fayu:
                if (isChecked) {
                    healthMap.put("3", "生长发育");
                } else {
                    healthMap.remove("3");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_kouqiang:
                if (isChecked) {
                    healthMap.put("6", "口腔保健");
                } else {
                    healthMap.remove("6");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_shanghai:
                if (isChecked) {
                    healthMap.put("5", "预防意外伤害");
                } else {
                    healthMap.remove("5");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_weiyang:
                if (isChecked) {
                    healthMap.put("1", "喂养指导");
                } else {
                    healthMap.remove("1");
                }
                break;
        }

    }

    /**
     * Appends s on tick. On untick it removes every copy of s, stepping the index back after each
     * removal so no neighbour is skipped. For example, ["1","2"] unticking "1" leaves ["2"].
     */
    private void getCheckboxStr(boolean isChecked, List<String> lists, String s) {
        if (isChecked) {

            Log.e(TAG, "onCheckedChanged--: " + lists.toString());
            lists.add(s);
        } else {


            Log.e(TAG, "list: " + lists.size());
            if (lists.size() != 0) {
                try {
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).equals(s)) {
                            lists.remove(i);
                            i--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e(TAG, "onCheckedChanged--: " + lists.toString());
    }

    /**
     * Applies InputUtil.limitEdit with per-field numeric arguments to birth length, temperature
     * and the two fontanelle diameters.
     */
    private void setEditText(){
        InputUtil.limitEdit(context,et_height_weight_height,4,1);
        InputUtil.limitEdit(context,et_tizheng_et_tiwen,3,1);
        InputUtil.limitEdit(context,et_tizheng_qianxin1,2,1);
        InputUtil.limitEdit(context,et_tizheng_qianxin2,2,1);
    }


    /**
     * Creates the two photo lists and the first adapter, then handles grid taps. The lists must
     * exist before setHistoryData, which appends to imgBeanList.
     */
    public void initPhoto() {
        img=new ArrayList<>();
        imgBeanList=new ArrayList<>();
        adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this,2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile after the last photo is the add tile; it opens CustomCameraActivity
                // with request code 50. Other tiles open PreviewActivity with that bean's local
                // path, URL and status.
                if (position == imgBeanList.size()) {
                    Intent intent_shop = new Intent(context, CustomCameraActivity.class);
                    startActivityForResult(intent_shop,50);
                } else {

                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putExtra("ImgLocal",imgBeanList.get(position).getImgLocal());
                    intent.putExtra("Imginternet",imgBeanList.get(position).getImginternet());
                    intent.putExtra("Success",imgBeanList.get(position).getImgSuccess());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Adds a returned photo as a new local tile with status "0". Neither the request code nor the
     * result code is checked, so any returning intent with a non-empty "photopath" extra adds a
     * tile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult2: "+resultCode );
        if (data!=null&&!TextUtils.isEmpty(data.getStringExtra("photopath")))
        {
            Log.e(TAG, "onActivityResult0: "+data.getStringExtra("photopath") );
            img.add(data.getStringExtra("photopath"));
            ImgBean imgBean=new ImgBean();
            imgBean.setImgLocal(data.getStringExtra("photopath"));
            imgBean.setImgSuccess("0");
            imgBeanList.add(imgBean);

            Log.e(TAG, "onActivityResult1: "+img.toString() );
            // A fresh adapter is built over the same two lists so the grid redraws with the new
            // tile.
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 2);
            gridView.setAdapter(adapter);
        }

    }
    /**
     * The adapter stores each tile's position as the view tag; a non-null view is turned into a
     * delete of that position.
     */
    @Override
    public void click(View v) {
        if (null != v) {
            delete((Integer) v.getTag());
        }
    }

    /**
     * Removes the photo from imgBeanList, drops its URL if an earlier save tap already counted it,
     * and redraws. The adapter was built with this same list.
     */
    public void delete(int postion) {
        // If the photo is behind the cursor, its URL sits at the same index in follow_url_list, so
        // both are removed and the cursor steps back. With i=2 and URLs [u0,u1], deleting 0 leaves
        // [u1] and i=1.
        if (postion < i) {
            follow_url_list.remove(postion);
            i--;
        }
        imgBeanList.remove(postion);
        // When the cursor again covers every remaining photo, imagesUrl is rebuilt at once, so a
        // following save sends the reduced set.
        if (i==imgBeanList.size()) {
            imagesUrl=follow_url_list.toString().replace("[","").replace("]","").replaceAll(" ", "");
        }
        refresh();
    }

    /**
     * Redraws the grid from the lists it already holds; callers must have changed imgBeanList
     * first.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
    /**
     * Handles the photo at the cursor and moves on recursively. "1" only advances, "2" records its
     * server URL, and any other status uploads the local file first. When the cursor reaches the
     * list size, the URLs are joined into imagesUrl and save runs.
     */
    private void uploadFollowPhoto(final ImgBean imgBean)
    {
        // The dialog is created only if none is showing, so a recursive call does not stack a
        // second dialog.
        if (dialog==null||!dialog.isShowing()) {
            dialog=ProgressDialog.show(this,getString(R.string.dl_follow_photo),getString(R.string.dl_waiting));
        }
        // Status "1" entries already put their URL into follow_url_list when they uploaded, so
        // they only advance the cursor here.
        if (imgBean.getImgSuccess().equals("1"))
        {
            i++;
            if (i==imgBeanList.size())
            {
                Log.e(TAG, "uploadFollowPhoto2: "+follow_url_list);
                // The list's toString is trimmed into plain comma-joined text: [a, b] becomes
                // "a,b". Removing every space also removes any spaces inside a URL.
                imagesUrl=follow_url_list.toString();
                imagesUrl=imagesUrl.replace("[","");
                imagesUrl=imagesUrl.replace("]","");
                imagesUrl=imagesUrl.replaceAll(" ", "");
                Log.e(TAG, "uploadFollowPhoto3: "+imagesUrl);
                dialog.dismiss();
                save();
            }else {

                uploadFollowPhoto(imgBeanList.get(i));
            }
        }else if (imgBean.getImgSuccess().equals("2"))
        {
            follow_url_list.add(imgBean.getImginternet());
            i++;
            if (i==imgBeanList.size())
            {
                Log.e(TAG, "uploadFollowPhoto2: "+follow_url_list);
                imagesUrl=follow_url_list.toString();
                imagesUrl=imagesUrl.replace("[","");
                imagesUrl=imagesUrl.replace("]","");
                imagesUrl=imagesUrl.replaceAll(" ", "");
                Log.e(TAG, "uploadFollowPhoto3: "+imagesUrl);
                dialog.dismiss();
                save();
            }else {

                uploadFollowPhoto(imgBeanList.get(i));
            }
        }else {
            // The upload reads the bean at the cursor, which is the same bean every caller passes
            // in. It is sent with the fixed name "avatar.jpg" and the NimUIKit token.
            File file=new File(imgBeanList.get(i).getImgLocal().toString());
            String token= NimUIKit.token;
            MyUserInfoCache.getInstance().uploadFollowupPhoto(file, "avatar.jpg", token, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Log.e(TAG, "上传失败");
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "" + response);
                    dialog.dismiss();
                    res_login bean = new Gson().fromJson(response, res_login.class);
                    // On success the URL is recorded, the bean is marked "1" so a later pass will
                    // not upload it again, and the cursor advances.
                    if (bean.type.equals("0")) {
                        follow_url = bean.url;
                        Log.e(TAG, "uploadFollowPhoto1: "+follow_url );
                        follow_url_list.add(follow_url);

                        imgBean.setImgSuccess("1");
                        i++;
                        if (i==imgBeanList.size())
                        {
                            // Any bean still at "0" triggers a tip with its zero-based index
                            // before save runs anyway.
                            for (int j=0; j<imgBeanList.size();j++ )
                            {
                                if (imgBeanList.get(j).getImgSuccess()!=null&&imgBeanList.get(j).getImgSuccess().equals("0"))
                                {
                                    showTip("第"+j+"照片没有上传成功法");
                                }
                            }
                            Log.e(TAG, "uploadFollowPhoto2: "+ follow_url_list);
                            imagesUrl=follow_url_list.toString();
                            imagesUrl=imagesUrl.replace("[","");
                            imagesUrl=imagesUrl.replace("]","");
                            imagesUrl=imagesUrl.replaceAll(" ", "");
                            Log.e(TAG, "uploadFollowPhoto3: "+imagesUrl);
                            save();
                        }else {

                            // Continues with the next photo. Because the dialog was dismissed at
                            // the top of onResponse, the next call shows it again.
                            if (imgBeanList.get(i)!=null)
                            {
                                uploadFollowPhoto(imgBeanList.get(i));
                            }
                        }

                    }else {

                        Log.e(TAG, "上传失败");
                    }
                }
            });
        }
    }
}
