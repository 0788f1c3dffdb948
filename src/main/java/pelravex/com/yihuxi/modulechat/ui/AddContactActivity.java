/*
 * Searches for doctors, hospitals and departments by keyword and lets the user drill down from a
 * hospital or department to its doctors. search posts the keyword and flattens the three result
 * groups into the shared list of res_search.all rows: doctors first, then hospitals, then
 * departments, with each row filling only the id fields of its own kind. The item click handler
 * reads that same list by position to decide whether to open a doctor profile or to call
 * searchHospital or searchDept. Those two replace the list with doctor rows and show them with a
 * person adapter in the same order. The title bar's right button starts a search, its left button
 * closes the screen, and a scan control opens a code capture screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modelzxing.activity.CaptureActivity;
import pelravex.com.yihuxi.modulechat.adapter.SearchAdapter;
import pelravex.com.yihuxi.modulechat.adapter.SearchPersonAdapter;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.yihuxi.response.res_search;
import pelravex.com.yihuxi.response.res_serarch_personbean;

public class AddContactActivity extends MyBaseActivity {


    private EaseTitleBar titleBar;
    private EditText editText;
    /**
     * Set only when a keyword search has results. The drill-down searches install their own
     * adapter instead of this one.
     */
    private SearchAdapter adapter;

    @BindView(R.id.list)
    ListView doctor_list;

    private res_search rusers;
    /**
     * Shared by search, searchDept, searchHospital and the click handler. Its order must match the
     * adapter on screen, because clicks are resolved by position against this list, not against
     * the adapter.
     */
    private List<res_search.all> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_add_contact);
        ButterKnife.bind(this);

        // The title bar id comes from a different R class than the layout's own ids, so the
        // inflated layout must contain a view with that id.
        titleBar = (EaseTitleBar) findViewById(com.baidu.ocr.ui.R.id.title);
        editText = (EditText) findViewById(R.id.edit_note);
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
        doctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Branch order decides the kind of row. A row with a doctor id opens that doctor's
                // profile; failing that, a hospital id, then a department id, starts a drill-down.
                // Rows built from one search group set only their own id, and a row with none of
                // the three does nothing.
                if (!TextUtils.isEmpty(list.get(i).getDoctorId())) {
                    if (TextUtils.isEmpty(list.get(i).getDoctorId())) {
                        showTip("查询用户不存在！");
                        return;
                    }
                    UserOtherProfileActivity.Launch(AddContactActivity.this, list.get(i).getDoctorId(), true);
                } else if (!TextUtils.isEmpty(list.get(i).getHospitalId())) {

                    if (TextUtils.isEmpty(list.get(i).getHospitalId())) {
                        showTip("未查询到任何用户！");
                        return;
                    }
                    // Fetches that hospital's doctors and puts the hospital name into the search
                    // box, so a later keyword search uses the name as its keyword.
                    searchHospital(list.get(i).getHospitalId());
                    editText.setText(list.get(i).getHospitalName());

                } else if (!TextUtils.isEmpty(list.get(i).getDeptId())) {


                    if (TextUtils.isEmpty(list.get(i).getDeptId())) {
                        showTip("未查询到任何用户！");
                        return;
                    }
                    // Same drill-down for a department, keyed by the department id and showing the
                    // department name.
                    searchDept(list.get(i).getDeptId());
                    editText.setText(list.get(i).getDeptName());
                }

            }
        });

    }

    @OnClick(R.id.scan)
    void scan(){
        Intent intent = new Intent(AddContactActivity.this, CaptureActivity.class);
        startActivity(intent);
    }
    /**
     * Runs on the title bar's right button. An empty keyword stops with a tip before any progress
     * dialog or request. The session token from NimUIKit.token is sent with the keyword as form
     * fields.
     */
    public void search() {
        final String key = editText.getText().toString();
        if (TextUtils.isEmpty(key)) {
            showTip("请输入关键字...");
            return;
        }
        showProgressDialog("请稍等。。。");
        String token = NimUIKit.token;


        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectDocByStr")
                .addParams("token", token)
                .addParams("str", key)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The dialog is dismissed on both callback paths, so a failed request does
                        // not leave it showing. Errors are only logged.
                        disProgressDialog();
                        Log.e(TAG, "ERROR");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG, "SUCCESS response=" + response);

                        rusers = new Gson().fromJson(response, res_search.class);

                        // Only a body containing the text "result" with a non-null result counts as
                        // a hit. From here on, rusers.getResult() is non-null.
                        if (response.contains("result") && rusers.getResult() != null) {
                            list.clear();
                            // When all three groups are null or empty, the list stays cleared and
                            // the adapter is removed. This keeps stale rows from staying clickable
                            // against the now empty list.
                            if ((rusers.getResult().dept == null || rusers.getResult().dept.size() == 0)
                                    && (rusers.getResult().doctor == null || rusers.getResult().doctor.size() == 0)
                                    && (rusers.getResult().hospital == null || rusers.getResult().hospital.size() == 0)
                            ) {

                                doctor_list.setAdapter(null);
                                showTip("暂未查到任何结果");
                                return;
                            }

                            // Groups are appended as doctors, hospitals, then departments. For
                            // example, two doctors and one hospital give rows 0 and 1 for the
                            // doctors and row 2 for the hospital, which is what the click handler
                            // reads.
                            if (rusers.getResult().getDoctor() != null) {
                                for (int i = 0; i < rusers.getResult().getDoctor().size(); i++) {
                                    res_search.all all = new res_search.all();
                                    all.doctorId = rusers.getResult().getDoctor().get(i).getDoctorId();
                                    all.username = rusers.getResult().getDoctor().get(i).getUsername();
                                    all.image = rusers.getResult().getDoctor().get(i).getImage();
                                    list.add(all);
                                }
                            }

                            if (rusers.getResult().getHospital() != null) {
                                for (int i = 0; i < rusers.getResult().getHospital().size(); i++) {
                                    res_search.all all = new res_search.all();
                                    all.hospitalId = rusers.getResult().getHospital().get(i).getHospitalId();
                                    all.hospitalName = rusers.getResult().getHospital().get(i).getHospitalName();
                                    list.add(all);
                                }
                            }
                            if (rusers.getResult().getDept() != null) {
                                for (int i = 0; i < rusers.getResult().getDept().size(); i++) {
                                    res_search.all all = new res_search.all();
                                    all.deptId = rusers.getResult().getDept().get(i).getDeptId();
                                    all.deptName = rusers.getResult().getDept().get(i).getDeptName();
                                    list.add(all);
                                }
                            }

                            // A new adapter is built on each search, wrapping the same list
                            // instance that the click handler reads.
                            if (!list.isEmpty()) {
                                adapter = new SearchAdapter(AddContactActivity.this, list);
                                doctor_list.setAdapter(adapter);
                                for (int i = 0; i < list.size(); i++) {
                                    Log.e("tag", list.get(i).getDeptId() + "医院  " + list.get(i).getHospitalName() + "医院  " + list.get(i).getUsername());
                                }
                            }
                        } else {
                            showTip("暂未查到任何结果");
                        }


                    }
                });
    }

    /**
     * Posts the department id and, on a result, rebuilds the shared list as doctor rows that
     * mirror the response one for one. Position i in the list and in the person adapter is then
     * the same doctor, so a click opens that doctor's profile. No progress dialog is shown here.
     */
    public void searchDept(String deptid) {

        String token = NimUIKit.token;
        Log.e("editText", deptid + "");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectDoctorsByDeptId")
                .addParams("token", token)
                .addParams("deptId", deptid)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e(TAG, "ERROR");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "SUCCESS response=" + response);
                        // A body without the text "result" counts as no doctors. A body with that
                        // text but a null result changes nothing on screen.
                        if (response.contains("result")) {
                            res_serarch_personbean rusers = new Gson().fromJson(response, res_serarch_personbean.class);
                            if (rusers.getResult() != null) {
                                list.clear();
                                for (int i = 0; i < rusers.getResult().size(); i++) {
                                    res_search.all all = new res_search.all();
                                    all.doctorId = rusers.getResult().get(i).getDoctorId();
                                    all.username = rusers.getResult().get(i).getUsername();
                                    all.image = rusers.getResult().get(i).getImage();
                                    list.add(all);
                                }
                                SearchPersonAdapter adapter1 = new SearchPersonAdapter(AddContactActivity.this, rusers.getResult());
                                doctor_list.setAdapter(adapter1);

                            }
                        } else {
                            showTip("该科室暂无医生！");
                        }
                    }

                });
    }

    /**
     * Mirrors searchDept with the hospital id and endpoint, including the list rebuild that keeps
     * clicks aligned with the rows shown.
     */
    public void searchHospital(String hospitalId) {

        String token = NimUIKit.token;
        Log.e("editText", hospitalId);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectDoctorsByHospitalId")
                .addParams("token", token)
                .addParams("hospitalId", hospitalId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e(TAG, "ERROR");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "SUCCESS response=" + response);
                        if (response.contains("result")) {
                            res_serarch_personbean rusers = new Gson().fromJson(response, res_serarch_personbean.class);
                            if (rusers.getResult() != null) {
                                list.clear();
                                for (int i = 0; i < rusers.getResult().size(); i++) {
                                    res_search.all all = new res_search.all();
                                    all.doctorId = rusers.getResult().get(i).getDoctorId();
                                    all.username = rusers.getResult().get(i).getUsername();
                                    all.image = rusers.getResult().get(i).getImage();
                                    list.add(all);
                                }
                                SearchPersonAdapter adapter1 = new SearchPersonAdapter(AddContactActivity.this, rusers.getResult());
                                doctor_list.setAdapter(adapter1);

                            }
                        } else {
                            showTip("该医院暂无医生！");
                        }
                    }

                });
    }

}
