/*
 * Binds each stored measurement record to a row showing its date and its temperature with a
 * Celsius sign. The row's two text views are looked up once and kept in a Holder on the row's tag,
 * so recycled rows skip the view search.
 */
package pelravex.com.yihuxi.modulepinggu.tiwen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.modeldb.Measurerecord;

/**
 * Rows of the temperature history: when it was measured and the temperature in degrees Celsius.
 */
public class TiwenAdapter extends MyBaseAdapter<Measurerecord> {

    public TiwenAdapter(Activity context, List<Measurerecord> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its views cached in a Holder. A recycled row gets its Holder
        // back from the tag set here, so every row this adapter returns carries one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tiwen, parent, false);
            holder = new Holder();
            holder.time = (TextView) convertView.findViewById(R.id.tx_tiwen_time);
            holder.value = (TextView) convertView.findViewById(R.id.tx_tiwen_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Measurerecord record = mList.get(position);
        holder.time.setText(record.date);
        // The temperature is shown as the record holds it, with only the sign appended: a value of
        // 36.5 reads "36.5℃".
        holder.value.setText(record.temperature + "℃");
        return convertView;
    }

    /**
     * Caches the two text views of one row so getView does not search the layout again on reuse.
     */
    static class Holder {
        TextView time;
        TextView value;
    }
}
