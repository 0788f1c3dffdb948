/*
 * Looks up users by nickname and opens the profile of a picked result. search posts the keyword
 * with the session token. When the parsed type is "0", it wraps the info list in a
 * SearchHuanZheAdapter that becomes the list's adapter. The click handler reads items back through
 * that adapter as UserInfo, so clicks are only possible after a search has set it. The title bar's
 * right button searches, the left one closes the screen, and the scan control opens a code capture
 * screen.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modelzxing.activity.CaptureActivity;
import pelravex.com.yihuxi.modulechat.adapter.SearchHuanZheAdapter;
import pelravex.com.yihuxi.moudleaccount.UserInfo;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.yihuxi.response.res_users;

public class AddHuanZheActivity extends MyBaseActivity {

    private EaseTitleBar titleBar;
    private EditText editText;
    /**
     * The last parsed search response, replaced on each reply that reaches onResponse.
     */
    private res_users rusers;
    private ListView listview;
    /**
     * Assigned only in search when the type is "0". The click handler depends on it, since it is
     * the source of every row.
     */
    private SearchHuanZheAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_huan_zhe);
        ButterKnife.bind(this);
        titleBar = (EaseTitleBar) findViewById(com.baidu.ocr.ui.R.id.title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        listview = (ListView) findViewById(R.id.list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read from the adapter rather than a separate list, so each row's
                // UserInfo is whatever the adapter holds at that position.
                UserInfo info = (UserInfo) adapter.getItem(position);
                // A row with an empty emchatID cannot be opened, so a tip is shown instead.
                // Otherwise userType is passed along to the profile screen with the id.
                if (TextUtils.isEmpty(info.emchatID)){
                    showTip("查询用户不存在！");
                    return;
                }
                UserOtherProfileActivity.Launch(AddHuanZheActivity.this, info.emchatID,true,info.userType);
            }
        });
        editText = (EditText) findViewById(R.id.edit_note);

    }


    @OnClick(R.id.img_scan)
    void scan(){
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivity(intent);
    }

    public void search(){
        final String key = editText.getText().toString();
        // An empty keyword stops here, before any progress dialog or request.
        if (TextUtils.isEmpty(key)){
            showTip("请输入关键字...");
            return;
        }
        showProgressDialog("请稍等。。。");
        String token = NimUIKit.token;


        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2/selectByNickName")
                .addParams("token", token)
                .addParams("nickname", key)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The dialog is closed before the tip so a failed request does not leave
                        // it on screen.
                        disProgressDialog();
                        Log.e(TAG, "ERROR");
                        showTip("未查询到相关用户数据！服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "SUCCESS response=" + response);
                        disProgressDialog();
                        // Type "0" means there are results to show. Any other value shows a tip
                        // and leaves the previous adapter and rows in place.
                        rusers = new Gson().fromJson(response, res_users.class);
                        if (rusers.type.equals("0")){
                            
                             adapter = new SearchHuanZheAdapter(AddHuanZheActivity.this, rusers.info);
                            listview.setAdapter(adapter);

                        }else{
                           showTip("未查询到相关用户数据！");
                        }

                    }
                });
    }
}
