/*
 * Records a child follow-up visit for one of four visit-month codes, "4" to "7", and posts it to
 * the server, or reloads a stored form when started with type "1". onCreate fills six collapsible
 * sections, binds widgets, presets answers and attaches listeners that turn radio choices into
 * codes kept in str* fields. seletMonthMark enables or greys out items per month code. The title
 * bar's right action runs photos through uploadFollowPhoto, which shares counter i and
 * follow_url_list with delete, then save gathers values via getData and sends them. For stored
 * forms, setHistoryData checks the matching widgets so their listeners reset the str* fields.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import pelravex.com.yihuxi.module_followup.bean.SelectCHV1_6Bean;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.InputUtil;
import pelravex.com.yihuxi.widget.ExpandView;
import pelravex.com.yihuxi.widget.MyGridView;

/**
 * Implements CompoundButton.OnCheckedChangeListener for the six guidance checkboxes, which
 * initZhiDao points at this activity, and GridChosedAdapter.Callback so the photo grid can report
 * a delete tap through click.
 */
public class OneToTwoYearsOldChildFollowActivity extends MyBaseActivity implements CompoundButton.OnCheckedChangeListener, GridChosedAdapter.Callback {
    /**
     * Kept as a field so anonymous listeners and InputUtil get the activity, since this inside an
     * inner class is the listener itself.
     */
    private Context context = this;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Content views of the six sections, inflated without a parent in initExpandView and handed to
     * the matching ExpandView.
     */
    View basic, tige, other, zhuanzhen, zhidao, photo;

    /**
     * Also sent as patientId by save, passed to FollowUpCommonUserInfo, and used for the cached
     * user-info lookup in initData.
     */
    String username = "";//前一个界面传过来的数据；
    String formNo = "";//展示数据需要
    /**
     * Only the exact string "1" switches onCreate to the reload path; null or any other value
     * opens an empty form.
     */
    String type = "";//展示数据需要  1：历史数据
    /**
     * Selected visit-month code, "4" to "7" for rb_1 to rb_4. It starts empty and save refuses to
     * send while it is empty; for type "1" onCreate takes it from the launch extra and
     * setHistoryData replaces it with the stored one.
     */
    String monthMark = "";
    /**
     * Month codes already recorded for this child; initBitian disables the month button for each
     * code listed here.
     */
    List<String> monthMarkList = new ArrayList<>();//前一个界面传过来的数据；
    /**
     * Record keys that only setHistoryData fills; for a new form id and healthRecordNo are posted
     * empty, and doctorId starts as the logged-in account from initData.
     */
    String id = "";
    String patientId = "";
    String healthRecordNo = "";
    String doctorId = "";
    String doctorName;
    /**
     * Visit dates as posted; getData copies them from the two date TextViews, so whatever those
     * show at save time is what is sent.
     */
    String strNowDate, strNextDate;
    /**
     * Guidance entries of a stored record; zhidao checks one checkbox per entry code.
     */
    List<SelectCHV1_6Bean.InfoBean.GuideListBean> guideList = new ArrayList<>();

    /**
     * Shared by both date pickers; each tap builds a new picker and replaces the previous one.
     */
    TimePickerView pvTime1;
    @BindView(R.id.rl_now_sui_fang_date)
    RelativeLayout rl_now_date;
    @BindView(R.id.rl_next_sui_fang_date)
    RelativeLayout rl_next_date;
    @BindView(R.id.now_sui_fang_date)
    TextView tv_now_date;
    @BindView(R.id.next_sui_fang_date)
    TextView tv_next_date;
    @BindView(R.id.sui_fang_doctor)
    TextView et_doctor;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_tizhong_shang)
    RadioButton rb_tizhong_shang;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_tizhong_zhong)
    RadioButton rb_tizhong_zhong;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_tizhong_xia)
    RadioButton rb_tizhong_xia;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_shenchang_shang)
    RadioButton rb_shenchang_shang;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_shenchang_zhong)
    RadioButton rb_shenchang_zhong;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_shenchang_xia)
    RadioButton rb_shenchang_xia;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rg_shenchang)
    RadioGroup rg_shenchang;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rg_tizhong)
    RadioGroup rg_tizhong;
    /**
     * Record values posted by save under the same names, plus strTizhong, strShenchang and
     * strZhuanzhen, which are live radio codes like those below. getData overwrites the record
     * values from the widgets just before sending, and setHistoryData fills them from a stored
     * record.
     */
    String helghtEvalCode = "1", weightEvalCode = "1",
            strTizhong = "1", strShenchang = "1",
            childComplexionCode = "1", skinAbnormMark = "1",
            bregmaCloseMark = "2", bregmaHorizDiameter = "",
            bregmaVertDiameter = "", eyeAbnormMark = "1",
            earAbnormMark = "1", hearingScreenResultCode = "1",
            teethCount = "", cariesCount = "",
            lungHeartAbnormMark = "1", abdomenAbnormMark = "1",
            limbsAbnormMark = "1", gaitAbnormMark = "1",
            ricketsSignCode = "", hgb = "",
            outdorrActHours = "", vitamindDose = "",
            developPassMark = "1", sick2visitMark = "0",
            others2visitDescr = "", referralMark = "0",
            referralReason = "", refertoOrgName = "",
            refertoDeptName = "", strZhuanzhen = "0",
            healthGuide = "";

    /**
     * Live codes of the radio groups, written by the listeners in initTige and initOther and
     * copied into the record values by getData. Each starts at the code of the button that
     * initTige or initOther checks before attaching its listener, since that first check reaches
     * no listener; strGoulou starts empty because no rickets button is preset.
     */
    String strMianse = "1", strPifu = "1", strQianxin = "2",
            strYan = "1", strEr = "1", strTingli = "1",
            strXinfei = "1", strFu = "1", strSizhi = "1",
            strButai = "1", strGoulou = "", strFayu = "1",
            strHuanbing = "0";
    /**
     * Read from the weight and length edit texts by getData, or loaded by setHistoryData.
     */
    String weight, dodyLength;
    /**
     * Stored image paths split from imagesUrl by setHistoryData.
     */
    String[] imgs;

    @BindView(R.id.act_withinoneyear_follow_other_et_other)
    EditText et_other;
    @BindView(R.id.act_withinoneyear_follow_other_et_vitamin_d)
    EditText et_vitamin_d;
    @BindView(R.id.act_withinoneyear_follow_other_et_yundong)
    EditText et_yundong;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_jigou)
    EditText et_jigou;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_keshi)
    EditText et_keshi;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_yuanyin)
    EditText et_yuanyin;

    ExpandView ev_basic, ev_tige, ev_other, ev_zhuanzhen, ev_zhidao, ev_photo;
    private RelativeLayout rl_basic, rl_tige, rl_other, rl_zhuanzhen, rl_zhidao, rl_photo;

    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_et_shenchang)
    EditText et_shenchang;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_et_tizhong)
    EditText et_tizhong;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_feed)
    RadioGroup rg_mianse;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_pifu1)
    RadioGroup rg_pifu;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_qianxin)
    RadioGroup rg_qianxin;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_yan)
    RadioGroup rg_yan;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_er)
    RadioGroup rg_er;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_tingli)
    RadioGroup rg_tingli;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_xinfei)
    RadioGroup rg_xinfei;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_fu)
    RadioGroup rg_fu;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_sizhi)
    RadioGroup rg_sizhi;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_butai)
    RadioGroup rg_butai;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rg_goulou)
    RadioGroup rg_goulou;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_hongrun)
    RadioButton rb_hongrun;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_other)
    RadioButton rb_other;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_pifu_yes)
    RadioButton rb_pifu_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_pifu_no)
    RadioButton rb_pifu_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_qianxin_yes)
    RadioButton rb_qianxin_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_qianxin_no)
    RadioButton rb_qianxin_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_yan_yes)
    RadioButton rb_yan_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_yan_no)
    RadioButton rb_yan_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_er_yes)
    RadioButton rb_er_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_er_no)
    RadioButton rb_er_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_tingli_yes)
    RadioButton rb_tingli_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_tingli_no)
    RadioButton rb_tingli_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_xinfei_yes)
    RadioButton rb_xinfei_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_xinfei_no)
    RadioButton rb_xinfei_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_fu_yes)
    RadioButton rb_fu_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_fu_no)
    RadioButton rb_fu_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_sizhi_yes)
    RadioButton rb_sizhi_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_sizhi_no)
    RadioButton rb_sizhi_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_butai_yes)
    RadioButton rb_butai_yes;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_butai_no)
    RadioButton rb_butai_no;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_goulou_o)
    RadioButton rb_goulou_o;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_rb_goulou_x)
    RadioButton rb_goulou_x;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_chuya)
    EditText et_tige_chuya;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_quchi)
    EditText et_tige_quchi;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_qianxin1)
    EditText et_tige_qianxin1;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_qianxin2)
    EditText et_tige_qianxin2;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_rg_yueling)
    RadioGroup rg_yueling;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_rb_1)
    RadioButton rb_1;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_rb_2)
    RadioButton rb_2;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_rb_3)
    RadioButton rb_3;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_rb_4)
    RadioButton rb_4;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_tv_qianxin)
    TextView tv_tige_qianxin;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_qianxin_x)
    TextView tv_tige_qianxin_x;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_qianxin1_cm)
    TextView tv_tige_qianxin1_cm;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_qianxin2_cm)
    TextView tv_tige_qianxin2_cm;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_tv_tingli)
    TextView tv_tingli;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_tv_butai)
    TextView tv_butai;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_tv_goulou)
    TextView tv_goulou;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_et_xuehongdanbai)
    EditText et_xuehongdanbai;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_tv_xuehongdanbai)
    TextView tv_xuehongdanbai;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_tige_tv_xuehongdanbai_g)
    TextView tv_xuehongdanbai_g;
    @BindView(R.id.act_withinoneyear_follow_other_rg_fayu)
    RadioGroup rg_fayu;
    @BindView(R.id.act_withinoneyear_follow_other_tv_fayu)
    TextView tv_fayu;
    @BindView(R.id.act_withinoneyear_follow_other_rb_fayu_yes)
    RadioButton rb_fayu_yes;
    @BindView(R.id.act_withinoneyear_follow_other_rb_fayu_no)
    RadioButton rb_fayu_no;
    @BindView(R.id.act_withinoneyear_follow_other_rg_huabing)
    RadioGroup rg_huanbing;
    @BindView(R.id.act_withinoneyear_follow_other_rb_huanbing_no)
    RadioButton rb_huanbing_no;
    @BindView(R.id.act_withinoneyear_follow_other_rb_guanbing_yes)
    RadioButton rb_huanbing_yes;
    @BindView(R.id.act_withinoneyear_follow_other_tv_vitamin_d)
    TextView tv_vitamin_d;
    @BindView(R.id.act_withinoneyear_follow_other_tv_vitamin_d_iu)
    TextView tv_vitamin_d_iu;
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
    @BindView(R.id.act_newchild_follow_zhidao_cb_6)
    CheckBox cb_6;
    //是否转诊
    @BindView(R.id.act_newchild_follow_zhuanzhen_rg)
    RadioGroup rg_zhuanzhen;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rb_yes)
    RadioButton rb_zhuanzhen_yes;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rb_no)
    RadioButton rb_zhuanzhen_no;
    /**
     * Container of the referral texts; shown only while the yes button is checked or a stored
     * record has a referralMark other than "0".
     */
    @BindView(R.id.act_newchild_follow_zhuanzhen_ll)
    LinearLayout ll;

    /**
     * One format for shown dates, for picked dates and for parsing datenow in setNextDate, so all
     * three stay comparable.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Working calendar: initTimeChose sets it to the visit date, and both initTimeChose and the
     * visit-date picker add six months to it in place, so after either call it holds the
     * next-visit date rather than the visit date.
     */
    Calendar calendartemp;
    /**
     * Visit and next-visit dates as yyyy-MM-dd text; setNextDate compares each next-date pick
     * against datenow.
     */
    String datenow = "", datenext = "";
    //健康指导选择存储,键是指导类型编号，值是对应选项
    Map<String, String> healthMap = new HashMap<>();

    /**
     * Comma-joined photo URLs with brackets and spaces removed; uploadFollowPhoto and delete
     * rebuild it once every photo is handled, and save posts it.
     */
    private String imagesUrl = "";//记录随访照片 结果
    GridChosedAdapter adapter;
    MyUserInfo myUserInfo;
    private ProgressDialog dialog;
    /**
     * Photo paths kept beside imgBeanList for the adapter; onActivityResult appends local paths
     * and setHistoryData stored ones.
     */
    List<String> img = null;
    /**
     * One ImgBean per photo in grid order. Its success code tells uploadFollowPhoto what to do:
     * "0" is a local photo still to send, "1" one sent during this screen, "2" one already on the
     * server from a stored record.
     */
    List<ImgBean> imgBeanList = null;
    /**
     * Index of the next photo uploadFollowPhoto will handle, hence the count handled; the title
     * bar saves directly once it equals the list size. Loops elsewhere declare their own local i,
     * which hides this field inside them.
     */
    int i = 0;// 用于记录已经上传的图片数量
    int limit = 3;// 上传图片的数量限制
    private String follow_url;// 图片上传以后的地址
    /**
     * URLs of handled photos, one per photo below index i, in list order; delete removes from it
     * by the same index.
     */
    private List<String> follow_url_list = new ArrayList<>();// 随访照片的list集合
    @BindView(R.id.photo_grid)
    MyGridView gridView;


    /**
     * Starts this screen; type "1" with a formNo reloads that stored form. The list is cast to
     * ArrayList, so callers must pass an ArrayList or the cast throws.
     */
    public static void Launch(Activity from, String user,List<String> monthMarkList,String monthMark, String formNo, String type) {
        Intent intent = new Intent(from, OneToTwoYearsOldChildFollowActivity.class);
        intent.putExtra("username", user);
        intent.putStringArrayListExtra("monthMarkList", (ArrayList<String>) monthMarkList);
        intent.putExtra("monthMark", monthMark);
        intent.putExtra("formNo", formNo);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }


    /**
     * 必填项添加
     */
    private void initBitian() {
        // Shows dates from DateCalculationUtils and the doctor name, but initTimeChose immediately
        // overwrites both dates from its own source. Then wires the month group and disables month
        // buttons already listed in monthMarkList.
        tv_now_date.setText(DateCalculationUtils.getNowDate());
        et_doctor.setText(doctorName);
        tv_next_date.setText(DateCalculationUtils.getMonthDate(6));

        initTimeChose();
        //选择月龄
        rg_yueling.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_1.getId()) {
                    monthMark = "4";
                    seletMonthMark(monthMark);
                    initTimeChose();

                } else if (checkId == rb_2.getId()) {
                    monthMark = "5";
                    seletMonthMark(monthMark);
                    initTimeChose();
                } else if (checkId == rb_3.getId()) {
                    monthMark = "6";
                    seletMonthMark(monthMark);
                    initTimeChose();
                } else if (checkId == rb_4.getId()) {
                    monthMark = "7";
                    seletMonthMark(monthMark);
                    initTimeChose();
                }
            }
        });

        // Disables the button for each recorded code, e.g. a list of "4" and "6" greys rb_1 and
        // rb_3; a disabled button can still be checked from code, as setHistoryData does.
        for (int i = 0; i < monthMarkList.size(); i++) {
            if (monthMarkList.get(i).equals("4")){
                rb_1.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_1.setEnabled(false);
            }
            if (monthMarkList.get(i).equals("5")){
                rb_2.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_2.setEnabled(false);
            }
            if (monthMarkList.get(i).equals("6")){
                rb_3.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_3.setEnabled(false);
            }
            if (monthMarkList.get(i).equals("7")){
                rb_4.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_4.setEnabled(false);
            }
        }
    }

    /**
     * Switches the exam items a visit month uses, either enabling a group and checking its default
     * or clearing and disabling it; tx_sub2 is the colour given to unused items. Empty or unknown
     * codes change nothing, which is what a new form gets from onCreate. Checking rb_qianxin_yes
     * here also fires the fontanelle listener, which empties and locks both diameter fields.
     */
    private void seletMonthMark(String monthMark) {
        if (monthMark.equals("4")) {
            enableRadioGroup(rg_qianxin);
            rb_qianxin_yes.setChecked(true);
            tv_tige_qianxin.setTextColor(getResources().getColor(R.color.tx_sub1));

            tv_tige_qianxin1_cm.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_tige_qianxin2_cm.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_tige_qianxin_x.setTextColor(getResources().getColor(R.color.tx_sub));
            et_tige_qianxin1.setTextColor(getResources().getColor(R.color.tx_sub));
            et_tige_qianxin2.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_qianxin_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_qianxin_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            enableRadioGroup(rg_tingli);
            rb_tingli_yes.setChecked(true);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            disableRadioGroup(rg_butai);
            tv_butai.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_butai_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_butai_yes.setTextColor(getResources().getColor(R.color.tx_sub2));

            enableRadioGroup(rg_goulou);
            tv_goulou.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_goulou_o.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_goulou_x.setTextColor(getResources().getColor(R.color.tx_sub));
            et_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_xuehongdanbai_g.setTextColor(getResources().getColor(R.color.tx_sub2));
            // Removing the key listener stops typing but leaves any text in place; the branches
            // that use this field make it typeable again with setInputType(8194), which installs a
            // new key listener.
            et_xuehongdanbai.setKeyListener(null);

            enableRadioGroup(rg_fayu);
            rb_fayu_yes.setChecked(true);
            tv_fayu.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_fayu_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_fayu_yes.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_vitamin_d.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_vitamin_d_iu.setTextColor(getResources().getColor(R.color.tx_sub1));
            et_vitamin_d.setInputType(8194);
        } else if (monthMark.equals("5")) {
            enableRadioGroup(rg_qianxin);
            rb_qianxin_yes.setChecked(true);
            tv_tige_qianxin.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_tige_qianxin1_cm.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_tige_qianxin2_cm.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_tige_qianxin_x.setTextColor(getResources().getColor(R.color.tx_sub));
            et_tige_qianxin1.setTextColor(getResources().getColor(R.color.tx_sub));
            et_tige_qianxin2.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_qianxin_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_qianxin_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            // Compared with month "4", month "5" turns hearing off, turns gait on with its no
            // button checked, and opens the hemoglobin field.
            disableRadioGroup(rg_tingli);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub2));

            enableRadioGroup(rg_butai);
            rb_butai_no.setChecked(true);
            tv_butai.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_butai_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_butai_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            enableRadioGroup(rg_goulou);
            tv_goulou.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_goulou_o.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_goulou_x.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub1));
            et_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_xuehongdanbai_g.setTextColor(getResources().getColor(R.color.tx_sub));
            et_xuehongdanbai.setInputType(8194);

            enableRadioGroup(rg_fayu);
            rb_fayu_yes.setChecked(true);
            tv_fayu.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_fayu_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_fayu_yes.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_vitamin_d.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_vitamin_d_iu.setTextColor(getResources().getColor(R.color.tx_sub1));
            et_vitamin_d.setInputType(8194);
        } else if (monthMark.equals("6")) {
            // Month "6" uses hearing, gait and fontanelle together and leaves hemoglobin locked,
            // as month "4" does.
            enableRadioGroup(rg_tingli);
            rb_tingli_yes.setChecked(true);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            enableRadioGroup(rg_butai);
            rb_butai_no.setChecked(true);
            tv_butai.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_butai_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_butai_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            enableRadioGroup(rg_qianxin);
            rb_qianxin_yes.setChecked(true);
            tv_tige_qianxin.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_tige_qianxin1_cm.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_tige_qianxin2_cm.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_tige_qianxin_x.setTextColor(getResources().getColor(R.color.tx_sub));
            et_tige_qianxin1.setTextColor(getResources().getColor(R.color.tx_sub));
            et_tige_qianxin2.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_qianxin_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_qianxin_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            enableRadioGroup(rg_goulou);
            tv_goulou.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_goulou_o.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_goulou_x.setTextColor(getResources().getColor(R.color.tx_sub));
            et_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_xuehongdanbai_g.setTextColor(getResources().getColor(R.color.tx_sub2));
            et_xuehongdanbai.setKeyListener(null);

            enableRadioGroup(rg_fayu);
            rb_fayu_yes.setChecked(true);
            tv_fayu.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_fayu_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_fayu_yes.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_vitamin_d.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_vitamin_d_iu.setTextColor(getResources().getColor(R.color.tx_sub1));
            et_vitamin_d.setInputType(8194);
        } else if (monthMark.equals("7")) {
            // Month "7" drops hearing, fontanelle, rickets signs, the development check and
            // vitamin D, locking their text fields, and uses gait and hemoglobin.
            disableRadioGroup(rg_tingli);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub2));

            disableRadioGroup(rg_qianxin);
            tv_tige_qianxin.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_tige_qianxin1_cm.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_tige_qianxin2_cm.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_tige_qianxin_x.setTextColor(getResources().getColor(R.color.tx_sub2));
            et_tige_qianxin1.setTextColor(getResources().getColor(R.color.tx_sub2));
            et_tige_qianxin1.setKeyListener(null);
            et_tige_qianxin2.setTextColor(getResources().getColor(R.color.tx_sub2));
            et_tige_qianxin2.setKeyListener(null);
            rb_qianxin_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_qianxin_yes.setTextColor(getResources().getColor(R.color.tx_sub2));

            enableRadioGroup(rg_butai);
            rb_butai_no.setChecked(true);
            tv_butai.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_butai_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_butai_yes.setTextColor(getResources().getColor(R.color.tx_sub));

            disableRadioGroup(rg_goulou);
            tv_goulou.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_goulou_o.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_goulou_x.setTextColor(getResources().getColor(R.color.tx_sub2));
            et_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_xuehongdanbai.setTextColor(getResources().getColor(R.color.tx_sub));
            tv_xuehongdanbai_g.setTextColor(getResources().getColor(R.color.tx_sub));
            et_xuehongdanbai.setInputType(8194);

            disableRadioGroup(rg_fayu);
            tv_fayu.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_fayu_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_fayu_yes.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_vitamin_d.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_vitamin_d_iu.setTextColor(getResources().getColor(R.color.tx_sub2));
            et_vitamin_d.setKeyListener(null);
        }
    }

    //设置本次随访时间
    @OnClick(R.id.rl_now_sui_fang_date)
    void setNowDate() {
        //时间选择器
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // Shows the picked visit date and derives the next visit by adding six months to
            // calendartemp in place; Calendar clamps the day, so a pick on the 31st lands on the
            // last day of a shorter target month. datenow is updated too, which setNextDate
            // compares against.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                calendartemp.setTime(date);
                datenow = simpleDateFormat.format(calendartemp.getTime());
                tv_now_date.setText(datenow);

                calendartemp.add(Calendar.MONTH, 6);// 把日期往后增加六个月
                datenext = simpleDateFormat.format(calendartemp.getTime());
                tv_next_date.setText(datenext);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime1.show();
    }

    //设置下次随访时间
    @OnClick(R.id.rl_next_sui_fang_date)
    void setNextDate() {
        //时间选择器
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            //选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
                // Accepts a next-visit pick on or after datenow, since after() is strict and a
                // same-day pick passes; an earlier pick only shows a tip. The pick updates the
                // TextView only, and getData reads that TextView when saving.
                try {
                    Date dateTemp = simpleDateFormat.parse(datenow);
                    if (dateTemp.after(date)) {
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
     * Order matters: initExpandView attaches the section layouts before ButterKnife.bind looks up
     * their ids, and initData reads the launch data before initBitian shows the doctor and month
     * buttons. Defaults and listeners come next; on the reload path the fetch is asynchronous, so
     * its result arrives after seletMonthMark has already run on the launch month code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_one_to_two_yearsold_child_follow);
        //实例化初始化数据的容器
        initExpandView();
        ButterKnife.bind(this);
        initData();//获取从上一个界面传过来的数据
        setEditText();//设置edittext字符的监听

        // commitAllowingStateLoss lets the user header fragment be placed even if the activity
        // state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_content, FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs at least one photo. When i already equals the list size, every
                // photo was handled by an earlier attempt that did not close the screen, so save
                // runs again with the same imagesUrl; otherwise the upload chain resumes at photo
                // i.
                if (imgBeanList.size() == 0){
                    showTip("请添加随访图片");
                }else{
                    if (i == imgBeanList.size()) {
                        // 保存随访信息
                        save();
                    } else {
                        uploadFollowPhoto(imgBeanList.get(i));
                    }
                }

            }
        });


        initBitian();// 加载必填项选择器
        /*
        设置默认必填项
         */
        initBasic();//基本信息选择变化监听
        initTige();//体格检查选择变化监听
        initOther();//其他检查选择变化监听
        initZhuanzhen();//是否转诊选择变化监听
        initZhiDao();//健康指导选择变化监听
        initPhoto();//随访照片拍照功能初始化

        //当前界面通过上个界面传过来的type来判断进入的是否历史数据
        if (type != null && type.equals("1")) {
            //先从前一个页面获取到monthMark，通过formNo请求数据，获取到数据后，将剩余未获取的数据设置值
            monthMark = getIntent().getStringExtra("monthMark");
            getHistoryDate();//如果是历史数据，重新获取数据
            // Locks the month and dates before the response arrives; setHistoryData can still
            // check a month button because checking from code ignores the enabled state.
            LockView();// 锁定必填项选择器
        }
        // For a new form monthMark is still empty here, so nothing changes until a month is
        // picked; for a reload the launch month shapes the form while the record loads.
        seletMonthMark(monthMark);

    }

    /**
     * 锁定必填项选择器
     */
    private void LockView() {
        // Blocks changing the month and both dates on a stored form; disableRadioGroup also clears
        // the month choice, and the month listener ignores the cleared id, so monthMark keeps its
        // value.
        disableRadioGroup(rg_yueling);
        rl_now_date.setClickable(false);
        rl_next_date.setClickable(false);
    }

    //获取界面上的前一个界面的数据
    private void initData() {
        // doctorId is the account from NimUIKit and doctorName the cached nickname of the
        // logged-in user; setHistoryData replaces both for a stored form. myUserInfo is the cached
        // entry for the child's username.
        username = getIntent().getStringExtra("username");
        monthMarkList = getIntent().getStringArrayListExtra("monthMarkList");
        formNo = getIntent().getStringExtra("formNo");
        type = getIntent().getStringExtra("type");

        MyUserInfo info = MyUserInfoCache.getMyinfoBycache();
        myUserInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        doctorName = info.userNickName;
        doctorId = NimUIKit.getAccount();
    }

    /**
     * Fetches the stored form by formNo; a network error only shows a tip and leaves the locked,
     * empty form open.
     */
    private void getHistoryDate() {
        OkHttpUtils
                .getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/v2.1/chv1_6/selectCHV1_6")
                .addParams("formNo", formNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        Log.e("getHistoryDate-", e.toString());
                        showTip("数据获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("getHistoryDate-", response);
                        try {
                            SelectCHV1_6Bean selectCHV1_6Bean = new Gson().fromJson(response, SelectCHV1_6Bean.class);
                            // Type "0" means the record was returned; the server's message is
                            // shown in both cases. The catch below also covers setHistoryData,
                            // so a fill that throws part way closes the screen instead of
                            // leaving a half-filled form that could be saved.
                            if (selectCHV1_6Bean.getType().equals("0")) {
                                showTip(selectCHV1_6Bean.getMsg());
                                setHistoryData(selectCHV1_6Bean);
                            } else {
                                showTip(selectCHV1_6Bean.getMsg());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTip("数据获取失败");
                            finish();
                        }
                    }
                });
    }

    /**
     * 禁用radiogroup
     *
     * @param testRadioGroup
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        // Clears first, then disables each child. The listeners here ignore the -1 id a clear
        // reports, so the group's str* code keeps its last value.
        testRadioGroup.clearCheck();
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * 启用radiogroup
     *
     * @param testRadioGroup
     */
    public void enableRadioGroup(RadioGroup testRadioGroup) {
        // Only re-enables the children; it neither restores nor changes a check, so callers check
        // a default themselves.
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * Copies the stored record into the fields, then into the widgets. Each checked radio fires
     * its listener, so the str* codes follow the stored values, e.g. weightEvalCode "2" checks
     * rb_tizhong_zhong and strTizhong becomes "2"; a code matching no branch leaves the preset
     * button and its default code.
     */
    private void setHistoryData(SelectCHV1_6Bean selectCHV1_6Bean) {

        id = selectCHV1_6Bean.getInfo().getId();
        patientId = selectCHV1_6Bean.getInfo().getPatientId();
        healthRecordNo = selectCHV1_6Bean.getInfo().getHealthRecordNo();
        doctorId = selectCHV1_6Bean.getInfo().getDoctorId();
        doctorName = selectCHV1_6Bean.getInfo().getVisitDoctorName();
        strNowDate = selectCHV1_6Bean.getInfo().getThisVisitDate();
        strNextDate = selectCHV1_6Bean.getInfo().getNextVisitDate();
        monthMark = selectCHV1_6Bean.getInfo().getMonthMark();
        dodyLength = selectCHV1_6Bean.getInfo().getDodyLength();
        weight = selectCHV1_6Bean.getInfo().getWeight();
        helghtEvalCode = selectCHV1_6Bean.getInfo().getHelghtEvalCode();
        weightEvalCode = selectCHV1_6Bean.getInfo().getWeightEvalCode();
        childComplexionCode = selectCHV1_6Bean.getInfo().getChildComplexionCode();
        skinAbnormMark = selectCHV1_6Bean.getInfo().getSkinAbnormMark();
        bregmaCloseMark = selectCHV1_6Bean.getInfo().getBregmaCloseMark();
        bregmaHorizDiameter = selectCHV1_6Bean.getInfo().getBregmaHorizDiameter();
        bregmaVertDiameter = selectCHV1_6Bean.getInfo().getBregmaVertDiameter();
        eyeAbnormMark = selectCHV1_6Bean.getInfo().getEyeAbnormMark();
        earAbnormMark = selectCHV1_6Bean.getInfo().getEarAbnormMark();
        hearingScreenResultCode = selectCHV1_6Bean.getInfo().getHearingScreenResultCode();
        teethCount = selectCHV1_6Bean.getInfo().getTeethCount();
        cariesCount = selectCHV1_6Bean.getInfo().getCariesCount();
        lungHeartAbnormMark = selectCHV1_6Bean.getInfo().getLungHeartAbnormMark();
        abdomenAbnormMark = selectCHV1_6Bean.getInfo().getAbdomenAbnormMark();
        limbsAbnormMark = selectCHV1_6Bean.getInfo().getLimbsAbnormMark();
        gaitAbnormMark = selectCHV1_6Bean.getInfo().getGaitAbnormMark();
        ricketsSignCode = selectCHV1_6Bean.getInfo().getRicketsSignCode();
        hgb = selectCHV1_6Bean.getInfo().getHgb();
        outdorrActHours = selectCHV1_6Bean.getInfo().getOutdorrActHours();
        vitamindDose = selectCHV1_6Bean.getInfo().getVitamindDose();
        developPassMark = selectCHV1_6Bean.getInfo().getDevelopPassMark();
        sick2visitMark = selectCHV1_6Bean.getInfo().getSick2visitMark();
        others2visitDescr = selectCHV1_6Bean.getInfo().getOthers2visitDescr();
        referralMark = selectCHV1_6Bean.getInfo().getReferralMark();
        referralReason = selectCHV1_6Bean.getInfo().getReferralReason();
        refertoOrgName = selectCHV1_6Bean.getInfo().getRefertoOrgName();
        refertoDeptName = selectCHV1_6Bean.getInfo().getRefertoDeptName();
        //将数据回填
        if (monthMark.equals("4")) {
            rb_1.setChecked(true);
        } else if (monthMark.equals("5")) {
            rb_2.setChecked(true);
        } else if (monthMark.equals("6")) {
            rb_3.setChecked(true);
        } else if (monthMark.equals("7")) {
            rb_4.setChecked(true);
        }
        // Written after the month check, because the month listener runs initTimeChose and
        // seletMonthMark, which would otherwise overwrite the stored dates and answers with
        // defaults.
        tv_now_date.setText(strNowDate);
        tv_next_date.setText(strNextDate);
        et_doctor.setText(doctorName);
        et_tizhong.setText(weight);
        et_shenchang.setText(dodyLength);
        if (weightEvalCode.equals("1")) {
            rb_tizhong_shang.setChecked(true);
        } else if (weightEvalCode.equals("2")) {
            rb_tizhong_zhong.setChecked(true);
        } else if (weightEvalCode.equals("3")) {
            rb_tizhong_xia.setChecked(true);
        }
        if (helghtEvalCode.equals("1")) {
            rb_shenchang_shang.setChecked(true);
        } else if (helghtEvalCode.equals("2")) {
            rb_shenchang_zhong.setChecked(true);
        } else if (helghtEvalCode.equals("3")) {
            rb_shenchang_xia.setChecked(true);
        }

        // Complexion uses codes "1" and "9"; any other stored code leaves rb_hongrun checked from
        // initTige.
        if (childComplexionCode.equals("1")) {
            rb_hongrun.setChecked(true);
        } else if (childComplexionCode.equals("9")) {
            rb_other.setChecked(true);
        }
        if (skinAbnormMark.equals("1")) {
            rb_pifu_no.setChecked(true);
        } else if (skinAbnormMark.equals("2")) {
            rb_pifu_yes.setChecked(true);
        }
        if (bregmaCloseMark.equals("1")) {
            rb_qianxin_no.setChecked(true);
        } else if (bregmaCloseMark.equals("2")) {
            rb_qianxin_yes.setChecked(true);
        }
        et_tige_qianxin1.setText(bregmaHorizDiameter);
        et_tige_qianxin2.setText(bregmaVertDiameter);

        if (eyeAbnormMark.equals("1")) {
            rb_yan_no.setChecked(true);
        } else if (eyeAbnormMark.equals("2")) {
            rb_yan_yes.setChecked(true);
        }
        if (earAbnormMark.equals("1")) {
            rb_er_no.setChecked(true);
        } else if (earAbnormMark.equals("2")) {
            rb_er_yes.setChecked(true);
        }
        // Hearing codes run the other way from the neighbouring marks: "1" checks rb_tingli_yes
        // and "2" checks rb_tingli_no.
        if (hearingScreenResultCode.equals("2")) {
            rb_tingli_no.setChecked(true);
        } else if (hearingScreenResultCode.equals("1")) {
            rb_tingli_yes.setChecked(true);
        }
        et_tige_chuya.setText(teethCount);
        et_tige_quchi.setText(cariesCount);
        if (lungHeartAbnormMark.equals("1")) {
            rb_xinfei_no.setChecked(true);
        } else if (lungHeartAbnormMark.equals("2")) {
            rb_xinfei_yes.setChecked(true);
        }
        if (abdomenAbnormMark.equals("1")) {
            rb_fu_no.setChecked(true);
        } else if (abdomenAbnormMark.equals("2")) {
            rb_fu_yes.setChecked(true);
        }
        if (limbsAbnormMark.equals("1")) {
            rb_sizhi_no.setChecked(true);
        } else if (limbsAbnormMark.equals("2")) {
            rb_sizhi_yes.setChecked(true);
        }
        if (gaitAbnormMark.equals("1")) {
            rb_butai_no.setChecked(true);
        } else if (gaitAbnormMark.equals("2")) {
            rb_butai_yes.setChecked(true);
        }
        // Rickets signs use codes "10" and "11"; an empty stored code leaves both unchecked,
        // matching the empty strGoulou default.
        if (ricketsSignCode.equals("10")) {
            rb_goulou_o.setChecked(true);
        } else if (ricketsSignCode.equals("11")) {
            rb_goulou_x.setChecked(true);
        }
        et_xuehongdanbai.setText(hgb);
        et_yundong.setText(outdorrActHours);
        et_vitamin_d.setText(vitamindDose);

        if (developPassMark.equals("0")) {
            rb_fayu_no.setChecked(true);
        } else if (developPassMark.equals("1")) {
            rb_fayu_yes.setChecked(true);
        }
        if (sick2visitMark.equals("0")) {
            rb_huanbing_no.setChecked(true);
        } else if (sick2visitMark.equals("1")) {
            rb_huanbing_yes.setChecked(true);
        }
        et_other.setText(others2visitDescr);
        // Any referralMark other than "0" counts as referred and shows the referral fields filled
        // with the stored texts.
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
        guideList = selectCHV1_6Bean.getInfo().getGuideList();
        Log.e(TAG, "zhidao: --1" + healthGuide);
        // Checking guidance boxes fires onCheckedChanged, which rebuilds healthMap, so a save
        // sends the stored guidance back unless the user changes it.
        zhidao(guideList);
        //恢复必填项的默认值
        if (monthMark.equals("4")) {
            rg_butai.clearCheck();//这句话的操作会导致radiogroup的onCheckedChanged监听回调
        } else if (monthMark.equals("5")) {
            rg_tingli.clearCheck();
        } else if (monthMark.equals("6")) {
        } else if (monthMark.equals("7")) {
            rg_qianxin.clearCheck();
            rg_tingli.clearCheck();
            rg_fayu.clearCheck();
        }


        // Backslashes become slashes, then each comma-separated path becomes an ImgBean marked
        // "2", so uploadFollowPhoto reuses its URL without uploading. imgBeanList already exists
        // because initPhoto ran in onCreate before this response; a null or empty imagesUrl adds
        // nothing.
        imagesUrl = selectCHV1_6Bean.getInfo().getImagesUrl();
        if (!TextUtils.isEmpty(imagesUrl)) {
            imagesUrl = imagesUrl.replaceAll("\\\\", "/");
            imgs = imagesUrl.split(",");
            img = new ArrayList<String>();
            for (int j = 0; j < imgs.length; j++) {
                img.add(imgs[j]);
                ImgBean imgBean = new ImgBean();
                imgBean.setImginternet(imgs[j]);
                imgBean.setImgSuccess("2");
                imgBeanList.add(imgBean);
            }
            Log.e(TAG, "setHistoryData:imgs " + imgs.length);
            Log.e(TAG, "setHistoryData:imgs2 " + imgBeanList.size());
        }
        // The adapter is rebuilt with last argument 1 when stored images exist and 2 otherwise,
        // the same 2 that initPhoto and onActivityResult pass.
        if (TextUtils.isEmpty(imagesUrl)) {
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 2);
        } else {
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 1);

        }
        gridView.setAdapter(adapter);

    }


    /**
     * Checks one guidance box per entry in the guideList field, by type code "1" to "6"; unknown
     * codes and a null list are skipped, and any exception is logged so a bad entry cannot end
     * setHistoryData.
     */
    private void zhidao(List<SelectCHV1_6Bean.InfoBean.GuideListBean> healthGuide) {
        try {
            Log.e(TAG, "zhidao: --1" + healthGuide);
            if (guideList != null && !guideList.equals("")) {
                for (int i = 0; i < guideList.size(); i++) {
                    if ("1".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_weiyang.setChecked(true);
                    } else if ("2".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_fayu.setChecked(true);
                    } else if ("3".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_fangbing.setChecked(true);
                    } else if ("4".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_shanghai.setChecked(true);
                    } else if ("5".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_kouqiang.setChecked(true);
                    } else if ("6".equals(guideList.get(i).getHealthguideTypeCode())) {
                        cb_6.setChecked(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "zhidao: 111", e);
        }

    }


    /**
     * Refuses to send without a visit month. Otherwise getData first refreshes every record value
     * from the screen, then all values are posted as form parameters, with patientId filled from
     * username. A reply with type "0" closes the screen; any other reply only shows its msg, and a
     * network error or unparsable reply only hides the progress dialog.
     */
    private void save() {
        if (monthMark.equals("")) {
            showTip("请选择访视月龄");
        } else {
            getData();
            Log.e(TAG, "save: "+username );
            showProgressDialog("正在提交数据");
            OkHttpUtils
                    .getInstance();
            OkHttpUtils.post()
                    .url(SystemConfig.BaseUrl + "/v2.1/chv1_6/saveCHV1_6")
                    .addParams("id", id)
                    .addParams("healthRecordNo", healthRecordNo)
                    .addParams("patientId", username)
                    .addParams("doctorId", doctorId)
                    .addParams("thisVisitDate", strNowDate)
                    .addParams("nextVisitDate", strNextDate)
                    .addParams("visitDoctorName", doctorName)
                    .addParams("monthMark", monthMark)
                    .addParams("dodyLength", dodyLength)
                    .addParams("helghtEvalCode", helghtEvalCode)
                    .addParams("weight", weight)
                    .addParams("weightEvalCode", weightEvalCode)
                    .addParams("childComplexionCode", childComplexionCode)
                    .addParams("skinAbnormMark", skinAbnormMark)
                    .addParams("bregmaCloseMark", bregmaCloseMark)
                    .addParams("bregmaHorizDiameter", bregmaHorizDiameter)
                    .addParams("bregmaVertDiameter", bregmaVertDiameter)
                    .addParams("eyeAbnormMark", eyeAbnormMark)
                    .addParams("earAbnormMark", earAbnormMark)
                    .addParams("hearingScreenResultCode", hearingScreenResultCode)
                    .addParams("teethCount", teethCount)
                    .addParams("cariesCount", cariesCount)
                    .addParams("lungHeartAbnormMark", lungHeartAbnormMark)
                    .addParams("abdomenAbnormMark", abdomenAbnormMark)
                    .addParams("limbsAbnormMark", limbsAbnormMark)
                    .addParams("gaitAbnormMark", gaitAbnormMark)
                    .addParams("ricketsSignCode", ricketsSignCode)
                    .addParams("hgb", hgb)
                    .addParams("outdorrActHours", outdorrActHours)
                    .addParams("vitamindDose", vitamindDose)
                    .addParams("developPassMark", developPassMark)
                    .addParams("sick2visitMark", sick2visitMark)
                    .addParams("others2visitDescr", others2visitDescr)
                    .addParams("referralMark", referralMark)
                    .addParams("referralReason", referralReason)
                    .addParams("refertoOrgName", refertoOrgName)
                    .addParams("refertoDeptName", refertoDeptName)
                    .addParams("guide", healthGuide)
                    .addParams("imagesUrl", imagesUrl)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            Log.e("save1-", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disProgressDialog();
                            Log.e("save1-", response);
                            JSONObject json;
                            try {
                                json = new JSONObject(response);
                            } catch (JSONException e) {
                                return;
                            }
                            try {
                                if (json.get("type").equals("0")) {
                                    showTip(json.get("msg") + "");
                                    finish();
                                } else {
                                    showTip(json.get("msg") + "");
                                }
                            } catch (JSONException e) {
                            }
                        }
                    });
        }
    }

    /**
     * Copies screen state into the record fields: text from the date views and edit texts, codes
     * from the str* fields kept by the radio listeners. Locked fields are still read, so a locked
     * edit text sends whatever it holds. healthGuide becomes the JSON of healthMap, e.g. checking
     * the first and last guidance boxes gives an object with keys "1" and "6".
     */
    private void getData() {
        strNowDate = tv_now_date.getText().toString();
        strNextDate = tv_next_date.getText().toString();
        weight = et_tizhong.getText().toString();
        dodyLength = et_shenchang.getText().toString();

        weightEvalCode = strTizhong;
        helghtEvalCode = strShenchang;

        childComplexionCode = strMianse;
        skinAbnormMark = strPifu;
        bregmaCloseMark = strQianxin;
        bregmaHorizDiameter = et_tige_qianxin1.getText().toString();
        bregmaVertDiameter = et_tige_qianxin2.getText().toString();


        eyeAbnormMark = strYan;
        earAbnormMark = strEr;
        hearingScreenResultCode = strTingli;
        teethCount = et_tige_chuya.getText().toString();
        cariesCount = et_tige_quchi.getText().toString();
        lungHeartAbnormMark = strXinfei;
        abdomenAbnormMark = strFu;
        limbsAbnormMark = strSizhi;
        gaitAbnormMark = strButai;
        ricketsSignCode = strGoulou;
        hgb = et_xuehongdanbai.getText().toString();
        outdorrActHours = et_yundong.getText().toString();
        vitamindDose = et_vitamin_d.getText().toString();
        developPassMark = strFayu;
        sick2visitMark = strHuanbing;
        others2visitDescr = et_other.getText().toString();
        referralMark = strZhuanzhen;
        referralReason = et_yuanyin.getText().toString();
        refertoOrgName = et_jigou.getText().toString();
        refertoDeptName = et_keshi.getText().toString();
        healthGuide = new JSONObject(healthMap).toString();
    }

    /*
    实例化初始化数据的容器
     */
    private void initExpandView() {
        // Inflates each section layout without a parent, gives it to its ExpandView with a title
        // and left marker, then wires the titles to expand and collapse. ButterKnife.bind in
        // onCreate runs after this, so ids inside these layouts resolve.
        ev_basic = (ExpandView) findViewById(R.id.basic_msg_rl);
        ev_tige = (ExpandView) findViewById(R.id.tige_msg_rl);
        ev_other = (ExpandView) findViewById(R.id.other_msg_rl);
        ev_zhuanzhen = (ExpandView) findViewById(R.id.zhuanzhen_msg_rl);
        ev_zhidao = (ExpandView) findViewById(R.id.zhidao_msg_rl);
        ev_photo = (ExpandView) findViewById(R.id.photo_msg_rl);
        basic = LayoutInflater.from(this).inflate(R.layout.act_one_to_two_yearsold_child_follow_basic, null);
        tige = LayoutInflater.from(this).inflate(R.layout.act_one_to_two_yearsold_child_follow_tige, null);
        other = LayoutInflater.from(this).inflate(R.layout.act_withinoneyear_follow_other, null);
        zhuanzhen = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_zhuanzhen, null);
        zhidao = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_zhidao, null);
        photo = LayoutInflater.from(this).inflate(R.layout.act_follow_photo, null);

        ev_basic.setContentView(basic);
        ev_tige.setContentView(tige);
        ev_other.setContentView(other);
        ev_zhuanzhen.setContentView(zhuanzhen);
        ev_zhidao.setContentView(zhidao);
        ev_photo.setContentView(photo);

        ev_basic.setTitle("基本信息");
        ev_tige.setTitle("体格检查");
        ev_other.setTitle("其他信息");
        ev_zhuanzhen.setTitle("转诊");
        ev_zhidao.setTitle("指导");
        ev_photo.setTitle("请上传随访照片");

        ev_basic.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_tige.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang4));
        ev_other.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang2));
        ev_zhuanzhen.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang3));
        ev_zhidao.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_photo.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));

        onoroff();
    }

    /*
    title的点击事件
     */
    private void onoroff() {
        // Each title row toggles only its own section through that section's ExpandView.onoroff;
        // the rows are kept in the rl_* fields.
        rl_basic = ev_basic.getBaseRL();
        rl_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_basic.onoroff();
            }
        });

        rl_tige = ev_tige.getBaseRL();
        rl_tige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_tige.onoroff();
            }
        });

        rl_other = ev_other.getBaseRL();
        rl_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_other.onoroff();
            }
        });

        rl_zhuanzhen = ev_zhuanzhen.getBaseRL();
        rl_zhuanzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_zhuanzhen.onoroff();
            }
        });

        rl_zhidao = ev_zhidao.getBaseRL();
        rl_zhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_zhidao.onoroff();
            }
        });

        rl_photo = ev_photo.getBaseRL();
        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_photo.onoroff();
            }
        });
    }

    /*
    体重和身长默认选择
     */
    private void initBasic() {
        // Checks the first weight and length grade before attaching the listeners, so those first
        // checks reach no listener and the "1" defaults of strTizhong and strShenchang must match
        // them. The three grades map to codes "1", "2" and "3".
        rb_tizhong_shang.setChecked(true);
        rb_shenchang_shang.setChecked(true);
        rg_tizhong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_tizhong_shang.getId()) {
                    strTizhong = "1";
                } else if (checkId == rb_tizhong_zhong.getId()) {
                    strTizhong = "2";
                } else if (checkId == rb_tizhong_xia.getId()) {
                    strTizhong = "3";
                }
            }
        });
        rg_shenchang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_shenchang_shang.getId()) {
                    strShenchang = "1";
                } else if (checkId == rb_shenchang_zhong.getId()) {
                    strShenchang = "2";
                } else if (checkId == rb_shenchang_xia.getId()) {
                    strShenchang = "3";
                }
            }
        });
    }

    /*
    选项默认选择
     */
    private void initTige() {
        // Presets one answer in each exam group, then attaches listeners that map buttons to
        // codes; as in initBasic, the presets come before the listeners, so the str* defaults must
        // agree with them. Most groups map the _no button to "1" and the _yes button to "2";
        // hearing runs the other way.
        rb_hongrun.setChecked(true);
        rb_pifu_no.setChecked(true);
        rb_qianxin_yes.setChecked(true);
        rb_yan_no.setChecked(true);
        rb_er_no.setChecked(true);
        rb_tingli_yes.setChecked(true);
        rb_xinfei_no.setChecked(true);
        rb_fu_no.setChecked(true);
        rb_sizhi_no.setChecked(true);
        rb_butai_no.setChecked(true);
        rg_mianse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_hongrun.getId()) {
                    strMianse = "1";
                } else if (checkId == rb_other.getId()) {
                    strMianse = "9";
                }
            }
        });
        rg_pifu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_pifu_no.getId()) {
                    strPifu = "1";
                } else if (checkId == rb_pifu_yes.getId()) {
                    strPifu = "2";
                }
            }
        });
        // The diameter fields start locked because rb_qianxin_yes is preset before its listener
        // exists to lock them.
        et_tige_qianxin1.setKeyListener(null);
        et_tige_qianxin2.setKeyListener(null);
        rg_qianxin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                // Choosing the yes button empties and locks both diameter fields; choosing no
                // makes them typeable again, since setInputType installs a new key listener.
                if (checkId == rb_qianxin_yes.getId()) {
                    strQianxin = "2";
                    et_tige_qianxin1.setText("");
                    et_tige_qianxin1.setKeyListener(null);
                    et_tige_qianxin2.setText("");
                    et_tige_qianxin2.setKeyListener(null);
                } else if (checkId == rb_qianxin_no.getId()) {
                    strQianxin = "1";
                    et_tige_qianxin1.setInputType(8194);
                    et_tige_qianxin2.setInputType(8194);
                }
            }
        });
        rg_yan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_yan_no.getId()) {
                    strYan = "1";
                } else if (checkId == rb_yan_yes.getId()) {
                    strYan = "2";
                }
            }
        });
        rg_er.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_er_no.getId()) {
                    strEr = "1";
                } else if (checkId == rb_er_yes.getId()) {
                    strEr = "2";
                }
            }
        });
        rg_tingli.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_tingli_no.getId()) {
                    strTingli = "2";
                } else if (checkId == rb_tingli_yes.getId()) {
                    strTingli = "1";
                }
            }
        });
        rg_xinfei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_xinfei_no.getId()) {
                    strXinfei = "1";
                } else if (checkId == rb_xinfei_yes.getId()) {
                    strXinfei = "2";
                }
            }
        });
        rg_fu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_fu_no.getId()) {
                    strFu = "1";
                } else if (checkId == rb_fu_yes.getId()) {
                    strFu = "2";
                }
            }
        });
        rg_sizhi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_sizhi_no.getId()) {
                    strSizhi = "1";
                } else if (checkId == rb_sizhi_yes.getId()) {
                    strSizhi = "2";
                }
            }
        });
        rg_butai.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_butai_no.getId()) {
                    strButai = "1";
                } else if (checkId == rb_butai_yes.getId()) {
                    strButai = "2";
                }
            }
        });
        // No rickets button is preset, so strGoulou stays empty until one is picked.
        rg_goulou.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_goulou_o.getId()) {
                    strGoulou = "10";
                } else if (checkId == rb_goulou_x.getId()) {
                    strGoulou = "11";
                }
            }
        });
    }

    /*
    其他默认选择
     */
    private void initOther() {
        // Presets rb_fayu_yes and rb_huanbing_no before attaching listeners, matching the strFayu
        // "1" and strHuanbing "0" defaults; both groups here use "0" and "1" rather than "1" and
        // "2".
        rb_fayu_yes.setChecked(true);
        rg_fayu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_fayu_no.getId()) {
                    strFayu = "0";
                } else if (checkId == rb_fayu_yes.getId()) {
                    strFayu = "1";
                }
            }
        });
        rb_huanbing_no.setChecked(true);
        rg_huanbing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_huanbing_no.getId()) {
                    strHuanbing = "0";
                } else if (checkId == rb_huanbing_yes.getId()) {
                    strHuanbing = "1";
                }
            }
        });
    }

    /*
  是否转诊默认选择
   */
    public void initZhuanzhen() {
        // Starts with the referral fields hidden and neither button checked; strZhuanzhen stays
        // "0" until a button is picked, and picking yes reveals the fields and sets "1".
        ll.setVisibility(View.GONE);
        rg_zhuanzhen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                if (checkId == rb_zhuanzhen_no.getId()) {
                    strZhuanzhen = "0";
                    ll.setVisibility(View.GONE);
                } else if (checkId == rb_zhuanzhen_yes.getId()) {
                    strZhuanzhen = "1";
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
       指导选择
    */
    public void initZhiDao() {
        // Labels the six guidance boxes and makes the sixth visible; onCheckedChanged stores the
        // same label texts as values, keyed by the box's code "1" to "6".
        cb_weiyang.setText("科学喂养");
        cb_fayu.setText("合理膳食");
        cb_fangbing.setText("生长发育");
        cb_shanghai.setText("疾病预防");
        cb_kouqiang.setText("预防意外伤害");
        cb_6.setText("口腔保健");
        cb_6.setVisibility(View.VISIBLE);
        cb_weiyang.setOnCheckedChangeListener(this);
        cb_fayu.setOnCheckedChangeListener(this);
        cb_fangbing.setOnCheckedChangeListener(this);
        cb_shanghai.setOnCheckedChangeListener(this);
        cb_kouqiang.setOnCheckedChangeListener(this);
        cb_6.setOnCheckedChangeListener(this);
    }


    /**
     * Guarded with isRegistered so destroying the screen is harmless when no subscription was
     * made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets the visit date from the suifangdate extra, or today when that is empty or fails to
     * parse, and the next date six months later. Both TextViews are overwritten, and calendartemp
     * ends holding the next date. It runs from initBitian and on each month change.
     */
    private void initTimeChose() {
        datenow = getIntent().getStringExtra("suifangdate");
        if (TextUtils.isEmpty(datenow)) {
            calendartemp = Calendar.getInstance();
            datenow = simpleDateFormat.format(calendartemp.getTime());
        } else {
            try {
                Date date = simpleDateFormat.parse(datenow);
                calendartemp.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
                calendartemp = Calendar.getInstance();
                datenow = simpleDateFormat.format(calendartemp.getTime());
            }
        }
        tv_now_date.setText(datenow);

        //开始时间+6个月生成下一次随访时间
        calendartemp.add(Calendar.MONTH, 6);// 把日期往后增加六个月
        datenext = simpleDateFormat.format(calendartemp.getTime());
        tv_next_date.setText(datenext);
    }


    /**
     * 弹出时间选择器
     */
    private void showTimePickerView(final TextView tv) {
        // Picker that writes the chosen day into the given view as yyyy-MM-dd, with no range
        // check.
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
     * Keeps healthMap in step with the guidance boxes: checking adds the box's code with its
     * label, unchecking removes it. The switch is on view ids, so any other compound button
     * reaching here falls to default.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.act_newchild_follow_zhidao_cb_weiyang:
                if (b) {
                    healthMap.put("1", "科学喂养");
                } else {
                    healthMap.remove("1");
                }
                break;

            case R.id.act_newchild_follow_zhidao_cb_fayu:
                if (b) {
                    healthMap.put("2", "合理膳食");
                } else {
                    healthMap.remove("2");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_fangbing:
                if (b) {
                    healthMap.put("3", "生长发育");
                } else {
                    healthMap.remove("3");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_shanghai:
                if (b) {
                    healthMap.put("4", "疾病预防");
                } else {
                    healthMap.remove("4");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_kouqiang:
                if (b) {
                    healthMap.put("5", "预防意外伤害");
                } else {
                    healthMap.remove("5");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_6:
                if (b) {
                    healthMap.put("6", "口腔保健");
                } else {
                    healthMap.remove("6");
                }
                break;
            default:
                break;
        }
    }

    /*
设置edittext的长度与输入内容的监听
*/
    private void setEditText() {

        // Applies InputUtil.limitEdit to five numeric fields, each with its own pair of numbers.
        InputUtil.limitEdit(context, et_tizhong, 4, 2);
        InputUtil.limitEdit(context, et_shenchang, 4, 1);
        InputUtil.limitEdit(context, et_tige_qianxin1, 2, 1);
        InputUtil.limitEdit(context, et_tige_qianxin2, 2, 1);
        InputUtil.limitEdit(context, et_yundong, 3, 1);
    }

    /**
     * Creates the photo lists that the adapter shares, so later appends show once the adapter is
     * notified or rebuilt.
     */
    public void initPhoto() {
        img = new ArrayList<String>();
        imgBeanList = new ArrayList<ImgBean>();
        adapter = new GridChosedAdapter(limit, OneToTwoYearsOldChildFollowActivity.this, img, imgBeanList, this, 2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at the index equal to the list size lies past the last photo and opens
                // CustomCameraActivity with request 50; any other tap previews that photo with its
                // local path, URL and success code.
                if (position == imgBeanList.size()) {
                    Intent intent = new Intent(context, CustomCameraActivity.class);
                    startActivityForResult(intent, 50);
                } else {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putExtra("ImgLocal", imgBeanList.get(position).getImgLocal());
                    intent.putExtra("Imginternet", imgBeanList.get(position).getImginternet());
                    intent.putExtra("Success", imgBeanList.get(position).getImgSuccess());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Any result carrying a non-empty photopath is appended as a local photo marked "0". Being
     * appended after index i, it is uploaded by the next save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult2: " + resultCode);
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("photopath"))) {
            // 拍照返回后把照片加入列表并刷新显示
            img.add(data.getStringExtra("photopath"));
            ImgBean imgBean = new ImgBean();
            imgBean.setImgLocal(data.getStringExtra("photopath"));
            imgBean.setImgSuccess("0");
            imgBeanList.add(imgBean);
            Log.e(TAG, "onActivityResult1: " + img.toString());
            // Replaces the adapter, including one setHistoryData made with last argument 1, by a
            // new one with 2.
            adapter = new GridChosedAdapter(limit, OneToTwoYearsOldChildFollowActivity.this, img, imgBeanList, this, 2);
            gridView.setAdapter(adapter);
        }
    }

    /*
    服务器上传
     */
    private void uploadFollowPhoto(final ImgBean imgBean) {
        // Handles photo i and calls itself for the next one, so photos go strictly in list order,
        // one request at a time; when i reaches the list size the URLs are joined and save runs. A
        // failed upload leaves i unchanged, so the next title-bar tap retries the same photo. Each
        // step first dismisses the dialog the previous step opened.
        if (dialog != null && dialog.isShowing()) { dialog.dismiss(); }
        dialog = ProgressDialog.show(this, getString(R.string.dl_follow_photo), getString(R.string.dl_waiting));
        // A "1" photo is only counted, because its URL was already added when it was uploaded.
        if (imgBean.getImgSuccess().equals("1")) {
            i++;
            if (i == imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                // Turns the list text into a bare comma list: "[a, b]" becomes "a,b".
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[", "");
                imagesUrl = imagesUrl.replace("]", "");
                imagesUrl = imagesUrl.replaceAll(" ", "");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                // 保存随访信息
                save();
            } else {
                uploadFollowPhoto(imgBeanList.get(i));
            }
        } else if (imgBean.getImgSuccess().equals("2")) {
            // A stored image joins follow_url_list at its own position, keeping that list aligned
            // with imgBeanList for delete.
            follow_url_list.add(imgBean.getImginternet());
            i++;
            if (i == imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[", "");
                imagesUrl = imagesUrl.replace("]", "");
                imagesUrl = imagesUrl.replaceAll(" ", "");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                // 保存随访信息
                save();
            } else {
                uploadFollowPhoto(imgBeanList.get(i));
            }
        } else {
            // The file comes from imgBeanList.get(i), the same bean the callers pass in, and is
            // sent with the token from NimUIKit under the name avatar.jpg.
            File file = new File(imgBeanList.get(i).getImgLocal().toString());
            String token = NimUIKit.token;
            MyUserInfoCache.getInstance().uploadFollowupPhoto(file, "avatar.jpg", token, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "" + response);
                    // 解析生成随访照片的集合上传到服务器
                    dialog.dismiss();
                    // A reply with type "0" carries the stored URL in url; any other reply only
                    // logs, leaving i and the photo's "0" code as they were so a later tap retries
                    // it.
                    res_login bean = new Gson().fromJson(response, res_login.class);
                    if (bean.type.equals("0")) {
                        follow_url = bean.url;
                        Log.e(TAG, "uploadFollowPhoto1: " + follow_url);
                        follow_url_list.add(follow_url);
                        imgBean.setImgSuccess("1");
                        i++;
                        if (i == imgBeanList.size()) {

                            // Reports any photo still marked "0" by its zero-based index before
                            // saving.
                            for (int j = 0; j < imgBeanList.size(); j++) {
                                if (imgBeanList.get(j).getImgSuccess() != null && imgBeanList.get(j).getImgSuccess().equals("0")) {
                                    showTip("第" + j + "照片没有上传成功法");

                                }
                            }
                            Log.e(TAG, "uploadFollowPhoto2: " + String.valueOf(follow_url_list));
                            imagesUrl = follow_url_list.toString();
                            imagesUrl = imagesUrl.replace("[", "");
                            imagesUrl = imagesUrl.replace("]", "");
                            imagesUrl = imagesUrl.replaceAll(" ", "");
                            Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                            // 保存随访信息
                            save();
                        } else if (imgBeanList.get(i) != null) {
                            uploadFollowPhoto(imgBeanList.get(i));
                        }
                    } else {
                        Log.e(TAG, "上传失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Log.e(TAG, "上传失败");
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Adapter callback: the tapped view's tag holds the photo position, which delete removes.
     */
    @Override
    public void click(View v) {
        if (v != null) {
            delete((Integer) v.getTag());
        }
    }

    /**
     * Removes a photo and keeps the upload state consistent. A photo below i was handled, so its
     * URL at the same index goes too and i drops by one. Example: three photos with i=2; deleting
     * index 0 leaves two with i=1 and the next save uploads the remaining one, while deleting
     * index 2 leaves i=2 equal to the size.
     */
    public void delete(int postion) {
        imgBeanList.remove(postion);
        if (postion < i) {
            // follow_url_list holds one URL per handled photo, in list order.
            follow_url_list.remove(postion);
            i--;
        }
        // When every remaining photo is handled, imagesUrl is rebuilt so a direct save from the
        // title bar sends the shortened list.
        if (i == imgBeanList.size()) {
            imagesUrl = follow_url_list.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
        }
        refresh();
    }

    /**
     * Only notifies the current adapter; it does not rebuild it.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

}
