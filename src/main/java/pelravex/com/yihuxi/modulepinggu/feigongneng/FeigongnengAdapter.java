/*
 * Fills one history row for each Measurerecord in the list held by MyBaseAdapter, reusing row
 * views through a Holder kept in the view tag. Each row shows the record's date, the nick of the
 * single username given at construction, the three values with their ratios as rounded
 * percentages, and a grade text and color chosen from the rounded PEF ratio.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.modeldb.Measurerecord;

/**
 * Rows of the lung-function history (records of type 22): date, patient, PEF, FEV1 and FEV1/FVC
 * with their shares of the predicted values, and the PEF grade as on the result screen
 * (>= 80% normal, 60-80% warning, below 60% danger).
 */
public class FeigongnengAdapter extends MyBaseAdapter<Measurerecord> {

    private final String username;

    public FeigongnengAdapter(Context context, List<Measurerecord> list, String username) {
        super(context, list);
        this.username = username;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when no recycled view is passed in. Its TextViews are looked up
        // once and stored in the tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_feigongneng_his, parent, false);
            holder = new Holder();
            holder.date = (TextView) convertView.findViewById(R.id.tx_feigongneng_date);
            holder.name = (TextView) convertView.findViewById(R.id.tx_feigongneng_name);
            holder.pef = (TextView) convertView.findViewById(R.id.tx_feigongneng_pef);
            holder.fev1 = (TextView) convertView.findViewById(R.id.tx_feigongneng_fev1);
            holder.fvc = (TextView) convertView.findViewById(R.id.tx_feigongneng_fvc);
            holder.result = (TextView) convertView.findViewById(R.id.tx_feigongneng_result);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Measurerecord record = mList.get(position);
        holder.date.setText(record.date);
        // Every row shows the same user, the one the adapter was made for, not a name taken from
        // the record.
        MyUserInfoCache.getInstance().setUserNick(username, holder.name);
        // Ratios are stored as fractions, so a pefper of 0.856 shows as 86%. A missing value shows
        // as "--".
        holder.pef.setText("PEF：" + text(record.PEF) + " L/min（" + Math.round(record.pefper * 100) + "%）");
        holder.fev1.setText("FEV1：" + text(record.FEV1) + " L（" + Math.round(record.fevper * 100) + "%）");
        holder.fvc.setText("FVC：" + text(record.FVC) + " L  FEV1/FVC：" + Math.round(record.fvcper * 100) + "%");
        // The grade uses the rounded percent. A ratio of 0.796 rounds to 80 and counts as normal,
        // 0.594 gives 59 and counts as danger.
        int percent = Math.round(record.pefper * 100);
        if (percent >= 80) {
            holder.result.setText("正常");
            holder.result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_1));
        } else if (percent >= 60) {
            holder.result.setText("警告");
            holder.result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_3));
        } else {
            holder.result.setText("危险");
            holder.result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_5));
        }
        return convertView;
    }

    private static String text(String value) {
        return value == null ? "--" : value;
    }

    /**
     * One row's views, looked up when the row is inflated and kept as the row's tag.
     */
    static class Holder {
        TextView date;
        TextView name;
        TextView pef;
        TextView fev1;
        TextView fvc;
        TextView result;
    }
}
