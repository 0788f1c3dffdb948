/*
 * Lets the doctor pick a date range and asks the server to export one patient's follow-up records
 * for it. onCreate sets the default range, from the same day a year ago to today, into start and
 * end and into their two text views. pick replaces one end of the range after checking it against
 * the other. export posts the token, the patient's username as userEmchatId and both dates; a
 * reply of type "0" opens TechKnoActivity on its url, and any other reply shows the server's
 * message.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moduleouthos.TechKnoActivity;
import pelravex.com.yihuxi.response.res_login;

/**
 * 导出随访: exports a patient's follow-up records of a date range (default: the last year). The
 * server answers with the url of the exported document, which is then shown.
 */
public class DaochuSuifang extends MyBaseActivity {

    TextView txstart;
    TextView txend;
    String username;
    /**
     * start and end hold the range as yyyy-MM-dd text; these fields are what export sends, and the
     * text views only mirror them.
     */
    String start;
    String end;
    /**
     * Shared by the defaults, the picker and the comparison in pick; all of them rely on this
     * fixed, zero-padded pattern.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public static void LauncherActivity(Activity from, String username) {
        Intent intent = new Intent(from, DaochuSuifang.class);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daochu_suifang);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txstart = (TextView) findViewById(R.id.tx_start_date);
        txend = (TextView) findViewById(R.id.tx_end_date);
        username = getIntent().getStringExtra("username");
        titleBar.setTitle("导出随访");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Calendar ca = Calendar.getInstance();
        end = formatter.format(ca.getTime());
        // end is formatted before the calendar is moved back, so the one Calendar yields both ends
        // of the default range.
        ca.add(Calendar.YEAR, -1);
        start = formatter.format(ca.getTime());
        txstart.setText(start);
        txend.setText(end);
        txstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(true);
            }
        });
        txend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(false);
            }
        });
        findViewById(R.id.btn_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export();
            }
        });
    }

    /**
     * isStart is final so the listener can read it; it decides which field and which view a chosen
     * date replaces.
     */
    private void pick(final boolean isStart) {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start after end, or an end before start, is refused with a tip and the old
                // value is kept. The same day on both ends passes, since only a strict compareTo
                // result rejects it.
                String chosen = formatter.format(date);
                // yyyy-MM-dd strings compare in date order
                if (isStart ? chosen.compareTo(end) > 0 : chosen.compareTo(start) < 0) {
                    showTip("选择日期范围无效！请重新选择日期！");
                    return;
                }
                if (isStart) {
                    start = chosen;
                    txstart.setText(start);
                } else {
                    end = chosen;
                    txend.setText(end);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    private void export() {
        showProgressDialog("正在导出...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/followUp/export")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchatId", username)
                .addParams("startTime", start)
                .addParams("endTime", end)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("服务器异常！导出失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        disProgressDialog();
                        // The reply is read into res_login only for its type, msg and url fields.
                        res_login res = new Gson().fromJson(response, res_login.class);
                        if ("0".equals(res.type)) {
                            TechKnoActivity.Launch(DaochuSuifang.this, res.url);
                        } else {
                            showTip(res.msg);
                        }
                    }
                });
    }
}
