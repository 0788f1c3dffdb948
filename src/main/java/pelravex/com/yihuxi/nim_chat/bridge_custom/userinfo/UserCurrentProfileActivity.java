/*
 * Shows one user's profile and, when opened with the setting flag, lets it be edited field by
 * field. initListener picks between two layouts: the logged-in account's own profile, filled from
 * MyUserInfoCache with the doctor rows shown, or another user's patient profile, fetched remotely
 * together with the follow-reason dictionary. Edits go out through updateInfo, updateMyEX or
 * setImportReason, and their success callbacks write the changed values back into the cache, from
 * which filldata redraws the text rows. One overlay list, sheng_li_sta_check, serves both the
 * four-item ShengliAdapter and the dictionary-backed ChoseAdapter, and the choseforfollow flag
 * tells sure() which one is showing.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.event.SickChoseEvent;
import pelravex.com.yihuxi.modulechat.ui.ChangeIdCardActivity;
import pelravex.com.yihuxi.modulechat.ui.ChangePhoneNumActivity;
import pelravex.com.yihuxi.modulechat.ui.LookBangDingActivity;
import pelravex.com.yihuxi.modulechat.ui.PatientAddressActivity;
import pelravex.com.yihuxi.moduleouthos.YuanWaiChaKanActivity;
import pelravex.com.yihuxi.modulepinggu.PingguHis;
import pelravex.com.yihuxi.moudleaccount.SickChose;
import pelravex.com.yihuxi.moudledoctor.DocAuthing;
import pelravex.com.yihuxi.moudledoctor.DocShanchangOrIntro;
import pelravex.com.yihuxi.moudledoctor.DoctorAuth;
import pelravex.com.yihuxi.moudledoctor.adapter.ChoseEvent;
import pelravex.com.yihuxi.moudledoctor.bean.Beanpooldic;
import pelravex.com.yihuxi.moudleknowledge.KnowledgeDetailActivity;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.response.res_user_update;
import pelravex.com.yihuxi.sickmodule.SickShowActivity;
import pelravex.com.yihuxi.widget.AutoNewLineLayout;

public class UserCurrentProfileActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.user_head_avatar)
    ImageView headAvatar;
    @BindView(R.id.user_nickname)
    TextView tvNickName;
    @BindView(R.id.user_username)
    TextView tvUsername;
    @BindView(R.id.user_address)
    TextView tvAddress;
    @BindView(R.id.user_sex)
    TextView tvsex;
    @BindView(R.id.user_doc)
    TextView tvauth;

    @BindView(R.id.doc_shanchang)
    TextView docshanchang;
    @BindView(R.id.doc_jianjie)
    TextView docjianjie;
    @BindView(R.id.lin_doc)
    LinearLayout lindoc;

    @BindView(R.id.lin_sick)
    LinearLayout linsick1;
    @BindView(R.id.rl_sick)
    RelativeLayout linsick;
    @BindView(R.id.rl_buy_med)
    RelativeLayout linbuy;
    @BindView(R.id.rl_manzu_ceshi)
    RelativeLayout linceshi;
    @BindView(R.id.rl_yuan_wai)
    RelativeLayout linyuanwai;
    @BindView(R.id.user_high)
    TextView txhigh;
    @BindView(R.id.user_birth)
    TextView txbirth;
    @BindView(R.id.user_weight)
    TextView txweight;

    @BindView(R.id.user_phone)
    TextView userphone;

    /**
     * Holds either one of the two default-avatar addresses from SystemConfig or the URL returned
     * by the avatar upload; updateInfo sends it as the "url" parameter.
     */
    String avatorurl = "";

    @BindView(R.id.user_idcard)
    TextView txidcard;

    @BindView(R.id.doc_sehgnli)
    TextView txsehgnli;

    @BindView(R.id.sheng_li_sta_check)
    LinearLayout sheng_li_sta_check;
    @BindView(R.id.shengli_listview)
    ListView shengli_listview;

    int high = 0;
    int weight = 0;
    String birth = "";
    String username;

    String userType;
    /**
     * Stays -1 unless the own-account branch stores the result of setUserAuth; cdoc acts only on
     * 0, 1, 2 and 3, so a taped doctor row does nothing for other users.
     */
    int code = -1;

    @BindView(R.id.lin_bar)
    LinearLayout linbar;

    @BindView(R.id.sick)
    TextView txsick;

    @BindView(R.id.user_zhen_name)
    TextView txzhenname;

    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.rl_idcard)
    RelativeLayout rl_idcard;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;


    @BindView(R.id.rl_zhen_name)
    RelativeLayout rl_zhen_name;

    @BindView(R.id.autolayout)
    AutoNewLineLayout autolayout;

    @BindView(R.id.lin_follow)
    LinearLayout linfollow;
    @BindView(R.id.switch_follow)
    SwitchCompat switchCompat;
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    /**
     * Stays null until getImpDoc parses a response; show() checks it and fetches the dictionary
     * instead of opening the list while it is null.
     */
    Beanpooldic beanpooldic;
    ChoseAdapter cadapter;
    @BindView(R.id.rl_shegnli)
    LinearLayout rl_shegnli;

    /**
     * Copied from the "setting" extra; every edit handler that checks it does nothing when it is
     * false, which leaves the page read-only.
     */
    boolean enable;
    @OnClick(R.id.lin_sick)
    void chosesick()
    {
        if (enable)
        {
            // Passes the cached disease of the shown user; the result comes back as a
            // SickChoseEvent, which refills the rows.
            SickChose.Launch(this, MyUserInfoCache.getInstance().getUserInfo(username).disease, username);
        }
    }

    /**
     * The three extras are read back by initListener, where fromsetting becomes the enable flag
     * that gates editing.
     */
    public static void Launch(Context from, String username, boolean fromsetting,String userType) {
        Intent intent = new Intent(from, UserCurrentProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting", fromsetting);
        bundle.putString("username", username);
        bundle.putString("userType", userType);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    private ProgressDialog dialog;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Views must be bound before initListener and the click handlers touch any of them.
        ButterKnife.bind(this);
        // Registration makes the onEvent methods receive events; onDestroy unregisters so a
        // finished activity gets no more of them.
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // initListener runs before the labels are added, but the ShengliAdapter field already
        // holds this same list object, so the four labels are present by the time the overlay list
        // is first shown.
        initListener();
        list.add("妊娠");
        list.add("哺乳");
        list.add("肾功能不全");
        list.add("肝功能不全");

        // Returning true consumes every touch on linbar, so touches there do not reach views
        // behind it.
        linbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A disease picked in SickChose is already in the cache, so a refill from the cache is enough
     * to show it.
     */
    public void onEvent(SickChoseEvent event)
    {
        filldata();
    }

    /**
     * Type 4 carries the skill text and type 5 the intro text; each passes an empty string for the
     * other argument, so updateMyEX writes only the one field into the cache.
     */
    public void onEvent(ChoseEvent event) {
        if (event.type == 4) {
            docshanchang.setText(event.name);
            updateMyEX(event.name, "");
        }
        if (event.type == 5) {
            docjianjie.setText(event.name);
            updateMyEX("", event.name);
        }
    }

    /**
     * Re-runs initListener, which re-reads the same intent extras and reloads the page for the
     * current layout.
     */
    public void onEvent(RefreshEvent event) {
        initListener();
    }


    /**
     * Reads the launch extras and chooses the layout by comparing username to the logged-in
     * account, ignoring case; with no username no row visibility changes and nothing is loaded.
     */
    private void initListener() {
        Intent intent = getIntent();
        username =
                intent.getStringExtra("username");
        enable = intent.getBooleanExtra("setting", false);
        userType= intent.getStringExtra("userType");
        if (username != null)
        {
            if (username.equalsIgnoreCase(NimUIKit.getAccount()))
            {
                // Own profile: doctor rows shown, patient-only rows and the follow switch hidden,
                // and every value drawn from the local cache with no remote fetch.
                lindoc.setVisibility(View.VISIBLE);
                linsick.setVisibility(View.GONE);
                linsick1.setVisibility(View.GONE);
                linbuy.setVisibility(View.GONE);
                linceshi.setVisibility(View.GONE);
                linyuanwai.setVisibility(View.GONE);
                rl_shegnli.setVisibility(View.GONE);
                linfollow.setVisibility(View.GONE);
                rl_idcard.setVisibility(View.VISIBLE);
                rl_weight.setVisibility(View.VISIBLE);
                rl_address.setVisibility(View.VISIBLE);
                rl_phone.setVisibility(View.GONE);

                tvUsername.setText(NimUIKit.getAccount());
                MyUserInfoCache.getInstance().setUserNick(
                        username,
                        tvNickName);
                MyUserInfoCache.getInstance()
                        .setUserAvatar(
                                this,
                                username,
                                headAvatar);
                MyUserInfoCache.getInstance().setUserSex(username, tvsex);
                // The stored code later drives cdoc; only this branch sets it.
                code =
                        MyUserInfoCache.getInstance().setUserAuth(
                                username,
                                tvauth,
                                true);
                userid = MyUserInfoCache.getMyinfoBycache().userID;
                filldata();
            } else {
                // Another user's profile: patient rows and the follow switch shown, and two
                // requests started, one for the user's data and one for the follow-reason
                // dictionary, which finish in either order.
                linfollow.setVisibility(View.VISIBLE);
                linsick.setVisibility(View.VISIBLE);
                lindoc.setVisibility(View.GONE);
                linsick1.setVisibility(View.GONE);
                linceshi.setVisibility(View.VISIBLE);
                linyuanwai.setVisibility(View.VISIBLE);
                linbuy.setVisibility(View.VISIBLE);
                rl_shegnli.setVisibility(View.VISIBLE);
                rl_weight.setVisibility(View.VISIBLE);
                rl_idcard.setVisibility(View.VISIBLE);
                rl_address.setVisibility(View.VISIBLE);
                rl_zhen_name.setVisibility(View.GONE);
                rl_phone.setVisibility(View.VISIBLE);
                asyncFetchUserInfo(username);
                getImpDoc();
            }
        }
    }


    /**
     * "0" means not followed and leaves the switch unchecked; any other value checks it. ispool
     * and poolreason are loaded by asyncFetchUserInfo and sent back unchanged by setImportReason.
     */
    String isfollow = "";
    String ispool = "";


    String poolreason = "";


    String followreson = "";

    /**
     * ButterKnife delivers the click after the switch has toggled, so isChecked is already the new
     * state: checked leads straight to setImportReason, unchecked opens the reason list first.
     */
    @OnClick(R.id.switch_follow)
    void switchfollow() {
        if (enable)
        {

            if (switchCompat.isChecked()) {
                changefollow = true;
                setImportReason();
            } else {
                changefollow = true;
                show();
            }
        }
    }


    /**
     * When changefollow is true isfollow is taken from the switch, "0" with an emptied reason when
     * checked and "1" when unchecked; when chosePos cleared the flag isfollow is always "1". The
     * request then sends the current pool values alongside the follow values.
     */
    private void setImportReason() {
        //设置重点人群
        if (changefollow) {
            //修改状态
            isfollow = switchCompat.isChecked() ? "0" : "1";
            if (isfollow.equals("0")) {
                followreson = "";
            }
        } else {
            isfollow = "1";
        }
        // The progress dialog is dismissed in both callbacks, so it never outlives the request.
        showProgressDialog("请稍后");
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/v2.1/user/poor/update")
                .addParams("userEmchatID", username)
                .addParams("isPool", ispool)
                .addParams("isFollow", isfollow)
                .addParams("poorReason", poolreason)
                .addParams("followReason", followreson).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e(TAG, response);
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                // A type of "0" marks success here as in the other responses this class parses.
                if (res.type.equals("0")) {
                    showTip("修改成功");
                    // Resets the switch from isfollow and redraws the reason tags, so the screen
                    // matches what was sent rather than what was tapped.
                    switchCompat.setChecked(!isfollow.equals("0"));
                    SystemConfig.setfollowReason(followreson, autolayout, beanpooldic, UserCurrentProfileActivity.this, R.drawable.shape_import_orange, R.color.import_color, switchCompat.isChecked());
                    // The cached entry is patched only when present; show() later reads the reason
                    // back through getUserImportReason, so without this the list would preselect
                    // the old reasons.
                    if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                        MyUserInfoCache.getInstance().getUserInfo(username).isFollow = isfollow;
                        MyUserInfoCache.getInstance().getUserInfo(username).followReason = followreson;
                    }
                } else {
                    showTip("服务器异常！");

                }
            }
        });
    }

    /**
     * Tapping the overlay itself hides it without applying anything, the same as cancle.
     */
    @OnClick(R.id.sheng_li_sta_check)
    void dis() {
        sheng_li_sta_check.setVisibility(View.GONE);
    }

    @OnClick(R.id.choosefollow)
    void chosePos() {
        // Clearing changefollow makes the later setImportReason send isfollow "1" regardless of
        // the switch.
        changefollow = false;
        show();
    }

    /**
     * Needs the dictionary: with it a fresh ChoseAdapter is built and preselected from the cached
     * reason string, and choseforfollow routes the next sure() to the follow branch; without it
     * the dictionary is fetched and the user must tap again.
     */
    private void show() {
        if (beanpooldic != null) {
            choseforfollow = true;
            cadapter = new ChoseAdapter(this, beanpooldic.getInfo());
            shengli_listview.setAdapter(cadapter);
            shengli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    cadapter.chose(i);
                }
            });
            // followreson is overwritten here, so an earlier unsent selection is dropped each time
            // the list opens.
            followreson = MyUserInfoCache.getInstance().getUserImportReason(username);
            cadapter.chose(followreson);
            dialog_title.setText("重点人群分类");
            sheng_li_sta_check.setVisibility(View.VISIBLE);
        } else {
            getImpDoc();
        }

    }

    /**
     * Fetches the follow-reason dictionary by its fixed name; on success it stores it in
     * beanpooldic and draws the tags, with an empty reason when isfollow is "0".
     */
    private void getImpDoc() {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectBaseDataByName").addParams("name", "YJ_FOLLOW_REASON").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("数据字典请求失败，服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e(TAG, response);
                beanpooldic = new Gson().fromJson(response, Beanpooldic.class);
                if (beanpooldic.getType().equals("0")) {
                    SystemConfig.setfollowReason(isfollow.equals("0") ? "" : MyUserInfoCache.getInstance().getUserImportReason(username), autolayout, beanpooldic, UserCurrentProfileActivity.this, R.drawable.shape_import_orange, R.color.import_color, isfollow.equals("1"));
                } else {
                    showTip("数据字典请求失败，服务器异常");
                }
            }
        });
    }

    /**
     * Runs on every return to the page, so values changed by launched screens that updated the
     * cache appear without a reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        filldata();
    }

    @OnClick(R.id.rl_sick)
    void gosick() {
        Intent intent =
                new Intent(this, SickShowActivity.class);
        intent.putExtra("username", username);
        startActivity(intent);
    }

    /**
     * Filled from the own cached info or from the fetched user; passed to the address screen.
     */
    String userid = "";

    @OnClick(R.id.rl_address)
    void setAddress() {
        if (enable)
        {
            Intent intent =
                    new Intent(this, PatientAddressActivity.class);
            intent.putExtra("userid", userid);
            intent.putExtra("username", username);
            // Request code 1 matches the address case in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    @OnClick(R.id.rl_buy_med)
    void buy() {
        Intent intent = new Intent(this, KnowledgeDetailActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_manzu_ceshi)
    void manzuceshi() {
        // The 0 is passed through to PingguHis unchanged.
        PingguHis.Launch(this, 0, username);
    }

    @OnClick(R.id.rl_yuan_wai)
    void yuanwaisuifang() {
        YuanWaiChaKanActivity.Launch(this, username);
    }

    /**
     * Editing is allowed only with the setting flag and when userType is not "YJJK_USER"; a null
     * userType counts as allowed. Empty input only shows a toast.
     */
    @OnClick(R.id.rl_nick)
    void cnick() {
        if (enable)
        {
            final EditText editText = new EditText(this);
            if (! "YJJK_USER".equals(userType ))
            {
                new AlertDialog.Builder(this).setTitle(R.string.setting_nickname).setView(editText).setPositiveButton(R.string.dl_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nickString = editText.getText().toString();
                        if (TextUtils.isEmpty(nickString)) {
                            Toast.makeText(UserCurrentProfileActivity.this, UserCurrentProfileActivity.this.getString(R.string.toast_nick_not_isnull), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("nickString", nickString);
                            tvNickName.setText(nickString);
                            // Only the nickname is non-empty, so updateInfo's success branch
                            // changes only that field in the cache.
                            updateInfo(nickString, "", "", "", "", "", "", "", "");
                        }
                    }
                }).setNegativeButton(R.string.dl_cancel, null).show();
            }
        }
    }

    /**
     * Same gating and empty-input rule as cnick, but the value goes into the last argument of
     * updateInfo, the real name.
     */
    @OnClick(R.id.rl_zhen_name)
    void realName() {
        if (enable)
        {
            final EditText editText = new EditText(this);
            if (! "YJJK_USER".equals(userType ))
            {
                new AlertDialog.Builder(this).setTitle(R.string.setting_real_name).setView(editText).setPositiveButton(R.string.dl_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String realName = editText.getText().toString();
                        if (TextUtils.isEmpty(realName)) {
                            Toast.makeText(UserCurrentProfileActivity.this, UserCurrentProfileActivity.this.getString(R.string.toast_real_name_not_isnull), Toast.LENGTH_SHORT).show();
                        } else {
                            txzhenname.setText(realName);
                            updateInfo("", "", "", "", "", "", "", "", realName);
                        }
                    }
                }).setNegativeButton(R.string.dl_cancel, null).show();
            }
        }
    }

    @OnClick(R.id.doc_shanchang)
    void goshanchang() {
        // Mode 0 with the own cached skill text; the edited text is handled by
        // onEvent(ChoseEvent).
        DocShanchangOrIntro.Launch(this, 0, MyUserInfoCache.getMyinfoBycache().docSkilled);
    }

    @OnClick(R.id.doc_jianjie)
    void gointro() {
        // Mode 1 with the own cached intro text.
        DocShanchangOrIntro.Launch(this, 1, MyUserInfoCache.getMyinfoBycache().docIntroduce);
    }

    @OnClick(R.id.rl_weight)
    void setweight() {
        if (enable)
        {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picker returns an index into getWarea(), so the string at that index is
                    // parsed; an entry "70" gives weight 70, shows "70KG" and sends "70".
                    weight = Integer.parseInt(SystemConfig.getWarea().get(options1));
                    txweight.setText(weight + "KG");
                    updateInfo("", "", "", "", "", String.valueOf(weight), "", "", "");
                }
            }).setLabels("KG", "", "").build();
            pvOptions.setNPicker(SystemConfig.getWarea(), null, null);
            // 60 is a start index in the option list, not a weight value.
            pvOptions.setSelectOptions(60);
            pvOptions.show();
        }
    }

    @OnClick(R.id.rl_high)
    void sethigh() {
        if (enable)
        {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    high = Integer.parseInt(SystemConfig.getHigharea().get(options1));
                    txhigh.setText(high + "CM");
                    // Sends the picked string itself, while the int in high is only used for the
                    // label.
                    updateInfo("", "", "", "", SystemConfig.getHigharea().get(options1), "", "", "", "");
                }

            }).setLabels("厘米", "", "").build();
            pvOptions.setNPicker(SystemConfig.getHigharea(), null, null);
            // 140 is a start index in the option list, not a height value.
            pvOptions.setSelectOptions(140);
            pvOptions.show();
        }
    }

    /**
     * Not gated by enable. Nothing happens when the user is missing from the cache; an empty phone
     * opens the bind screen, otherwise the bound number is shown with type "1".
     */
    @OnClick(R.id.rl_phone)
    void changePhoen() {
        if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
            String phone = MyUserInfoCache.getInstance().getUserInfo(username).userPhone;
            if (TextUtils.isEmpty(phone)) {
                startActivity(new Intent(this, ChangePhoneNumActivity.class).putExtra("username", username));
            } else {
                LookBangDingActivity.Launch(this, phone, username, "1");
            }
        }
    }

    @OnClick(R.id.rl_idcard)
    void idCard() {
        if (enable)
        {
            String card = txidcard.getText().toString();
            // An empty label or the placeholder text both count as no ID card, which opens the
            // entry screen; otherwise the bound card is shown with type "0".
            if (TextUtils.isEmpty(card) || "未设置".equals(card)) {
                startActivity(new Intent(this, ChangeIdCardActivity.class).putExtra("username", username).putExtra("jumpType", "0"));
            } else {
                LookBangDingActivity.Launch(this, card, username, "0");
            }
        }
    }

    @OnClick(R.id.rl_birth)
    void setbirth() {
        if (enable)
        {
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar months start at 0, hence the +1; parts are not zero-padded, so 5
                    // March 2001 becomes "2001-3-5".
                    birth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                    txbirth.setText(birth);

                    updateInfo("", "", "", birth, "", "", "", "", "");
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
            pvTime.show();
        }
    }

    @OnClick(R.id.user_head_layout)
    void cheader() {
        if (enable)
        {
            ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("默认头像（男）", "默认头像（女）", "拍照", "图库").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }

                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // Options 0 and 1 set a fixed default avatar and upload at once with no file;
                    // options 2 and 3 clear useDefHead, so uploadUserAvatar later sends the file
                    // at zoompath.
                    switch (index) {
                        case 0:
                            useDefHead = true;
                            avatorurl = SystemConfig.def_man;
                            headAvatar.setImageResource(R.mipmap.men);
                            uploadUserAvatar();
                            break;
                        case 1:
                            useDefHead = true;
                            avatorurl = SystemConfig.def_women;
                            headAvatar.setImageResource(R.mipmap.women);
                            uploadUserAvatar();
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
    }

    @OnClick(R.id.user_sex_layout)
    void csex() {
        if (enable) {
            ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("男", "女").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }

                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // The first option sends sex "0" and the second "1"; the label changes before
                    // the server answers, and updateInfo's error path redraws it from the cache.
                    switch (index) {
                        case 0:
                            updateInfo("", "", "0", "", "", "", "", "", "");
                            tvsex.setText("男");
                            break;
                        case 1:
                            updateInfo("", "", "1", "", "", "", "", "", "");
                            tvsex.setText("女");
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * Reuses the shared overlay for the four-item list; initdata switches the ListView back to the
     * ShengliAdapter and clears choseforfollow.
     */
    @OnClick(R.id.rl_shegnli)
    void shegnlistate() {
        if (enable) {
            dialog_title.setText("生理状态");
            sheng_li_sta_check.setVisibility(View.VISIBLE);
            initdata();
        }
    }

    /**
     * Set by show() and cleared by initdata(); sure() uses it to tell which adapter the overlay
     * holds.
     */
    boolean choseforfollow = false;
    /**
     * True when the follow switch started the change, false when chosePos did; setImportReason
     * reads it to decide the follow value.
     */
    boolean changefollow = false;
    private List<String> list = new ArrayList<>();
    /**
     * Built once with the list field, so positions picked earlier stay ticked each time the
     * overlay reopens.
     */
    final ShengliAdapter adapter = new ShengliAdapter(list, this);

    private void initdata() {
        choseforfollow = false;
        shengli_listview.setAdapter(adapter);
        shengli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list shows ticks only after notifyDataSetChanged redraws the rows.
                adapter.toggleItem(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Hides the overlay first, then applies whichever list was showing.
     */
    @OnClick(R.id.sure)
    void sure() {
        sheng_li_sta_check.setVisibility(View.GONE);
        if (!choseforfollow) {
            List<Integer> choselist = adapter.getChosed();
            // With no position ticked nothing is sent and the label keeps its old text.
            if (choselist.size() != 0) {
                String temp = "";
                for (int i = 0; i < choselist.size(); i++) {
                    // Labels join in tap order, not list order: ticking position 2 then 0 builds
                    // "label2、label0、", and substring then drops the trailing separator.
                    temp += list.get(choselist.get(i)) + "、";
                }
                updateInfo("", "", "", "", "", "", "", temp.substring(0, temp.length() - 1), "");
                txsehgnli.setText(temp.substring(0, temp.length() - 1));
            }
        } else {
            // The follow branch needs at least one reason; with none it only shows a tip, and
            // since the overlay is already hidden the user must reopen it.
            followreson = cadapter.getChosed();
            if (TextUtils.isEmpty(followreson)) {
                showTip("请至少选择一个原因！");
            } else {
                setImportReason();
            }
        }

    }

    @OnClick(R.id.cancle)
    void cancle() {
        sheng_li_sta_check.setVisibility(View.GONE);
    }

    /**
     * Keeps the selected dictionary values as strings, in tap order, and renders each row with a
     * tick when its value is selected.
     */
    public static class ChoseAdapter extends MyBaseAdapter<Beanpooldic.InfoBean> {
        List<String> chosed = new ArrayList<>();

        public ChoseAdapter(Context context, List<Beanpooldic.InfoBean> list) {
            super(context, list);
        }

        /**
         * Joins the selection with commas and no trailing comma: ["1","6"] gives "1,6", an empty
         * selection gives "".
         */
        public String getChosed() {
            String followreason = "";
            for (int i = 0; i < chosed.size(); i++) {

                if (i == chosed.size() - 1) {
                    followreason += chosed.get(i);
                } else {
                    followreason += chosed.get(i) + ",";
                }
            }
            return followreason;
        }


        /**
         * Tapping a selected value removes it; otherwise it is added. Values "4" and "6" exclude
         * each other: with ["1","4"] selected, tapping "6" leaves ["1","6"].
         */
        public void chose(int position) {
            if (chosed.contains(mList.get(position).getValue())) {
                chosed.remove(mList.get(position).getValue());
            } else {
                if (mList.get(position).getValue().equals("4")) {
                    if (chosed.contains("6")) {
                        chosed.remove("6");
                    }
                }
                if (mList.get(position).getValue().equals("6")) {
                    if (chosed.contains("4")) {
                        chosed.remove("4");
                    }
                }
                chosed.add(mList.get(position).getValue() + "");
            }
            notifyDataSetChanged();
        }

        /**
         * Replaces the selection with the comma-separated values in imp; an empty or null string
         * leaves the current selection as it is.
         */
        public void chose(String imp) {
            if (!TextUtils.isEmpty(imp)) {
                String[] strs = imp.split(",");
                chosed.clear();
                Collections.addAll(chosed, strs);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_pool_chose, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The tick depends on this adapter's selection, so a recycled row is always reset.
            if (chosed.contains(mList.get(position).getValue())) {
                holder.imgchose.setVisibility(View.VISIBLE);
            } else {
                holder.imgchose.setVisibility(View.GONE);
            }
            holder.txpool.setText(mList.get(position).getLabel());
            return convertView;
        }

        class Holder {
            @BindView(R.id.tx_pool)
            TextView txpool;
            @BindView(R.id.img_chose)
            ImageView imgchose;

            public Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Tracks ticked row positions for the fixed four-label list shown by the physiological-status
     * overlay.
     */
    class ShengliAdapter extends BaseAdapter {
        private List<String> list;
        private Context mcontext;
        private List<Integer> chosed = new ArrayList<>();

        public ShengliAdapter(List<String> list, Context mcontext) {
            this.list = list;
            this.mcontext = mcontext;
        }

        public List<Integer> getChosed() {
            return chosed;
        }

        /**
         * The parameter is an Integer, so remove(position) removes the matching element, not the
         * element at that index; with an int it would remove by index.
         */
        public void toggleItem(Integer position) {
            if (chosed.contains(position)) {
                chosed.remove(position);
            } else {
                chosed.add(position);
            }
        }

        @Override
        public int getCount() {
            // Fixed at the four labels added in onCreate; if that list changes size this count
            // must change with it.
            return 4;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            viewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.shengli_listivew_item, null);
                holder = new viewHolder(view);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            holder.shengli.setText(list.get(i));
            if (chosed.contains(i)) {
                holder.choose.setVisibility(View.VISIBLE);
            } else {
                holder.choose.setVisibility(View.GONE);
            }
            return view;
        }

        class viewHolder {
            @BindView(R.id.shengli_sort)
            TextView shengli;
            @BindView(R.id.choose)
            ImageView choose;

            public viewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Sends the skill and intro texts through MyUserInfoCache.updateInfo with the other fields
     * empty; on success only the non-empty text is written into the static own info before the
     * rows are refilled, and a non-"0" type is only logged.
     */
    private void updateMyEX(String shanchang, String jieshao) {
        String token =
                NimUIKit.token;
        MyUserInfoCache.getInstance().updateInfo(token, "", "", "", "", "", "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showTip("头像上传失败，请重试@！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response + "");
                res_login bean =
                        new Gson().fromJson(response, res_login.class);
                if (bean.type.equals("0")) {
                    if (!TextUtils.isEmpty(shanchang)) {
                        MyUserInfoCache.getInstance();
                        MyUserInfoCache.myinfo.docSkilled = shanchang;
                    }
                    if (!TextUtils.isEmpty(jieshao)) {
                        MyUserInfoCache.getInstance();
                        MyUserInfoCache.myinfo.docIntroduce = jieshao;
                    }
                    filldata();
                } else {
                    Log.e(TAG, "更新成功");
                }

            }
        }, shanchang, jieshao, username);
    }

    /**
     * Codes 0 and 3 open the auth form, 1 shows a tip and 2 opens the pending screen; any other
     * value, such as -1 for other users, does nothing.
     */
    @OnClick(R.id.rl_doc)
    void cdoc() {
        if (code == 0 || code == 3) {
            startActivity(new Intent(this, DoctorAuth.class));
        } else if (code == 1) {
            showTip("您已经是医生了！");
        } else if (code == 2) {
            startActivity(new Intent(this, DocAuthing.class));
        }

    }

    private boolean useDefHead = false;

    /**
     * Redraws every text row of the shown user from the cache; it makes no request, so it shows
     * only what earlier calls stored there.
     */
    private void filldata() {
        MyUserInfoCache.getInstance().setUserHigh(username, txhigh);
        MyUserInfoCache.getInstance().setUserBirth(username, txbirth);
        MyUserInfoCache.getInstance().setUserWeight(username, txweight);
        MyUserInfoCache.getInstance().setUserIdCard(username, txidcard);
        MyUserInfoCache.getInstance().setUserPhysiologicalStatus(username, txsehgnli);
        MyUserInfoCache.getInstance().setUserShanchang(username, docshanchang);
        MyUserInfoCache.getInstance().setUserIntro(username, docjianjie);
        MyUserInfoCache.getInstance().setUserAddress(username, tvAddress, "");
        MyUserInfoCache.getInstance().setUserDis(username, txsick);
        MyUserInfoCache.getInstance().setUserRealName(username, txzhenname);
        MyUserInfoCache.getInstance().setUserPhone(username, userphone);
    }


    private void uploadUserAvatar() {
        // A default avatar needs one request with its fixed address; a picked image needs two in
        // series, the file upload and then updateInfo with the returned URL.
        if (useDefHead) {
            updateInfo("", avatorurl, "", "", "", "", "", "", "");
        } else {
            dialog = ProgressDialog.show(this, getString(R.string.dl_update_photo), getString(R.string.dl_waiting));
            Log.e("zoompath", zoompath + "");
            File file = new File(zoompath);
            String token =
                    NimUIKit.token;

            // The file at zoompath is uploaded under the fixed name "avatar.jpg"; on error or a
            // non-"0" type the dialog closes and only a log is written.
            MyUserInfoCache.getInstance().uploadUserAvatar(file, "avatar.jpg", token, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Log.e(TAG, "上传失败");
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, response + "");
                    dialog.dismiss();
                    res_login bean =
                            new Gson().fromJson(response, res_login.class);
                    if (bean.type.equals("0")) {
                        avatorurl = bean.url;
                        updateInfo("", avatorurl, "", "", "", "", "", "", "");
                    } else {
                        Log.e(TAG, "上传失败");
                    }

                }
            });
        }

    }


    /**
     * Loads the user from the server; views are filled only while the activity is not finishing, a
     * null user or a failure shows a toast and closes the page, and an exception is ignored.
     */
    public void asyncFetchUserInfo(final String username) {

        MyUserInfoCache.getInstance().getUserInfoFromRemote(username, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {
                if (user != null) {
                    if (!isFinishing()) {
                        tvUsername.setText(username);
                        MyUserInfoCache.getInstance().setUserSex(username, tvsex);
                        MyUserInfoCache.getInstance().setUserAuth(username, tvauth, false);
                        MyUserInfoCache.getInstance().setUserNick(
                                username,
                                tvNickName);
                        MyUserInfoCache.getInstance()
                                .setUserAvatar(
                                        UserCurrentProfileActivity.this,
                                        username,
                                        headAvatar);
                        // Missing flags become "0" and a missing reason becomes "", so the later
                        // equals checks and setImportReason never see null.
                        isfollow = TextUtils.isEmpty(user.isFollow) ? "0" : user.isFollow;
                        switchCompat.setChecked(!isfollow.equals("0"));
                        ispool = TextUtils.isEmpty(user.isPoor) ? "0" : user.isPoor;
                        poolreason = TextUtils.isEmpty(user.poorReason) ? "" : user.poorReason;
                        userid = user.userID;
                        // A "0" follow flag draws no reason tags; otherwise the tags come from the
                        // cached reason string.
                        SystemConfig.setfollowReason(isfollow.equals("0") ? "" : MyUserInfoCache.getInstance().getUserImportReason(username), autolayout, beanpooldic, UserCurrentProfileActivity.this, R.drawable.shape_import_orange, R.color.import_color, isfollow.equals("1"));
                        filldata();
                    }
                } else {
                    // No such user on the server, so the page cannot show anything and closes.
                    Toast("联系人不存在！");
                    finish();
                }
            }

            @Override
            public void onFailed(int i) {
                Toast("服务器异常！");
                finish();
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String address =
                                data.getStringExtra("address");
                        if (!TextUtils.isEmpty(address)) {
                            tvAddress.setText(address);
                        }
                    }
                    break;
                case 52:
                    // cropped avatar image is ready at zoompath
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The avatar view shows the decoded file before the upload finishes.
                    Bitmap bm =
                            BitmapFactory.decodeFile(zoompath, options);
                    headAvatar.setImageBitmap(bm);
                    uploadUserAvatar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callers pass only the field they change and empty strings for the rest; clientType is
     * "YJJK_DOC" when username equals the logged-in account and "YJJK_USER" otherwise. On error
     * the nick, sex, avatar and other rows are redrawn from the cache, undoing labels callers
     * changed early; a non-"0" type changes nothing.
     */
    public void updateInfo(final String nickname, final String avator, final String sex, final String birthday, String high, String weight, String identityCard, String physiologicalStatus, String realName) {
        String token =
                NimUIKit.token;
        Log.e("username", username);
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo").addParams(
                "token",
                token)
                .addParams("userEmchartID", username)
                .addParams("nickname", nickname)
                .addParams("sex", sex)
                .addParams("birthday", birthday)
                .addParams("height", high)
                .addParams("weight", weight)
                .addParams("identityCard", identityCard)
                .addParams("physiologicalStatus", physiologicalStatus)
                .addParams("url", avator)
                .addParams("realName", realName)
                .addParams("clientType", username.equals(NimUIKit.getAccount()) ? "YJJK_DOC" : "YJJK_USER").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", "onError");
                e.printStackTrace();
                showTip("服务器异常！");
                MyUserInfoCache.getInstance().setUserNick(username, tvNickName);
                MyUserInfoCache.getInstance().setUserSex(username, tvsex);
                MyUserInfoCache.getInstance().setUserAvatar(UserCurrentProfileActivity.this, username, headAvatar);
                filldata();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", response);
                res_user_update res =
                        new Gson().fromJson(response, res_user_update.class);
                // On success only non-empty arguments are copied into the cached entry, so the
                // empty placeholders never overwrite stored values.
                if (res.type.equals("0")) {
                    final MyUserInfo temp;
                    // For the own account the entry is the own cached info, and a new avatar is
                    // also stored in preferences under "KEY_AVATAR".
                    if (username.equals(NimUIKit.getAccount())) {
                        temp = MyUserInfoCache.getMyinfoBycache();
                        if (!TextUtils.isEmpty(avator)) {
                            MyPreferenceManager.getInstance().setStringCache("KEY_AVATAR", avator);
                        }
                    } else {
                        temp = MyUserInfoCache.getInstance().getUserInfo(username);
                    }
                    // When the user is not in the cache nothing is written, and the next filldata
                    // still shows the old values.
                    if (temp != null) {
                        if (!TextUtils.isEmpty(avator)) {
                            temp.userHeadPic = avator;
                        }
                        if (!TextUtils.isEmpty(nickname)) {
                            temp.userNickName = nickname;
                            tvNickName.setText(nickname);
                        }
                        if (!TextUtils.isEmpty(realName)) {
                            temp.realName = realName;
                            txzhenname.setText(realName);
                        }
                        if (!TextUtils.isEmpty(sex)) {
                            temp.userSex = sex;
                        }
                        if (!TextUtils.isEmpty(birthday)) {
                            temp.userBirthday = birthday;
                        }
                        if (!TextUtils.isEmpty(high)) {
                            temp.userHeight = high;
                        }
                        if (!TextUtils.isEmpty(weight)) {
                            temp.userWeight = weight;
                        }
                        if (!TextUtils.isEmpty(identityCard)) {
                            temp.identityCard = identityCard;
                        }
                        if (!TextUtils.isEmpty(physiologicalStatus)) {
                            temp.physiologicalStatus = physiologicalStatus;
                        }
                    }
                }
            }
        });
    }
}
