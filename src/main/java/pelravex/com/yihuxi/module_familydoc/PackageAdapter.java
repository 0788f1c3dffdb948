/*
 * Lists signing packages and marks the selected one. The selection is held as a package id: a row
 * is highlighted when its getSigningPackage() value equals that id. chose() replaces the id and
 * redraws every row, and getId() returns the current selection. Each row's views are cached in a
 * Holder stored on the row's tag.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.module_familydoc.bean.PackageBean;

public class PackageAdapter extends MyBaseAdapter<PackageBean.ResultBean> {

    /**
     * The selected package id. getView calls equals on it, so it must not be null.
     */
    String id;

    public PackageAdapter(Context context, List<PackageBean.ResultBean> list, String id) {
        super(context, list);
        this.id = id;
    }

    /**
     * Calling notifyDataSetChanged makes getView run again, so the highlight moves to the newly
     * chosen row.
     */
    public void chose(String id) {
        this.id = id;
        notifyDataSetChanged();
    }

    public String getId() {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated only when no recycled view is offered. A recycled row reuses the
        // Holder kept in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_package, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // If id is "p2", the row whose package is "p2" gets blue text and a visible marker, and
        // every other row gets the sub colour.
        if (id.equals(mList.get(position).getSigningPackage())) {
            holder.packname.setTextColor(mcontext.getResources().getColor(R.color.tx_blue));
            holder.hub.setVisibility(View.VISIBLE);
        } else {
            holder.packname.setTextColor(mcontext.getResources().getColor(R.color.tx_sub));
            // INVISIBLE keeps the marker's space, so the layout of unselected rows does not shift.
            holder.hub.setVisibility(View.INVISIBLE);
        }
        holder.packname.setText(mList.get(position).getSigningPackageName());
        return convertView;
    }

    class Holder {
        @BindView(R.id.tx_pack_name)
        TextView packname;
        @BindView(R.id.img_chose_hub)
        ImageView hub;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
