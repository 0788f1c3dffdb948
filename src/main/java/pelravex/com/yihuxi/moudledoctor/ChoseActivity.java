/*
 * Shows one server list for the caller to pick from and sends the pick back over EventBus. Launch
 * passes the type; onCreate titles the screen by it and calls load, which posts the token to the
 * hospital list for type 0 or to the title list for any other type. The reply fills list, and a
 * plain text adapter gets each entry's F02 in the same order, so a tapped position indexes list
 * directly. The tap posts a ChoseEvent with type, F01 and F02, then closes the screen.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudledoctor.adapter.ChoseEvent;
import pelravex.com.yihuxi.moudledoctor.bean.ChoseBean;

/**
 * Picks the hospital (type 0) or the professional title (type 2) for the certification; the
 * choice goes back as ChoseEvent(type, id, name).
 */
public class ChoseActivity extends MyBaseActivity {

    EaseTitleBar titleBar;
    ListView listView;
    int type;
    /**
     * Stays null until a reply of type "0" arrives; until then no adapter is set, so no row can be
     * tapped.
     */
    List<ChoseBean.InfoBean> list;

    public static void Launch(Activity from, int type) {
        Intent intent = new Intent(from, ChoseActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);
        // A missing extra counts as 0, which loads the hospital list.
        type = getIntent().getIntExtra("type", 0);
        titleBar.setTitle(type == 0 ? "选择医院" : "选择职称");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any subscriber of ChoseEvent receives the pick; nothing comes back through an
                // activity result.
                EventBus.getDefault().post(new ChoseEvent(type, list.get(position).getF01(), list.get(position).getF02()));
                finish();
            }
        });
        load();
    }

    private void load() {
        showProgressDialog("加载中...");
        // The progress dialog opened here is closed first on both the error path and the response
        // path.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + (type == 0 ? "/API/V2.1/hospitalList" : "/API/V2.1/professionTitleList"))
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("列表请求失败,系统错误！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        disProgressDialog();
                        ChoseBean res = new Gson().fromJson(response, ChoseBean.class);
                        // Any other type, or a failed request in onError, shows the same tip and
                        // leaves the list without rows.
                        if ("0".equals(res.getType())) {
                            list = res.getInfo();
                            List<String> names = new ArrayList<>();
                            for (ChoseBean.InfoBean info : list) {
                                names.add(info.getF02());
                            }
                            listView.setAdapter(new ArrayAdapter<>(ChoseActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            showTip("列表请求失败,系统错误！");
                        }
                    }
                });
    }
}
