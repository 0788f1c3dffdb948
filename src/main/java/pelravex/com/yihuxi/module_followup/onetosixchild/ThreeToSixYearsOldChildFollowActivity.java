/*
 * Collects one child follow-up visit through collapsible sections, keeps each choice in string
 * fields that mirror the radio groups and check boxes, and posts everything as form parameters to
 * the chv1_6 save endpoint. onCreate must inflate the sections before ButterKnife binds, read the
 * intent before the sections are set up, and create the photo lists before any history reply can
 * arrive. With type "1" the screen loads an existing record by formNo, locks the month choice and
 * fills every view from the reply. Submitting walks imgBeanList from the shared index i, uploading
 * local photos one at a time and collecting their URLs in follow_url_list, and calls save only
 * once i reaches the photo count.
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
import pelravex.com.yihuxi.module_followup.BottomDialog;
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
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * Acts as the listener for its own illness and guidance check boxes, so a single onCheckedChanged
 * handles both groups, and as the photo grid adapter's Callback, so a delete tap on a grid cell
 * comes back here through click.
 */
public class ThreeToSixYearsOldChildFollowActivity extends MyBaseActivity implements CompoundButton.OnCheckedChangeListener,GridChosedAdapter.Callback {
    private Context context =this;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.rl_now_sui_fang_date)
    RelativeLayout rl_now_date;
    @BindView(R.id.now_sui_fang_date)
    TextView tv_now_date;
    @BindView(R.id.rl_next_sui_fang_date)
    RelativeLayout rl_next_date;
    @BindView(R.id.next_sui_fang_date)
    TextView tv_next_date;
    @BindView(R.id.sui_fang_doctor)
    TextView et_doctor;

    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_et_tizhong)
    EditText et_tizhong;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_et_shenchang)
    EditText et_shenchang;

    /**
     * Set from the launching intent in initData; username identifies the patient, is posted as
     * patientId and is passed to the user info fragment.
     */
    String username ="";
    String formNo ="";
    /**
     * With the value "1" the screen opens an existing record for editing and later photo submits
     * skip the confirmation dialog; any other value, null included, opens a blank form.
     */
    String type ="";
    String doctorName;
    String doctorId ="";
    String strNowDate;
    String strNextDate;
    /**
     * Stays empty on a new form until a month radio is picked; seletMonthMark and the submit
     * handler compare it with "8" to "11", and an empty value matches none of them.
     */
    String monthMark="";
    String monthMarkEnd ="";
    /**
     * Marks that already have a visit; initData replaces this empty list with the intent's list
     * and initBitian disables the matching month radios.
     */
    List<String> monthMarkList = new ArrayList<>();
    String dodyLength;
    /**
     * Posted fields start at the codes of the radios that initBasic and initTige pre-check, so
     * they agree with the screen; getData overwrites them from the str* mirrors before every post.
     */
    String helghtEvalCode="1";
    String weight;
    String weightEvalCode="1";
    String physicalDevelopEvalCode="1";
    String leftOriginalEyesight ="";
    String rightOriginalEyesight ="";
    String hearingScreenResultCode="1";
    String teethCount ="";
    String cariesCount ="";
    String lungHeartAbnormMark="1";
    String abdomenAbnormMark="1";
    String hgb ="";
    String otherPhysical ="";
    /**
     * Starts at "0" to match the referral detail block, which initZhuanzhen hides at start.
     */
    String referralMark="0";
    String referralReason ="";
    String refertoOrgName ="";
    String refertoDeptName ="";
    String healthGuide ="";

    /**
     * Illness marks use "0" for a checked box and "1" for an unchecked one; onCheckedChanged sets
     * them and setHistoryData reads them back the same way.
     */
    String pneum2visitMark="1";
    String diarrhea2visitMark="1";
    String trauma2visitMark="1";
    String others2visitMark="1";

    /**
     * Filled from the matching text fields in getData; those fields are cleared whenever their box
     * is unchecked, so an unchecked illness posts an empty string here.
     */
    String pneum2visitInpatTimes="";
    String diarrhea2visitInpatTimes="";
    String trauma2visitInpatTimes="";
    String others2visitDescr="";

    /**
     * "0" goes with the no-symptom box being checked, which initBetween does by default;
     * unchecking that box sets "1".
     */
    String sick2visitMark="0";

    @BindView(R.id.wu_zheng_zhuang)
    CheckBox cb_wu_zheng_zhuang;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_cb_feiyan)
    CheckBox cb_feiyan;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_cb_fuxie)
    CheckBox cb_fuxie;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_cb_waishang)
    CheckBox cb_waishang;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_cb_qita)
    CheckBox cb_qita;

    @BindView(R.id.act_newchild_follow_zhuanzhen_et_yuanyin)
    EditText et_yuanyin;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_jigou)
    EditText et_jigou;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_keshi)
    EditText et_keshi;

    /**
     * Mirror the current radio selection of each group and are copied into the posted codes by
     * getData; each starts at the code of the radio that the init methods pre-check.
     */
    String strTizhong="1";
    String strShenchang="1";
    String strTige="1";
    String strTingli="1";
    String strXinfei="1";
    String strFu="1";
    String strZhuanzhen="0";

    /**
     * monthMarkList must really be an ArrayList, because it is cast for putStringArrayListExtra;
     * passing any other List implementation throws ClassCastException before the activity starts.
     */
    public static void Launch(Activity form, String username, List<String> monthMarkList, String monthMark, String formNo, String type) {
        Intent I = new Intent(form, ThreeToSixYearsOldChildFollowActivity.class);
        I.putExtra("username", username);
        I.putStringArrayListExtra("monthMarkList", (ArrayList<String>) monthMarkList);
        I.putExtra("monthMark",monthMark);
        I.putExtra("formNo",formNo);
        I.putExtra("type",type);
        form.startActivity(I);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_three_to_six_yearsold_child_follow);
        // initExpandView inflates the section layouts and hands them to their ExpandView
        // containers before ButterKnife.bind, so the section views exist when their ids are looked
        // up for binding.
        initExpandView();
        ButterKnife.bind(this);
        // Must run before initBitian, which writes doctorName into the doctor view and loops over
        // monthMarkList.
        initData();
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, rather than throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_content, FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title button is the submit button; every path needs at least one photo and
        // ends in the upload chain or a direct save.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only month mark "11" on a form not opened with type "1" goes through the
                // confirmation dialog in answer; edited records and all other marks go straight to
                // the upload chain.
                if(monthMark.equals("11")){
                    if (type!=null&&type.equals("1")){
                        if(imgBeanList.size()==0)
                            showTip("请添加随访图片");
                        else {
                            // i counts photos already processed; if an earlier attempt got through
                            // all of them, save runs directly, otherwise the chain resumes at
                            // index i, e.g. after an upload failure that left i at 1 of 3.
                            if (i==imgBeanList.size()){
                                save();
                            }else {
                                uploadFollowPhoto(imgBeanList.get(i));
                            }

                        }
                    }
                    else {
                        if(imgBeanList.size()==0)
                            showTip("请添加随访图片");
                        else
                            answer();
                    }


                }else {
                    if(imgBeanList.size()==0)
                        showTip("请添加随访图片");
                    else {
                        if (i==imgBeanList.size()){
                            save();
                        }else {
                            uploadFollowPhoto(imgBeanList.get(i));
                        }

                    }
                }
            }
        });
        // The init methods need the bound views; each pre-checks its defaults before attaching
        // listeners, so those defaults do not fire any callback.
        initBitian();
        initBasic();
        initTige();
        initBetween();
        initZhuanzhen();
        initZhiDao();
        // initPhoto creates img and imgBeanList, which the history reply later appends loaded
        // photos to, so it must come before getHistoryDate.
        initPhoto();
        // For an existing record the intent's mark replaces the empty default before
        // seletMonthMark runs; the history reply later sets monthMark again from the server data.
        if (type!=null&&type.equals("1")) {
            monthMark = getIntent().getStringExtra("monthMark");
            getHistoryDate();
            LockView();
        }
        // With an empty monthMark none of the branches matches, so the examination section keeps
        // the state that initTige gave it.
        seletMonthMark(monthMark);
        // Comes last so the input limits are applied after seletMonthMark may have replaced the
        // eye fields' input types.
        setEditText();

    }

    /**
     * Asks for confirmation before the final submit; on confirm it runs the same resume-or-save
     * step as the title button, and the cancel button only closes the dialog without touching i or
     * the photos.
     */
    private void answer() {
        final BottomDialog bottomDialog = new BottomDialog(context,0);
        bottomDialog.setMessage("确认该儿童随访完毕？提交之后不能再增加未进行的0-6岁儿童随访");
        bottomDialog.setYesOnclickListener("提交", new BottomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                bottomDialog.dismiss();
                if (i==imgBeanList.size()){
                    save();
                }else {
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
     * Adapts the examination section to the month mark: "8" greys and locks the eye fields,
     * enables the hearing group and defaults it to the yes button; "9", "10" and "11" make the eye
     * fields accept decimals and clear and disable the hearing group; "11" also hides the
     * next-visit row and blanks its date, so save posts an empty nextVisitDate.
     */
    private void seletMonthMark(String monthMark) {
        if(monthMark.equals("8")){
            tv_yan.setTextColor(getResources().getColor(R.color.tx_sub2));
            tv_xiegang.setTextColor(getResources().getColor(R.color.tx_sub2));
            // A null key listener stops typing; the other branches call setInputType, which
            // installs a key listener again and is how these fields become editable.
            et_yan_left.setKeyListener(null);
            et_yan_right.setKeyListener(null);
            //默认听力检查结果选择正常
            enableRadioGroup(rg_tingli);
            // Checking the yes button fires rg_tingli's listener, which sets strTingli to "1".
            rb_tingli_yes.setChecked(true);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub1));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub));
            rl_next_date.setVisibility(View.VISIBLE);

        }else if(monthMark.equals("9")){
            tv_yan.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_xiegang.setTextColor(getResources().getColor(R.color.tx_sub1));
            et_yan_left.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_yan_right.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // clearCheck reports id -1 to rg_tingli's listener, which matches neither button and
            // leaves strTingli at its previous value.
            disableRadioGroup(rg_tingli);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub2));
            rl_next_date.setVisibility(View.VISIBLE);
        }else if(monthMark.equals("10")){
            tv_yan.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_xiegang.setTextColor(getResources().getColor(R.color.tx_sub1));
            et_yan_left.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_yan_right.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            disableRadioGroup(rg_tingli);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub2));
            rl_next_date.setVisibility(View.VISIBLE);
        }else if(monthMark.equals("11")){
            tv_yan.setTextColor(getResources().getColor(R.color.tx_sub1));
            tv_xiegang.setTextColor(getResources().getColor(R.color.tx_sub1));
            et_yan_left.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_yan_right.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            disableRadioGroup(rg_tingli);
            tv_tingli.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_no.setTextColor(getResources().getColor(R.color.tx_sub2));
            rb_tingli_yes.setTextColor(getResources().getColor(R.color.tx_sub2));
            rl_next_date.setVisibility(View.GONE);
            tv_next_date.setText("");
        }
    }

    /**
     * Clears the selection before disabling each child so no option stays checked in a greyed
     * group; LockView also uses it on the month group, whose cleared check setHistoryData later
     * replaces.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        testRadioGroup.clearCheck();
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);

        }
    }

    /**
     * Re-enables every child without selecting anything; the caller picks the default itself.
     */
    public void enableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(true);
        }

    }

    /**
     * Reads every view into the posted fields through getData and sends one form post; the reply
     * is parsed as JSON, and the screen closes only when its type equals the string "0".
     */
    private void save(){
        getData();

        try {
            // imagesUrl may still be in list form, e.g. "[a, b]"; removing the brackets and every
            // space gives "a,b", and repeating this on an already joined value changes nothing.
            imagesUrl = imagesUrl.replace("[","");
            imagesUrl = imagesUrl.replace("]","");
            imagesUrl = imagesUrl.replaceAll(" ", "");
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e(TAG, "save: "+username );

        showProgressDialog("正在提交数据");
        /**
         * 提交六岁以下的儿童随访表单
         */
        OkHttpUtils.getInstance();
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
                .addParams("physicalDevelopEvalCode", physicalDevelopEvalCode)
                .addParams("leftOriginalEyesight", leftOriginalEyesight)
                .addParams("rightOriginalEyesight", rightOriginalEyesight)
                .addParams("hearingScreenResultCode", hearingScreenResultCode)
                .addParams("teethCount", teethCount)
                .addParams("cariesCount", cariesCount)
                .addParams("lungHeartAbnormMark", lungHeartAbnormMark)
                .addParams("abdomenAbnormMark", abdomenAbnormMark)
                .addParams("hgb", hgb)
                .addParams("otherPhysical", otherPhysical)
                .addParams("sick2visitMark", sick2visitMark)

                .addParams("pneum2visitInpatTimes", pneum2visitInpatTimes)
                .addParams("diarrhea2visitInpatTimes", diarrhea2visitInpatTimes)
                .addParams("trauma2visitInpatTimes", trauma2visitInpatTimes)
                .addParams("others2visitDescr", others2visitDescr)

                .addParams("pneum2visitMark", pneum2visitMark)
                .addParams("diarrhea2visitMark", diarrhea2visitMark)
                .addParams("trauma2visitMark", trauma2visitMark)
                .addParams("others2visitMark", others2visitMark)

                .addParams("referralMark", referralMark)
                .addParams("referralReason", referralReason)
                .addParams("refertoOrgName", refertoOrgName)
                .addParams("refertoDeptName", refertoDeptName)
                .addParams("guide", healthGuide)
                .addParams("imagesUrl", imagesUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only closes the progress dialog; because i already
                        // equals the photo count, the next submit calls save directly without
                        // uploading again.
                        e.printStackTrace();
                        disProgressDialog();
                        Log.e("save1-",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("save1-", response );

                        // A body that is not JSON closes the dialog and returns without any tip.
                        JSONObject json ;
                        try {
                            json = new JSONObject(response);
                        } catch (JSONException e) {
                            return;
                        }
                        try {
                            // json.get returns an Object, so only a String "0" equals "0"; a
                            // numeric type field falls to the branch that shows the message and
                            // keeps the screen open.
                            if(json.get("type").equals("0")){
                                showTip(""+json.get("msg"));
                                finish();
                            }
                            else
                                showTip(""+json.get("msg"));
                        } catch (JSONException e) {
                        }
                    }
                });
    }

    /**
     * Snapshot of the form taken just before posting: text fields are read as typed, radio codes
     * come from the str* mirrors, and the illness and sick marks are left as the check box
     * listeners set them.
     */
    private void getData(){
        strNowDate=tv_now_date.getText().toString();
        strNextDate=tv_next_date.getText().toString();
        weight=et_tizhong.getText().toString();
        dodyLength=et_shenchang.getText().toString();

        weightEvalCode=strTizhong;
        helghtEvalCode=strShenchang;

        physicalDevelopEvalCode=strTige;
        leftOriginalEyesight =et_yan_left.getText().toString();
        rightOriginalEyesight =et_yan_right.getText().toString();
        hearingScreenResultCode=strTingli;

        teethCount =et_chuya.getText().toString();
        cariesCount =et_quchi.getText().toString();
        lungHeartAbnormMark=strXinfei;
        abdomenAbnormMark=strFu;

        hgb =et_xuehongdanbai.getText().toString();
        otherPhysical =et_other.getText().toString();

        pneum2visitInpatTimes=et_feiyan.getText().toString();
        diarrhea2visitInpatTimes=et_fuxie.getText().toString();
        trauma2visitInpatTimes=et_waishang.getText().toString();
        others2visitDescr=et_qita.getText().toString();

        referralMark=strZhuanzhen;
        referralReason=et_yuanyin.getText().toString();

        refertoOrgName=et_jigou.getText().toString();
        refertoDeptName=et_keshi.getText().toString();

       // e.g. with cb_weiyang and cb_fangbing checked, healthMap holds keys "2" and "4" with their
       // labels, giving a JSON object of those two pairs in HashMap order; save posts it as the
       // guide parameter.
       healthGuide = new JSONObject(healthMap).toString();



    }

    /**
     * Empty on a new form; setHistoryData fills them from the loaded record, so save then posts
     * that record's own id and healthRecordNo.
     */
    String id ="";
    String patientId ="";
    String healthRecordNo ="";


    /**
     * Reads the launch extras and the doctor's identity: doctorName comes from the cached own user
     * info and doctorId from the NimUIKit account, and a loaded record later overrides both with
     * its own values.
     */
    private void initData() {
        username = getIntent().getStringExtra("username");
        monthMarkList = getIntent().getStringArrayListExtra("monthMarkList");
        formNo = getIntent().getStringExtra("formNo");
        type = getIntent().getStringExtra("type");
        MyUserInfo info = MyUserInfoCache.getMyinfoBycache();
        myUserInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        doctorName =info.userNickName;
        doctorId = NimUIKit.getAccount();
    }


    /**
     * Freezes the visit identity of an existing record; it runs after ButterKnife has attached the
     * date row click handlers, so clearing clickable afterwards is what stops those rows from
     * opening pickers.
     */
    private void LockView(){
        disableRadioGroup(rg_yueling);
        rl_now_date.setClickable(false);
        rl_next_date.setClickable(false);
    }


    /**
     * The response arrives asynchronously, and only type "0" fills the form. A reply that cannot
     * be parsed or filled closes the screen.
     */
    private void getHistoryDate(){
        OkHttpUtils.getInstance();
        // Posts only formNo; the reply carries the whole record under info, which setHistoryData
        // reads field by field.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/v2.1/chv1_6/selectCHV1_6")
                .addParams("formNo", formNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request leaves the locked form open with its defaults and only
                        // shows a tip.
                        e.printStackTrace();
                        disProgressDialog();
                        Log.e("getHistoryDate-", e.toString());
                        showTip("数据获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("getHistoryDate-", response );
                        try{
                            // Gson maps the reply onto SelectCHV1_6Bean; a null type would throw
                            // at equals and be handled like a reply that cannot be parsed.
                            SelectCHV1_6Bean selectCHV1_6Bean =new Gson().fromJson(response,SelectCHV1_6Bean.class);
                            if(selectCHV1_6Bean.getType().equals("0")){
                                showTip(selectCHV1_6Bean.getMsg());
                                setHistoryData(selectCHV1_6Bean);
                            }else{
                                showTip(selectCHV1_6Bean.getMsg());
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            showTip("数据获取失败");
                            finish();
                        }
                    }
                });
    }

    /**
     * Copies the loaded record into the posted fields, then drives the views so that their
     * listeners bring the str* mirrors and marks back in line; the order of steps matters because
     * several setChecked calls fire listeners that rewrite other views.
     */
    private void setHistoryData(SelectCHV1_6Bean selectCHV1_6Bean){
        id = selectCHV1_6Bean.getInfo().getId();
        patientId = selectCHV1_6Bean.getInfo().getPatientId();
        healthRecordNo = selectCHV1_6Bean.getInfo().getHealthRecordNo();
        doctorId = selectCHV1_6Bean.getInfo().getDoctorId();
        doctorName = selectCHV1_6Bean.getInfo().getVisitDoctorName();
        strNowDate = selectCHV1_6Bean.getInfo().getThisVisitDate();
        strNextDate = selectCHV1_6Bean.getInfo().getNextVisitDate();
        // The record's mark replaces the one taken from the intent and decides which month radio
        // is checked below.
        monthMark = selectCHV1_6Bean.getInfo().getMonthMark();

        dodyLength = selectCHV1_6Bean.getInfo().getDodyLength();//身长 cm
        weight = selectCHV1_6Bean.getInfo().getWeight();//体重 kg
        helghtEvalCode = selectCHV1_6Bean.getInfo().getHelghtEvalCode();//身高评价代码 1：上等 2：中等 3：下
        weightEvalCode = selectCHV1_6Bean.getInfo().getWeightEvalCode();//评价代码 1：上等 2：中等 3：下
        physicalDevelopEvalCode = selectCHV1_6Bean.getInfo().getPhysicalDevelopEvalCode();
        hearingScreenResultCode = selectCHV1_6Bean.getInfo().getHearingScreenResultCode(); //听力筛查结果代码 1：通过 2：未通过
        leftOriginalEyesight = selectCHV1_6Bean.getInfo().getLeftOriginalEyesight(); //左眼视力
        rightOriginalEyesight = selectCHV1_6Bean.getInfo().getRightOriginalEyesight(); //右眼视力
        teethCount = selectCHV1_6Bean.getInfo().getTeethCount();//出牙 个
        cariesCount = selectCHV1_6Bean.getInfo().getCariesCount();//龋齿 个

        lungHeartAbnormMark = selectCHV1_6Bean.getInfo().getLungHeartAbnormMark();//心肺有异常代码 1：否 2：是
        abdomenAbnormMark = selectCHV1_6Bean.getInfo().getAbdomenAbnormMark(); //腹部有异常 1：否 2：是

        hgb = selectCHV1_6Bean.getInfo().getHgb();//血红蛋白
        otherPhysical = selectCHV1_6Bean.getInfo().getOtherPhysical();//其他体征 存文字描述
        sick2visitMark = selectCHV1_6Bean.getInfo().getSick2visitMark();//是否存在两次随访间患病情况

        pneum2visitInpatTimes = selectCHV1_6Bean.getInfo().getPneum2visitInpatTimes();//肺炎 /住院 次
        diarrhea2visitInpatTimes = selectCHV1_6Bean.getInfo().getDiarrhea2visitInpatTimes();//腹泻 /住院 次
        trauma2visitInpatTimes = selectCHV1_6Bean.getInfo().getTrauma2visitInpatTimes();//伤害 /住院 次
        others2visitDescr = selectCHV1_6Bean.getInfo().getOthers2visitDescr();//其他 存文字描述

        pneum2visitMark = selectCHV1_6Bean.getInfo().getPneum2visitMark();
        diarrhea2visitMark = selectCHV1_6Bean.getInfo().getDiarrhea2visitMark();
        trauma2visitMark = selectCHV1_6Bean.getInfo().getTrauma2visitMark();
        others2visitMark = selectCHV1_6Bean.getInfo().getOthers2visitMark();

        referralMark = selectCHV1_6Bean.getInfo().getReferralMark();//是否转诊标记
        referralReason = selectCHV1_6Bean.getInfo().getReferralReason();//转诊原因 存文字描述
        refertoOrgName = selectCHV1_6Bean.getInfo().getRefertoOrgName();//转至医疗机构
        refertoDeptName = selectCHV1_6Bean.getInfo().getRefertoDeptName();//转至部门

        // Checking a month radio fires rg_yueling's listener, which runs seletMonthMark and
        // initTimeChose; initTimeChose resets both date views, so the loaded dates are written
        // only after this block.
        if(monthMark.equals("8")){
            rb_1.setChecked(true);
        }
        else if(monthMark.equals("9")){
            rb_2.setChecked(true);
        }
        else if(monthMark.equals("10")){
            rb_3.setChecked(true);
        }
        else if(monthMark.equals("11")){
            rb_4.setChecked(true);
        }
        tv_now_date.setText(strNowDate);
        tv_next_date.setText(strNextDate);

        et_doctor.setText(doctorName);
        et_tizhong.setText(weight);
        et_shenchang.setText(dodyLength);
        // Checking fires rg_tizhong's listener, so strTizhong follows the loaded code; a code
        // outside "1" to "3" leaves the pre-checked radio and strTizhong at "1".
        if(weightEvalCode.equals("1")){
            rb_tizhong_shang.setChecked(true);
        }
        else if(weightEvalCode.equals("2")){
            rb_tizhong_zhong.setChecked(true);
        }
        else if(weightEvalCode.equals("3")){
            rb_tizhong_xia.setChecked(true);
        }
        if(helghtEvalCode.equals("1")){
            rb_shenchang_shang.setChecked(true);
        }else if(helghtEvalCode.equals("2")){
            rb_shenchang_zhong.setChecked(true);
        }
        else if(helghtEvalCode.equals("3")){
            rb_shenchang_xia.setChecked(true);
        }
        // Codes "1" to "5" select the five radios of rg_tg and, through its listener, set strTige;
        // any other code keeps the pre-checked first radio.
        if(physicalDevelopEvalCode.equals("1")){
            rb_zhengchang.setChecked(true);
        }
        else if(physicalDevelopEvalCode.equals("2")){
            rb_ditizhong.setChecked(true);
        }
        else if(physicalDevelopEvalCode.equals("3")){
            rb_xiaoshou.setChecked(true);
        }
        else if(physicalDevelopEvalCode.equals("4")){
            rb_chihuan.setChecked(true);
        }
        else if(physicalDevelopEvalCode.equals("5")){
            rb_chaozhong.setChecked(true);
        }
        et_yan_left.setText(leftOriginalEyesight);
        et_yan_right.setText(rightOriginalEyesight);
        // A disabled group still accepts setChecked from code; for marks other than "8" this check
        // is cleared again at the end of the method.
        if(hearingScreenResultCode.equals("2")){
            rb_tingli_no.setChecked(true);
        }
        else if (hearingScreenResultCode.equals("1")) {
            rb_tingli_yes.setChecked(true);
        }
        et_chuya.setText(teethCount);
        et_quchi.setText(cariesCount);
        if(lungHeartAbnormMark.equals("1")){
            rb_xinfei_no.setChecked(true);
        }
        else if(lungHeartAbnormMark.equals("2")){
            rb_xinfei_yes.setChecked(true);
        }
        if(abdomenAbnormMark.equals("1")){
            rb_fu_no.setChecked(true);
        }
        else if(abdomenAbnormMark.equals("2")){
            rb_fu_yes.setChecked(true);
        }
        et_xuehongdanbai.setText(hgb);
        et_other.setText(otherPhysical);

        // Any mark other than "0" counts as illness between visits; each illness box is then set
        // from its own mark, where "0" means checked.
        if(sick2visitMark.equals("0")){
            cb_wu_zheng_zhuang.setChecked(true);
        }
        else{
            cb_wu_zheng_zhuang.setChecked(false);
            if(pneum2visitMark.equals("0")){
                // setChecked(true) fires onCheckedChanged, which sets the mark, unchecks the
                // no-symptom box and switches the field to number input; the text input type set
                // after setText then replaces that number-only type.
                cb_feiyan.setChecked(true);
                et_feiyan.setText(pneum2visitInpatTimes);
                et_feiyan.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                // setChecked(false) on a box that is already unchecked fires no listener, so the
                // text is cleared here directly.
                cb_feiyan.setChecked(false);
                et_feiyan.setText("");
            }

            if(diarrhea2visitMark.equals("0")){
                cb_fuxie.setChecked(true);
                et_fuxie.setText(diarrhea2visitInpatTimes);
                et_fuxie.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                cb_fuxie.setChecked(false);
                et_fuxie.setText("");
            }

            if(trauma2visitMark.equals("0")){
                cb_waishang.setChecked(true);
                et_waishang.setText(trauma2visitInpatTimes);
                et_waishang.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                cb_waishang.setChecked(false);
                et_waishang.setText("");
            }

            if(others2visitMark.equals("0")){
                cb_qita.setChecked(true);
                et_qita.setText(others2visitDescr);
                et_qita.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                cb_qita.setChecked(false);
                et_qita.setText("");
            }

        }
        // Any referral mark other than "0" is shown as a referral; checking rb_zhuanzhen_yes fires
        // rg_zhuanzhen's listener, which sets strZhuanzhen, and the explicit visibility calls keep
        // ll in step even when the radio was already checked.
        if(referralMark.equals("0")){
            rb_zhuanzhen_no.setChecked(true);
            ll.setVisibility(View.GONE);
        }
        else{
            rb_zhuanzhen_yes.setChecked(true);
            et_yuanyin.setText(referralReason);
            et_jigou.setText(refertoOrgName);
            et_keshi.setText(refertoDeptName);
            ll.setVisibility(View.VISIBLE);
        }
        /**
         * 随访照片
         */
        imagesUrl=selectCHV1_6Bean.getInfo().getImagesUrl();
        // Backslashes become forward slashes before the comma split; e.g. "a\b,c" gives the two
        // entries "a/b" and "c", each added as a state "2" photo that has only a network path.
        if (!TextUtils.isEmpty(imagesUrl)) {
            imagesUrl=imagesUrl.replaceAll("\\\\", "/");
            imgs = imagesUrl.split(",");
            img = new ArrayList<>();
            for (int j = 0; j < imgs.length; j++) {
                img.add(imgs[j]);
                ImgBean imgBean = new ImgBean();
                imgBean.setImginternet(imgs[j]);
                // State "2" tells uploadFollowPhoto that the URL already exists on the server, so
                // it only copies it into follow_url_list instead of uploading.
                imgBean.setImgSuccess("2");
                imgBeanList.add(imgBean);
            }
            Log.e(TAG, "setHistoryData:imgs " + imgs.length);
            Log.e(TAG, "setHistoryData:imgs2 " + imgBeanList.size());
        }
        // The adapter is rebuilt so the grid shows the loaded photos; its last argument is 2 when
        // the record has no images and 1 when it has some.
        if(TextUtils.isEmpty(imagesUrl)) {
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 2);
        }
        else{

            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 1);
        }
        gridView.setAdapter(adapter);

        guideList = selectCHV1_6Bean.getInfo().getGuideList();

        Log.e(TAG, "zhidao: --1" +healthGuide);
        // zhidao ticks the guidance boxes from guideList; each check fires onCheckedChanged, which
        // puts its code into healthMap, so the loaded topics are posted again on save.
        zhidao(healthGuide);

        /**
         * 月龄标记不为 8 时清空听力筛查选择
         */
        if(!monthMark.equals("8")) {
            // Undoes the hearing check made above for these marks, since the check set from the
            // record would otherwise remain in a disabled group.
            if (monthMark.equals("9")) {
                rg_tingli.clearCheck();
            }
            else if (monthMark.equals("10")) {
                rg_tingli.clearCheck();
            }
            else if (monthMark.equals("11")) {
                rg_tingli.clearCheck();
            }
        }
    }

    /**
     * Filled from the loaded record; on a new form it stays empty and zhidao ticks nothing.
     */
    List<SelectCHV1_6Bean.InfoBean.GuideListBean> guideList =new ArrayList<>();
    /**
     * Codes "2" to "6" map to the five guidance boxes, matching the keys onCheckedChanged stores
     * in healthMap; unknown codes are skipped, and any exception is only logged so a bad list
     * cannot stop the form from filling.
     */
    private void zhidao(String healthGuide) {
        try{
            Log.e(TAG, "zhidao: --1"+healthGuide );
            if(guideList!=null&&!guideList.equals("")){
                for (int i=0;i<guideList.size();i++){
                    if ("2".equals(guideList.get(i).getHealthguideTypeCode())){
                        cb_weiyang.setChecked(true);
                    }else if ("3".equals(guideList.get(i).getHealthguideTypeCode())){
                        cb_fayu.setChecked(true);
                    }else if ("4".equals(guideList.get(i).getHealthguideTypeCode())){
                        cb_fangbing.setChecked(true);
                    }else if ("5".equals(guideList.get(i).getHealthguideTypeCode())){
                        cb_shanghai.setChecked(true);
                    }else if ("6".equals(guideList.get(i).getHealthguideTypeCode())){
                        cb_kouqiang.setChecked(true);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "zhidao: 111",e );
        }

    }

    MyUserInfo myUserInfo;
    /**
     * Sets the default dates and doctor, wires the month radios and greys out marks already listed
     * in monthMarkList; each month radio stores its mark, refreshes the examination section and
     * recomputes the dates, and the fourth also hides and blanks the next date.
     */
    private void initBitian() {
        tv_now_date.setText(DateCalculationUtils.getNowDate());
        et_doctor.setText(doctorName);
        // initTimeChose below writes both date views again, using the intent's date if one was
        // given.
        tv_next_date.setText(DateCalculationUtils.getNextYear());
        initTimeChose();
        rg_yueling.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId== rb_1.getId())
                {
                    monthMark="8";
                    seletMonthMark(monthMark);
                    initTimeChose();
                    rl_next_date.setVisibility(View.VISIBLE);
                }
                else if (checkedId== rb_2.getId()){
                    monthMark="9";
                    seletMonthMark(monthMark);
                    initTimeChose();
                    rl_next_date.setVisibility(View.VISIBLE);
                }
                else if (checkedId== rb_3.getId()){
                    monthMark="10";
                    seletMonthMark(monthMark);
                    initTimeChose();
                    rl_next_date.setVisibility(View.VISIBLE);
                }
                else if (checkedId== rb_4.getId()){
                    monthMark="11";
                    seletMonthMark(monthMark);
                    initTimeChose();
                    rl_next_date.setVisibility(View.GONE);
                    tv_next_date.setText("");
                }
            }
        });
        // e.g. a list of "8" and "10" disables rb_1 and rb_3, leaving only rb_2 and rb_4 to
        // choose; a repeated mark only repeats the same disable, and an empty list leaves all four
        // enabled.
        for(int i=0;i<monthMarkList.size();i++){
            if(monthMarkList.get(i).equals("8")){
                rb_1.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_1.setEnabled(false);
            }
            if(monthMarkList.get(i).equals("9")){
                rb_2.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_2.setEnabled(false);
            }
            if(monthMarkList.get(i).equals("10")){
                rb_3.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_3.setEnabled(false);
            }
            if(monthMarkList.get(i).equals("11")){
                rb_4.setTextColor(getResources().getColor(R.color.tx_sub2));
                rb_4.setEnabled(false);
            }
        }

    }

    /**
     * Shared by both date pickers; each click builds a fresh picker and replaces the previous
     * reference.
     */
    TimePickerView pvTime1;

    /**
     * Picking a visit date also sets the next date one year later on calendartemp and updates
     * datenow, which setNextDate compares against; calendartemp must already exist, which
     * initTimeChose guarantees because onCreate runs it through initBitian.
     */
    @OnClick(R.id.rl_now_sui_fang_date)
    void setNowDate() {
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {//选中事件回调
                calendartemp.setTime(date);
                datenow = simpleDateFormat.format(calendartemp.getTime());
                tv_now_date.setText(datenow);

                calendartemp.add(Calendar.YEAR,1);
                datenext = simpleDateFormat.format(calendartemp.getTime());
                tv_next_date.setText(datenext);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime1.show();
    }

    /**
     * Refuses a date earlier than datenow with a tip and keeps the old next date; a datenow that
     * cannot be parsed is only logged and nothing changes.
     */
    @OnClick(R.id.rl_next_sui_fang_date)
    void setNextDate() {
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                try {
                    Date nowdate = simpleDateFormat.parse(datenow);
                    if(nowdate.after(date)){
                        showTip("下次随访时间不能早于当前！");
                    }
                    else{
                        tv_next_date.setText(simpleDateFormat.format(date));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime1.show();
    }

    /**
     * Comma-separated photo URLs posted as imagesUrl; built from follow_url_list once every photo
     * is processed, or taken from a loaded record.
     */
    private String imagesUrl = "";
    /**
     * img holds displayed paths and imgBeanList the per-photo state: "0" local only, "1" uploaded
     * in this session, "2" loaded from a record; both stay null until initPhoto creates them.
     */
    List<String> img =null;
    List<ImgBean> imgBeanList = null;
    @BindView(R.id.photo_grid)
    MyGridView gridView;
    /**
     * Passed to every GridChosedAdapter built here as its limit argument.
     */
    int limit = 3;
    String[] imgs;
    GridChosedAdapter adapter;
    /**
     * One ExpandView per collapsible section, with the layout inflated into it and its header row
     * kept below.
     */
    ExpandView ev_basic;
    ExpandView ev_tige;
    ExpandView ev_between;
    ExpandView ev_zhuanzhen;
    ExpandView ev_zhidao;
    ExpandView ev_photo;
    View basic;
    View tige;
    View between;
    View zhuanzhen;
    View zhidao;
    View photo;
    private RelativeLayout rl_basic;
    private RelativeLayout rl_tige;
    private RelativeLayout rl_between;
    private RelativeLayout rl_zhuanzhen;
    private RelativeLayout rl_zhidao;
    private RelativeLayout rl_photo;
    /**
     * Referral detail block holding reason, organisation and department fields; shown only while
     * the referral yes radio is checked.
     */
    @BindView(R.id.act_newchild_follow_zhuanzhen_ll)
    LinearLayout ll;

    /**
     * Looks views up with findViewById because it runs before ButterKnife.bind; the section
     * layouts must be inflated and attached here for the later binding of their fields.
     */
    private void initExpandView() {
        ev_basic = (ExpandView) findViewById(R.id.basic_msg_rl);
        ev_tige = (ExpandView) findViewById(R.id.tige_msg_rl);
        ev_between = (ExpandView) findViewById(R.id.between_msg_rl);
        ev_zhuanzhen = (ExpandView) findViewById(R.id.zhuanzhen_msg_rl);
        ev_zhidao = (ExpandView) findViewById(R.id.zhidao_msg_rl);
        ev_photo = (ExpandView) findViewById(R.id.photo_msg_rl);
        basic = LayoutInflater.from(this).inflate(R.layout.act_one_to_two_yearsold_child_follow_basic, null);
        tige = LayoutInflater.from(this).inflate(R.layout.act_three_to_six_yearsold_child_follow_tige, null);
        between = LayoutInflater.from(this).inflate(R.layout.act_three_to_six_yearsold_child_follow_between, null);
        zhuanzhen = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_zhuanzhen, null);
        zhidao = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_zhidao, null);
        photo = LayoutInflater.from(this).inflate(R.layout.act_follow_photo,null);
        ev_basic.setContentView(basic);
        ev_tige.setContentView(tige);
        ev_between.setContentView(between);
        ev_zhuanzhen.setContentView(zhuanzhen);
        ev_zhidao.setContentView(zhidao);
        ev_photo.setContentView(photo);
        ev_basic.setTitle("基本信息");
        ev_tige.setTitle("体格检查");
        ev_between.setTitle("两次随访期间患病情况");
        ev_zhuanzhen.setTitle("转诊");
        ev_zhidao.setTitle("指导");
        ev_photo.setTitle("请上传随访照片");
        ev_basic.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_tige.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang4));
        ev_between.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang2));
        ev_zhuanzhen.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang3));
        ev_zhidao.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_photo.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));

        onoroff();
    }

    /**
     * Each section header, taken from getBaseRL, toggles only its own section when tapped, so
     * sections open and close independently.
     */
    private void onoroff() {
        rl_basic = ev_basic.getBaseRL();
        rl_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_basic.onoroff();
            }
        });

        rl_tige = ev_tige.getBaseRL();
        rl_tige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_tige.onoroff();
            }
        });

        rl_between = ev_between.getBaseRL();
        rl_between.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_between.onoroff();
            }
        });
        rl_zhuanzhen = ev_zhuanzhen.getBaseRL();
        rl_zhuanzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_zhuanzhen.onoroff();
            }
        });

        rl_zhidao = ev_zhidao.getBaseRL();
        rl_zhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_zhidao.onoroff();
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



    /**
     * rb_1 to rb_4 stand for marks "8" to "11" in rg_yueling's listener, setHistoryData and
     * initBitian.
     */
    @BindView(R.id.act_three_to_six_yearsold_child_follow_rb_1)
    RadioButton rb_1;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_rb_2)
    RadioButton rb_2;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_rb_3)
    RadioButton rb_3;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_rb_4)
    RadioButton rb_4;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_rg_yueling)
    RadioGroup rg_yueling;

    /**
     * The weight and height groups each map their three radios to codes "1", "2" and "3" in
     * initBasic.
     */
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rg_tizhong)
    RadioGroup rg_tizhong;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_tizhong_shang)
    RadioButton rb_tizhong_shang;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_tizhong_zhong)
    RadioButton rb_tizhong_zhong;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_tizhong_xia)
    RadioButton rb_tizhong_xia;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rg_shenchang)
    RadioGroup rg_shenchang;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_shenchang_shang)
    RadioButton rb_shenchang_shang;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_shenchang_zhong)
    RadioButton rb_shenchang_zhong;
    @BindView(R.id.act_one_to_two_yearsold_child_follow_basic_rb_shenchang_xia)
    RadioButton rb_shenchang_xia;

    /**
     * Pre-checks the first radio of each group before attaching the listeners, so no callback
     * fires and strTizhong and strShenchang keep their matching "1" defaults.
     */
    private void initBasic() {

        rb_tizhong_shang.setChecked(true);
        rb_shenchang_shang.setChecked(true);

        rg_tizhong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId== rb_tizhong_shang.getId())
                {
                    strTizhong="1";
                }
                else if (checkedId== rb_tizhong_zhong.getId()){
                    strTizhong="2";
                }
                else if (checkedId== rb_tizhong_xia.getId()){
                    strTizhong="3";
                }
            }
        });
        rg_shenchang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId== rb_shenchang_shang.getId())
                {
                    strShenchang="1";
                }
                else if (checkedId== rb_shenchang_zhong.getId()){
                    strShenchang="2";
                }
                else if (checkedId== rb_shenchang_xia.getId()){
                    strShenchang="3";
                }
            }
        });
    }
    /**
     * A MyRadioGroup with its own listener interface; its five radios map to codes "1" to "5" in
     * initTige.
     */
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rg)
    MyRadioGroup rg_tg;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_zhengchang)
    RadioButton rb_zhengchang;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_ditizhong)
    RadioButton rb_ditizhong;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_xiaoshou)
    RadioButton rb_xiaoshou;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_chihuan)
    RadioButton rb_chihuan;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_chaozhong)
    RadioButton rb_chaozhong;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_tv_yan)
    TextView tv_yan;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_et_yan_left)
    EditText et_yan_left;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_et_yan_right)
    EditText et_yan_right;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_tv_tingli)
    TextView tv_tingli;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rg_tingli)
    RadioGroup rg_tingli;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_tingli_yes)
    RadioButton rb_tingli_yes;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_tingli_no)
    RadioButton rb_tingli_no;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_tv_xiegang)
    TextView tv_xiegang;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_et_chuya)
    EditText et_chuya;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_et_quchi)
    EditText et_quchi;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rg_xinfei)
    RadioGroup rg_xinfei;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_xinfei_no)
    RadioButton rb_xinfei_no;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_xinfei_yes)
    RadioButton rb_xinfei_yes;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rg_fu)
    RadioGroup rg_fu;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_fu_no)
    RadioButton rb_fu_no;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_rb_fu_yes)
    RadioButton rb_fu_yes;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_et_xuehongdanbai)
    EditText et_xuehongdanbai;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_tige_et_other)
    EditText et_other;

    /**
     * Pre-checks the defaults before attaching the listeners so the str* fields keep their "1"
     * starting values; rg_tg maps its radios to "1" to "5", and hearing, heart-lung and abdomen
     * map their two radios to "1" and "2".
     */
    private void initTige() {
        rb_zhengchang.setChecked(true);
        rb_tingli_yes.setChecked(true);
        rb_xinfei_no.setChecked(true);
        rb_fu_no.setChecked(true);

        rg_tg.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId== rb_zhengchang.getId())
                {
                    strTige="1";
                }
                else if (checkedId== rb_ditizhong.getId()){
                    strTige="2";
                }
                else if (checkedId== rb_xiaoshou.getId()){
                    strTige="3";
                }
                else if (checkedId== rb_chihuan.getId()){
                    strTige="4";
                }
                else if (checkedId== rb_chaozhong.getId()){
                    strTige="5";
                }
            }
        });
        // The no button maps to "2" and the yes button to "1", the reverse of their order in the
        // heart-lung and abdomen groups.
        rg_tingli.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId== rb_tingli_no.getId())
                {
                    strTingli="2";
                }
                else if (checkedId== rb_tingli_yes.getId()){
                    strTingli="1";
                }
            }
        });

        // The no button maps to "1" and the yes button to "2"; rg_fu below uses the same mapping.
        rg_xinfei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId== rb_xinfei_no.getId())
                {
                    strXinfei="1";
                }
                else if (checkedId== rb_xinfei_yes.getId()){
                    strXinfei="2";
                }
            }
        });

        rg_fu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId== rb_fu_no.getId())
                {
                    strFu="1";
                }
                else if (checkedId== rb_fu_yes.getId()){
                    strFu="2";
                }
            }
        });
    }
    /**
     * Count or description fields for the four illness boxes; they stay locked until their box is
     * checked.
     */
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_et_feiyan)
    EditText et_feiyan;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_et_fuxie)
    EditText et_fuxie;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_et_waishang)
    EditText et_waishang;
    @BindView(R.id.act_three_to_six_yearsold_child_follow_between_et_qita)
    EditText et_qita;

    /**
     * Checks the no-symptom box before attaching the shared listener so sick2visitMark keeps its
     * "0" default without a callback, and locks the four fields until their box is checked.
     */
    private void initBetween() {
        cb_wu_zheng_zhuang.setChecked(true);
        cb_wu_zheng_zhuang.setOnCheckedChangeListener(this);
        cb_feiyan.setOnCheckedChangeListener(this);
        cb_fuxie.setOnCheckedChangeListener(this);
        cb_waishang.setOnCheckedChangeListener(this);
        cb_qita.setOnCheckedChangeListener(this);
        et_feiyan.setKeyListener(null);
        et_fuxie.setKeyListener(null);
        et_waishang.setKeyListener(null);
        et_qita.setKeyListener(null);

    }

    @BindView(R.id.act_newchild_follow_zhuanzhen_rb_yes)
    RadioButton rb_zhuanzhen_yes;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rb_no)
    RadioButton rb_zhuanzhen_no;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rg)
    RadioGroup rg_zhuanzhen;

    /**
     * Starts with the detail block hidden; the no radio sets strZhuanzhen to "0" and hides it, and
     * the yes radio sets "1" and shows it.
     */
    public void initZhuanzhen() {
        ll.setVisibility(View.GONE);
        rg_zhuanzhen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId== rb_zhuanzhen_no.getId())
                {
                    strZhuanzhen="0";
                    ll.setVisibility(View.GONE);
                }
                else if (checkedId== rb_zhuanzhen_yes.getId()){
                    strZhuanzhen="1";
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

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
     * Sets the box labels in code and routes all five boxes to onCheckedChanged, which stores each
     * checked topic in healthMap under its code.
     */
    public void initZhiDao() {
        cb_weiyang.setText("合理膳食");
        cb_fayu.setText("生长发育");
        cb_fangbing.setText("疾病预防");
        cb_shanghai.setText("预防意外伤害");
        cb_kouqiang.setText("口腔保健");

        cb_weiyang.setOnCheckedChangeListener(this);
        cb_fayu.setOnCheckedChangeListener(this);
        cb_fangbing.setOnCheckedChangeListener(this);
        cb_shanghai.setOnCheckedChangeListener(this);
        cb_kouqiang.setOnCheckedChangeListener(this);

    }


    /**
     * URLs of processed photos in photo order; entry k matches imgBeanList entry k while k is
     * below i, which delete relies on.
     */
    private List<String> follow_url_list = new ArrayList<>();


    /**
     * Creates the two photo lists and the first adapter; tapping the trailing cell opens the
     * camera and tapping a photo opens its preview.
     */
    public void initPhoto() {
        img = new ArrayList<>();
        imgBeanList = new ArrayList<>();
        adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the photo count is the trailing cell after the photos, which
                // opens the camera with request code 50; other positions preview that photo with
                // its local path, network path and state.
                if (position == imgBeanList.size()){
                    //拍照.
                    Intent intent = new Intent(context,CustomCameraActivity.class);
                    startActivityForResult(intent,50);

                }else{
                    //预览
                    Intent intent = new Intent(context,PreviewActivity.class);
                    intent.putExtra("ImgLocal",imgBeanList.get(position).getImgLocal());
                    intent.putExtra("Imginternet",imgBeanList.get(position).getImginternet());
                    intent.putExtra("Success",imgBeanList.get(position).getImgSuccess());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Any result carrying a non-empty photopath extra adds a state "0" photo, whatever the request
     * and result codes; the adapter is rebuilt so the grid shows the new list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult2: "+resultCode);
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("photopath"))) {
            img.add(data.getStringExtra("photopath"));
            ImgBean imgBean =  new ImgBean();
            imgBean.setImgLocal(data.getStringExtra("photopath"));
            imgBean.setImgSuccess("0");
            imgBeanList.add(imgBean);
            Log.e(TAG, "onActivityResult1: " + img.toString());
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, 2);
            gridView.setAdapter(adapter);
        }
    }

    private ProgressDialog dialog;
    /**
     * Index of the next photo for uploadFollowPhoto, shared with the submit handlers and delete;
     * it moves forward as photos are processed and back by one when delete removes a processed
     * photo.
     */
    int i =0;
    private String follow_url;
    /**
     * Processes one photo and then calls itself for the next; each step increments i and, when i
     * reaches the photo count, joins follow_url_list into imagesUrl and calls save. e.g. photos in
     * states "2" then "0": the first adds its URL, the second uploads and adds the returned url,
     * and with i at 2 the join gives "u1,u2".
     */
    private void uploadFollowPhoto(final ImgBean imgBean) {
        dialog = ProgressDialog.show(this, getString(R.string.dl_follow_photo), getString(R.string.dl_waiting));
        //已上传成功
        if (imgBean.getImgSuccess().equals("1")) {
            // A state "1" URL was already added when it was uploaded, so only i advances here;
            // adding it again would repeat it in imagesUrl.
            i = i + 1;
            if (i==imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[","");
                imagesUrl = imagesUrl.replace("]","");
                imagesUrl = imagesUrl.replaceAll(" ", "");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                save();
            } else {
                dialog.dismiss();
                uploadFollowPhoto(imgBeanList.get(i));
            }
        }
        //已经有链接了
        else if (imgBean.getImgSuccess().equals("2")){
            // A loaded photo is added by its network path without any request.
            follow_url_list.add(imgBean.getImginternet());
            i = i +1 ;
            if (i==imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[","");
                imagesUrl = imagesUrl.replace("]","");
                imagesUrl = imagesUrl.replaceAll(" ", "");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                save();
            } else {
                dialog.dismiss();
                uploadFollowPhoto(imgBeanList.get(i));
            }
        }
        //从本地上传新的照片
        else {
            // Uploads the file of entry i, which is the entry passed in, since every caller passes
            // imgBeanList.get(i).
            File file = new File(imgBeanList.get(i).getImgLocal().toString());
            final String token = NimUIKit.token;
            MyUserInfoCache.getInstance().uploadFollowupPhoto(file, "avatar.jpg", token, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // i is not advanced on failure, so the next submit retries this same photo.
                    e.printStackTrace();
                    Log.e(TAG, "上传失败");
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int z) {
                    Log.e(TAG,""+response);
                    dialog.dismiss();
                    // Gson reads the reply into res_login; only type "0" yields a url to keep.
                    res_login bean = new Gson().fromJson(response, res_login.class);
                    if(bean.type.equals("0")){
                        follow_url = bean.url;
                        Log.e(TAG, "uploadFollowPhoto1: "+follow_url );
                        follow_url_list.add(follow_url);
                        // Marking the photo "1" lets a later resubmit skip it instead of uploading
                        // it again.
                        imgBean.setImgSuccess("1");
                        i = i + 1 ;
                        if (i==imgBeanList.size()) {
                            // Scans for entries still in state "0" and shows a tip naming their
                            // zero-based index before saving.
                            for (int j=0;j<imgBeanList.size();j++){
                                if (imgBeanList.get(j).getImgSuccess()!=null&&imgBeanList.get(j).getImgSuccess().equals("0")){
                                    showTip("第"+j+"照片没有上传成功法");
                                }
                            }
                            Log.e(TAG, "uploadFollowPhoto2: "+String.valueOf(follow_url_list));
                            imagesUrl =follow_url_list.toString();
                            imagesUrl = imagesUrl.replace("[","");
                            imagesUrl = imagesUrl.replace("]","");
                            imagesUrl = imagesUrl.replaceAll(" ", "");
                            Log.e(TAG, "uploadFollowPhoto3: "+imagesUrl );
                            save();
                        } else {
                            if (imgBeanList.get(i)!=null)
                                uploadFollowPhoto(imgBeanList.get(i));
                        }
                    }else{
                        // A reply with another type leaves i unchanged and the photo in state "0",
                        // so a resubmit retries it.
                        Log.e(TAG,"上传失败");
                    }
                }
            });
        }
    }

    /**
     * Unregisters from the default EventBus only when this activity is registered there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * datenow is the baseline visit date as yyyy-MM-dd text, written by initTimeChose and
     * setNowDate and parsed by setNextDate.
     */
    String datenow = "";
    String  datenext = "";
    SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created in initTimeChose and reused by setNowDate, which sets its time before adding a year.
     */
    Calendar calendartemp;
    /**
     * Uses the intent's suifangdate when present, otherwise today, and proposes a next date one
     * year later; it runs again whenever a month radio is chosen, resetting both date views each
     * time.
     */
    private void initTimeChose() {
        datenow = getIntent().getStringExtra("suifangdate");
        if(TextUtils.isEmpty(datenow)){
            calendartemp = Calendar.getInstance();
            datenow = simpleDateFormat.format(calendartemp.getTime());
        }
        else{
            try {
                Date date = simpleDateFormat.parse(datenow);
                calendartemp.setTime(date);

            } catch (ParseException e) {
                e.printStackTrace();
                // A suifangdate that cannot be parsed falls back to today instead of leaving the
                // date views empty.
                calendartemp = Calendar.getInstance();
                datenow = simpleDateFormat.format(calendartemp.getTime());
            }

        }
        tv_now_date.setText(datenow);
        // Adding a year changes calendartemp itself; setNowDate later calls setTime before adding
        // again, so the years do not pile up.
        calendartemp.add(Calendar.YEAR,1);
        datenext = simpleDateFormat.format(calendartemp.getTime());
        tv_next_date.setText(datenext);
    }

    /**
     * Writes a picked date into the given view in yyyy-MM-dd form, with no comparison against
     * datenow.
     */
    private void showTimePickerView(final TextView tv) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {//选中事件回调
                String str = formatter.format(date);
                tv.setText(str);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.show();
    }

    /**
     * Guidance code to label for each checked box; getData turns it into the JSON sent as the
     * guide parameter.
     */
    Map<String , String> healthMap =new HashMap<>();
    /**
     * Shared by the guidance and illness check boxes: a guidance box adds or removes its code; a
     * checked illness box sets its mark "0", unchecks the no-symptom box and unlocks its field
     * (numbers, or text for qita); an unchecked one sets "1", locks and clears it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()){
            case R.id.act_newchild_follow_zhidao_cb_fangbing:
                if (isChecked){
                    healthMap.put("4","疾病预防");
                }else {
                    healthMap.remove("4");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_fayu:
                if (isChecked){
                    healthMap.put("3","生长发育");
                }else {
                    healthMap.remove("3");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_kouqiang:
                if (isChecked){
                    healthMap.put("6","口腔保健");
                }else {
                    healthMap.remove("6");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_shanghai:
                if (isChecked){
                    healthMap.put("5","预防意外伤害");
                }else {
                    healthMap.remove("5");
                }
                break;
            case R.id.act_newchild_follow_zhidao_cb_weiyang:
                if (isChecked){
                    healthMap.put("2","合理膳食");
                }else {
                    healthMap.remove("2");
                }
                break;
            case R.id.act_three_to_six_yearsold_child_follow_between_cb_feiyan:
                if (isChecked) {
                    pneum2visitMark = "0";
                    cb_wu_zheng_zhuang.setChecked(false);
                    et_feiyan.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else {
                    pneum2visitMark = "1";
                    et_feiyan.setKeyListener(null);
                    et_feiyan.setText("");
                }
                break;
            case R.id.act_three_to_six_yearsold_child_follow_between_cb_fuxie:
                if (isChecked) {
                    diarrhea2visitMark = "0";
                    cb_wu_zheng_zhuang.setChecked(false);
                    et_fuxie.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else {
                    diarrhea2visitMark = "1";
                    et_fuxie.setKeyListener(null);
                    et_fuxie.setText("");
                }
                break;
            case R.id.act_three_to_six_yearsold_child_follow_between_cb_waishang:
                if (isChecked) {
                    trauma2visitMark = "0";
                    cb_wu_zheng_zhuang.setChecked(false);
                    et_waishang.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else {
                    trauma2visitMark = "1";
                    et_waishang.setKeyListener(null);
                    et_waishang.setText("");
                }
                break;
            case R.id.act_three_to_six_yearsold_child_follow_between_cb_qita:
                if (isChecked) {
                    others2visitMark = "0";
                    cb_wu_zheng_zhuang.setChecked(false);
                    et_qita.setInputType(InputType.TYPE_CLASS_TEXT);
                }else {
                    others2visitMark = "1";
                    et_qita.setKeyListener(null);
                    et_qita.setText("");
                }
                break;
            // Each setChecked(false) below re-enters this method and runs that box's unchecked
            // branch, which already locks and clears its field.
            case R.id.wu_zheng_zhuang:
                if (isChecked) {
                    sick2visitMark = "0";
                    cb_feiyan.setChecked(false);
                    cb_fuxie.setChecked(false);
                    cb_waishang.setChecked(false);
                    cb_qita.setChecked(false);
                    et_feiyan.setKeyListener(null);
                    et_feiyan.setText("");
                    et_fuxie.setKeyListener(null);
                    et_fuxie.setText("");
                    et_waishang.setKeyListener(null);
                    et_waishang.setText("");
                    et_qita.setKeyListener(null);
                    et_qita.setText("");
                }else {
                    // Unchecking this box alone marks illness between visits as present.
                    sick2visitMark = "1";
                }

                break;
        }
    }

    /**
     * Passes each field and its numeric arguments to InputUtil.limitEdit; the eye fields are
     * covered whether or not seletMonthMark made them editable.
     */
    private void setEditText() {
        InputUtil.limitEdit(context,et_tizhong,4,2);
        InputUtil.limitEdit(context,et_shenchang,4,1);
        InputUtil.limitEdit(context,et_yan_left,2,1);
        InputUtil.limitEdit(context,et_yan_right,2,1);

    }

    /**
     * The adapter's delete control carries its photo position as an Integer tag, so the cast
     * relies on the adapter setting that tag.
     */
    @Override
    public void click(View v) {
        if(v!=null){
            delete((Integer) v.getTag());
        }
    }
    /**
     * 删除照片
     * @param postion
     */
    public void delete(final int postion) {
        // A photo whose index is below i was already processed, so its URL sits at the same index
        // in follow_url_list and is removed with it, and i steps back so it still points at the
        // same next photo. e.g. three processed photos with URLs a, b, c and i at 3: deleting
        // index 1 leaves a, c, i at 2 and imagesUrl "a,c".
        imgBeanList.remove(postion);
        if (postion < i) {
            follow_url_list.remove(postion);
            i = i - 1;
        }
        // When every remaining photo is processed, imagesUrl is rebuilt so a direct save posts the
        // reduced list.
        if (i==imgBeanList.size()) {
            imagesUrl = follow_url_list.toString().replace("[","").replace("]","").replaceAll(" ", "");
        }
        refresh();
    }

    /**
     * Redraws the grid through the current adapter instead of building a new one.
     */
    public void refresh(){
        adapter.notifyDataSetChanged();
    }


}
