/*
 * Fills one list row per tip string, showing a 1-based number beside the text.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;

/**
 * Rows of health tips (one text each), numbered from 1.
 */
public class TipAdapter extends MyBaseAdapter<String> {

    public TipAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled by the list, so inflation happens only for a new row, and both texts
        // are set on every call so a reused row never keeps an older tip. Position 0 shows "1.",
        // position 4 shows "5.".
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shenghua_tip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tx_tip_index)).setText((position + 1) + ".");
        ((TextView) convertView.findViewById(R.id.tx_tip_content)).setText(mList.get(position));
        return convertView;
    }
}
