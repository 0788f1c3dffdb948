/*
 * Shows how many households and persons have signed with the doctor, and lists those patients.
 * onCreate binds the count views and the list, wires the back button and row taps, then calls
 * load. load posts the logged-in account to the statistics endpoint. On a reply whose type is "0",
 * it fills both counts and stores the patient list, which backs the adapter and is read by the
 * row-click handler. Any other reply or a network error only closes the progress dialog and shows
 * a tip, so list stays null.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.res_signcount;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;

/**
 * 签约统计: how many households and persons have signed with the doctor, and who; a tap opens the
 * patient.
 */
public class SignCount extends MyBaseActivity {

    TextView txhu;
    TextView txperson;
    ListView listView;
    /**
     * Patients from the last successful reply, null until then; the adapter is built from this
     * same instance, so a row position indexes it directly.
     */
    List<res_signcount.InfoBean.SignUsersBean> list;

    /**
     * Needs no extras, because load takes the doctor from the current login rather than from the
     * intent.
     */
    public static void Launch(Activity from) {
        from.startActivity(new Intent(from, SignCount.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_count);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txhu = (TextView) findViewById(R.id.hu_num);
        txperson = (TextView) findViewById(R.id.person_num);
        listView = (ListView) findViewById(R.id.listView);
        titleBar.setTitle("签约统计");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the tapped patient's profile by chat ID; this relies on list holding the rows the
        // adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserOtherProfileActivity.Launch(SignCount.this, list.get(position).getEmchatID(), false);
            }
        });
        // Runs on every creation, so a recreated activity fetches the statistics again.
        load();
    }

    private void load() {
        // The dialog shown here is dismissed in both callbacks, so every outcome closes it.
        showProgressDialog("请稍后");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/signingStatistics")
                .addParams("docEmchatID", NimUIKit.getAccount())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("服务器异常！请求失败!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        disProgressDialog();
                        // Gson maps the body onto res_signcount; a body that is not valid JSON
                        // throws here, after the dialog has already been dismissed.
                        res_signcount res = new Gson().fromJson(response, res_signcount.class);
                        // A type of "0" marks success. The totals are shown as returned with a
                        // unit appended, e.g. totalHu 12 becomes "12户".
                        if ("0".equals(res.getType())) {
                            list = res.getInfo().getSignUsers();
                            txhu.setText(res.getInfo().getTotalHu() + "户");
                            txperson.setText(res.getInfo().getTotalUsers() + "人");
                            // A fresh adapter is set on each successful load instead of updating
                            // an earlier one.
                            listView.setAdapter(new SignAdapter(SignCount.this, list));
                        } else {
                            showTip("查询失败！");
                        }
                    }
                });
    }

    /**
     * Signed patients: avatar, name and signing date.
     */
    static class SignAdapter extends MyBaseAdapter<res_signcount.InfoBean.SignUsersBean> {

        SignAdapter(Context context, List<res_signcount.InfoBean.SignUsersBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_doc_patient, parent, false);
            }
            res_signcount.InfoBean.SignUsersBean user = mList.get(position);
            MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, user.getUserHeadPic(), (ImageView) convertView.findViewById(R.id.avatar));
            ((TextView) convertView.findViewById(R.id.tx_name)).setText(user.getUserNickName());
            ((TextView) convertView.findViewById(R.id.tx_desc)).setText("签约日期：" + user.getSignDate());
            return convertView;
        }
    }
}
