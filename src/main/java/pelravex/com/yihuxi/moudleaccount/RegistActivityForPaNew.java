/*
 * Builds a new patient record and posts it to the add endpoint under the current account. The
 * form's values live in string fields rather than being read back from the views. They arrive by
 * several routes: action sheets for avatar and sex, the ID dialog or a scan event, pickers for
 * birth date, height and weight, a result from the address screen, and an inline chooser backed by
 * two dictionaries fetched in onCreate. next() checks the fields in a fixed order. It then either
 * registers with a default avatar URL or uploads the picked image and registers with the returned
 * URL.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulechat.ui.PatientAddressActivity;
import pelravex.com.yihuxi.module_idscan.IdCardEvent;
import pelravex.com.yihuxi.module_idscan.IdCardScanActivity;
import pelravex.com.yihuxi.moudledoctor.bean.Beanpooldic;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.widget.AutoNewLineLayout;

/**
 * The doctor registers a new patient: name, avatar (default man/woman, camera or album), ID
 * number (typed in the checking dialog or scanned; sex and birth date follow from it), phone,
 * height, weight, address, poverty (switch and reason from the poor_reason dictionary) and key
 * population follow-up (switch and reasons from YJ_FOLLOW_REASON). "next" sends it all to POST
 * /v2.1/user/add (the patient becomes the doctor's patient), reloads the patient list and shows
 * the new account (RegOverForPa).
 */
public class RegistActivityForPaNew extends MyBaseActivity {
    /**
     * Request code for the address screen. onActivityResult tells it apart from 52, the other code
     * it handles, which reloads the avatar from zoompath.
     */
    private static final int REQUEST_ADDRESS = 1;

    @BindView(R.id.ed_user)
    EditText eduser;
    @BindView(R.id.profile_image)
    CircleImageView headAvatar;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.ed_idcard)
    TextView edidcard;
    @BindView(R.id.ed_sex)
    TextView txsex;
    @BindView(R.id.ed_birth)
    TextView txbirth;
    @BindView(R.id.img_scan)
    ImageView imgscan;
    @BindView(R.id.ed_phone)
    EditText edphone;
    @BindView(R.id.user_high)
    TextView txuserhigh;
    @BindView(R.id.user_weight)
    TextView txuserweight;
    @BindView(R.id.user_address)
    TextView txuseraddress;
    @BindView(R.id.shengli_listview)
    ListView listchose;
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.sheng_li_sta_check)
    LinearLayout linchose;
    @BindView(R.id.swith_pool)
    SwitchCompat switchCompat;
    @BindView(R.id.tx_Poolreason)
    TextView txpoolreason;
    @BindView(R.id.autolayout)
    AutoNewLineLayout autolayout;
    @BindView(R.id.switch_follow)
    SwitchCompat switchfollow;

    /**
     * Parses the yyyyMMdd birth date from a scan. birthFormat formats every value stored in
     * userbirth, so the server always receives yyyy-MM-dd.
     */
    private final SimpleDateFormat scanFormat = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
    private final SimpleDateFormat birthFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

    /**
     * True when a built-in avatar was picked; next() then sends defurl and skips the upload. When
     * false, zoompath must point to a picked image.
     */
    private boolean useDefHead = false;
    private String defurl = "";
    /**
     * "0" for male and "1" for female, the same codes DialogInputIdcard returns and the server
     * receives; empty until chosen.
     */
    private String usersex = "";
    private String userbirth = "";
    private String idcard = "";
    private String height = "";
    private String weight = "";
    /**
     * These ids are filled only from the address screen result. next() requires provinceID and
     * sends the rest as they came.
     */
    private String provinceID = "";
    private String cityID = "";
    private String countyID = "";
    private String townID = "";
    private String villageID = "";
    /**
     * "0" or "1". Only ok() sets it to "1", together with a non-empty reason; the switch handlers
     * reset it to "0" with an empty reason.
     */
    private String isPoor = "0";
    private String poorReason = "";
    private String isFollow = "0";
    private String followReason = "";

    /**
     * getDic assigns these asynchronously, so they stay null until the reply arrives; showChooser
     * checks them before use.
     */
    private Beanpooldic beanpool;
    private Beanpooldic beanfollow;
    /**
     * The open chooser: its list shows poverty reasons (one pick) or follow reasons.
     */
    private boolean choseForFollow;
    /**
     * Each showChooser call creates a new adapter; ok() reads the picked value from it.
     */
    private UserCurrentProfileActivity.ChoseAdapter cadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_forpa);
        ButterKnife.bind(this);
        titleBar.setTitle("新建患者");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The reason label stays hidden until ok() stores a poverty reason.
        txpoolreason.setVisibility(View.GONE);
        // Both dictionaries are requested up front so the chooser usually has data by the time a
        // switch is touched.
        getDic("poor_reason", false);
        getDic("YJ_FOLLOW_REASON", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription starts in goScan, so this removes it only if a scan was started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Choices 0 and 1 set a built-in image and its URL. Choices 2 and 3 clear useDefHead and hand
     * over to the base activity's camera and album routines, whose result arrives in
     * onActivityResult.
     */
    void setAvatar() {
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
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * The dialog calls back only with a number that passed checkIdcard, so setIdcard always
     * receives a valid id with sex and birth derived from it.
     */
    void inputIdcard() {
        DialogInputIdcard dialog = new DialogInputIdcard(this);
        dialog.setLisenter(new DialogInputIdcard.IdcardCheckedLisenter() {
            @Override
            public void rightIdcard(String sex, String birth, String id) {
                setIdcard(id, sex, birth);
            }
        });
        dialog.show();
    }

    /**
     * Keeps the fields and the views in step. Sex and birth from the ID overwrite any earlier
     * manual choice, and setSex or setBirth can change them again afterwards.
     */
    private void setIdcard(String id, String sex, String birth) {
        idcard = id;
        edidcard.setText(id);
        usersex = sex;
        txsex.setText("0".equals(sex) ? "男" : "女");
        userbirth = birth;
        txbirth.setText(birth);
    }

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
                        if (index == 0) {
                            usersex = "0";
                            txsex.setText("男");
                        } else if (index == 1) {
                            usersex = "1";
                            txsex.setText("女");
                        }
                    }
                }).show();
    }

    /**
     * Formats the chosen date with birthFormat so that a manual pick matches the yyyy-MM-dd form
     * derived from the ID number.
     */
    void setBirth() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                userbirth = birthFormat.format(calendar.getTime());
                txbirth.setText(userbirth);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        pvTime.show();
    }

    /**
     * Registering before the scan screen starts ensures the result event is delivered here. The
     * isRegistered check keeps a second scan from registering again.
     */
    void goScan() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startActivity(new Intent(this, IdCardScanActivity.class));
    }

    /**
     * The scanned card fills name, ID number, sex and birth date when its number is valid.
     */
    public void onEventMainThread(IdCardEvent event) {
        if (!event.success) {
            showTip("身份证识别失败！请重新识别或手动输入");
            return;
        }
        String id = event.num == null ? "" : event.num.trim().toUpperCase(Locale.ROOT);
        if (!DialogInputIdcard.checkIdcard(id)) {
            showTip("识别的身份证号有误，请手动输入！");
            return;
        }
        eduser.setText(event.name);
        // The ID number's birth date is the fallback. The scanned date replaces it only if it
        // parses as yyyyMMdd; a null or unparsable value is logged and the fallback stays.
        String birth = DialogInputIdcard.getBirth(id);
        try {
            birth = birthFormat.format(scanFormat.parse(event.birth));
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "birth from the ID number");
        }
        // Sex always comes from the ID number, never from the scan's other fields.
        setIdcard(id, DialogInputIdcard.getSex(id), birth);
        showTip("身份证识别成功，请核对信息后提交！");
    }

    void choseHigh() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into the same list passed to setNPicker below, so the
                // stored height is that list's string, shown with a CM suffix.
                height = SystemConfig.getHigharea().get(options1);
                txuserhigh.setText(height + "CM");
            }
        }).setLabels("厘米", "", "").build();
        pvOptions.setNPicker(SystemConfig.getHigharea(), null, null);
        // Preselects the entry at index 140 of the height list; the weight picker below starts at
        // index 60 of its own list.
        pvOptions.setSelectOptions(140);
        pvOptions.show();
    }

    void choseweight() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                weight = SystemConfig.getWarea().get(options1);
                txuserweight.setText(weight + "KG");
            }
        }).setLabels("KG", "", "").build();
        pvOptions.setNPicker(SystemConfig.getWarea(), null, null);
        pvOptions.setSelectOptions(60);
        pvOptions.show();
    }

    /**
     * The address screen returns the picked village's ids without saving them (no username).
     */
    void choseaddress() {
        Intent intent = new Intent(this, PatientAddressActivity.class);
        intent.putExtra("userid", "");
        intent.putExtra("username", "");
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves all earlier values in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any id may come back null. next() treats a null or empty provinceID as no address
        // chosen.
        if (requestCode == REQUEST_ADDRESS && data != null) {
            provinceID = data.getStringExtra("shengId");
            cityID = data.getStringExtra("shiId");
            countyID = data.getStringExtra("xianId");
            townID = data.getStringExtra("xiangId");
            villageID = data.getStringExtra("cunId");
            txuseraddress.setText(data.getStringExtra("address"));
        } else if (requestCode == 52) {
            // Shows the image at zoompath in the avatar view; next() later uploads that same path.
            Bitmap bm = BitmapFactory.decodeFile(zoompath, new BitmapFactory.Options());
            headAvatar.setImageBitmap(bm);
        }
    }

    /**
     * The poverty switch: off (and no reason) when on, else the reason chooser opens.
     */
    void switchbtn() {
        // Only ok() turns the switch on. So when it is on, a touch clears the flag and reason;
        // when it is off, it stays off until a reason is confirmed.
        if (switchCompat.isChecked()) {
            isPoor = "0";
            poorReason = "";
            switchCompat.setChecked(false);
            txpoolreason.setVisibility(View.GONE);
        } else {
            showChooser(false);
        }
    }

    /**
     * Picks the poverty reason again.
     */
    void chosePos() {
        showChooser(false);
    }

    /**
     * The follow switch: off (and no reasons) when on, else the reasons chooser opens.
     */
    void switchfollow() {
        if (switchfollow.isChecked()) {
            isFollow = "0";
            followReason = "";
            switchfollow.setChecked(false);
            SystemConfig.setfollowReason(followReason, autolayout, beanfollow, this, R.drawable.shape_import_orange, R.color.import_color, false);
        } else {
            showChooser(true);
        }
    }

    /**
     * Picks the follow reasons again.
     */
    void choseFollow() {
        showChooser(true);
    }

    /**
     * Shows the inline list for one dictionary. If that dictionary has not loaded, or its type is
     * not "0", it requests it again and returns, so the user must tap again after the reply.
     * Follow reasons are toggled by position, while a poverty reason is picked by its value. The
     * currently stored reason is preselected before the panel appears.
     */
    private void showChooser(final boolean follow) {
        final Beanpooldic dic = follow ? beanfollow : beanpool;
        if (dic == null || !"0".equals(dic.getType())) {
            showTip("数据字典加载中，请稍后重试！");
            getDic(follow ? "YJ_FOLLOW_REASON" : "poor_reason", follow);
            return;
        }
        // Remembered for ok(), which runs later from a separate click and must know which fields
        // to fill.
        choseForFollow = follow;
        cadapter = new UserCurrentProfileActivity.ChoseAdapter(this, dic.getInfo());
        listchose.setAdapter(cadapter);
        listchose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (follow) {
                    cadapter.chose(position);
                } else {
                    cadapter.chose(dic.getInfo().get(position).getValue());
                }
            }
        });
        cadapter.chose(follow ? followReason : poorReason);
        dialog_title.setText(follow ? "重点人群分类" : "致贫原因");
        linchose.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the panel without touching the stored reasons, the same as cancle().
     */
    void dis() {
        linchose.setVisibility(View.GONE);
    }

    void cancle() {
        linchose.setVisibility(View.GONE);
    }

    /**
     * An empty choice keeps the panel open and shows a tip. Otherwise the choice becomes the
     * stored reason, the flag becomes "1" and the switch turns on. For poverty, the label is found
     * by matching value in beanpool: a stored value "3" shows the label of the entry whose value
     * is "3".
     */
    void ok() {
        String chosed = cadapter == null ? "" : cadapter.getChosed();
        if (TextUtils.isEmpty(chosed)) {
            showTip(choseForFollow ? "请至少选择一个原因！" : "请选择致贫原因！");
            return;
        }
        linchose.setVisibility(View.GONE);
        if (choseForFollow) {
            followReason = chosed;
            isFollow = "1";
            switchfollow.setChecked(true);
            SystemConfig.setfollowReason(followReason, autolayout, beanfollow, this, R.drawable.shape_import_orange, R.color.import_color, true);
        } else {
            poorReason = chosed;
            isPoor = "1";
            switchCompat.setChecked(true);
            txpoolreason.setVisibility(View.VISIBLE);
            for (Beanpooldic.InfoBean info : beanpool.getInfo()) {
                if (info.getValue().equals(poorReason)) {
                    txpoolreason.setText(info.getLabel());
                }
            }
        }
    }

    /**
     * Checks the form (first problem shown), then uploads the picked photo if any and registers.
     */
    void next() {
        // The check order decides which tip appears first: name, ID number, sex, birth date, phone
        // format, address, avatar. The phone is optional, but if given it must be 1 followed by
        // ten digits. So "12345" is rejected, while an empty phone is sent as empty.
        String name = eduser.getText().toString().trim();
        String phone = edphone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showTip("请输入患者姓名！");
        } else if (TextUtils.isEmpty(idcard)) {
            showTip("请输入身份证号！");
        } else if (TextUtils.isEmpty(usersex)) {
            showTip("请选择性别！");
        } else if (TextUtils.isEmpty(userbirth)) {
            showTip("请选择出生日期！");
        } else if (!TextUtils.isEmpty(phone) && !phone.matches("^1\\d{10}$")) {
            showTip("手机号码格式有误！");
        } else if (TextUtils.isEmpty(provinceID)) {
            showTip("请选择住址！");
        } else if (!useDefHead && TextUtils.isEmpty(zoompath)) {
            showTip("请选择头像！");
        } else if (useDefHead) {
            register(name, phone, defurl);
        } else {
            uploadAvatar(name, phone);
        }
    }

    private void uploadAvatar(final String name, final String phone) {
        showProgressDialog("请稍后...");
        // Uploads with the current token. register runs only when the reply type is "0", using the
        // returned url as the avatar, so a failed upload registers nothing.
        UserProfileManager.getInstance().uploadUserAvatar(new File(zoompath), "avatar.jpg", NimUIKit.token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("头像上传失败！服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                res_login bean = new Gson().fromJson(response, res_login.class);
                if ("0".equals(bean.type)) {
                    register(name, phone, bean.url);
                } else {
                    showTip("头像上传失败！");
                }
            }
        });
    }

    /**
     * Sends the current account as docEmchatID, which links the new patient to this doctor, and
     * sends the family fields empty. Every other value comes from the fields set by the form
     * handlers.
     */
    private void register(final String name, String phone, final String avatar) {
        showProgressDialog("正在注册...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/v2.1/user/add")
                .addParams("docEmchatID", NimUIKit.getAccount())
                .addParams("familyEmchatID", "")
                .addParams("familyName", "")
                .addParams("nickname", name)
                .addParams("identityCard", idcard)
                .addParams("userHeadPic", avatar)
                .addParams("sex", usersex)
                .addParams("birthday", userbirth)
                .addParams("userPhone", phone)
                .addParams("height", height)
                .addParams("weight", weight)
                .addParams("province", provinceID)
                .addParams("city", cityID)
                .addParams("county", countyID)
                .addParams("town", townID)
                .addParams("village", villageID)
                .addParams("isPoor", isPoor)
                .addParams("poorReason", poorReason)
                .addParams("isFollow", isFollow)
                .addParams("followReason", followReason)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("注册失败，服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e(TAG, response);
                res_login bean = new Gson().fromJson(response, res_login.class);
                // On success, the username from the reply, the avatar URL and the name go to
                // RegOverForPa. This form then finishes, so Back does not return to a submitted
                // form.
                if ("0".equals(bean.type)) {
                    MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                    Intent intent = new Intent(RegistActivityForPaNew.this, RegOverForPa.class);
                    intent.putExtra("ava", avatar);
                    intent.putExtra("nick", name);
                    intent.putExtra("username", bean.username);
                    startActivity(intent);
                    finish();
                } else {
                    showTip(TextUtils.isEmpty(bean.msg) ? "注册失败！" : bean.msg);
                }
            }
        });
    }

    /**
     * Fetches a dictionary by name and stores the parsed reply in beanfollow or beanpool. Errors
     * are only printed; showChooser requests the dictionary again when it finds it missing.
     */
    private void getDic(String name, final boolean follow) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectBaseDataByName")
                .addParams("name", name)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Beanpooldic dic = new Gson().fromJson(response, Beanpooldic.class);
                if (follow) {
                    beanfollow = dic;
                } else {
                    beanpool = dic;
                }
            }
        });
    }
}
