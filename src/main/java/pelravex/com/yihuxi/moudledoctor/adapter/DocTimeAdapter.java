/*
 * Binds the weekly schedule to a three-column row and lets the host screen edit one half-day
 * through DocTimeCallBack. getView draws the week-0 entry as a header with fixed labels and no
 * listeners. Other rows show a place only where its flag is 1, and a tap reports (mor, week). The
 * host then calls setTime with the chosen place, which updates the shared list and redraws.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.DocTime;

/**
 * The weekly schedule: row 0 is the 上午/下午 header, rows 1..7 the weekdays, each with the
 * morning and afternoon place (empty when the doctor does not see patients then). Tapping a
 * half-day asks the callback to pick its place.
 */
public class DocTimeAdapter extends MyBaseAdapter<DocTime> {

    public interface DocTimeCallBack {
        /**
         * mor is true for the morning column; week is taken from the tapped row, so it is 1..7.
         */
        void choseItem(boolean mor, int week);
    }

    private final DocTimeCallBack callBack;

    public DocTimeAdapter(Context context, List<DocTime> list, DocTimeCallBack callBack) {
        super(context, list);
        this.callBack = callBack;
    }

    /**
     * Sets (set=true) or clears the morning (mor) or afternoon place of a weekday.
     */
    public void setTime(boolean mor, int week, String place, boolean set) {
        // Changes every entry with a matching week, not just the first. Flag and place are always
        // written together, so getView stays consistent; e.g. setTime(false, 3, x, false) leaves
        // noon 0 and an empty noonplace on the 星期三 row.
        for (DocTime time : mList) {
            if (time.week == week) {
                if (mor) {
                    time.mor = set ? 1 : 0;
                    time.morplace = set ? place : "";
                } else {
                    time.noon = set ? 1 : 0;
                    time.noonplace = set ? place : "";
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doctime, parent, false);
        }
        TextView txweek = (TextView) convertView.findViewById(R.id.tx_week);
        TextView txmor = (TextView) convertView.findViewById(R.id.tx_mor);
        TextView txnoon = (TextView) convertView.findViewById(R.id.tx_noon);
        final DocTime time = mList.get(position);
        if (time.week == 0) {
            txweek.setText("");
            txmor.setText("上午");
            txnoon.setText("下午");
            // Listeners are cleared because convertView may be a recycled weekday row that still
            // holds its old ones.
            txmor.setOnClickListener(null);
            txnoon.setOnClickListener(null);
            return convertView;
        }
        // weeks is indexed by week directly, so week must stay within 0..7.
        txweek.setText(DocTime.weeks[time.week]);
        txmor.setText(time.mor == 1 ? time.morplace : "");
        txnoon.setText(time.noon == 1 ? time.noonplace : "");
        txmor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.choseItem(true, time.week);
            }
        });
        txnoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.choseItem(false, time.week);
            }
        });
        return convertView;
    }
}
