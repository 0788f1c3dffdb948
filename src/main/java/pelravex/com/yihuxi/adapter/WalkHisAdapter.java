/*
 * Binds each Walkrecord in the inherited list to a row that shows its level and its description.
 */
package pelravex.com.yihuxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.modeldb.Walkrecord;

/**
 * Rows of the walk test history: the level reached and its description.
 */
public class WalkHisAdapter extends MyBaseAdapter<Walkrecord> {

    public WalkHisAdapter(Context context, List<Walkrecord> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Each recycled row is inflated only once, and its TextViews are cached in a Holder set as
        // the tag, so scrolling rebinds the text without findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.foundation_item_walk_his, parent, false);
            holder = new Holder();
            holder.level = (TextView) convertView.findViewById(R.id.walk_level);
            holder.des = (TextView) convertView.findViewById(R.id.walk_des);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // mList and mInflater come from MyBaseAdapter, and position must lie inside mList.
        Walkrecord record = mList.get(position);
        holder.level.setText(record.level);
        holder.des.setText(record.des);
        return convertView;
    }

    static class Holder {
        TextView level;
        TextView des;
    }
}
