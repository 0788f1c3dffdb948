/*
 * Adapter over a list of BorgBean. It reuses the row view the list hands back when there is one,
 * so the layout is inflated only for new rows, and it fills the two text views from the bean at
 * that position each time.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;

/**
 * Rows of the Borg scale: level on the left, description on the right.
 */
public class BorgAdapter extends MyBaseAdapter<BorgBean> {

    public BorgAdapter(Context context, List<BorgBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because both text views are overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_borg, parent, false);
        }
        BorgBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tx_level)).setText(bean.level);
        ((TextView) convertView.findViewById(R.id.tx_des)).setText(bean.desc);
        return convertView;
    }
}
