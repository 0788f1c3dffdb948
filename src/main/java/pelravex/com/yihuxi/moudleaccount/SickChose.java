package pelravex.com.yihuxi.moudleaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.SickChoseEvent;
import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.yihuxi.response.BaseRes;

public class SickChose extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.dise_hub1)
    ImageView hub1;
    @BindView(R.id.dise_hub2)
    ImageView hub2;
    @BindView(R.id.dise_hub3)
    ImageView hub3;
    @BindView(R.id.dise_hub4)
    ImageView hub4;
    @BindView(R.id.dise_hub5)
    ImageView hub5;
    @BindView(R.id.dise_hub6)
    ImageView hub6;
    @BindView(R.id.dise_hub7)
    ImageView hub7;
    String dis = "0";
    String username = "";
    List<String> diss = new ArrayList<>();
    Map<String, ImageView> imsg = new HashMap<>();
    String stdiss = "";

    public static void Launch(Activity from, String dis, String username) {
        Intent intent = new Intent(from, SickChose.class);
        intent.putExtra("dis", dis);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_chose);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutVisibility(View.GONE);
        stdiss = getIntent().getStringExtra("dis");
        username = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(stdiss)) {
            String[] array = stdiss.split(",");
            for (int i = 0; i < array.length; i++) {
                diss.add(array[i]);
            }
        }
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDis();
            }
        });
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hub1.setVisibility(View.GONE);
        hub2.setVisibility(View.GONE);
        hub3.setVisibility(View.GONE);
        hub4.setVisibility(View.GONE);
        hub5.setVisibility(View.GONE);
        hub6.setVisibility(View.GONE);
        hub7.setVisibility(View.GONE);
        imsg.put("0", hub7);
        imsg.put("1", hub2);
        imsg.put("2", hub3);
        imsg.put("3", hub1);
        imsg.put("4", hub5);
        imsg.put("5", hub4);
        imsg.put("6", hub6);

        for (int i = 0; i < diss.size(); i++) {
            if (imsg.get(diss.get(i)) != null) {
                imsg.get(diss.get(i)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.dise_gaoxueya_ly)
    void gaoxueya() {
        if (diss.contains("3")) {
            diss.remove("3");
            imsg.get("3").setVisibility(View.GONE);
        } else {
            diss.add("3");
            imsg.get("3").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.dise_manzufei_ly)
    void manzufei() {
        if (diss.contains("1")) {
            diss.remove("1");
            imsg.get("1").setVisibility(View.GONE);
        } else {
            diss.add("1");
            imsg.get("1").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.dise_xiaochuan_ly)
    void xiaochuan() {
        if (diss.contains("2")) {
            diss.remove("2");
            imsg.get("2").setVisibility(View.GONE);
        } else {
            diss.add("2");
            imsg.get("2").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.dise_tangniao_ly)
    void tangniao() {
        if (diss.contains("5")) {
            diss.remove("5");
            imsg.get("5").setVisibility(View.GONE);
        } else {
            diss.add("5");
            imsg.get("5").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.dise_heart_ly)
    void heart() {
        if (diss.contains("6")) {
            diss.remove("6");
            imsg.get("6").setVisibility(View.GONE);
        } else {
            diss.add("6");
            imsg.get("6").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.dise_zanting_ly)
    void zanting() {
        if (diss.contains("4")) {
            diss.remove("4");
            imsg.get("4").setVisibility(View.GONE);
        } else {
            diss.add("4");
            imsg.get("4").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.dise_qita_ly)
    void other() {
        if (diss.contains("0")) {
            diss.remove("0");
            imsg.get("0").setVisibility(View.GONE);
        } else {
            diss.add("0");
            imsg.get("0").setVisibility(View.VISIBLE);
        }
    }

    void updateDis() {
        stdiss = "";
        for (int i = 0; i < diss.size(); i++) {
            if (i == diss.size() - 1) {
                stdiss = stdiss + diss.get(i);
            } else {
                stdiss = stdiss + diss.get(i) + ",";
            }
        }
        Log.e(TAG, stdiss);
        showProgressDialog("请稍后...");
        // only whether a token is present is logged, never the token itself
        LogUtil.e("Toke", "" + !TextUtils.isEmpty(NimUIKit.token));
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchartID", username)
                .addParams("disease", stdiss)
                .addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        LogUtil.e(TAG, response);
                        BaseRes resLogin = new Gson().fromJson(response, BaseRes.class);
                        if (resLogin.type.equals("0")) {
                            MyUserInfoCache.getInstance().getUserInfo(username).disease = stdiss;
                            EventBus.getDefault().post(new SickChoseEvent(stdiss));
                            finish();
                        } else {
                            showTip(resLogin.msg);
                        }
                    }
                });
    }
}
