/*
 * Shows a list of strings as rows in the order of the list it was given, so the newest-first order
 * comes from whoever fills that list.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

/**
 * 搜索历史: one row per earlier keyword, newest first.
 */
public class SearchHisAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so the owner's changes show after notifyDataSetChanged.
     */
    private final List<String> mList;
    private final LayoutInflater mInflater;

    public SearchHisAdapter(Context context, List<String> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row keeps the layout params from
            // item_search_his; a recycled row skips this and only gets new text.
            convertView = mInflater.inflate(R.layout.item_search_his, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tx_search_his)).setText(mList.get(position));
        return convertView;
    }
}
