/*
 * Adapts locally stored DocQuick records to the platform's one-line list row, showing each
 * record's content.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.DocQuick;

/**
 * The saved visit places of the doctor, one text row each.
 */
public class DocQuickAdapter extends MyBaseAdapter<DocQuick> {

    public DocQuickAdapter(Context context, List<DocQuick> list) {
        super(context, list);
    }

    /**
     * The place stored last, i.e. the one just added.
     */
    public String getEnd() {
        // Reads the last element of the backing list, so it is the newest place only if the caller
        // appended it at the end; on an empty list the index is -1 and get throws.
        return mList.get(mList.size() - 1).content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).content);
        return convertView;
    }
}
