/*
 * Feeds a ListView with one row per bound payout account from a list of BanksBean entries, reusing
 * row views through a holder kept in each row's tag. Each row shows either a bank card (account
 * name, number, bank and branch) or, for any other binding type, a fixed label with the number
 * only. A default marker is shown or hidden from the bindingDefault code.
 */
package pelravex.com.yihuxi.modulechat.pay.payadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.modulechat.pay.paymodel.BanksBean;

public class QuerycountAdapter extends BaseAdapter {

    /**
     * Stored as passed in. The adapter keeps no copy of its own, so row count and contents follow
     * this list object.
     */
    private List<BanksBean> list;
    private Context mcontext;

    public QuerycountAdapter(List<BanksBean> list, Context context) {
        this.list = list;
        this.mcontext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id stays tied to a row only while the list order does
        // not change.
        return position;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        viewHolder holder;
        // A null convertView means no recycled row is available. The new row stores its holder as
        // a tag, so later calls for reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_countbanks_listview, null);
            holder.countname = (TextView) convertView.findViewById(R.id.countname);
            holder.countnumber = (TextView) convertView.findViewById(R.id.countnumber);
            holder.countaddress = (TextView) convertView.findViewById(R.id.countaddress);
            holder.count_default = (TextView) convertView.findViewById(R.id.default_count);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Code "0" is a bank card and any other value takes the else branch. Both branches set the
        // address visibility because a recycled row may still carry the other state.
        if (list.get(i).bindingType.equals("0")){
            holder.countname.setText(list.get(i).accountName);
            holder.countnumber.setText(list.get(i).accountNumber);
            holder.countaddress.setText(list.get(i).bankId + "  " + list.get(i).bankOpening);
            holder.countaddress.setVisibility(View.VISIBLE);
        }else {
            holder.countname.setText("支付宝");
            holder.countnumber.setText(list.get(i).accountNumber);
            holder.countaddress.setVisibility(View.GONE);
        }

        // Only "1" shows the default marker and "0" hides it. Any other code leaves the marker as
        // the reused row last had it.
        if (list.get(i).bindingDefault.equals("1")){
            holder.count_default.setVisibility(View.VISIBLE);
        }else if (list.get(i).bindingDefault.equals("0")){
            holder.count_default.setVisibility(View.GONE);

        }
        return convertView;
    }

    class viewHolder {
        TextView countname;
        TextView countnumber;
        TextView countaddress;
        TextView count_default;

    }
}
