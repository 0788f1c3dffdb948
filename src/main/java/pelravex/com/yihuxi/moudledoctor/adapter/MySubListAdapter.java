/*
 * Shows each department's name (f02) in the platform's one-line row; the id f01 is not displayed,
 * but the caller can still read it from the list.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.CheckDepartmentBean;

/**
 * The departments of the selected group (right column).
 */
public class MySubListAdapter extends MyBaseAdapter<CheckDepartmentBean.InfoBean.DeptListBean> {

    public MySubListAdapter(Context context, List<CheckDepartmentBean.InfoBean.DeptListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getF02());
        return convertView;
    }
}
