/*
 * Shows group names in one-line rows; the row at selectedPosition is painted white and the others
 * in the section colour.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.CheckDepartmentBean;

/**
 * The department groups (left column); the selected group is highlighted.
 */
public class MyListAdapter extends MyBaseAdapter<CheckDepartmentBean.InfoBean> {

    private int selectedPosition = -1;

    public MyListAdapter(Context context, List<CheckDepartmentBean.InfoBean> list) {
        super(context, list);
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; the new highlight appears when the list next redraws, e.g. after
        // notifyDataSetChanged or a scroll.
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tx = (TextView) convertView.findViewById(android.R.id.text1);
        tx.setText(mList.get(position).getF02());
        // Both colours are set explicitly because rows are recycled between positions.
        convertView.setBackgroundColor(mcontext.getResources().getColor(position == selectedPosition ? android.R.color.white : R.color.bg_section));
        return convertView;
    }
}
