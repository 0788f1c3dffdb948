/*
 * Shows the postpartum 42-day follow-up form and sends it to the server, either as a new visit or
 * as an edit of a record the server returns. onCreate reads the intent extras and inflates the
 * four collapsible sections. It binds the section widgets, then branches: edit mode fetches the
 * record and pushes it into the widgets through setData and showdata, while new mode fills in the
 * doctor and the latest blood pressure via loadFromNet and getXueyaData. Listeners on the radio
 * groups and checkboxes keep code fields (the *_tab strings, postnatal_directList and directmap)
 * current, and getData reads them together with the text boxes. Submitting walks imgBeanList with
 * the shared counter i, uploading local photos one by one and collecting URLs in follow_url_list.
 * Only when every entry is handled are those URLs joined into imagesUrl and the form posted by
 * submit.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_followup.BottomDialog;
import pelravex.com.yihuxi.module_followup.CustomCameraActivity;
import pelravex.com.yihuxi.module_followup.FollowUpCommonUserInfo;
import pelravex.com.yihuxi.module_followup.GridChosedAdapter;
import pelravex.com.yihuxi.module_followup.PreviewActivity;
import pelravex.com.yihuxi.module_followup.bean.ImgBean;
import pelravex.com.yihuxi.modulepinggu.bean.xueyares;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.widget.ExpandView;
import pelravex.com.yihuxi.widget.MyGridView;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * 产后42天访视表单
 */
public class Postpartumforty_twoActivity extends MyBaseActivity implements CompoundButton.OnCheckedChangeListener, GridChosedAdapter.Callback{
    /**
     * Holds the activity so dialogs and intents built inside anonymous listeners get the activity
     * rather than the listener as their context.
     */
    private Context context = this;
    /**
     * Rebuilt whenever the image list is replaced (setData, onActivityResult); delete only asks it
     * to redraw through refresh.
     */
    GridChosedAdapter  adapter;
    //是否修改
    private boolean isamend;
    //业务id
    private String followId = "";
    //患者id
    private String username = "";
    //现在随访时间
    @BindView(R.id.now_sui_fang_date) TextView tv_now_date;
    @BindView(R.id.rl_now_sui_fang_date)RelativeLayout rl_now_date;


    //随访日期
    private String FollowupdateStr = "";
    //随访医生
    @BindView(R.id.forty_two_ET_followup_Doctor)  TextView fortyTwoETFollowupDoctor;
    /**
     * In new mode this is the cached user's nickname; in edit mode it is the doctor name from the
     * server record. It is sent as visitDoctorName.
     */
    private String FollowupDoctorStr = "";
    //低血压
    EditText ed_xueya_low;
    //高血压
    EditText ed_xueya_high;
    //一般健康状况描述
    private EditText forty_two_ET_health;
    /**
     * Like the other *Str fields below, this holds text copied from a widget by getData or from
     * the server by setData, and submit sends it unchanged.
     */
    private String healthStr;
    //异常的心理状况
    private EditText forty_two_ET_mentality;
    private String mentalityStr;
    //乳房
    private MyRadioGroup forty_two_RG_breast;
    private RadioButton forty_two_RB_breast_NCAG;
    private RadioButton forty_two_RB_breast_abnormal;
    /**
     * "1" selects the normal button and "2" the abnormal one (see showdata and the group
     * listener). The default "1" means an untouched group is submitted as normal.
     */
    private String breast_tab = "1";
    //乳房(异常)
    private EditText forty_two_ET_breast_abnormal;
    /**
     * Only meaningful when breast_tab is "2"; choosing normal clears the text box, so getData then
     * reads an empty string.
     */
    private String breastStr;
    //恶露
    private MyRadioGroup forty_two_RG_lyma;
    private RadioButton forty_two_RB_lyma_NCAG;
    private RadioButton forty_two_RB_lyma_abnormal;
    /**
     * Same "1" normal / "2" abnormal coding as breast_tab, sent as lochiaAbnormMark.
     */
    private String lyma_tab = "1";
    //恶露(异常)
    private EditText forty_two_ET_lyma_abnormal;
    private String lymaStr;
    //子宫
    private MyRadioGroup forty_two_RG_uterus;
    private RadioButton forty_two_RB_uterus_NCAG;
    private RadioButton forty_two_RB_uterus_abnormal;
    /**
     * Same "1"/"2" coding, sent as corpusteriAbnormMark.
     */
    private String uterus_tab = "1";
    //子宫(异常)
    private EditText forty_two_ET_uterus_abnormal;
    private String uterusStr;
    //伤口
    private MyRadioGroup forty_two_RG_wound;
    private RadioButton forty_two_RG_wound_NCAG;
    private RadioButton forty_two_RG_wound_abnormal;
    /**
     * Same "1"/"2" coding, sent as woundHealingCode.
     */
    private String wound_tab = "1";
    //伤口(异常)
    private EditText forty_two_ET_wound_abnormal;
    private String woundStr;
    //其他
    private EditText forty_two_ET_folloother;
    private String otherStr;
    //产后是否恢复
    private MyRadioGroup forty_two_RG_classify;
    private RadioButton forty_two_RB_classify_recover;
    private RadioButton forty_two_RB_classify_not_recover;
    /**
     * "1" means the recovered button and "2" the not-recovered button; only "2" unlocks the
     * description box.
     */
    private String classify_tab = "1";
    //产后未恢复(异常)
    private EditText forty_two_ET_classify_not_recover;
    private String classify_abnormalStr;

    //****************指导********************
    //性保健
    private CheckBox forty_two_CX_Sexualhealth;
    //避孕
    private CheckBox forty_two_CX_contraception;
    //婴儿喂养与营养
    private CheckBox forty_two_CX_feedingbaby;
    //其他
    private CheckBox forty_two_CX_other;
    //填写其他
    private EditText forty_two_ET_other;
    //****************指导********************

    //****************处理********************
    private RadioGroup forty_two_RG_dispose;
    private RadioButton forty_two_RB_dispose_deskilling;
    private RadioButton forty_two_RB_dispose_settlealawsuit;
    private EditText forty_two_ET_cause;
    private EditText forty_two_ET_organization;
    private EditText forty_two_ET_departments;
    private LinearLayout postnatal_Referral_Lin_YESLayout;
    /**
     * Coded differently from the other tabs: "1" is the deskilling button, which shows the
     * referral reason, organisation and department boxes, and "0" is the other button, which hides
     * and empties them.
     */
    private String referral_tab = "1";
    private String cause_Str;
    private String organization_Str;
    private String Departments_Str;

    //****************处理********************

    View forty_two_suifnag;
    View forty_two_guidance;
    View forty_two_dispose;
    /**
     * 业务id
     */
    private String id = "";
    /**
     * 表单编号
     */
    private String postVisitFormNO = "";
    /**
     * 医生id
     */
    private String doctorId= "";
    /**
     * Progress dialog for photo uploads only; each uploadFollowPhoto call dismisses any dialog
     * still showing before it opens a new one, so nested calls never stack dialogs.
     */
    private ProgressDialog dialog;
    /**
     * Each ExpandView gets its content view and title in initExpandView, and its header row
     * toggles it in onoroff.
     */
    @BindView(R.id.ev_forty_two_suifnag)ExpandView ev_forty_two_suifnag;
    @BindView(R.id.ev_forty_two_guidance)ExpandView ev_forty_two_guidance;
    @BindView(R.id.ev_forty_two_dispose)ExpandView ev_forty_two_dispose;
    @BindView(R.id.photo_msg_rl)ExpandView ev_photo;
    private RelativeLayout rl_forty_two_suifnag;
    private RelativeLayout rl_forty_two_guidance;
    private RelativeLayout rl_forty_two_dispose;
    private RelativeLayout rl_photo;
    /*血压数据的提交*/
    private String tallBlutdruck;
    /**
     * Diastolic reading sent as dbp; tallBlutdruck above is sent as sbp.
     */
    private String bottomBlutdruckStr;

    /**
     * Newest local reading found by getXueyaData; null when the table has no matching row.
     */
    Measurerecord xueya;


    /*指导内容提交**/
    List<String> postnatal_directList = new ArrayList<>();
    /**
     * Maps each checked guidance code ("11", "12", "13", "99") to its label; getData serialises it
     * to JSON for the guide parameter. "99" holds "" until getData stores the typed other-text
     * under it.
     */
    HashMap<String, String> directmap = new HashMap<>();
    private String directBoxStr;
    private String direct_otherStr;
    String gaoya="";
    String diya="";



    /**
     * URL returned by the most recent successful photo upload; it is also appended to
     * follow_url_list.
     */
    private String follow_url;

    private MyUserInfo info;
    /**
     * 图片地址
     */
    private String imagesUrl = "";
    /**
     * Pieces of the server's comma-separated image string in edit mode, one per stored photo.
     */
    String[] imgs;
    /**
     * Paths or URLs handed to GridChosedAdapter next to imgBeanList; onActivityResult and setData
     * append to both together.
     */
    List<String > img = null;
    /**
     * Photos shown in the grid. imgSuccess is "0" for a local photo not yet uploaded, "1" after it
     * was uploaded here, and "2" for a photo that came from the server.
     */
    List<ImgBean> imgBeanList = null;
    /**
     * Upload cursor: the number of leading imgBeanList entries already handled. follow_url_list
     * holds one URL for each of those entries, and delete keeps the two in step.
     */
    int i = 0;
    int limit = 3;
    View photo;
    MyGridView gridView;
    /**
     * URLs of handled photos in list order; joined with commas into imagesUrl once i reaches the
     * end of imgBeanList.
     */
    private List<String> follow_url_list = new ArrayList<>();


    /**
     * 启动本Activity
     * @param from 从哪个Activity启动
     * @param username 患者id
     */
    public static void Launch(Activity from, String username,String followId,boolean isamend) {
        Intent intent = new Intent(from, Postpartumforty_twoActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("followId", followId);
        intent.putExtra("isamend", isamend);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forty_two);
        ButterKnife.bind(this);
        // Must run first: username feeds the patient fragment and the blood-pressure query, and
        // isamend picks the branch below.
        getpersonal();
        // Inflates the section content views that the init* calls below search, so it has to
        // precede them.
        initExpandView();
        // Puts the shared patient header fragment for this username into user_content;
        // commitAllowingStateLoss avoids an exception if the state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_content, FollowUpCommonUserInfo.newInstance(username))
                .commitAllowingStateLoss();
        initRequired();
        initfollowup();
        initguide();
        initdeskilling();
        // Creates gridView, the lists and the first adapter; setData, reached through amend,
        // appends to imgBeanList and needs gridView, so this must come before amend.
        initPhoto();
        if(isamend){
            amend();
        }else{
            // New visit: the doctor comes from the cached user info and NimUIKit's account, and
            // the doctor field is disabled so it cannot be edited.
            info = MyUserInfoCache.getMyinfoBycache();
            doctorId = NimUIKit.getAccount();
            FollowupDoctorStr = info.userNickName;
            fortyTwoETFollowupDoctor.setText(FollowupDoctorStr);
            fortyTwoETFollowupDoctor.setEnabled(false);
            loadFromNet();//获取测量结果
        }
    }

    /**
     * 进入修改页面
     */
    private void amend() {
        // Fetches one saved form by number. A network error only logs and closes the dialog, which
        // leaves the form blank.
        showProgressDialog("正在加载数据");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/v2.1/womanPostvisit/getWomanPostvisit")
                .addParams("formNo", followId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        Log.e("saveaaaaaaaaa", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("saveaddddddd", response);
                        forty_twoBean forty_twobean = new Gson().fromJson(response,forty_twoBean.class);
                        // The form is filled only when type is "0" and dataType is "1"; any other
                        // reply is dropped without a message.
                        if(forty_twobean.getType().equals("0")&&forty_twobean.getInfo().getDataType().equals("1")){
                            setData(forty_twobean.getInfo());
                        }

                    }
                });
    }

    /**
     * 修改页面设置数据
     * @param forty_twobean
     */
    public void setData(forty_twoBean.InfoBean forty_twobean){
        // Copies every server value into the same fields getData and submit use, so the id and
        // form number loaded here are re-sent on save. In new mode both stay empty.
        id = forty_twobean.getId();
        postVisitFormNO = forty_twobean.getPostVisitFormNO();
        username = forty_twobean.getPatientId();
        doctorId = forty_twobean.getDoctorId();
        FollowupdateStr = forty_twobean.getFollowUpVisitDate();
        FollowupDoctorStr = forty_twobean.getVisitDoctorName();

        //低血压
        bottomBlutdruckStr = forty_twobean.getDbp();
        //高血压
        tallBlutdruck = forty_twobean.getSbp();
        //一般健康状况描述
        healthStr = forty_twobean.getHealthConditionDescr();
        //异常的心理状况
        mentalityStr = forty_twobean.getPsychologyConditionDescr();
        //乳房
        breast_tab = forty_twobean.getEastExamResultCode();
        breastStr = forty_twobean.getEastExamResultDescr();
        //子宫
        uterus_tab = forty_twobean.getCorpusteriAbnormMark();
        uterusStr = forty_twobean.getCorpusuteriAbnormDescr();
        //恶露
        lyma_tab = forty_twobean.getLochiaAbnormMark();
        lymaStr = forty_twobean.getLochiaDescr();
        //伤口
        wound_tab = forty_twobean.getWoundHealingCode();
        woundStr = forty_twobean.getWoundHealingDescr();
        //其他
        otherStr = forty_twobean.getOtherExamResultDescr();
        //产后是否恢复
        classify_tab = forty_twobean.getPregHealthAbnormMark();
        classify_abnormalStr = forty_twobean.getPregHealthAbnormDescr();

        //处理
        referral_tab = forty_twobean.getReferrakMark();
        //原因
        cause_Str = forty_twobean.getReferralReason();
        //转诊机构
        organization_Str = forty_twobean.getRefertoOrgName();
        //转诊科室
        Departments_Str = forty_twobean.getRefertoDeptName();

        // Maps guide codes to checkboxes: 12 sex health, 13 contraception, 11 infant feeding, 99
        // other with its notes. setChecked fires onCheckedChanged, which fills
        // postnatal_directList and directmap, so reloaded guidance is submitted again. Unknown
        // codes are ignored.
        if(!"".equals(forty_twobean.getGuideList())&&forty_twobean.getGuideList().size()!=0){
            List<forty_twoBean.InfoBean.GuideListBean> guideList = forty_twobean.getGuideList();
            for(int i=0;i<guideList.size();i++){
                String code = guideList.get(i).getHealthguideTypeCode();
                switch (code) {
                    case "12":
                        forty_two_CX_Sexualhealth.setChecked(true);
                        break;
                    case "13":
                        forty_two_CX_contraception.setChecked(true);
                        break;
                    case "11":
                        forty_two_CX_feedingbaby.setChecked(true);
                        break;
                    case "99":
                        forty_two_CX_other.setChecked(true);
                        forty_two_ET_other.setText(guideList.get(i).getNotes());
                        break;
                }
            }
        }else{
            //指导内容
            directBoxStr = "";
            direct_otherStr = "";
        }
        // Backslashes become forward slashes before the string is split on commas. For example
        // "a\b.jpg,c.jpg" yields two entries, "a/b.jpg" and "c.jpg", each added with status "2" so
        // the upload walk reuses its URL instead of uploading again.
        imagesUrl = forty_twobean.getImagesUrl();
        if(!TextUtils.isEmpty(imagesUrl)){
            imagesUrl = imagesUrl.replaceAll("\\\\","/");
            imgs = imagesUrl.split(",");
            img = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                img.add(imgs[i]);
                ImgBean imgBean = new ImgBean();
                imgBean.setImginternet(imgs[i]);
                imgBean.setImgSuccess("2");
                imgBeanList.add(imgBean);
            }
            Log.e(TAG, "setHistoryData:imgs " + imgs.length);
            Log.e(TAG, "setHistoryData:imgs2 " + imgBeanList.size());
        }

        //没有网络图片时用模式2，有网络图片时用模式1
        if (TextUtils.isEmpty(imagesUrl)) {
            adapter = new GridChosedAdapter(limit, Postpartumforty_twoActivity.this, img, imgBeanList, this, 2);
        } else {
            adapter = new GridChosedAdapter(limit, Postpartumforty_twoActivity.this, img, imgBeanList, this, 1);
        }
        // Replaces the adapter built in initPhoto so the grid shows the loaded images.
        gridView.setAdapter(adapter);
       showdata();
    }


    /**
     * Pushes the loaded fields into the widgets. Checking a radio button runs that group's
     * listener, which sets the tab to the same value again. The abnormal text is set after the
     * check, so a "2" listener never sees it and a "1" listener clears an already empty box.
     */
    private void showdata(){
        tv_now_date.setText(FollowupdateStr);
        fortyTwoETFollowupDoctor.setText(FollowupDoctorStr);


        ed_xueya_high.setText(tallBlutdruck);
        ed_xueya_low.setText(bottomBlutdruckStr);

        forty_two_ET_health.setText(healthStr);
        forty_two_ET_mentality.setText(mentalityStr);

        // Tab values other than "1" or "2" leave the group unchecked while the field keeps the
        // server value, which submit then sends back.
        if (breast_tab.equals("1")) {
            forty_two_RB_breast_NCAG.setChecked(true);
        } else if (breast_tab.equals("2")) {
            forty_two_RB_breast_abnormal.setChecked(true);
            forty_two_ET_breast_abnormal.setText(breastStr);
        }

        if (lyma_tab.equals("1")) {
            forty_two_RB_lyma_NCAG.setChecked(true);
        } else if (lyma_tab.equals("2")) {
            forty_two_RB_lyma_abnormal.setChecked(true);
            forty_two_ET_lyma_abnormal.setText(lymaStr);
        }

        if (uterus_tab.equals("1")) {
            forty_two_RB_uterus_NCAG.setChecked(true);
        } else if (uterus_tab.equals("2")) {
            forty_two_RB_uterus_abnormal.setChecked(true);
            forty_two_ET_uterus_abnormal.setText(uterusStr);
        }

        if (wound_tab.equals("1")) {
            forty_two_RG_wound_NCAG.setChecked(true);
        } else if (wound_tab.equals("2")) {
            forty_two_RG_wound_abnormal.setChecked(true);
            forty_two_ET_wound_abnormal.setText(woundStr);
        }

        if (classify_tab.equals("1")) {
            forty_two_RB_classify_recover.setChecked(true);
        } else if (classify_tab.equals("2")) {
            forty_two_RB_classify_not_recover.setChecked(true);
            forty_two_ET_classify_not_recover.setText(classify_abnormalStr);
        }

        forty_two_ET_folloother.setText(otherStr);
        Log.e(TAG, "showdata: "+cause_Str );
        // "1" selects the referral option and fills reason, organisation and department. "0"
        // selects the other button, whose listener hides and empties those boxes.
        if(referral_tab.equals("1")){
            forty_two_RB_dispose_deskilling.setChecked(true);
            forty_two_ET_cause.setText(cause_Str);
            forty_two_ET_organization.setText(organization_Str);
            forty_two_ET_departments.setText(Departments_Str);
        }else if (referral_tab.equals("0")){
            forty_two_RB_dispose_settlealawsuit.setChecked(true);
        }
    }

    /**
     *  初始化隐藏展开控件
     */
    private void initExpandView() {
        // Inflated without a parent because each view is handed to its ExpandView through
        // setContentView below.
        forty_two_suifnag = LayoutInflater.from(this).inflate(R.layout.act_forty_two_suifnag, null);
        forty_two_guidance = LayoutInflater.from(this).inflate(R.layout.act_forty_two_guidance, null);
        forty_two_dispose = LayoutInflater.from(this).inflate(R.layout.act_forty_two_dispose, null);
        photo = LayoutInflater.from(this).inflate(R.layout.act_follow_photo, null);
        ev_forty_two_suifnag.setContentView(forty_two_suifnag);
        ev_forty_two_guidance.setContentView(forty_two_guidance);
        ev_forty_two_dispose.setContentView(forty_two_dispose);
        ev_photo.setContentView(photo);
        ev_forty_two_suifnag.setTitle("随访信息");
        ev_forty_two_guidance.setTitle("指导");
        ev_forty_two_dispose.setTitle("处理");
        ev_photo.setTitle("请上传随访照片");
        ev_forty_two_suifnag.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_forty_two_guidance.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang2));
        ev_forty_two_dispose.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang3));
        ev_photo.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        // Attaches the header tap handlers; it needs the ExpandViews set up above.
        onoroff();
    }

    /**
     * Each ExpandView's header row (getBaseRL) toggles its own section open or closed.
     */
    private void onoroff(){
        rl_forty_two_suifnag = ev_forty_two_suifnag.getBaseRL();
        rl_forty_two_suifnag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_forty_two_suifnag.onoroff();
            }
        });
        rl_forty_two_guidance = ev_forty_two_guidance.getBaseRL();
        rl_forty_two_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_forty_two_guidance.onoroff();
            }
        });
        rl_forty_two_dispose = ev_forty_two_dispose.getBaseRL();
        rl_forty_two_dispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_forty_two_dispose.onoroff();
            }
        });
        rl_photo = ev_photo.getBaseRL();
        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_photo.onoroff();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded with isRegistered so unregister is only called when this activity is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.open_presc)
    void openpresc() {
        // Edit mode skips the confirmation dialog but makes the same three-way choice as answer.
        // With no photos it shows a tip. When every photo is handled (i equals the list size) it
        // posts directly. Otherwise it resumes uploading at entry i.
        if(isamend)
        {
            if (imgBeanList.size() == 0) {
                showTip("请添加随访图片");
            } else if (i == imgBeanList.size()) {
                submit();
            } else {
                uploadFollowPhoto(imgBeanList.get(i));
            }
        }else{
            answer();
        }
    }




    /**
     * 得到数据
     */
    public void getData(){
        // Reads the text boxes only; the *_tab codes and guidance maps are already current because
        // the listeners update them on every change.
        FollowupdateStr = tv_now_date.getText().toString().trim();//随访日期
        bottomBlutdruckStr = ed_xueya_low.getText().toString().trim();//低血压
        tallBlutdruck = ed_xueya_high.getText().toString().trim();//高血压
        healthStr =  forty_two_ET_health.getText().toString().trim();//一般健康状况描述
        mentalityStr = forty_two_ET_mentality.getText().toString().trim();//异常的心理状况
        breastStr = forty_two_ET_breast_abnormal.getText().toString().trim();//乳房(异常)
        lymaStr = forty_two_ET_lyma_abnormal.getText().toString().trim();//恶露(异常)
        uterusStr = forty_two_ET_uterus_abnormal.getText().toString().trim();//子宫(异常)
        woundStr = forty_two_ET_wound_abnormal.getText().toString().trim();//伤口(异常)
        otherStr = forty_two_ET_folloother.getText().toString().trim();//其他
        classify_abnormalStr = forty_two_ET_classify_not_recover.getText().toString().trim();//产后未恢复(异常)
        // The other-guidance text is stored under key "99" only when it is non-empty, replacing
        // the "" placeholder the checkbox put there. For example, with 12 and other checked and
        // "note" typed, directBoxStr becomes a JSON object with "12" mapped to the sex-health
        // label and "99" mapped to "note". Key order follows the HashMap.
        direct_otherStr = Utils.getCheckBoxEtStr99(postnatal_directList,forty_two_ET_other);
        if (!TextUtils.isEmpty(direct_otherStr)) {
            directmap.put("99", direct_otherStr);
        }
        directBoxStr = new JSONObject(directmap).toString();

        cause_Str = forty_two_ET_cause.getText().toString().trim();//原因
        organization_Str = forty_two_ET_organization.getText().toString().trim();//转诊机构
        Departments_Str = forty_two_ET_departments.getText().toString().trim();//转诊科室
    }

    /**
     * New-visit confirmation. Only "提交" continues, with the same no-photo / all-handled /
     * resume-at-i choice that openpresc makes in edit mode; "稍等" just closes the dialog.
     */
    private void answer(){
        BottomDialog bottomDialog = new BottomDialog(context,0);
        bottomDialog.setMessage("确认该孕产妇产随访完毕？提交之后不能再增加未进行的孕产妇随访");
        bottomDialog.setYesOnclickListener("提交", new BottomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                bottomDialog.dismiss();
                if (imgBeanList.size() == 0) {
                    showTip("请添加随访图片");
                } else if (i == imgBeanList.size()) {
                    submit();
                } else {
                    uploadFollowPhoto(imgBeanList.get(i));
                }
            }
        });
        bottomDialog.setNoOnclickListener("稍等", new BottomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * 提交到网络
     */
    private void submit(){
        // getData must run first so the posted parameters reflect what is currently on screen
        // rather than values loaded or left over from earlier.
        getData();
        showProgressDialog("正在提交数据");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/v2.1/womanPostvisit/saveWomanPostvisit")
                .addParams("dataType", "1")
                .addParams("id", id)
                .addParams("postVisitFormNO", postVisitFormNO)
                .addParams("patientId", username)
                .addParams("doctorId",doctorId)
                .addParams("followUpVisitDate", FollowupdateStr)
                .addParams("visitDoctorName", FollowupDoctorStr)
                .addParams("sbp", tallBlutdruck)
                .addParams("dbp", bottomBlutdruckStr)
                .addParams("healthConditionDescr", healthStr)
                .addParams("psychologyConditionDescr", mentalityStr)
                .addParams("eastExamResultCode", breast_tab)
                .addParams("eastExamResultDescr", breastStr)
                .addParams("corpusteriAbnormMark", uterus_tab)
                .addParams("corpusuteriAbnormDescr", uterusStr)
                .addParams("lochiaAbnormMark", lyma_tab)
                .addParams("lochiaDescr", lymaStr)
                .addParams("woundHealingCode", wound_tab)
                .addParams("woundHealingDescr", woundStr)
                .addParams("otherExamResultDescr", otherStr)
                .addParams("pregHealthAbnormMark", classify_tab)
                .addParams("pregHealthAbnormDescr", classify_abnormalStr)
                .addParams("referrakMark", referral_tab)
                .addParams("referralReason", cause_Str)
                .addParams("refertoOrgName", organization_Str)
                .addParams("refertoDeptName",Departments_Str)
                .addParams("guide", directBoxStr)
                .addParams("imagesUrl",imagesUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        Log.e("save", e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is expected to be JSON with type and msg. Type "0" shows msg
                        // and closes the form; any other type shows msg and keeps it open;
                        // unparsable text is ignored without a message.
                        disProgressDialog();
                        Log.e("save", response);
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

    public void getpersonal(){
        // isamend falls back to false when the extra is missing; followId and username are null if
        // their extras are absent.
        isamend  = getIntent().getBooleanExtra("isamend",false);
        followId = getIntent().getStringExtra("followId");
        username = getIntent().getStringExtra("username");
    }

    @OnClick(R.id.forty_two_RL_now_sui_fang_date)
    void setNowDate() {
        // Lets the user replace the default visit date; the picked day is written into
        // tv_now_date, which getData reads.
        showTimePickerView(tv_now_date);
    }


    /**
     * 初始化必填展开控件内的内容
     */
    private void initRequired() {
        //初始化随访日期控件
        tv_now_date.setText(DateCalculationUtils.getNowDate());

    }

    /**
     * All lookups search the inflated follow-up section view, so initExpandView must have run.
     */
    private void initfollowup(){
        //低血压
        ed_xueya_low = (EditText)forty_two_suifnag.findViewById(R.id.forty_two_ET_bottomBlutdruck);
        //高血压
        ed_xueya_high = (EditText)forty_two_suifnag.findViewById(R.id.forty_two_ET_tallBlutdruck);
        //一般健康状况描述
        forty_two_ET_health = (EditText) forty_two_suifnag.findViewById(R.id.forty_two_ET_health);
        //异常的心理状况
        forty_two_ET_mentality = (EditText)forty_two_suifnag.findViewById(R.id.forty_two_ET_mentality);
        //乳房
        forty_two_RG_breast = (MyRadioGroup)forty_two_suifnag.findViewById(R.id.forty_two_RG_breast);
        forty_two_RB_breast_NCAG = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RB_breast_NCAG);
        forty_two_RB_breast_abnormal = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RB_breast_abnormal);
        //恶露
        forty_two_RG_lyma = (MyRadioGroup)forty_two_suifnag.findViewById(R.id.forty_two_RG_lyma);
        forty_two_RB_lyma_NCAG = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RB_lyma_NCAG);
        forty_two_RB_lyma_abnormal = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RB_lyma_abnormal);
        //子宫
        forty_two_RG_uterus = (MyRadioGroup)forty_two_suifnag.findViewById(R.id.forty_two_RG_uterus);
        forty_two_RB_uterus_NCAG = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RB_uterus_NCAG);
        forty_two_RB_uterus_abnormal = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RB_uterus_abnormal);
        //伤口
        forty_two_RG_wound = (MyRadioGroup)forty_two_suifnag.findViewById(R.id.forty_two_RG_wound);
        forty_two_RG_wound_NCAG = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RG_wound_NCAG);
        forty_two_RG_wound_abnormal = (RadioButton)forty_two_suifnag.findViewById(R.id.forty_two_RG_wound_abnormal);
        //产后是否恢复
        forty_two_RG_classify = (MyRadioGroup) forty_two_suifnag.findViewById(R.id.forty_two_RG_classify);
        forty_two_RB_classify_recover = (RadioButton) forty_two_suifnag.findViewById(R.id.forty_two_RB_classify_recover);
        forty_two_RB_classify_not_recover = (RadioButton) forty_two_suifnag.findViewById(R.id.forty_two_RB_classify_not_recover);
        //乳房(异常)
        forty_two_ET_breast_abnormal = (EditText)forty_two_suifnag.findViewById(R.id.forty_two_ET_breast_abnormal);
        //恶露(异常)
        forty_two_ET_lyma_abnormal = (EditText)forty_two_suifnag.findViewById(R.id.forty_two_ET_lyma_abnormal);
        //子宫(异常)
        forty_two_ET_uterus_abnormal = (EditText)forty_two_suifnag.findViewById(R.id.forty_two_ET_uterus_abnormal);
        //伤口(异常)
        forty_two_ET_wound_abnormal = (EditText)forty_two_suifnag.findViewById(R.id.forty_two_ET_wound_abnormal);
        //产后未恢复(异常)
        forty_two_ET_classify_not_recover = (EditText) forty_two_suifnag.findViewById(R.id.forty_two_ET_classify_not_recover);
        //其他
        forty_two_ET_folloother = (EditText) forty_two_suifnag.findViewById(R.id.forty_two_ET_folloother);
        // Wires the five custom radio groups once their widgets have been found above.
        followupMyRadioGroup();
    }

    /**
     * 随访自定义的radiogroup点击事件
     */
    private void followupMyRadioGroup() {
        // Each abnormal text box starts read-only by removing its key listener. Choosing abnormal
        // makes it editable again through setInputType and focuses it; choosing normal locks and
        // empties it, so a stale description is not submitted with a normal code. The four groups
        // below follow the same pattern.
        forty_two_ET_breast_abnormal.setKeyListener(null);
        forty_two_RG_breast
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        if (checkedId == R.id.forty_two_RB_breast_NCAG) {
                            forty_two_ET_breast_abnormal.setKeyListener(null);
                            forty_two_ET_breast_abnormal.getText().clear();
                            breast_tab = "1";
                        } else if (checkedId == R.id.forty_two_RB_breast_abnormal) {
                            forty_two_ET_breast_abnormal.setInputType(InputType.TYPE_CLASS_TEXT);
                            forty_two_ET_breast_abnormal.requestFocus();
                            forty_two_ET_breast_abnormal.setCursorVisible(true);
                            breast_tab = "2";
                        }
                    }
                });

        // Lochia group, same lock / unlock / clear pattern as the breast group.
        forty_two_ET_lyma_abnormal.setKeyListener(null);
        forty_two_RG_lyma
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        if (checkedId == R.id.forty_two_RB_lyma_NCAG) {
                            forty_two_ET_lyma_abnormal.setKeyListener(null);
                            forty_two_ET_lyma_abnormal.getText().clear();
                            lyma_tab = "1";
                        } else if (checkedId == R.id.forty_two_RB_lyma_abnormal) {
                            forty_two_ET_lyma_abnormal.setInputType(InputType.TYPE_CLASS_TEXT);
                            forty_two_ET_lyma_abnormal.requestFocus();
                            forty_two_ET_lyma_abnormal.setCursorVisible(true);
                            lyma_tab = "2";
                        }
                    }
                });

        // Uterus group, same pattern.
        forty_two_ET_uterus_abnormal.setKeyListener(null);
        forty_two_RG_uterus
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        if (checkedId == R.id.forty_two_RB_uterus_NCAG) {
                            forty_two_ET_uterus_abnormal.setKeyListener(null);
                            forty_two_ET_uterus_abnormal.getText().clear();
                            uterus_tab = "1";
                        } else if (checkedId == R.id.forty_two_RB_uterus_abnormal) {
                            forty_two_ET_uterus_abnormal.setInputType(InputType.TYPE_CLASS_TEXT);
                            forty_two_ET_uterus_abnormal.requestFocus();
                            forty_two_ET_uterus_abnormal.setCursorVisible(true);
                            uterus_tab = "2";
                        }
                    }
                });

        // Wound group, same pattern.
        forty_two_ET_wound_abnormal.setKeyListener(null);
        forty_two_RG_wound
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        if (checkedId == R.id.forty_two_RG_wound_NCAG) {
                            forty_two_ET_wound_abnormal.setKeyListener(null);
                            forty_two_ET_wound_abnormal.getText().clear();
                            wound_tab = "1";
                        } else if (checkedId == R.id.forty_two_RG_wound_abnormal) {
                            forty_two_ET_wound_abnormal.setInputType(InputType.TYPE_CLASS_TEXT);
                            forty_two_ET_wound_abnormal.requestFocus();
                            forty_two_ET_wound_abnormal.setCursorVisible(true);
                            wound_tab = "2";
                        }
                    }
                });

        // Recovery group: "1" recovered locks and clears the description, while "2" not recovered
        // unlocks it for typing.
        forty_two_ET_classify_not_recover.setKeyListener(null);
        forty_two_RG_classify
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        if (checkedId == R.id.forty_two_RB_classify_recover) {
                            forty_two_ET_classify_not_recover.setKeyListener(null);
                            forty_two_ET_classify_not_recover.getText().clear();
                            classify_tab = "1";
                        } else if (checkedId == R.id.forty_two_RB_classify_not_recover) {
                            forty_two_ET_classify_not_recover.setInputType(InputType.TYPE_CLASS_TEXT);
                            forty_two_ET_classify_not_recover.requestFocus();
                            forty_two_ET_classify_not_recover.setCursorVisible(true);
                            classify_tab = "2";
                        }
                    }
                });
    }



    /**
     * The activity itself listens to all four guidance checkboxes; the other-text box stays locked
     * until the other checkbox is ticked.
     */
    private void initguide(){
        //性保健
        forty_two_CX_Sexualhealth = (CheckBox)forty_two_guidance.findViewById(R.id.forty_two_CX_Sexualhealth);
        //避孕
        forty_two_CX_contraception = (CheckBox)forty_two_guidance.findViewById(R.id.forty_two_CX_contraception);
        //婴儿喂养与营养
        forty_two_CX_feedingbaby = (CheckBox)forty_two_guidance.findViewById(R.id.forty_two_CX_feedingbaby);
        //其他
        forty_two_CX_other = (CheckBox)forty_two_guidance.findViewById(R.id.forty_two_CX_other);
        //填写其他
        forty_two_ET_other = (EditText) forty_two_guidance.findViewById(R.id.forty_two_ET_other);
        forty_two_CX_Sexualhealth.setOnCheckedChangeListener(this);
        forty_two_CX_contraception.setOnCheckedChangeListener(this);
        forty_two_CX_feedingbaby.setOnCheckedChangeListener(this);
        forty_two_CX_other.setOnCheckedChangeListener(this);
        forty_two_ET_other.setKeyListener(null);
    }

    private void initdeskilling(){
        forty_two_RG_dispose = (RadioGroup) forty_two_dispose.findViewById(R.id.forty_two_RG_dispose);
        forty_two_RB_dispose_deskilling = (RadioButton) forty_two_dispose.findViewById(R.id.forty_two_RB_dispose_deskilling);
        forty_two_RB_dispose_settlealawsuit = (RadioButton) forty_two_dispose.findViewById(R.id.forty_two_RB_dispose_settlealawsuit);
        forty_two_ET_cause = (EditText) forty_two_dispose.findViewById(R.id.forty_two_ET_cause);
        forty_two_ET_organization = (EditText) forty_two_dispose.findViewById(R.id.forty_two_ET_organization);
        forty_two_ET_departments = (EditText) forty_two_dispose.findViewById(R.id.forty_two_ET_departments);
        postnatal_Referral_Lin_YESLayout = (LinearLayout) forty_two_dispose.findViewById(R.id.postnatal_mReferral_Lin_YESLayout);
        // Choosing the deskilling button shows the referral boxes and sets "1". Choosing the other
        // button hides them, sets "0" and empties them so no old referral data is posted.
        forty_two_RG_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.forty_two_RB_dispose_deskilling) {
                    postnatal_Referral_Lin_YESLayout.setVisibility(View.VISIBLE);
                    referral_tab = "1";
                } else if (checkedId == R.id.forty_two_RB_dispose_settlealawsuit) {
                    postnatal_Referral_Lin_YESLayout.setVisibility(View.GONE);
                    referral_tab = "0";
                    forty_two_ET_cause.setText("");
                    forty_two_ET_organization.setText("");
                    forty_two_ET_departments.setText("");

                }
            }
        });

    }

    /**
     * Keeps postnatal_directList and directmap in step for each guidance checkbox. The contains
     * checks prevent duplicate codes when a box is checked again, for example by setData. Checking
     * 12 then 11 gives the list ["12","11"] and a map with both labels; unchecking 12 removes it
     * from both.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.forty_two_CX_Sexualhealth://性保健
                if (isChecked) {
                    if (!postnatal_directList.contains("12")) {
                        postnatal_directList.add("12");
                    }
                    directmap.put("12", "性保健");
                } else if (!isChecked) {
                    if (postnatal_directList.contains("12")) {
                        postnatal_directList.remove("12");
                    }
                    directmap.remove("12");
                }
                break;
            case R.id.forty_two_CX_contraception://避孕
                if (isChecked) {
                    if (!postnatal_directList.contains("13")) {
                        postnatal_directList.add("13");
                    }
                    directmap.put("13", "避孕");
                } else if (!isChecked) {
                    if (postnatal_directList.contains("13")) {
                        postnatal_directList.remove("13");
                    }
                    directmap.remove("13");
                }
                break;
            case R.id.forty_two_CX_feedingbaby://婴儿喂养与营养
                if (isChecked) {
                    if (!postnatal_directList.contains("11")) {
                        postnatal_directList.add("11");
                    }
                    directmap.put("11", "婴儿喂养与营养");
                } else if (!isChecked) {
                    if (postnatal_directList.contains("11")) {
                        postnatal_directList.remove("11");
                    }
                    directmap.remove("11");
                }
                break;
            // Ticking other unlocks its text box and stores "" under "99". Unticking locks and
            // empties the box and removes "99", so no other-text is sent.
            case R.id.forty_two_CX_other://其他
                if (isChecked) {
                    forty_two_ET_other.setInputType(InputType.TYPE_CLASS_TEXT);
                    if (!postnatal_directList.contains("99")) {
                        postnatal_directList.add("99");
                    }
                    directmap.put("99", "");
                } else if (!isChecked) {
                    forty_two_ET_other.setKeyListener(null);
                    forty_two_ET_other.setText("");
                    if (postnatal_directList.contains("99")) {
                        postnatal_directList.remove("99");
                    }
                    directmap.remove("99");
                }
                break;
        }
    }
    /**
     * 时间选择器
     *
     * @param tv 要改变的控件
     */
    private void showTimePickerView(final TextView tv) {
        // The picker shows year, month and day only, and the chosen date is written into tv as
        // yyyy-MM-dd, for example 2 March becomes "…-03-02".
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
     * 获取最近一次血压数据
     */
    private void loadFromNet() {
        // Asks the server for the latest reading (number "1") for this patient and saves each
        // returned record into the local measure table as type 0 with upNet 1. Every path then
        // calls getXueyaData, so a network or parse error still fills the fields from whatever is
        // cached locally.
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/bloodPressureLimit")
                .addParams("username", username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        getXueyaData();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e(TAG, "res=" + response); //打印请求结果
                        xueyares xyres = new Gson().fromJson(response,xueyares.class);
                        try {
                            for (int n=0; n<xyres.info.size();n++){
                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(n).createDate;
                                measurerecord.type = 0;
                                measurerecord.highhanded = xyres.info.get(n).breathHighPressure;
                                measurerecord.lowpressure = xyres.info.get(n).breathLowPressure;
                                measurerecord.heartrate = xyres.info.get(n).breathHeartRate;
                                measurerecord.username = xyres.info.get(n).username;
                                measurerecord.uuid = xyres.info.get(n).id;
                                measurerecord.upNet = 1;
                                try {
                                    // A failed insert for one record is only logged; the loop goes
                                    // on with the rest.
                                    DataBaseHelper.getHelper(Postpartumforty_twoActivity.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            getXueyaData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getXueyaData();
                        }
                    }
                });

    }
    /**
     * 获取数据库中最新的血压数据
     */
    private void getXueyaData() {
        // An empty id selects the per-patient query in the overload below.
        getXueyaData("");
    }
    /**
     * 获取数据库中最新的血压数据
     */
    private void getXueyaData(String id) {
        // Picks the row with the largest uuid among type 0 rows, filtered by patient when id is
        // empty and by row id otherwise. When no row matches, both blood-pressure boxes are
        // cleared; SQL errors are only logged and leave the fields as they were.
        try {
            if(TextUtils.isEmpty(id)){
                xueya = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",0).and().eq("username",username).queryForFirst();
            }else {
                xueya = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",0).and().eq("id",id).queryForFirst();
            }
            if ("".equals(xueya)||xueya==null) {
                ed_xueya_high.setText("");
                ed_xueya_low.setText("");
            } else {
                ed_xueya_high.setText(xueya.highhanded);
                ed_xueya_low.setText(xueya.lowpressure);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }




    /**
     * 初始化照片展开控件
     */
    public void initPhoto() {
        // The grid shows one extra cell after the photos. Tapping position imgBeanList.size()
        // opens the camera with request code 50; tapping any other cell opens the preview with
        // that entry's local path, server URL and status.
        gridView = (MyGridView) photo.findViewById(R.id.photo_grid);
        img = new ArrayList<>();
        imgBeanList = new ArrayList<>();
        adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 2);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击最后一格为添加照片，否则预览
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying a non-empty "photopath" extra is accepted, whatever requestCode or
        // resultCode it has. The photo is added with status "0" so the next submit uploads it, and
        // the adapter is rebuilt in mode 2.
        Log.e(TAG, "onActivityResult2: " + resultCode);
        if (data == null || TextUtils.isEmpty(data.getStringExtra("photopath"))) return;
        img.add(data.getStringExtra("photopath"));
        ImgBean imgBean = new ImgBean();
        imgBean.setImgLocal(data.getStringExtra("photopath"));
        imgBean.setImgSuccess("0");
        imgBeanList.add(imgBean);
        Log.e(TAG, "onActivityResult1: " + img.toString());
        adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 2);
        gridView.setAdapter(adapter);
    }

    /**
     * 先传照片，再向网络传数据
     * @param imgBean
     */
    private void uploadFollowPhoto(final ImgBean imgBean) {
        // Recursive walk over imgBeanList starting at entry i. Status "1" only advances; status
        // "2" adds the server URL then advances; status "0" uploads first. When i reaches the
        // size, follow_url_list's "[u1, u2]" form is stripped of brackets and spaces to "u1,u2"
        // and submit runs. For example, with [A "2", B "0"], A adds its URL, B uploads and adds
        // its URL, and the form is posted with "a,b".
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ProgressDialog.show(this, getString(R.string.dl_follow_photo), getString(R.string.dl_waiting));
        if (imgBean.getImgSuccess().equals("1")) {
            i++;
            if (i == imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                // Brackets and spaces are removed from the list's text, which leaves a
                // comma-separated string in the same form setData splits; spaces inside a URL
                // would be removed as well.
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[", "");
                imagesUrl = imagesUrl.replace("]", "");
                imagesUrl = imagesUrl.replaceAll(" ","");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                submit();
            } else {
                uploadFollowPhoto(imgBeanList.get(i));
            }
        }else if (imgBean.getImgSuccess().equals("2")){
            follow_url_list.add(imgBean.getImginternet());
            i++;
            if (i == imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[", "");
                imagesUrl = imagesUrl.replace("]", "");
                imagesUrl = imagesUrl.replaceAll(" ","");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                submit();
            } else {
                uploadFollowPhoto(imgBeanList.get(i));
            }
        } else {
            // Uses the entry at i, which every caller passes as imgBean. The callback below
            // advances i only after a successful upload.
            File file = new File(imgBeanList.get(i).getImgLocal().toString());
            String token = NimUIKit.token;
            MyUserInfoCache.getInstance().uploadFollowupPhoto(file, "avatar.jpg", token, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a failed request i is not advanced, so the next press of submit retries
                    // from this same photo.
                    e.printStackTrace();
                    Log.e(TAG, "上传失败");
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "" + response);
                    // The dialog is closed before parsing; a reply whose type is not "0" is only
                    // logged and leaves i unchanged, so a later submit retries this photo.
                    dialog.dismiss();
                    res_login bean = new Gson().fromJson(response, res_login.class);
                    if (bean.type.equals("0")) {
                        follow_url = bean.url;
                        Log.e(TAG, "uploadFollowPhoto1: " + follow_url);
                        follow_url_list.add(follow_url);
                        imgBean.setImgSuccess("1");
                        i++;
                        if (i == imgBeanList.size()) {
                            // Once every entry is handled, any entry still at status "0" produces
                            // a tip naming its zero-based index j before the form is posted.
                            for (int j = 0; j < imgBeanList.size(); j++) {
                                if (imgBeanList.get(j).getImgSuccess() != null) {
                                    if (imgBeanList.get(j).getImgSuccess().equals("0")) {
                                        showTip("第" + j + "照片没有上传成功法");
                                    }
                                }
                            }

                            Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                            imagesUrl = follow_url_list.toString();
                            imagesUrl = imagesUrl.replace("[", "");
                            imagesUrl = imagesUrl.replace("]", "");
                            imagesUrl = imagesUrl.replaceAll(" ","");
                            Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                            submit();
                        } else {
                            if (imgBeanList.get(i) != null) {
                                uploadFollowPhoto(imgBeanList.get(i));
                            }
                        }
                    } else {
                        Log.e(TAG, "上传失败");
                    }

                }
            });
        }
    }
    /**
     * Adapter callback for a delete tap; the view's tag carries the grid position as an int.
     */
    @Override
    public void click(View v) {
        if (v != null) {
            delete((int) v.getTag());
        }
    }
    /**
     * Keeps the rule that follow_url_list has one URL per handled entry. Deleting a handled
     * position (below i) also removes its URL and moves i back; for example, with i=2, deleting 0
     * leaves one URL and i=1. Deleting at or after i removes only the photo. If everything left is
     * handled, imagesUrl is rebuilt from the remaining URLs.
     */
    public void delete(int postion) {
        if (postion < i) {
            follow_url_list.remove(postion);
            i--;
        }
        imgBeanList.remove(postion);
        if (i == imgBeanList.size()) {
            imagesUrl = follow_url_list.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
        }
        refresh();
    }
    /**
     * Redraws the grid after imgBeanList has changed.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }



}
