/*
 * Fetches the income and expense record list once when the screen opens and hands it to
 * RecordsAdapter. Nothing reloads it while the screen stays open.
 */
package pelravex.com.yihuxi.modulechat.pay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulechat.pay.payadapter.RecordsAdapter;
import pelravex.com.yihuxi.modulechat.pay.paymodel.res_records;

/**
 * 收支明细: the doctor's income and expense records.
 */
public class ChargeActivity extends MyBaseActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);
        titleBar.setTitle("收支明细");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the token is posted, and the whole list comes back in one answer.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getRecords")
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows a tip and leaves the list empty.
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        res_records res = new Gson().fromJson(response, res_records.class);
                        // type "0" fills the list from info. Any other type leaves the list empty
                        // and shows the server's msg.
                        if ("0".equals(res.type)) {
                            listView.setAdapter(new RecordsAdapter(ChargeActivity.this, res.info));
                        } else {
                            showTip(res.msg);
                        }
                    }
                });
    }
}
