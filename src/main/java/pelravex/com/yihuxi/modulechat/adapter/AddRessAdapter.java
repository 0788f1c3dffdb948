/*
 * Shows a list of address entries by name and marks at most one chosen row. select stores the
 * chosen position and asks the list to redraw. getView then shows the choose image only on the row
 * whose position matches. Rows reuse recycled views through a holder stored in the view's tag.
 */
package pelravex.com.yihuxi.modulechat.adapter;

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
import pelravex.com.yihuxi.response.res_user_address;

public class AddRessAdapter extends MyBaseAdapter<res_user_address.InfoBean> {
    public AddRessAdapter(Context context, List<res_user_address.InfoBean> list) {
        super(context, list);
    }
    /**
     * Position of the chosen row. The value -1 matches no position, so no row shows the image
     * until select is called.
     */
    int chosed = -1;

    public void select(int selected){
        this.chosed = selected;
        // A redraw is needed because each visible row decides its image visibility only inside
        // getView.
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.eat_medication_listivew_item,null);
            holder=new viewHolder(convertView);
            convertView.setTag(holder);
        }else{
            // A recycled row carries the holder that was set when it was first inflated.
            holder= (viewHolder) convertView.getTag();
        }
        holder.eat_eatication_sort.setText(mList.get(position).getName());
        // Both branches set visibility because a recycled view may still show the image from an
        // earlier row. After select(2), position 2 is VISIBLE and every other row is GONE.
        if (position == chosed){
            holder.choose.setVisibility(View.VISIBLE);
        }else {
            holder.choose.setVisibility(View.GONE);
        }
        return convertView;
    }
    class viewHolder{
        @BindView(R.id.eat_eatication_sort)
        TextView eat_eatication_sort;
        @BindView(R.id.choose)
        ImageView choose;
        public viewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
