/*
 * Binds each task to an item_presc row. Text fields come straight from the record, the doctor's
 * name is filled through the user cache by IM account, and the days left are worked out against
 * the current date.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pelravex.com.yihuxi.modulepresc.Dialog_Presc;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.DrugTaskModel;

/**
 * One patient's medication tasks, one prescription a row (drug, dose, frequency, form, dates, the
 * prescribing doctor and the days left). A tap shows the prescription in Dialog_Presc.
 */
public class MedicationTaskAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * Holds the caller's list by reference. The constructor overwrites this initial empty list.
     */
    private List<DrugTaskModel.InfoBean> list = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public MedicationTaskAdapter(List<DrugTaskModel.InfoBean> list, Context mcontext) {
        this.list = list;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A given row is reused, and every field below is set each time so a reused row shows
            // no stale text.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_presc, null);
        }
        final DrugTaskModel.InfoBean info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tx_med)).setText(info.getDrugName() + "," + info.getDosage()
                + info.getUnits() + "/次," + info.getDrugTime());
        ((TextView) convertView.findViewById(R.id.tx_date)).setText(info.getDrugForm() + "," + info.getStartDate()
                + "-" + info.getEndDate());
        // The doctor's nick is written into the view through the cache, looked up by IM account;
        // it is not read from the record.
        MyUserInfoCache.getInstance().setUserNick(info.getPrescriptionDoc(), (TextView) convertView.findViewById(R.id.tx_from));
        TextView txday = (TextView) convertView.findViewById(R.id.tx_day);
        String days = "";
        try {
            // Counts the days from now to the end date with DateCalculationUtils. For example, -1
            // shows the ended text 已结束 and 3 shows "3".
            int left = DateCalculationUtils.daysBetween(new Date(), sdf.parse(info.getEndDate()));
            days = left < 0 ? "已结束" : String.valueOf(left);
        } catch (Exception e) {
        }
        // A missing or unparsable end date leaves the field blank rather than keeping a reused
        // row's old value.
        txday.setText(days);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is final, so the listener keeps this row's record, and the dialog is opened
                // with this row's prescription ID.
                new Dialog_Presc().getDialog(mcontext, info.getPrescriptionID()).show();
            }
        });
        return convertView;
    }
}
