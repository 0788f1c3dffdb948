/*
 * Starts in onCreate, which reads the "user" and "choseuser" extras and calls openpool. When the
 * poor-reason dictionary loads, openpool fetches the member list and the holder's poor flag in
 * parallel. A long press on a member opens an action sheet. The edit choice fills the relation
 * panel through getFamilyNameInfo, and sure then sends the pick through setRelation and
 * updateFamilyrelation. The delete choice confirms in dialog1, then deleteFamilyUser runs and the
 * list reloads. The switch and the reason text open the linchose panel backed by ChoseAdapter, and
 * ok sends the picked reason through setpoolReson; these steps share ispool, poolreasion and
 * choseinfo.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.adapter.FamilyRelationAdapter;
import pelravex.com.yihuxi.moudledoctor.adapter.FamilySignedAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.AddRelation;
import pelravex.com.yihuxi.moudledoctor.bean.Beanpooldic;
import pelravex.com.yihuxi.moudledoctor.bean.FamilyNameInfoBean;
import pelravex.com.yihuxi.moudledoctor.bean.FamilySignedBean;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.response.res_user;

/**
 * Lists the family members of one account and edits each member's relation to the account holder,
 * or deletes them. It also shows and updates the holder's poverty flag and reason. beanpooldic
 * stays null until the dictionary request in openpool succeeds; until then the switch and reason
 * handlers request it again.
 */
public class FamilyAccountActivity extends MyBaseActivity {


    @BindView(R.id.family_signed_listivew)
    ListView family_signed_listivew;


    FamilySignedAdapter signedadapter;

    /**
     * Replaced by the sorted server list in getAllFamilyUserInfo; the signed adapter is built over
     * this same list, so list-view positions index straight into it.
     */
    List<FamilySignedBean.InfoBean> list = new ArrayList<>();

    @BindView(R.id.swith_pool)
    SwitchCompat switchCompat;

    @BindView(R.id.tx_Poolreason)
    TextView txpoolreason;

    @BindView(R.id.lin_chose)
    LinearLayout linchose;

    @BindView(R.id.list_chose)
    ListView listchose;

    /**
     * Emchat ID of the member to highlight when the list loads, taken from the intent extra.
     */
    String choseuser = "";

    ChoseAdapter adapter;

    @BindView(R.id.family_relation_checkX)
    LinearLayout family_Felation_checkX;


    /**
     * Puts the holder's ID under "user" and the member to highlight under "choseuser", the keys
     * onCreate reads back.
     */
    public static void Launch(Activity from, String user, String choseuser) {
        Intent intent = new Intent(from, FamilyAccountActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("choseuser", choseuser);
        from.startActivity(intent);
    }

    /**
     * Holder account ID; it is sent with every request that concerns the holder, and a long press
     * on a row with this ID is refused.
     */
    String username = "";


    /**
     * Posts the current ispool and poolreasion. On type "0" it sets the switch from ispool and,
     * when the switch is on, shows the label of the dictionary entry whose value equals
     * poolreasion. It then copies ispool into the cached user info. Example: ispool "1" with
     * poolreasion matching an entry's value checks the switch and shows that entry's label.
     */
    private void setpoolReson() {
        showProgressDialog("请稍后");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/v2.1/user/poor/update")
                .addParams("userEmchatID", username)
                .addParams("isPoor", ispool)
                .addParams("poorReason", poolreasion)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        disProgressDialog();
                        Log.e(TAG, response);
                        BaseRes res = new Gson().fromJson(response, BaseRes.class);
                        if (res.type.equals("0")) {
                            showTip("修改成功");
                            // Any value other than "0" checks the switch, so after ok sets "1" it
                            // ends up on.
                            switchCompat.setChecked(!ispool.equals("0"));
                            if (switchCompat.isChecked()) {
                                txpoolreason.setVisibility(View.VISIBLE);
                                if (beanpooldic.getType().equals("0")) {
                                    txpoolreason.setVisibility(View.VISIBLE);
                                    for (int j = 0; j < beanpooldic.getInfo().size(); j++) {
                                        if (beanpooldic.getInfo().get(j).getValue().equals(poolreasion)) {
                                            txpoolreason.setText(beanpooldic.getInfo().get(j)
                                                    .getLabel());
                                        }
                                    }
                                }
                            } else {
                                txpoolreason.setVisibility(View.GONE);
                            }
                            // The cache is updated only when it already holds an entry for this
                            // user.
                            if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                                MyUserInfoCache.getInstance().getUserInfo(username).isPoor = ispool;
                            }
                        } else {
                            showTip("服务器异常！");
                        }
                    }
                });

    }

    //局部刷新对应的关系数据并提交到服务器
    private void setRelation(int position, String new_fr) {
        // The row shows the new relation before the server answers; the reply only produces a
        // toast.
        signedadapter.ChangedRelation(position, family_relation);
        // Sends the Emchat ID and nickname of the row at that position; identityCard is always
        // sent empty.
        updateFamilyrelation(list.get(position).getEmchatID(), new_fr, list.get(position)
                .getUserNickName());
    }

    //修改用户与主账号的关系
    private void updateFamilyrelation(String userEmchart, String family_relation, String UserNickName) {
        //获取用户的token
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateFamilyUser")
                .addParams("token", token)
                .addParams("userEmchart", userEmchart)
                .addParams("familyName", family_relation)
                .addParams("identityCard", "")
                .addParams("userNickName", UserNickName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("addFamily", e.toString());
                        showTip("修改与主账号关系失败，服务器异常！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("addFamily_onResp即使是", s);
                        BaseRes ress = new Gson().fromJson(s, BaseRes.class);
                        if ("0".equals(ress.type)) {
                            showTip(ress.msg);
                        } else {
                            showTip("修改与主账号关系失败，服务器异常！");
                        }
                    }
                });
    }


    /**
     * When the switch reads unchecked, this opens the reason chooser, or refetches the dictionary
     * if it is missing or failed. When it reads checked, it sets ispool to "0" and sends that.
     * Either way, setpoolReson's success sets the switch's final state.
     */
    @OnClick(R.id.swith_pool)
    void switchbtn() {
        if (!switchCompat.isChecked()) {
            if (beanpooldic != null && beanpooldic.getType().equals("0")) {
                linchose.setVisibility(View.VISIBLE);
                adapter = new ChoseAdapter(FamilyAccountActivity.this, beanpooldic.getInfo());
                listchose.setAdapter(adapter);
                // Marks the row whose value equals the stored reason; if nothing matches, no row
                // is marked and chose stays at -2.
                if (!TextUtils.isEmpty(ispool)) {
                    for (int i = 0; i < beanpooldic.getInfo().size(); i++) {
                        if (beanpooldic.getInfo().get(i).getValue().equals(poolreasion)) {
                            adapter.choseimg(i);
                        }
                    }
                }
            } else {
                openpool();
            }
        } else {
            ispool = "0";
            setpoolReson();
        }
    }

    /**
     * Same chooser opening as the switch's unchecked branch, so tapping the reason text lets the
     * user change the reason without turning the flag off.
     */
    @OnClick(R.id.tx_Poolreason)
    void chosePos() {
        if (beanpooldic != null && beanpooldic.getType().equals("0")) {
            linchose.setVisibility(View.VISIBLE);
            adapter = new ChoseAdapter(FamilyAccountActivity.this, beanpooldic.getInfo());
            listchose.setAdapter(adapter);
            if (!TextUtils.isEmpty(ispool)) {
                for (int i = 0; i < beanpooldic.getInfo().size(); i++) {
                    if (beanpooldic.getInfo().get(i).getValue().equals(poolreasion)) {
                        adapter.choseimg(i);
                    }
                }
            }
        } else {
            openpool();
        }
    }

    /**
     * Hides the panel without sending; choseinfo keeps any pick made before.
     */
    @OnClick(R.id.dis)
    void dis() {
        linchose.setVisibility(View.GONE);
    }

    @OnClick(R.id.cancle)
    void cancle() {
        linchose.setVisibility(View.GONE);
    }


    /**
     * Needs an entry tapped in listchose. Because choseinfo survives closing the panel, a pick
     * from an earlier opening still counts. ispool is set to "1" first, so the ternary always
     * takes choseinfo's value.
     */
    @OnClick(R.id.ok)
    void ok() {
        if (choseinfo == null) {
            showTip("请选择致贫原因！");
        } else {
            linchose.setVisibility(View.GONE);
            ispool = "1";
            poolreasion = ispool.equals("1") ? choseinfo.getValue() : "";
            setpoolReson();
        }
    }

    @OnClick(R.id.dis1)
    void hide() {
        family_Felation_checkX.setVisibility(View.GONE);
    }

    @OnClick(R.id.fcancle)
    void fcancle() {
        family_Felation_checkX.setVisibility(View.GONE);
    }

    /**
     * Sends only after a long press has stored a row (changeposition starts at -3) and a relation
     * has been picked.
     */
    @OnClick(R.id.sure)
    void sure() {
        family_Felation_checkX.setVisibility(View.GONE);
        if (changeposition >= 0 && !TextUtils.isEmpty(family_relation)) {
            setRelation(changeposition, family_relation);
        }
    }

    /**
     * Index of the last long-pressed row; -3 means none yet.
     */
    int changeposition = -3;
    /**
     * Dictionary entry last tapped in listchose; it stays null until then.
     */
    Beanpooldic.InfoBean choseinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_account);
        ButterKnife.bind(this);
        // Stores the position before the holder check, then returns true to consume the long press
        // so the item click listener does not also fire.
        family_signed_listivew.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                changeposition = position;
                if (username.equals(list.get(position).getEmchatID())) {
                    Toast.makeText(FamilyAccountActivity.this, "该账号为主账号不能修改！", Toast.LENGTH_SHORT).show();
                } else {
                    startPop("修改与户主关系", "删除", list.get(position).getEmchatID(), String.valueOf(position));
                }
                return true;
            }
        });
        // Hands the tapped member's ID back as result code 1 and closes the screen.
        family_signed_listivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent aintent = new Intent(FamilyAccountActivity.this, UserOtherProfileActivity.class);
                aintent.putExtra("userId", list.get(position).getEmchatID());
                setResult(1, aintent);
                finish();
            }
        });
        // Read before openpool, because openpool's success chain sends username in both of its
        // follow-up requests.
        username = getIntent().getStringExtra("user");
        choseuser = getIntent().getStringExtra("choseuser");
        openpool();
        // beanpooldic is set by the time this fires, since listchose gets an adapter only after
        // the dictionary loaded with type "0".
        listchose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.choseimg(position);
                choseinfo = beanpooldic.getInfo().get(position);

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.add_account)
    void addAccount() {
        // Opens the add-member screen for the holder account.
        AddFamilyAccoutActivity.Launch(this, username, true, "");
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    /**
     * The poor-reason dictionary; only openpool assigns it, and it is null before the first
     * response.
     */
    Beanpooldic beanpooldic;
    /**
     * "-1" until getUserPool stores the server value; then "0" means off and any other value means
     * on.
     */
    String ispool = "-1";
    /**
     * Stored reason value, matched against each dictionary entry's getValue to find the label to
     * show.
     */
    String poolreasion = "";
    FamilyRelationAdapter fadapter;
    /**
     * Relation options for the edit panel; getFamilyNameInfo clears and refills it in place.
     */
    List<AddRelation> flist = new ArrayList<>();

    /**
     * Loads the holder's profile. isPoor "0" turns the switch off and hides the reason; any other
     * value turns it on and shows the matching label. It is called only from openpool's success,
     * after the dictionary is set.
     */
    private void getUserPool() {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectUserInfoByUsername")
                .addParams("username", username)
                .addParams("token", NimUIKit.token)
                .addParams("userType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("贫困原因请求失败，服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        res_user ruser = new Gson().fromJson(response, res_user.class);
                        disProgressDialog();
                        if (ruser.type.equals("0")) {
                            ispool = ruser.info.isPoor;
                            poolreasion = ruser.info.poorReason;
                            if (ispool.equals("0")) {
                                switchCompat.setChecked(false);
                                txpoolreason.setVisibility(View.GONE);
                            } else {
                                switchCompat.setChecked(true);
                                if (beanpooldic.getType().equals("0")) {
                                    txpoolreason.setVisibility(View.VISIBLE);
                                    // If several entries share a value, the last match sets the
                                    // label.
                                    for (int j = 0; j < beanpooldic.getInfo().size(); j++) {
                                        if (beanpooldic.getInfo().get(j).getValue().equals(poolreasion)) {
                                            txpoolreason.setText(beanpooldic.getInfo().get(j)
                                                    .getLabel());
                                        }
                                    }
                                }
                            }
                        } else {
                            showTip("贫困原因请求失败，服务器异常");
                        }
                    }
                });
    }

    /**
     * Loads all family members of the given account. On type "0" it sorts them, builds the adapter
     * and highlights the member equal to choseuser.
     */
    private void getAllFamilyUserInfo(String username) {
        showProgressDialog("请稍后...");
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getAllFamilyUserInfo")
                .addParams("token", token)
                .addParams("userEmchart", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("addFamily", e.toString());
                        disProgressDialog();
                        showTip("家庭成员信息请求失败，服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("addFamily_onResponse", response);
                        disProgressDialog();
                        FamilySignedBean familySignedBean = new Gson().fromJson(response, FamilySignedBean.class);
                        if ("0".equals(familySignedBean.getType())) {
                            list = familySignedBean.getInfo();
                            // 没有家庭关系的成员排在前面
                            Collections.sort(list, new Comparator<FamilySignedBean.InfoBean>() {
                                @Override
                                public int compare(FamilySignedBean.InfoBean lhs, FamilySignedBean.InfoBean rhs) {
                                    // Members with an empty relation come first, and the rest are
                                    // ordered by String.compareTo on the relation. Example: "b",
                                    // "", "a" becomes "", "a", "b".
                                    return TextUtils.isEmpty(lhs.getFamilyName()) ? (TextUtils.isEmpty(rhs.getFamilyName()) ? 0 : -1) :
                                            TextUtils.isEmpty(rhs.getFamilyName()) ? 1 :
                                                    lhs.getFamilyName().compareTo(rhs.getFamilyName());
                                }
                            });

                            signedadapter = new FamilySignedAdapter(FamilyAccountActivity.this, list);
                            family_signed_listivew.setAdapter(signedadapter);
                            for (int j = 0; j < familySignedBean.getInfo().size(); j++) {
                                if (familySignedBean.getInfo().get(j).getEmchatID().equals(choseuser)) {
                                    // Marks the matching row in the adapter; if no ID equals
                                    // choseuser, no row is selected.
                                    signedadapter.select(j);
                                }

                            }
                        } else {
                            showTip("家庭成员信息请求失败，服务器异常");
                        }
                    }
                });
    }

    /**
     * 删除家庭成员
     */
    private void deleteFamilyUser(String userId) {
        showProgressDialog("请稍后...");
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/deleteFamilyUser")
                .addParams("token", token)
                .addParams("userEmchart", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("addFamily", e.toString());
                        disProgressDialog();
                        showTip("家庭成员删除失败，服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("addFamily_onResponse", response);
                        disProgressDialog();
                        getAllFamilyUserInfo(username);
                        //更新成员 联系人列表
                        MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                    }
                });
    }

    //修改与户主的家庭关系
    String family_relation;

    /**
     * Button 0 opens the relation panel and button 1 asks to delete; id is the pressed member's
     * Emchat ID.
     */
    private void startPop(String editTitle, String deleteTitle, final String id,
                          final String positionText) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(editTitle, deleteTitle)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean b) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                        switch (i) {
                            case 0:
                                // The edit path opens only when the dictionary loaded with type
                                // "0"; otherwise choosing it does nothing.
                                if (beanpooldic.getType().equals("0")) {
                                    family_Felation_checkX.setVisibility(View.VISIBLE);
                                    getFamilyNameInfo();
                                    // The listener is attached before the relation request
                                    // returns. It reads flist, which the response refills in
                                    // place, so the listener sees the new options.
                                    famile_Relation_listviewX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            ImageView choose = (ImageView) view.findViewById(R.id.famile_relation_choose);
                                            // A null or empty option falls back to a fixed default
                                            // relation.
                                            if ("".equals(flist.get(position).getData()) || flist.get(position).getData() == null) {
                                                family_relation = "父子";
                                            } else {
                                                family_relation = flist.get(position).getData();
                                            }
                                            fadapter.select(position);
                                            // Flips the tapped row's check image directly, in
                                            // addition to marking it in the adapter.
                                            if (choose.getVisibility() == View.VISIBLE) {
                                                choose.setVisibility(View.GONE);
                                            } else {
                                                choose.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    });
                                }
                                break;
                            case 1:
                                dialog1(id);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 查询家庭关系
     */
    private void getFamilyNameInfo() {
        String token = NimUIKit.token;
        Log.e("addFamily", token);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getFamilyNameInfo")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showTip("家庭关系请求失败,服务器异常！");
                        Log.e("addFamily", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("addFamily_onResponse", response);
                        FamilyNameInfoBean familyNameInfoBean = new Gson().fromJson(response, FamilyNameInfoBean.class);
                        if ("0".equals(familyNameInfoBean.getType())) {
                            flist.clear();
                            for (int j = 0; j < familyNameInfoBean.getInfo().size(); j++) {
                                Log.e("addFamily_onResponse", familyNameInfoBean.getInfo().get(j));
                                flist.add(new AddRelation(familyNameInfoBean.getInfo().get(j)));
                            }
                            fadapter = new FamilyRelationAdapter(FamilyAccountActivity.this, flist);
                            famile_Relation_listviewX.setAdapter(fadapter);
                        } else {
                            showTip("家庭关系请求失败，服务器异常");
                        }

                    }
                });
    }

    @BindView(R.id.famile_relation_listviewX)
    ListView famile_Relation_listviewX;


    /**
     * Deletion runs only after the positive button; the negative button just dismisses the dialog.
     */
    private void dialog1(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您确定要删除该家庭成员及其所有数据么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteFamilyUser(id);
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code RESULT_OK with request code 211 reloads the member list.
        if (resultCode == RESULT_OK && requestCode == 211) {
            getAllFamilyUserInfo(username);
        }
    }

    /**
     * Fetches the poor_reason dictionary. On type "0" it starts the member-list and holder-flag
     * loads together, each with its own progress dialog. The switch and reason handlers also call
     * this while the dictionary is missing, which repeats both loads.
     */
    private void openpool() {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectBaseDataByName")
                .addParams("name", "poor_reason")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("数据字典请求失败，服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        disProgressDialog();
                        Log.e(TAG, response);
                        beanpooldic = new Gson().fromJson(response, Beanpooldic.class);
                        if (beanpooldic.getType().equals("0")) {
                            getAllFamilyUserInfo(username);
                            getUserPool();
                        } else {
                            showTip("数据字典请求失败，服务器异常");
                        }
                    }
                });

    }

    /**
     * Single-choice list of dictionary entries: only the row at chose shows its check image, and
     * -2 means none.
     */
    public static class ChoseAdapter extends MyBaseAdapter<Beanpooldic.InfoBean> {

        int chose = -2;

        public ChoseAdapter(Context context, List<Beanpooldic.InfoBean> list) {
            super(context, list);
        }

        /**
         * Stores the selected index and redraws, so the image moves to the new row.
         */
        public void choseimg(int position) {
            chose = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Inflates and tags a holder only for new rows; recycled rows reuse the holder saved
            // in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_pool_chose, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Every row sets the image's visibility explicitly, so a recycled row never keeps a
            // stale check.
            if (position == chose) {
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


}
