/*
 * Lists one patient's prescriptions for a day picked on a calendar. onCreateView finds the views,
 * sets day to today and calls showDay over the still empty task list, then posts the request. When
 * the answer arrives the task list is replaced and showDay runs again for the day already
 * selected. The day field is shared by the calendar listener, the network callback and showDay, so
 * whichever of them runs last decides what is listed.
 */
package pelravex.com.yihuxi.modulepresc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.modulepresc.moduleprescadapter.MedicationTaskAdapter;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.DrugTaskModel;

/**
 * A patient's medication calendar: pick a day to list the prescriptions that run on it (start
 * date to end date, inclusive). The patient is the host activity's "username" extra; the tasks
 * come from /API/V2.1/getPrescriptionInfo.
 */
public class PrescDateFragment extends MyBaseFragment {
    CalendarView calendarView;
    TextView txdate, txtip;
    ListView listView;
    /**
     * Starts empty, so a showDay call before the answer lists nothing. A good answer replaces it
     * whole rather than adding to it.
     */
    List<DrugTaskModel.InfoBean> tasks = new ArrayList<>();
    /**
     * The zero padding prints month 3 as 03, so text order matches calendar order in showDay;
     * without it 10 would sort before 9.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    String day;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_presc_date, container, false);
        calendarView = (CalendarView) view.findViewById(R.id.calendar);
        txdate = (TextView) view.findViewById(R.id.tx_date);
        txtip = (TextView) view.findViewById(R.id.tx_tip);
        listView = (ListView) view.findViewById(R.id.listview);
        // Today in the same pattern, so the first showDay lists today's tasks.
        day = format.format(Calendar.getInstance().getTime());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // The listener's month is zero-based like Calendar's, so it passes through
                // unchanged; the current time of day stays but the pattern drops it.
                c.set(year, month, dayOfMonth);
                day = format.format(c.getTime());
                showDay();
            }
        });
        // Runs once before any data arrives, to show the date and the empty-day tip.
        showDay();
        // The patient comes from the host activity's intent, so the host must carry a "username"
        // extra.
        getPrescriptionInfo(getActivity().getIntent().getStringExtra("username"));
        return view;
    }

    /**
     * Lists the tasks whose start..end range holds the selected day (dates compare as
     * yyyy-MM-dd text).
     */
    void showDay() {
        txdate.setText(day);
        List<DrugTaskModel.InfoBean> today = new ArrayList<>();
        for (DrugTaskModel.InfoBean task : tasks) {
            // Tasks missing either date are skipped, and both bounds are inclusive: with start
            // …-01, end …-10 and day …-10, the end compares as 0 and the task is kept.
            if (task.getStartDate() != null && task.getEndDate() != null
                    && task.getStartDate().compareTo(day) <= 0 && task.getEndDate().compareTo(day) >= 0) {
                today.add(task);
            }
        }
        // The tip reads either "no medication tasks that day" or the count of that day's tasks.
        txtip.setText(today.isEmpty() ? "当日无用药任务" : "当日共" + today.size() + "项用药任务");
        // Each call builds a new adapter over the filtered copy; the full tasks list is never
        // given to it.
        listView.setAdapter(new MedicationTaskAdapter(today, getActivity()));
    }

    private void getPrescriptionInfo(String username) {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getPrescriptionInfo")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failed request leaves tasks as they were and only shows a tip.
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        // Stops once the fragment has no activity, because the list adapter takes
                        // the activity as its context.
                        if (getActivity() == null) return;
                        DrugTaskModel model = new Gson().fromJson(response, DrugTaskModel.class);
                        // Only statuscode "0" with a non-null info replaces the tasks. Any other
                        // answer keeps the previous list, and showDay still redraws it.
                        if (model != null && "0".equals(model.getStatuscode()) && model.getInfo() != null) {
                            tasks = model.getInfo();
                        }
                        showDay();
                    }
                });
    }
}
