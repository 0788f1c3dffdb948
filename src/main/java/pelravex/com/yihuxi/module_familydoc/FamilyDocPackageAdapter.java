/*
 * List adapter that shows one family-doctor package service per row. It takes rows and paging from
 * MyBaseAdapter and adds only getView, which fills the item's name, price and unit into three text
 * views. A view holder is stored in each row view's tag so recycled views skip the findViewById
 * lookups.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.module_familydoc.bean.MyPackageBean;

/**
 * Lists the services of a family-doctor package: name, price and provider, one per row.
 */
public class FamilyDocPackageAdapter extends MyBaseAdapter<MyPackageBean.ResultBean.SigningServiceItemBean> {

    public FamilyDocPackageAdapter(Activity context, List<MyPackageBean.ResultBean.SigningServiceItemBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row exists, so one is inflated and its holder
        // stored in the tag. Otherwise the holder saved earlier is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_family_doc_service, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is set on every call, so a recycled view never shows the previous row's
        // values.
        MyPackageBean.ResultBean.SigningServiceItemBean item = mList.get(position);
        holder.name.setText(item.getItemName());
        holder.price.setText(item.getItemPrice());
        holder.unit.setText(item.getItemUnit());
        return convertView;
    }

    /**
     * Caches the three text views of one row.
     */
    static class Holder {
        TextView name;
        TextView price;
        TextView unit;

        Holder(View view) {
            name = (TextView) view.findViewById(R.id.tx_item_name);
            price = (TextView) view.findViewById(R.id.tx_item_price);
            unit = (TextView) view.findViewById(R.id.tx_item_unit);
        }
    }
}
