/*
 * Turns PingguFormInNet records into list rows showing a label chosen by the record type, a score,
 * the result text and a formatted time, and reuses rows through a Holder stored in each view's
 * tag.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.modulepinggu.bean.PingguFormInNet;

public class PingguHisAdapter extends MyBaseAdapter<PingguFormInNet> {


    /**
     * Formats to minute precision, using the device's default locale and time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public PingguHisAdapter(Context context, List<PingguFormInNet> list) {
        super(context, list);
    }

    class Holder {
        @BindView(R.id.tx_pinggu_result)
        TextView result;
        @BindView(R.id.tx_pinggu_score)
        TextView score;
        @BindView(R.id.tx_pinggu_time)
        TextView time;
        @BindView(R.id.tx_pinggu_type)
        TextView type;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated and bound once; recycled rows get their Holder back from the tag
        // instead of looking the views up again.
        Holder h = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pingguhis, null);
            h = new Holder(convertView);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        // Reset on every call because a recycled row may still have the score hidden from a type 3
        // record.
        h.score.setVisibility(View.VISIBLE);
        // Type 3 shows no score, types 4 and 2 add a " 分" suffix to the value, and type 1 shows
        // the value as is.
        if (mList.get(position).type == 3) {
            h.type.setText("慢阻肺综合评估");
            h.score.setVisibility(View.GONE);
        } else if (mList.get(position).type == 4) {
            h.type.setText("嗜睡量表评估");
            h.score.setText(mList.get(position).value + " 分");

        } else if (mList.get(position).type == 1) {
            h.type.setText("BMI身体质量指标");
            h.score.setText(mList.get(position).value);

        } else if (mList.get(position).type == 2) {
            h.type.setText("哮喘控制测试");
            h.score.setText(mList.get(position).value + " 分");

        }
        h.result.setText(mList.get(position).result);
        // The mills value is treated as epoch milliseconds.
        h.time.setText(simpleDateFormat.format(new Date(mList.get(position).mills)));

        return convertView;
    }
}
