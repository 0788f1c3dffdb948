/*
 * Adapter that turns each saved questionnaire entry into a row. time reads questionnaireMill as
 * epoch milliseconds and formats it, and progress parses questionnaireJson into BeanCopdSave and
 * counts the completes entries that are true. Both methods return fallback text instead of
 * throwing, so a malformed entry still shows as a row.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pelravex.com.yihuxi.base.MyBaseAdapter;

/**
 * Rows of saved questionnaires: the time it was started (from questionnaireMill) and how many of
 * its parts are complete.
 */
public class CopdHisAdapter extends MyBaseAdapter<BeanNetCopd.InfoBean> {
    /**
     * One formatter is reused for every row, and it formats in the device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CopdHisAdapter(Context context, List<BeanNetCopd.InfoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_copd_his, parent, false);
        }
        BeanNetCopd.InfoBean info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tx_time)).setText(time(info.getQuestionnaireMill()));
        ((TextView) convertView.findViewById(R.id.tx_des)).setText(progress(info.getQuestionnaireJson()));
        return convertView;
    }

    private String time(String mill) {
        try {
            // A mill that is not a number, such as "abc", throws here and the raw text is shown
            // instead. A null mill also throws, and concatenation then shows the text "null".
            return format.format(new Date(Long.parseLong(mill)));
        } catch (Exception e) {
            return "" + mill;
        }
    }

    private String progress(String json) {
        // With no stored JSON the second line of the row stays empty.
        if (TextUtils.isEmpty(json)) return "";
        try {
            BeanCopdSave save = new Gson().fromJson(json, BeanCopdSave.class);
            int done = 0;
            if (save != null && save.completes != null) {
                for (Map.Entry<Integer, Boolean> e : save.completes.entrySet()) {
                    // Boolean.TRUE.equals also covers null values. For example, completes {1:true,
                    // 3:false, 5:true} gives done = 2, and the row reads "已完成2项".
                    if (Boolean.TRUE.equals(e.getValue())) done++;
                }
            }
            return "已完成" + done + "项";
        } catch (Exception e) {
            // If the JSON cannot be parsed, the progress text is empty rather than a crash.
            return "";
        }
    }
}
