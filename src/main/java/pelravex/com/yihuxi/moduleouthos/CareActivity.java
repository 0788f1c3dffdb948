/*
 * Builds one care reminder for the patient named by the user extra and posts it to addCareRemind.
 * The type extra picks the title and the string array of preset texts. Checked texts collect in
 * comments, and the days and hour wheels write day and hour. Only the wheel confirm copies those
 * into remindDays and remindTime, which save sends along with the visit date. save refuses to post
 * until a visit date and at least one text are set.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.widget.CommentListView;

/**
 * 关爱提醒 for one patient: type "1" 复诊, "2" 用药, "3" 换药, "4" 其他. The doctor picks the visit
 * date, how long before it (days and hour, two wheels) the patient is reminded, and the reminder
 * texts (picked from the list of the type); the right title button saves it on the server.
 */
public class CareActivity extends MyBaseActivity {

    EaseTitleBar titleBar;
    ListView listView;
    CommentListView Commentlistview;
    TextView jiu_zhen_date;
    TextView juli_jiu_zhen_date;
    TextView juli_time;
    WheelView wv;
    WheelView wv2;
    LinearLayout ti_xing_type;
    LinearLayout ti_xing_date;

    /**
     * TITLES and TEXTS are indexed by type minus one, so type must be "1" to "4".
     */
    private static final String[] TITLES = {"复诊提醒", "用药提醒", "换药提醒", "其他提醒"};
    private static final int[] TEXTS = {R.array.care_fuzhen, R.array.care_yongyao, R.array.care_huanyao, R.array.care_other};

    String username;
    String type;
    /**
     * Stays empty until a date no earlier than today is picked; save checks it so that nothing is
     * posted without a visit date.
     */
    String date = "";
    List<String> days;
    List<String> hours;
    /** 1-based wheel positions (index minus offset 1) of the days and hour wheels */
    int day = 1;
    /**
     * day and hour are indexes into days and hours, where 0 means 当天 and 07:00. The start value 1
     * matches setSeletion(1), so the first text shown is 提前1天 08:00.
     */
    int hour = 1;
    /**
     * The last confirmed days index, sent as remindDays: 0 for 当天 and n for 提前n天.
     */
    int remindDays = 1;
    String remindTime;
    /**
     * The chosen reminder texts. sure keeps them unique, and save joins them with line breaks.
     */
    List<String> comments = new ArrayList<>();
    ArrayAdapter<String> commentAdapter;
    /**
     * Gives the year-month-day text that is both shown and sent as visitDate.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public static void Launch(Activity from, String user, String type) {
        Intent intent = new Intent(from, CareActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("user");
        type = getIntent().getStringExtra("type");
        // Maps "1" to "4" onto 0 to 3 for both arrays.
        int kind = Integer.parseInt(type) - 1;
        titleBar.setTitle(TITLES[kind]);
        titleBar.setRightText("保存");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Single-choice mode lets sure read exactly one checked preset.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(TEXTS[kind])));
        commentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, comments);
        Commentlistview.setAdapter(commentAdapter);
        Commentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a tapped reminder text is taken out again
                comments.remove(position);
                commentAdapter.notifyDataSetChanged();
            }
        });

        // Eight entries: index 0 is 当天, then 提前1天 to 提前7天, so an index equals the number of days
        // early.
        days = new ArrayList<>();
        days.add("当天");
        for (int i = 1; i <= 7; i++) {
            days.add("提前" + i + "天");
        }
        hours = new ArrayList<>();
        // Fifteen whole hours from 07:00 to 21:00, with a leading zero below ten.
        for (int i = 7; i <= 21; i++) {
            hours.add((i < 10 ? "0" : "") + i + ":00");
        }
        // The offset must be set before setItems, because setItems pads the list with that many
        // blank rows.
        wv.setOffset(1);
        wv.setItems(days);
        // This runs before the listener is attached, so it only moves the wheel and day keeps its
        // start value of 1.
        wv.setSeletion(1);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel reports padded indexes. Subtracting the one blank row gives the days
                // index; for example, 提前3天 sits at 4 and yields 3.
                day = selectedIndex - 1;
            }
        });
        wv2.setOffset(1);
        wv2.setItems(hours);
        wv2.setSeletion(1);
        wv2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                hour = selectedIndex - 1;
            }
        });
        // Shows the starting choice before any wheel is touched.
        remindTime = hours.get(hour);
        juli_time.setText(days.get(remindDays) + " " + remindTime);
    }

    /** juli_time: shows the days/hour wheels */
    void wheel_view() {
        ti_xing_date.setVisibility(View.VISIBLE);
    }

    /** shows the list of reminder texts */
    void add_new_ti_xing() {
        ti_xing_type.setVisibility(View.VISIBLE);
    }

    /** adds the checked reminder text */
    void sure() {
        // INVALID_POSITION means no preset has been checked yet.
        int position = listView.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            showTip("请选择提醒内容！");
            return;
        }
        String text = (String) listView.getItemAtPosition(position);
        // A text that is already in the list is not added a second time, but the panel still
        // closes.
        if (!comments.contains(text)) {
            comments.add(text);
            commentAdapter.notifyDataSetChanged();
        }
        ti_xing_type.setVisibility(View.GONE);
    }

    void cancle() {
        ti_xing_type.setVisibility(View.GONE);
    }

    /** the backdrop of the text list */
    void view() {
        ti_xing_type.setVisibility(View.GONE);
    }

    /** picks the visit date (today or later) */
    void endDate() {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                // Midnight today is the lower bound, so today itself is allowed.
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                if (d.before(today.getTime())) {
                    showTip("就诊日期不能早于今天！");
                    return;
                }
                date = formatter.format(d);
                jiu_zhen_date.setText(date);
                // Integer division counts whole days: a date three days ahead gives 3, and today
                // gives 0.
                long left = (d.getTime() - today.getTimeInMillis()) / (24L * 3600 * 1000);
                juli_jiu_zhen_date.setText("距就诊日期还有" + left + "天");
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    /** the backdrop of the wheels */
    void ti() {
        ti_xing_date.setVisibility(View.GONE);
    }

    void ti_xing_date_sure() {
        // Only here do the wheel choices become the values that save sends; cancelling keeps the
        // earlier ones.
        remindDays = day;
        remindTime = hours.get(hour);
        juli_time.setText(days.get(remindDays) + " " + remindTime);
        ti_xing_date.setVisibility(View.GONE);
    }

    void ti_xing_date_cancle() {
        ti_xing_date.setVisibility(View.GONE);
    }

    void save() {
        // The checks run before the dialog appears, so a rejected save shows no progress.
        if (TextUtils.isEmpty(date)) {
            showTip("请选择就诊日期！");
            return;
        }
        if (comments.isEmpty()) {
            showTip("请添加提醒内容！");
            return;
        }
        showProgressDialog("正在保存...");
        // One form post sends the doctor's IM account, the patient, the type, the visit date, the
        // days-early index, the hour text and all texts joined by newlines.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/addCareRemind")
                .addParams("docEmchatId", NimUIKit.getAccount())
                .addParams("userEmchatId", username)
                .addParams("type", type)
                .addParams("visitDate", date)
                .addParams("remindDays", remindDays + "")
                .addParams("remindTime", remindTime)
                .addParams("content", TextUtils.join("\n", comments))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("服务器异常！保存失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                // Only type "0" counts as success and closes the screen; any other value shows the
                // server's msg and keeps the form open.
                if ("0".equals(res.type)) {
                    showTip("提醒设置成功！");
                    finish();
                } else {
                    showTip(res.msg);
                }
            }
        });
    }
}
