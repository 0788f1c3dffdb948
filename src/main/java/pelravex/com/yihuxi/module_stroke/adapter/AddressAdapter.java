/*
 * Renders a list of area entries by name into a row layout chosen by the caller, using the
 * inherited mInflater and mList.
 */
package pelravex.com.yihuxi.module_stroke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.response.res_user_address;

/**
 * Lists the area names of one level of the stroke address picker, one row per area, in the row
 * layout the screen passes in (which holds a TextView tx_city_name).
 */
public class AddressAdapter extends MyBaseAdapter<res_user_address.InfoBean> {

    private final int layoutRes;

    public AddressAdapter(Context context, List<res_user_address.InfoBean> list, int layoutRes) {
        super(context, list);
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            // layoutRes must contain tx_city_name; otherwise name is null and the setText below
            // fails.
            convertView = mInflater.inflate(layoutRes, null);
            // The TextView itself is kept as the row's tag, so a recycled row skips findViewById.
            name = (TextView) convertView.findViewById(R.id.tx_city_name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(mList.get(position).getName());
        return convertView;
    }
}
