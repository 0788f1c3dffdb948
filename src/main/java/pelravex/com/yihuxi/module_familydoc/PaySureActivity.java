/*
 * Shows the price of a family-doctor signing, and submits the signing when the doctor confirms.
 * Launch puts the price, the patient name and a JSON signing list into the intent. onCreate reads
 * them back under the same keys and shows the price with a yuan suffix. pay posts all three, plus
 * the logged-in doctor account, to the signing endpoint. A successful reply messages the patient,
 * refreshes the friend cache, broadcasts a CloseEvent and closes the screen.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.module_familydoc.bean.SignResultBean;

public class PaySureActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.tx_price)
    TextView txview;
    /**
     * These three are filled from intent extras in onCreate and stay null when the starting intent
     * lacks a key; in that case the price label reads "null元".
     */
    String price;
    String username;
    String json;
    /**
     * The extra keys must match the getStringExtra keys in onCreate, so starting this screen
     * through any other intent needs the same three keys.
     */
    public static void Launch(Activity context, String price, String username, String json){
        Intent intent =new Intent(context,PaySureActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("username", username);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familydoc_paysure);
        ButterKnife.bind(this);
        // The back arrow closes the screen without sending anything.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username=getIntent().getStringExtra("username");
        price=getIntent().getStringExtra("price");
        json=getIntent().getStringExtra("json");
        txview.setText(price+"元");
    }

    @OnClick(R.id.but_pay)
    void pay() {
        // The progress dialog opened here is closed in both the error and the response callback.
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        // The patient name goes out as the patient id, the current account as the doctor id, and
        // the JSON string is passed unchanged as the signing list.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/signing")
                .addParams("userHealthExtId", username)
                .addParams("userDocExtId", NimUIKit.getAccount())
                .addParams("signingList", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("签约失败！服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        disProgressDialog();
                        Log.e(TAG, response);
                        // A type of "0" means the server handled the request. Inside that case, a
                        // signing value of "NO" means the signing was refused: the server message
                        // is shown and the screen stays open.
                        SignResultBean signResultBean = new Gson().fromJson(response, SignResultBean.class);
                        if (signResultBean.getType().equals("0")) {

                            if(signResultBean.getResult().getSigning().equals("NO")){
                                showTip(signResultBean.getMsg());
                            }else{
                                showTip("签约成功！");
                                // After success, the patient gets a chat message first, the friend
                                // list is reloaded from the server, and a CloseEvent with code 10
                                // reaches any EventBus subscribers before this screen finishes.
                                SystemConfig.sentMessageWithAttr(username,"您好，我跟您签订了家庭医生协议，请知晓~");
                                MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                                EventBus.getDefault().post(new CloseEvent(10));
                                finish();
                            }
                        } else {
                            showTip("签约失败！服务器异常！");
                        }

                    }
                });

    }

}
