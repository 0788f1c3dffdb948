/*
 * Edits a doctor's weekly visiting timetable and uploads it as part of the user profile. onCreate
 * builds eight DocTime rows for weeks 0 to 7 and overlays any JSON passed in the "times" extra. It
 * shows the rows through DocTimeAdapter, which calls choseItem when a slot is tapped, with mor
 * telling the two slots apart. choseItem lets the user pick a stored place or save a new one in
 * the local DocQuick table, then writes the choice into the adapter. Save serializes all rows to
 * JSON, Base64-encodes them and sends them through UserProfileManager. With showmodel true the
 * timetable is read-only.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.moudledoctor.adapter.DocQuickAdapter;
import pelravex.com.yihuxi.moudledoctor.adapter.DocTimeAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.DocQuick;
import pelravex.com.yihuxi.moudledoctor.bean.DocTime;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.yihuxi.response.res_login;

public class DocTimeActivity extends MyBaseActivity implements DocTimeAdapter.DocTimeCallBack {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.btn_save)
    Button save;

    DocTimeAdapter adapter;
    List<DocTime> doctims = new ArrayList<>();
    String username;
    String times;
    /**
     * True means view-only: the save button is hidden and choseItem does nothing.
     */
    boolean showmodel = false;

    public static void Launch(Activity from, String time, boolean showmodel) {
        Intent intent = new Intent(from, DocTimeActivity.class);
        intent.putExtra("times", time);
        intent.putExtra("model", showmodel);
        from.startActivity(intent);
    }

    @OnClick(R.id.btn_save)
    void save() {
        Gson json = new Gson();
        String res = json.toJson(doctims);
        updateUserInfo(res);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctime);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be read before buildData, which stamps this account on every row.
        username = NimUIKit.getAccount();
        dataBaseHelper = DataBaseHelper.getHelper(this);
        times = getIntent().getStringExtra("times");
        showmodel = getIntent().getBooleanExtra("model", false);
        Log.e(TAG, "time=" + times);

        if (showmodel) {
            save.setVisibility(View.GONE);
        }
        doctims = new ArrayList<>();
        buildData();

        if (!TextUtils.isEmpty(times)) {
            List<DocTime> doctimsdata = new Gson().fromJson(times, new TypeToken<List<DocTime>>() {
            }.getType());
            // Rows are matched by week, so entries for weeks outside 0 to 7 are ignored, and if
            // two entries share a week the later one wins. Only mor, noon and their places are
            // copied.
            for (int i = 0; i < doctims.size(); i++) {
                for (int x = 0; x < doctimsdata.size(); x++) {
                    if (doctims.get(i).week == doctimsdata.get(x).week) {
                        doctims.get(i).noon = doctimsdata.get(x).noon;
                        doctims.get(i).noonplace = doctimsdata.get(x).noonplace;
                        doctims.get(i).mor = doctimsdata.get(x).mor;
                        doctims.get(i).morplace = doctimsdata.get(x).morplace;
                    }
                }
            }
        }

        adapter = new DocTimeAdapter(this, doctims, this);
        listview.setAdapter(adapter);
    }

    private void buildData() {
        // Eight rows, weeks 0 through 7, each starting with mor and noon at 0.
        for (int i = 0; i < 8; i++) {
            DocTime time = new DocTime();
            time.username = username;
            time.week = i;
            time.mor = 0;
            time.noon = 0;
            doctims.add(time);
        }
    }

    @Override
    public void choseItem(final boolean mor, final int week) {
        if (!showmodel) {
            final Dialog dialog = new Dialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_place, null);
            final EditText input = (EditText) view.findViewById(R.id.ed_input_place);
            Button ok = (Button) view.findViewById(R.id.btn_ok);
            final ListView listview = (ListView) view.findViewById(R.id.listview);

            fillUI(listview);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Log.e("CHOSE", "place=" + ((DocQuick) placeadapter.getItem(position)).content);
                    // Position 0 is the delete entry that fillUI prepends, so it calls setTime
                    // with false; real places pass true.
                    if (position == 0) {
                        adapter.setTime(mor, week, ((DocQuick) placeadapter.getItem(position)).content, false);
                    } else {
                        adapter.setTime(mor, week, ((DocQuick) placeadapter.getItem(position)).content, true);
                    }
                    dialog.dismiss();
                }
            });

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String place = input.getText().toString().trim();
                    if (TextUtils.isEmpty(place)) {
                        showTip("请输入出诊地点");
                    } else {
                        DocQuick temp = new DocQuick();
                        temp.username = username;
                        temp.content = place;
                        temp.type = 1;
                        try {
                            // Stored with type 1 and the current account so the fillUI query finds
                            // it. A SQLException is only printed, and the selection below still
                            // proceeds.
                            dataBaseHelper.getDocQuickDao().create(temp);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // The list is reloaded before getEnd is read, so the adapter holds the
                        // place just saved.
                        fillUI(listview);
                        adapter.setTime(mor, week, placeadapter.getEnd(), true);
                        dialog.dismiss();
                    }
                }
            });
        }


    }

    DocQuickAdapter placeadapter = null;
    List<DocQuick> places = new ArrayList<>();

    private void fillUI(ListView listView) {
        try {
            // Only this account's type-1 entries are loaded; on SQLException, places keeps its
            // previous contents.
            places = dataBaseHelper.getDocQuickDao().queryBuilder().where().eq("username", username)
                    .and().eq("type", 1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        DocQuick delete = new DocQuick();
        delete.content = "删除";
        // Inserted at index 0, shifting every stored place down by one, which is why choseItem
        // treats position 0 as delete.
        places.add(0, delete);
        placeadapter = new DocQuickAdapter(this, places);
        listView.setAdapter(placeadapter);
    }


    private void updateUserInfo(String out_time) {
        // Base64.DEFAULT breaks its output into lines, so removing newlines gives one continuous
        // string to send.
        final String times = new String(Base64.encode(out_time.getBytes(), Base64.DEFAULT)).replaceAll("\\n", "");
        Log.e("DocTimeActivity", "" + times);
        final String token = NimUIKit.token;
        final String username = NimUIKit.getAccount();
        UserProfileManager.getInstance().updateInfo(token,
                "",
                "",
                "",
                "",
                "",
                times,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e(TAG, "更新失败");
                        // On failure the screen stays open, so the user can press save again.
                        showTip("更新失败，服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "出诊时间上传服务器成功" + response);
                        // The encoded string, not the raw JSON, is cached under KEY_MY_OUTTIME
                        // once the server answers.
                        MyPreferenceManager.getInstance().setStringCache("KEY_MY_OUTTIME", times);
                        res_login res = new Gson().fromJson(response, res_login.class);
                        showTip("更新成功！");
                        finish();
                    }
                }, "", "", username);
    }
}
