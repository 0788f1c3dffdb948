/*
 * Turns a list of records of any type into list rows. A subclass only says how to read a record's
 * date, text and upload flag, and getView recycles rows through a ViewHolder kept in the view's
 * tag. The list is held by reference, so a caller that changes it has to call
 * notifyDataSetChanged.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

/**
 * One row (listview_item) per follow-up record: its date, what it is and a tick when the record
 * was uploaded ("1").
 */
public abstract class FollowHistoryAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    protected FollowHistoryAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The date shown for the record. */
    protected abstract String dateOf(T record);

    /** What the record is. */
    protected abstract String describe(T record);

    /** "1" when the record was uploaded. */
    protected abstract String uploadOf(T record);

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows; getItem and getView are only
        // asked for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row looks up its views; a recycled one takes them from the tag. The three
        // setters below therefore run every time, to overwrite the previous record's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_mtime);
            holder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_mdescribe);
            holder.hasUpload = (ImageView) convertView.findViewById(R.id.img_upload);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T record = list.get(position);
        holder.tvTime.setText(dateOf(record));
        holder.tvDescribe.setText(describe(record));
        // TextUtils.equals accepts null: "1" shows the tick, while null, "0" or "2" hide it with
        // GONE, so the row keeps no space for it.
        holder.hasUpload.setVisibility(TextUtils.equals(uploadOf(record), "1") ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTime;
        TextView tvDescribe;
        ImageView hasUpload;
    }
}
