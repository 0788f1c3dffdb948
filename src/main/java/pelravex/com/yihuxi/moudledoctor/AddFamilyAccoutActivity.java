/*
 * A screen that either adds a family member account or edits an existing one, depending on the
 * boolean passed to Launch. In add mode it loads the relation names for the picker. In edit mode
 * it loads all family members and fills the form from one of them. In both modes it prefetches the
 * default address and the key-group reason dictionary. Identity fields can be typed, entered
 * through a dialog, or read from an ID card photo with Baidu OCR. save() validates the form,
 * uploads a picked photo first when no default avatar is chosen, then posts to the add or update
 * endpoint and finishes with result -1.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.util.FileUtil;
import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_idscan.IdCardEvent;
import pelravex.com.yihuxi.moudleaccount.DialogInputIdcard;
import pelravex.com.yihuxi.moudledoctor.adapter.FamilyRelationAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.AddRelation;
import pelravex.com.yihuxi.moudledoctor.bean.Beanpooldic;
import pelravex.com.yihuxi.moudledoctor.bean.FamilyNameInfoBean;
import pelravex.com.yihuxi.moudledoctor.bean.FamilySignedBean;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.response.res_addNewAcc;
import pelravex.com.yihuxi.response.res_address;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.widget.AutoNewLineLayout;

/**
 * 家庭成员账户
 */

public class AddFamilyAccoutActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.profile_image)
    CircleImageView headAvatar;
    @BindView(R.id.family_name_edit)
    EditText family_name_edit;
    @BindView(R.id.family_sex)
    TextView txsex;
    @BindView(R.id.family_birth)
    TextView txbirth;
    /**
     * Relation list, filled by getFamilyNameInfo and shown inside the family_relation_check panel.
     */
    @BindView(R.id.famile_relation_listview)
    ListView famile_relation_listview;
    @BindView(R.id.family_relation_edit)
    TextView family_relation_Tx;
    /**
     * Panel holding the relation list; relation() shows it, and sure(), cancle() and hide() close
     * it.
     */
    @BindView(R.id.family_relation_check)
    LinearLayout family_relation_check;
    /**
     * Panel holding the key-group reason list; show() opens it, and ok() and hidefollow() close
     * it.
     */
    @BindView(R.id.sheng_li_sta_check)
    LinearLayout linchose;
    /**
     * The checked state is changed only from code: ok() sets it from the chosen reasons and
     * switchfollow() clears it.
     */
    @BindView(R.id.switch_follow)
    SwitchCompat switchfollow;
    @BindView(R.id.shengli_listview)
    ListView listchose;
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    /**
     * Container where SystemConfig.setfollowReason draws the chosen reasons as tags, using the
     * orange shape and import_color.
     */
    @BindView(R.id.autolayout)
    AutoNewLineLayout autolayout;

    /**
     * Request code for CameraActivity; onActivityResult runs recIDCard only for this code. Code 52
     * is handled separately and shows the picked avatar.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    @BindView(R.id.family_id_num_edit)
    TextView family_id_num_edit;
    /**
     * ID number last read from the text view by judgeIdcard, then sent by addFamily or
     * updateFamilyUser.
     */
    String family_id_num;
    FamilyRelationAdapter adapter;
    /**
     * Set by a click in the relation list and shown by sure(); save() overwrites it from the text
     * view before use.
     */
    String family_relation;
    String family_name;
    String avatorurl;
    /**
     * True for add mode, false for edit mode; read from the Intent, defaulting to true.
     */
    boolean flag;
    /**
     * Account ID from the "user" extra. It is sent as familyEmchatID when adding, as userEmchart
     * when loading members, and used as the key for the user-info cache in getDefAddress.
     */
    String username = "";
    /**
     * Member being edited. It is set only when getAllFamilyUserInfo succeeds with a non-empty
     * userEmchartId, and updateFamilyUser reads its EmchatID.
     */
    FamilySignedBean.InfoBean fanmily_data;
    /**
     * Parsed as an integer and used as a position in the sorted member list in
     * getAllFamilyUserInfo.
     */
    String userEmchartId = "";
    /**
     * format1 parses the compact OCR birthday and format2 produces the dashed form sent to the
     * server, e.g. "19900305" becomes "1990-03-05".
     */
    SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Replaced by the member list from getAllFamilyUserInfo and sorted in place, so positions
     * refer to the sorted order.
     */
    List<FamilySignedBean.InfoBean> cachelist = new ArrayList<>();
    /**
     * Region IDs set by getDefAddress and sent by addFamily; they stay empty strings if the lookup
     * is skipped, fails, or has not answered yet.
     */
    String provinceID = "";
    String cityID = "";
    String countyID = "";
    String townID = "";
    String villageID = "";
    String userid = "";
    /**
     * isFollow is "1" when at least one reason is chosen and "0" after clearing, and stays ""
     * until either happens. followReason holds the adapter's chosen string.
     */
    String isFollow = "";
    String followReason = "";
    /**
     * Reason dictionary from getImpDoc; it is null until that response arrives, and show() fetches
     * it again in that case.
     */
    Beanpooldic beanfollow;
    UserCurrentProfileActivity.ChoseAdapter cadapter;

    /**
     * Starts the screen with request code 211 so the caller can react to the -1 result set after a
     * successful save. flag true opens add mode; false opens edit mode for the member at position
     * userEmchartId.
     */
    public static void Launch(Activity from, String user, boolean flag, String userEmchartId) {
        Intent intent = new Intent(from, AddFamilyAccoutActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("flag", flag);
        intent.putExtra("userEmchartId", userEmchartId);
        from.startActivityForResult(intent, 211);
    }

    /**
     * The dialog returns sex as "0" for male and anything else for female, plus birth and id. They
     * are written straight into the fields and views, so save() sees them without further parsing.
     */
    @OnClick(R.id.input_number)
    void inputIdcard() {
        DialogInputIdcard dialogInputIdcard = new DialogInputIdcard(this);
        dialogInputIdcard.setLisenter(new DialogInputIdcard.IdcardCheckedLisenter() {
            @Override
            public void rightIdcard(String sex, String birth, String id) {
                userbirth = birth;
                usersex = sex;
                family_id_num = id;
                family_id_num_edit.setText(id);
                txbirth.setText(birth);
                txsex.setText(usersex.equals("0") ? "男" : "女");
            }
        });
        dialogInputIdcard.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode decides whether the relation names or the member data are loaded. The address
        // and reason lookups run in both modes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_accout);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        username = getIntent().getStringExtra("user");
        flag = getIntent().getBooleanExtra("flag", true);
        userEmchartId = getIntent().getStringExtra("userEmchartId");
        if (flag) {
            getFamilyNameInfo();
        } else {
            titleBar.setTitle("家庭成员信息修改");
            getAllFamilyUserInfo();
        }
        getDefAddress();
        getImpDoc();


        // 初始化本地质量控制模型,释放代码在onDestory中
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    // Error codes 10 to 12 get fixed messages; any other code is shown as its
                    // number.
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Toast(msg);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Unregistration is guarded because goScan registers lazily; if the user never scanned,
        // the activity was never registered.
        super.onDestroy();
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.scan_id_num)
    void goScan() {
        // Registering before the camera opens lets an IdCardEvent posted while the camera is in
        // front reach onEventMainThread; the check stops repeated taps from registering twice.
        if (!EventBus.getDefault().isRegistered(AddFamilyAccoutActivity.this)) {
            EventBus.getDefault().register(AddFamilyAccoutActivity.this);
        }
        idcard();
    }

    private void idcard() {
        // outputFilePath is the same FileUtil save file that onActivityResult hands to recIDCard.
        // nativeEnableManual makes the camera rely on the model that onCreate initialised and
        // onDestroy releases.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        // nativeEnableManual设置了之后CameraActivity中不再自动初始化和释放模型
        // 请手动使用CameraNativeHelper初始化和释放模型
        intent.putExtra("nativeEnableManual", true);
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * The EventBus onEventMainThread naming convention delivers this on the UI thread. The Chinese
     * sex text is mapped to "0" or "1". If the birthday fails to parse, userbirth and the birth
     * view keep their old values while the other fields are still filled and the success tip still
     * shows.
     */
    public void onEventMainThread(IdCardEvent event) {
        if (event.success) {
            family_name_edit.setText(event.name);
            family_id_num_edit.setText(event.num);
            txsex.setText(event.sex);
            usersex = event.sex.equals("男") ? "0" : "1";
            try {
                Date date = format1.parse(event.birth);
                userbirth = format2.format(date);
                txbirth.setText(userbirth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            showTip("身份证识别成功，请核对信息后提交！");
        } else {
            showTip("身份证识别失败！请重新识别或手动输入");
        }
    }

    @OnClick(R.id.edit_family_personnal_photo)
    void setAvatar() {
        // Options 0 and 1 choose a default avatar URL and set useDefHead. Options 2 and 3 clear
        // it, so save() then requires zoompath and uploads the image.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("默认头像（男）", "默认头像（女）", "拍照", "图库")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                useDefHead = true;
                                defurl = SystemConfig.def_man;
                                headAvatar.setImageResource(R.mipmap.men);
                                break;
                            case 1:
                                useDefHead = true;
                                defurl = SystemConfig.def_women;
                                headAvatar.setImageResource(R.mipmap.women);
                                break;
                            case 2:
                                useDefHead = false;
                                sysphoto();
                                break;
                            case 3:
                                useDefHead = false;
                                sysablum();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Default avatar URL; addFamily or updateFamilyUser sends it when useDefHead is true.
     */
    private String defurl = "";

    /**
     * Chooses the branch in save(): false means a picked photo must be uploaded first.
     */
    private boolean useDefHead = false;

    /**
     * "0" for male, "1" for female; it is empty until set, and save() rejects an empty value.
     */
    private String usersex = "";

    /**
     * Birthday sent to the server; save() reloads it from the birth view, so every input path has
     * to write that view too.
     */
    private String userbirth = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. For the camera, the image path is taken
        // again from FileUtil rather than from the returned Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
            }
            switch (requestCode) {
                // Decodes the image at zoompath with default options for display. save() uploads
                // the same path.
                case 52:
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bm = BitmapFactory.decodeFile(zoompath, options);
                    headAvatar.setImageBitmap(bm);
                    break;
            }
        }
    }

    /**
     * 识别身份证正反面
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Direction detection allows rotated photos. Image quality is passed as 20.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Each field has its own try block, so a failure reading one field does not stop
                // the others from being filled.
                if (result != null) {
                    try {
                        if (result.getName() != null) {
                            family_name_edit.setText(result.getName().getWords());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    try {
                        if (result.getIdNumber() != null) {
                            family_id_num_edit.setText(result.getIdNumber().getWords());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    try {
                        if (result.getGender() != null) {
                            txsex.setText(result.getGender().getWords());
                            usersex = result.getGender().getWords().equals("男") ? "0" : "1";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    try {
                        if (result.getBirthday() != null) {
                            // OCR gives the birthday as yyyyMMdd; it is converted to yyyy-MM-dd
                            // for both display and upload.
                            Date date = format1.parse(result.getBirthday().getWords());
                            userbirth = format2.format(date);
                            txbirth.setText(userbirth);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }
                    // Shown whenever the result is non-null, even if one of the field blocks above
                    // failed and showed a failure tip.
                    showTip("身份证识别成功，请核对信息后提交！");
                }
            }

            @Override
            public void onError(OCRError error) {
                // The SDK's own error message is shown unchanged.
                Toast(error.getMessage());
            }
        });
    }

    @OnClick(R.id.family_birth)
    void setBirth() {
        // The picked date is written only to the birth view. save() copies that text into
        // userbirth, so this overrides any OCR or dialog birthday.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Months and days are not zero-padded, e.g. 5 March 1990 becomes "1990-3-5",
                // unlike the yyyy-MM-dd form used by OCR.
                String userbirth = calendar.get(Calendar.YEAR) + "-" + ((calendar.get(Calendar.MONTH) + 1)) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                txbirth.setText(userbirth);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        pvTime.show();
    }

    @OnClick(R.id.family_sex)
    void setSex() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Keeps the text view and the "0"/"1" sex code in step; cancelling leaves
                        // both unchanged.
                        switch (index) {
                            case 0:
                                txsex.setText("男");
                                usersex = "0";
                                break;
                            case 1:
                                txsex.setText("女");
                                usersex = "1";
                                break;
                        }
                    }
                }).show();
    }

    @OnClick(R.id.btn_cancle)
    void cancle() {
        // Hides the panel without copying the selection, so the relation text view keeps its
        // previous value.
        family_relation_check.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        // Copies the last clicked relation into the text view, which is what save() reads.
        family_relation_check.setVisibility(View.GONE);
        family_relation_Tx.setText(family_relation);
    }

    @OnClick(R.id.tip)
    void hide() {
        family_relation_check.setVisibility(View.GONE);
    }

    List<AddRelation> list = new ArrayList<>();

    @OnClick(R.id.family_relation)
    void relation() {
        // Only add mode opens the picker, so the relation cannot be changed in edit mode. The item
        // listener is set again on each tap.
        if (flag) {
            family_relation_check.setVisibility(View.VISIBLE);
            famile_relation_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageView choose = (ImageView) view.findViewById(R.id.famile_relation_choose);
                    // An empty or null entry falls back to "父子". The check icon toggles on its
                    // own, separately from adapter.select.
                    if ("".equals(list.get(position).getData()) || list.get(position).getData() == null) {
                        family_relation = "父子";
                    } else {
                        family_relation = list.get(position).getData();
                    }
                    adapter.select(position);
                    if (choose.getVisibility() == View.VISIBLE) {
                        choose.setVisibility(View.GONE);
                    } else {
                        choose.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    /**
     * Reads the ID number from the text view and accepts only 15 or 18 characters that match the
     * layout; empty text or any other length, e.g. 17, returns false.
     */
    private boolean judgeIdcard() {
        boolean flag;
        family_id_num = family_id_num_edit.getText().toString();
        if (!TextUtils.isEmpty(family_id_num)) {
            Log.e("no", "长度 ：" + String.valueOf(family_id_num.length()) + "    " + family_id_num);
            if (family_id_num.length() == 15) {
                // 15 digits: a non-zero first digit, seven more digits, a two-digit month, a
                // two-digit day up to 31, then three digits.
                Pattern p = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
                Matcher strMachter = p.matcher(family_id_num);
                flag = strMachter.matches();
            } else if (family_id_num.length() == 18) {
                // 18 characters: six digits with a non-zero first digit, a four-digit year not
                // starting with 0, month, day, three digits, then a digit or X/x. Only the layout
                // is matched.
                Pattern p = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$");
                Matcher strMachter = p.matcher(family_id_num);
                flag = strMachter.matches();
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }


    @OnClick(R.id.btn_save)
    void save() {
        Log.e(TAG, "isFollow=" + isFollow);
        Log.e(TAG, "followReason=" + followReason);
        // Values are read back from the views, so every input path (typing, dialog, OCR, pickers)
        // reaches the server through them.
        family_relation = family_relation_Tx.getText().toString();
        family_name = family_name_edit.getText().toString();
        userbirth = txbirth.getText().toString();
        /**
         * 隐藏软盘
         */
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(family_name_edit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(family_id_num_edit.getWindowToken(), 0);
        Log.e("tag", family_name + ";;" + family_relation);
        // Checks run in this order, and only the first failure is shown: relation, ID number,
        // name, sex, then avatar. The birthday is not checked.
        if (TextUtils.isEmpty(family_relation)) {
            showTip("家庭关系不能为空");
        } else if (!judgeIdcard()) {
            showTip("身份证格式有误！");
        } else if (TextUtils.isEmpty(family_name)) {
            showTip("添加成员姓名不能为空");
        } else if (TextUtils.isEmpty(usersex)) {
            showTip("请选择用户性别！");
        } else if (!useDefHead) {
            // A picked photo needs zoompath; the upload callback then calls addFamily or
            // updateFamilyUser with the returned URL.
            if (TextUtils.isEmpty(zoompath)) {
                showTip("请选择头像！");
            } else {
                uploadUserAvatar();
            }
        } else {
            if (flag) {
                addFamily(defurl);
            } else {
                updateFamilyUser(defurl);
            }
        }
    }

    private void uploadUserAvatar() {
        // The progress dialog is closed before addFamily or updateFamilyUser runs. A network error
        // or a non-"0" type is only logged, so the user sees just the dialog closing.
        showProgressDialog("请稍后...");
        Log.e("zoompath", zoompath + "");
        File file = new File(zoompath);
        String token = NimUIKit.token;
        UserProfileManager.getInstance().uploadUserAvatar(file, "avatar.jpg", token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "上传失败");
                disProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response + "");
                disProgressDialog();
                res_login bean = new Gson().fromJson(response, res_login.class);
                // Type "0" means success and the URL field holds the stored image address.
                if (bean.type.equals("0")) {
                    avatorurl = bean.url;
                    if (flag) {
                        addFamily(avatorurl);
                    } else {
                        updateFamilyUser(avatorurl);
                    }
                } else {
                    Log.e(TAG, "上传失败");
                }
            }
        });
    }

    private void updateFamilyUser(String avatorurl) {
        // Relies on fanmily_data having been loaded by getAllFamilyUserInfo. The relation is not
        // sent because it cannot be changed in edit mode.
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateFamilyUser")
                .addParams("token", token)
                .addParams("userEmchart", fanmily_data.getEmchatID())
                .addParams("userNickName", family_name)
                .addParams("identityCard", family_id_num)
                .addParams("headimg", avatorurl)
                .addParams("userSex", usersex)
                .addParams("userBirthday", userbirth)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("addFamily", e.toString());
                        showTip("修改家庭成员信息失败，服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("addFamily_onResponse", response);
                        BaseRes ress = new Gson().fromJson(response, BaseRes.class);
                        // Type "0" sets result -1 (RESULT_OK) and closes; type "1" shows the
                        // server message and keeps the form; any other type shows the generic
                        // failure tip.
                        if ("0".equals(ress.type)) {
                            Toast.makeText(AddFamilyAccoutActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                            setResult(-1);
                            finish();

                        } else if ("1".equals(ress.type)) {
                            Toast.makeText(AddFamilyAccoutActivity.this, ress.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            showTip("修改家庭成员信息失败，服务器异常！");
                        }
                    }
                });
    }

    private void addFamily(String avatorurl) {
        // The relation text is sent as familyName. The region IDs, isFollow and followReason go
        // along as they are, empty if not yet set.
        showProgressDialog("请稍后...");
        Log.e(TAG, username + " " + family_name + " " + family_relation + " " + family_id_num + " " + usersex + " " + userbirth + " " + avatorurl);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/v2.1/user/add")
                .addParams("familyEmchatID", username)
                .addParams("familyName", family_relation)
                .addParams("nickname", family_name)
                .addParams("identityCard", family_id_num)
                .addParams("userHeadPic", avatorurl)
                .addParams("sex", usersex)
                .addParams("birthday", userbirth)
                .addParams("province", provinceID)
                .addParams("city", cityID)
                .addParams("county", countyID)
                .addParams("town", townID)
                .addParams("village", villageID)
                .addParams("isFollow", isFollow)
                .addParams("followReason", followReason)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        Log.e("addFamily", e.toString());
                        showTip("添加家庭成员失败，服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("addFamily_onResponse", response);
                        res_addNewAcc bean = new Gson().fromJson(response, res_addNewAcc.class);
                        // On success the friend cache is refreshed from the server before
                        // finishing, so the new member can appear in lists that use that cache.
                        if ("0".equals(bean.getType())) {
                            Toast.makeText(AddFamilyAccoutActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            setResult(-1);
                            MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                            finish();
                        } else if ("1".equals(bean.getType())) {
                            Toast.makeText(AddFamilyAccoutActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            showTip("添加家庭成员失败，服务器异常！");
                        }
                    }
                });
    }

    private void getFamilyNameInfo() {
        // The list is cleared and refilled from the response, and a new adapter is built each
        // time. Until this succeeds the relation panel has no adapter.
        showProgressDialog("请稍后...");
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getFamilyNameInfo")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("家庭关系请求失败,服务器异常！");
                        Log.e("addFamily", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("addFamily_onResponse", response);
                        disProgressDialog();
                        FamilyNameInfoBean familyNameInfoBean = new Gson().fromJson(response, FamilyNameInfoBean.class);
                        if ("0".equals(familyNameInfoBean.getType())) {
                            list.clear();
                            for (int i = 0; i < familyNameInfoBean.getInfo().size(); i++) {
                                Log.e("addFamily_onResponse", familyNameInfoBean.getInfo().get(i));
                                list.add(new AddRelation(familyNameInfoBean.getInfo().get(i)));
                            }
                            adapter = new FamilyRelationAdapter(AddFamilyAccoutActivity.this, list);
                            famile_relation_listview.setAdapter(adapter);
                        } else {
                            showTip("家庭关系请求失败,服务器异常！");
                        }
                    }
                });
    }

    private void getAllFamilyUserInfo() {
        // Loads all members of the account named by username. On success it sorts them and fills
        // the form from the one at position userEmchartId.
        showProgressDialog("请稍后...");
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getAllFamilyUserInfo")
                .addParams("token", token)
                .addParams("userEmchart", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("请求家庭成员信息错误，服务器异常！");
                        Log.e("tag", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("addFamily_onResponse", response);
                        FamilySignedBean familySignedBean = new Gson().fromJson(response, FamilySignedBean.class);
                        if ("0".equals(familySignedBean.getType())) {
                            cachelist = familySignedBean.getInfo();
                            // cachelist is the same list returned by getInfo(), so sorting it also
                            // orders the list indexed below.
                            Collections.sort(cachelist, new Comparator<FamilySignedBean.InfoBean>() {
                                @Override
                                public int compare(FamilySignedBean.InfoBean lhs, FamilySignedBean.InfoBean rhs) {
                                    // An empty family name sorts first, and the rest sort by
                                    // String.compareTo; e.g. ["父子", "", "母子"] becomes ["", "母子",
                                    // "父子"] (by UTF-16 code units).
                                    return TextUtils.isEmpty(lhs.getFamilyName()) ? -1 : (TextUtils.isEmpty(rhs.getFamilyName()) ? 1 : lhs.getFamilyName().compareTo(rhs.getFamilyName()));
                                }
                            });
                            if (!"".equals(userEmchartId) && userEmchartId != null) {
                                // The extra is parsed as a position, e.g. "0" picks the first
                                // member after sorting, which is one with an empty family name if
                                // any exists.
                                fanmily_data = familySignedBean.getInfo().get(Integer.valueOf(userEmchartId));
                                if (TextUtils.isEmpty(fanmily_data.getFamilyName())) {
                                    family_relation_Tx.setText("主账号");
                                } else {
                                    // An empty relation or the literal text "null" is shown as
                                    // "主账号".
                                    family_relation_Tx.setText(fanmily_data.getFamilyName().equals("null") ? "主账号" : fanmily_data.getFamilyName());
                                }
                                family_name_edit.setText(fanmily_data.getUserNickName());
                                // Each field is filled only when the server value is non-empty, so
                                // empty values leave the view blank and usersex unset.
                                if (!TextUtils.isEmpty(fanmily_data.userSex)) {
                                    txsex.setText(fanmily_data.userSex.equals("0") ? "男" : "女");
                                    usersex = fanmily_data.userSex;
                                }
                                if (!TextUtils.isEmpty(fanmily_data.identityCard))
                                    family_id_num_edit.setText(fanmily_data.identityCard);
                                if (!TextUtils.isEmpty(fanmily_data.userBirthday)) {
                                    txbirth.setText(fanmily_data.userBirthday);
                                }
                                if (!TextUtils.isEmpty(fanmily_data.headimg)) {
                                    MyUserInfoCache.getInstance().setUserAvatarTemp(AddFamilyAccoutActivity.this, fanmily_data.headimg, headAvatar);
                                }
                            }
                        } else {
                            showTip("请求家庭成员信息错误，服务器异常！");
                        }
                    }
                });
    }

    /**
     * 获取默认地址
     */
    private void getDefAddress() {
        // The user ID comes from the local user-info cache for username; if the cache has no
        // entry, userid stays empty and the request is skipped.
        if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
            userid = MyUserInfoCache.getInstance().getUserInfo(username).userID;
        }
        if (!TextUtils.isEmpty(userid)) {
            showProgressDialog("请稍后...");
            OkHttpUtils.getInstance();
            OkHttpUtils.post()
                    .url(SystemConfig.BaseUrl + "/v2.1/user/address")
                    .addParams("userID", userid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            disProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disProgressDialog();
                            Log.e(TAG, response);
                            res_address res = null;
                            // A parse failure leaves res null, and the region IDs keep their empty
                            // defaults.
                            try {
                                res = new Gson().fromJson(response, res_address.class);
                            } catch (Exception e) {

                            }
                            if (res != null && res.getType().equals("0")) {
                                provinceID = res.getInfo().getProvince();
                                cityID = res.getInfo().getCity();
                                countyID = res.getInfo().getCounty();
                                townID = res.getInfo().getTown();
                                villageID = res.getInfo().getVillage();
                            }
                        }
                    });
        }
    }

    /**
     *  * 隐藏关注dialog
     */

    @OnClick(R.id.tip_)
    void hidefollow() {
        // Closes the reason panel without applying the selection, so isFollow and followReason
        // keep their values.
        linchose.setVisibility(View.GONE);
    }

    @OnClick(R.id.absolute_switch)
    void switchfollow() {
        // When the switch is on, a tap turns it off, sets isFollow to "0", empties followReason
        // and redraws the empty tag list. When it is off, the tap opens the picker instead; the
        // switch turns on only through ok().
        if (switchfollow.isChecked()) {
            isFollow = "0";
            if (isFollow.equals("0")){
                followReason = "";
            }
            switchfollow.setChecked(false);
            followReason = "";
            SystemConfig.setfollowReason(followReason, autolayout, beanfollow, this, R.drawable.shape_import_orange, R.color.import_color, isFollow.equals("1"));
        } else {
            show();
        }
    }

    @OnClick(R.id.modify_follow)
    void choseFollow() {
        // Opens the picker with the current reasons preselected, whatever the switch state.
        show();
    }

    @OnClick(R.id.ok)
    void ok() {
        // cadapter comes from show(), so this needs the picker to have been opened first. An empty
        // choice sets isFollow to "0" and the switch off, but still applies the empty state before
        // showing the tip.
        linchose.setVisibility(View.GONE);
        followReason = cadapter.getChosed();
        isFollow = TextUtils.isEmpty(followReason) ? "0" : "1";
        switchfollow.setChecked(isFollow.equals("1"));
        SystemConfig.setfollowReason(followReason, autolayout, beanfollow, this, R.drawable.shape_import_orange, R.color.import_color, isFollow.equals("1"));
        if (TextUtils.isEmpty(followReason)) {
            showTip("请至少选择一个原因！");
        }
    }

    private void show() {
        // Without the dictionary, nothing opens and only a new fetch starts, so the user has to
        // tap again after it arrives.
        if (beanfollow != null) {
            dialog_title.setText("重点人群分类");
            cadapter = new UserCurrentProfileActivity.ChoseAdapter(this, beanfollow.getInfo());
            listchose.setAdapter(cadapter);
            listchose.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                    cadapter.chose(i);
                }
            });
            // Marks the reasons already in followReason so that reopening the picker keeps the
            // earlier choice.
            cadapter.chose(followReason);
            dialog_title.setText("重点人群分类");
            linchose.setVisibility(View.VISIBLE);
        } else {
            getImpDoc();
        }
    }

    /**
     * 获取重点人群分类数据
     */
    private void getImpDoc() {
        OkHttpUtils.getInstance();
        // Fetches the YJ_FOLLOW_REASON dictionary. Errors are only printed, and beanfollow stays
        // null until a response arrives.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectBaseDataByName")
                .addParams("name", "YJ_FOLLOW_REASON")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        beanfollow = new Gson().fromJson(response, Beanpooldic.class);

                    }
                });
    }
}
