/*
 * Turns a list of per-section flags into one row per flag, numbering rows from 1 and naming each
 * row through StrokeContent.getSectionTitle. Rows are recycled, so every row gets both its text
 * and its colour set each time.
 */
package pelravex.com.yihuxi.module_stroke.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.module_stroke.StrokeContent;

/**
 * One row per section of a stroke screening, in page order: the section title and whether it is
 * filled in. A tabState entry of 1 marks a section that still has to be filled in.
 */
public class AdapterUserRecords extends BaseAdapter {

    private final Activity activity;
    private final List<Integer> tabState;

    public AdapterUserRecords(Activity activity, List<Integer> tabState) {
        this.activity = activity;
        this.tabState = tabState;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of failing.
        return tabState == null ? 0 : tabState.size();
    }

    @Override
    public Object getItem(int position) {
        return tabState.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_stroke_userrecords, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tx_section_name);
        TextView state = (TextView) convertView.findViewById(R.id.tx_section_state);
        // Position 2 gives "3. " followed by TITLES[2]. Positions past TITLES, which a longer
        // tabState can produce, get the numbered fallback title.
        title.setText((position + 1) + ". " + StrokeContent.getSectionTitle(position));
        // The null test keeps a null entry from being unboxed. Null and any value other than 1
        // both count as finished.
        if (tabState.get(position) != null && tabState.get(position) == 1) {
            state.setText("未完成");
            state.setTextColor(activity.getResources().getColor(R.color.tx_red));
        } else {
            state.setText("已完成");
            state.setTextColor(activity.getResources().getColor(R.color.tx_sub));
        }
        return convertView;
    }
}
