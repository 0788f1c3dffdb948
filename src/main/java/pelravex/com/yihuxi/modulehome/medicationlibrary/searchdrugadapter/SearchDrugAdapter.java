/*
 * Adapts a list of SearchDrugModel.DataBean to search_drug_list_item rows showing bwm, drug name
 * and spec. The caller's list is kept by reference, and each row's views are cached in a tagged
 * holder for reuse.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.SearchDrugModel;

public class SearchDrugAdapter extends BaseAdapter {
    private Context mcontext;
    private List<SearchDrugModel.DataBean> list = new ArrayList<>();

    public SearchDrugAdapter(List<SearchDrugModel.DataBean> list, Context mcontext) {
        this.list = list;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        // Only a fresh row is inflated and given a holder; a recycled row already carries one in
        // its tag.
        if (convertView == null) {
            viewHolder = new viewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.search_drug_list_item, null);
            viewHolder.guige = (TextView) convertView.findViewById(R.id.guige);
            viewHolder.name = (TextView) convertView.findViewById(R.id.drug_name);
            viewHolder.bianma = (TextView) convertView.findViewById(R.id.bianma);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.bianma.setText(list.get(position).getBwm());
        // String.valueOf converts the drug name to text before display, whereas bwm and spec go to
        // setText as returned.
        viewHolder.name.setText(String.valueOf(list.get(position).getDrugName()));
        viewHolder.guige.setText(list.get(position).getSpec());

        return convertView;
    }

    class viewHolder {

        TextView guige, bianma, name;
    }
}
