/*
 * Base for screens that save one test's Measurerecords: subclasses set username and onlyDb, then
 * call saveInDb. Saving creates each record through the app's DataBaseHelper. For real patients it
 * then selects all unsent biochemistry records of that user and posts them as JSON together with
 * the login token. On the exact success reply each record is marked uploaded and written back. The
 * selected list is kept in datas, which the response callback reads later.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import android.util.Log;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;

/**
 * A screen showing the results of one meter test: it stores them as biochemistry records of the
 * patient (username) and, unless onlyDb (the random/batch placeholder patient), uploads all of the
 * patient's unsent biochemistry records (/API/V2/upBiochemistry).
 */
public abstract class BiochemistryResultActivity extends MyBaseActivity {

    protected String username;
    /**
     * When true, saveInDb stores the records and starts no upload.
     */
    protected boolean onlyDb;
    /** The unsent records of the last upload. */
    protected List<Measurerecord> datas = new ArrayList<>();

    /**
     * Stores the records; tells emptyTip when there are none.
     */
    protected void saveInDb(List<Measurerecord> records, String emptyTip) {
        if (records.isEmpty()) {
            showTip(emptyTip);
            return;
        }
        try {
            // Records are created one at a time. If one fails, those before it stay stored, no
            // upload starts and the failure tip is shown.
            for (Measurerecord record : records) {
                DataBaseHelper.getHelper(this).getMeasureDao().create(record);
            }
            Toast("存储成功！");
            if (!onlyDb) {
                upload();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            showTip("本地存储失败！");
        }
    }

    private void upload() {
        try {
            // ORMLite's where chain combines each clause with everything before it. The query
            // therefore reads ((type between 4 and 20, or 23, or 24) and this username) and upNet
            // 0, newest first.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder()
                    .orderBy("date", false)
                    .where().between("type", 4, 20)
                    .or().eq("type", 23)
                    .or().eq("type", 24)
                    .and().eq("username", username)
                    .and().eq("upNet", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        // When nothing is unsent, for example all matching rows already have upNet 1, no request
        // is made.
        if (datas.isEmpty()) {
            return;
        }
        String token = NimUIKit.token;
        // The token is also set on each record, so it travels inside the JSON list as well as in
        // its own parameter.
        for (Measurerecord record : datas) {
            record.token = token;
        }
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/upBiochemistry")
                .addParams("token", token)
                .addParams("biochemistryList", new Gson().toJson(datas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        // Only this exact reply text counts as success. Any other reply, or an
                        // error, leaves upNet at 0, so the same records are sent again on the next
                        // upload.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            for (Measurerecord record : datas) {
                                record.upNet = 1;
                                try {
                                    // Each record is written back with upNet 1. A failed write for
                                    // one record does not stop the others or the success tip.
                                    DataBaseHelper.getHelper(BiochemistryResultActivity.this).getMeasureDao().createOrUpdate(record);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            showTip("同步服务器成功！");
                        }
                    }
                });
    }
}
