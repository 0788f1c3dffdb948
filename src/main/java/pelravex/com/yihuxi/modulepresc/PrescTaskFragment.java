/*
 * Shows one patient's medication tasks in a list, with a profile header above the list and a
 * centred tip when the list is empty. onCreateView reads the patient username from the arguments
 * and a "show" flag from the hosting activity's intent, then starts two POST requests: one for the
 * user record and one for the prescription tasks. Their callbacks write into the header views and
 * the list adapter that addHeader and addEmptyView set up in the same call. fillHeader reads
 * tx_see, so addHeader must run before it.
 */
package pelravex.com.yihuxi.modulepresc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.modulepresc.moduleprescadapter.MedicationTaskAdapter;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.DrugTaskModel;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.response.res_user;

/**
 * Must be created through newInstance, because onCreateView reads the username only from the
 * arguments bundle.
 */
public class PrescTaskFragment extends MyBaseFragment {
    /**
     * Patient identifier, sent as "username" for the profile request and as "userEmchart" for the
     * prescription request.
     */
    String username = "";
    int dis = 0;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * True hides the header's "see" link, so the profile screen cannot be opened from here.
     */
    boolean show;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_task_presc, null);
        ButterKnife.bind(this, view);
        // The key matches the one newInstance writes, so a fragment built another way gets no
        // username from here.
        username = getArguments().getString("username");
        // This flag comes from the host activity's intent, not from the fragment arguments, so
        // every fragment in that activity shares it.
        show = getActivity().getIntent().getBooleanExtra("show",false);
        Log.e("getPrescriptionInfo",username);
        asyncGetUserInfo();
        // addHeader assigns tx_see and the other header fields; fillHeader dereferences tx_see, so
        // moving it below fillHeader would throw.
        addHeader();
        getPrescriptionInfo();
        fillHeader();
        addEmptyView();
        return view;
    }

    /**
     * The link opens the profile with the fixed user type "YJJK_USER", the same type the profile
     * request sends.
     */
    void fillHeader() {
        tx_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCurrentProfileActivity.Launch(getActivity(), username,false,"YJJK_USER");
            }
        });
    }

    public static PrescTaskFragment newInstance(String username) {
        PrescTaskFragment frag = new PrescTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        frag.setArguments(bundle);
        return frag;
    }

    TextView tx_message,tx_nick,tx_see,tx_sick;
    TextView tx_zhengzhuang;
    ImageView avatar,sex;
    /**
     * The header is attached as a ListView header view, so it scrolls with the task rows rather
     * than staying fixed.
     */
    void addHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_presc_task, null);
        tx_message = (TextView) header.findViewById(R.id.tx_message);
        tx_nick = (TextView) header.findViewById(R.id.nick);
        tx_see = (TextView) header.findViewById(R.id.see);
        tx_sick = (TextView) header.findViewById(R.id.tx_sick);
        tx_zhengzhuang = (TextView) header.findViewById(R.id.zhengzhuang);
        avatar = (ImageView) header.findViewById(R.id.avatar);
        sex = (ImageView) header.findViewById(R.id.sex);
        if (show) {
            tx_see.setVisibility(View.GONE);
        }
        listView.addHeaderView(header);
    }


    /**
     * The tip is added to the list's parent rather than the list, because setEmptyView only
     * toggles visibility and the view must already be in the hierarchy to appear.
     */
    private void addEmptyView() {
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1,0.2f,0.2f,getResources().getColor(R.color.shadow2));
        // A value of -1 in both dimensions is MATCH_PARENT, so the tip fills its parent and the
        // gravity below centres the text.
        tip.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
        tip.setGravity(Gravity.CENTER);

        ((ViewGroup)listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }

    /**
     * On status "0", a non-empty info list gets a new adapter and an empty one clears the adapter
     * so the empty tip can show. Any other status code, or a failed request, leaves the list as it
     * was.
     */
    private void getPrescriptionInfo() {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getPrescriptionInfo")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", username)//用户EMchart ID
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getPrescriptionInfo", response);
                        DrugTaskModel drugTaskModel = new Gson().fromJson(response,DrugTaskModel.class);
                        // The literal is the receiver, so a null status code is treated as failure
                        // instead of throwing.
                        if ("0".equals(drugTaskModel.getStatuscode())) {
                            if (!drugTaskModel.getInfo().isEmpty() ){
                                listView.setVisibility(View.VISIBLE);
                                MedicationTaskAdapter medicationTaskAdapter = new MedicationTaskAdapter(drugTaskModel.getInfo(),getActivity());
                                listView.setAdapter(medicationTaskAdapter);
                            } else {
                                // With no adapter the list counts as empty, which lets
                                // setEmptyView reveal the tip.
                                listView.setAdapter(null);
                            }
                        }
                    }
                });
    }


    /**
     * Fills the header from the user record. If info is null, or the fragment has left its screen,
     * nothing is touched.
     */
    public void asyncGetUserInfo() {
        final String token = NimUIKit.token;

        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectUserInfoByUsername")
                .addParams("username", username)
                .addParams("token", token)
                .addParams("userType","YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e("asyncGetUserInfoERROR", "获取用户信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", "收到用户信息响应");
                        // The fragment may have left its activity before the reply arrives, and
                        // the code below needs getActivity and getResources, so it stops here.
                        if (getActivity() == null) {
                            return;
                        }
                        res_user ruser = new Gson().fromJson(response, res_user.class);
                        if (ruser.info != null) {
                            tx_nick.setText(ruser.info.userNickName);
                            String Imgurl = ruser.info.userHeadPic;
                            // With no head picture URL, the avatar is looked up in the cache by
                            // emchatID. Otherwise the URL is loaded directly.
                            if (Imgurl == null || "".equals(Imgurl)) {
                                MyUserInfoCache.getInstance().setUserAvatar(getActivity(), ruser.info.emchatID, avatar);
                            } else {
                                MyUserInfoCache.getInstance().setUserAvatarTemp(getActivity(), Imgurl, avatar);
                            }
                            tx_zhengzhuang.setText(ruser.info.physiologicalStatus);
                            MyUserInfoCache.getInstance().setUserDisTemp(ruser.info.disease, tx_sick);
                            // Only the value "0" keeps the layout's default icon; any other value
                            // switches to the women icon.
                            if (!ruser.info.userSex.equals("0")) {
                                sex.setImageDrawable(getResources().getDrawable(R.mipmap.icon_women));
                            }
                            String olddata = ruser.info.userBirthday;
                            // If the age calculation throws, the age shown stays at "100".
                            String temp = "100";
                            try {
                                temp = String.valueOf(DateCalculationUtils.age(olddata));
                            } catch (Exception e) {
                            }

                            // For example, age 30, height 170 and weight 60 give "年龄:30岁  身高:170CM
                            // 体重:60KG".
                            tx_message.setText("年龄:" + temp + "岁  身高:" + ruser.info.userHeight + "CM  体重:" + ruser.info.userWeight + "KG");

                        }
                    }
                });
    }
}
