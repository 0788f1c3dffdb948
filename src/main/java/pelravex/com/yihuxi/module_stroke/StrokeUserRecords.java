/*
 * Shows one patient's stroke screening sections with their fill state and submits the finished
 * screening. The launcher passes a patient id, a name and a base-info id. Every onResume asks
 * /stroke/isSubmit for the current state, which may replace the base-info id and patient id. The
 * sections are then listed, and tapping one opens StrokeContent. The title bar's right button
 * checks the loaded states with isTabState, and only then posts the base-info id to
 * /stroke/result/pull, closing the screen on success. Because the state reloads on each resume,
 * sections finished elsewhere show as done when the user comes back.
 */
package pelravex.com.yihuxi.module_stroke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_stroke.adapter.AdapterUserRecords;
import pelravex.com.yihuxi.module_stroke.res.IsSubmit;

/*
* 脑卒中筛查记录页
* */

public class StrokeUserRecords extends MyBaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    AdapterUserRecords adapterUserRecords;
    /**
     * Last status response. isTabState reads it, so getRecord must have loaded it successfully
     * before a submit can pass.
     */
    IsSubmit isSubmit;
    /**
     * Starts as the intent value. It is overwritten by the server's id when the status reply
     * carries a non-empty one, and submitRecord and StrokeContent both use the current value.
     */
    String strokeBaseInfoId;
    String username;//用户ID
    String nickname;

    /**
     * The patient id is stored under "patientId" and read back into username. The name becomes the
     * prefix of the title.
     */
    public static void LaunchForShow(Activity from, String patientId, String patientname, String strokeBaseInfoId) {
        Intent intent = new Intent(from, StrokeUserRecords.class);
        intent.putExtra("strokeBaseInfoId", strokeBaseInfoId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientname", patientname);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_userrecords);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("patientId");
        nickname = getIntent().getStringExtra("patientname");
        strokeBaseInfoId = getIntent().getStringExtra("strokeBaseInfoId");
        titleBar.setTitle(nickname + "的脑卒中筛查");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submits only when isTabState finds the status loaded and no unfinished section.
        // Otherwise that method shows the reason.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTabState()) {//是否填写完成
                    submitRecord();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the section states after
        // returning from StrokeContent.
        getRecord();

    }

    //提交脑卒中筛查结果
    private void submitRecord() {
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/stroke/result/pull").addParams("strokeBaseInfoId", strokeBaseInfoId).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                e.printStackTrace();
                Toast("请求失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String type = jsonObject.getString("type");
                    // getString throws JSONException when a key is absent. A reply such as
                    // {"type":"0","msg":"ok"}, which has no info, therefore lands in the catch and
                    // shows the failure toast even though type is "0".
                    jsonObject.getString("msg");
                    jsonObject.getString("info");
                    if (TextUtils.equals(type, "0")) {
                        Toast("保存成功！");
                        // Closing on success returns the user to the screen that launched this
                        // one.
                        finish();

                    } else {
                        Toast("保存失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast("保存失败！");
                }

            }
        });
    }

    //查询用户的筛查记录状态
    private void getRecord() {
        showProgressDialog("请稍候...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/stroke/isSubmit")
                .addParams("patientId", username)
                .addParams("docId", MyUserInfoCache.getMyinfoBycache().getAccount())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("请求失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        isSubmit = new Gson().fromJson(response, IsSubmit.class);
                        if (isSubmit == null || !isSubmit.getType().equals("0")) {
                            showTip("请求失败！");
                        } else {
                            // An empty id in the reply keeps the intent's base-info id and patient
                            // id. A non-empty one replaces both, so later submits and section
                            // screens use the server's record.
                            if (!TextUtils.isEmpty(isSubmit.getInfo().getStrokeBaseInfoId())) {
                                strokeBaseInfoId = isSubmit.getInfo().getStrokeBaseInfoId();
                                username = isSubmit.getInfo().getPatientId();
                            }
                            adapterUserRecords = new AdapterUserRecords(StrokeUserRecords.this, isSubmit.getInfo().getTabState());
                            listview.setAdapter(adapterUserRecords);
                            // The listener is set again on each load. It reads strokeBaseInfoId
                            // and username at click time, so it sees values replaced by a later
                            // load.
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    StrokeContent.Launch(StrokeUserRecords.this, strokeBaseInfoId, username, nickname, position);
                                }
                            });
                        }
                    }
                });
    }

    //判断是否有未填写完整的项，有则提示并返回true
    public boolean isTabState() {
        // A value of 1 marks an unfinished section; any other value counts as done. The message
        // counts from 1, so index 0 shows as item 1.
        // Until a successful status response has arrived, submitting is blocked.
        if (isSubmit == null || !"0".equals(isSubmit.getType())) {
            Toast("请求失败！");
            return true;
        }
        // The scan runs in index order and returns on the first unfinished section, so only that
        // one is reported. For [0,1,1] the toast names item 2 and the loop stops there.
        List<Integer> tabState = isSubmit.getInfo().getTabState();
        for (int i = 0; i < tabState.size(); i++) {
            if (tabState.get(i) == 1) {
                Toast("第" + (i + 1) + "项尚未填写完毕");
                return true;
            }
        }
        return false;
    }
}
