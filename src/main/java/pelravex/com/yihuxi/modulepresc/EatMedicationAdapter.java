/*
 * A list adapter that shows one text line per TestData entry and marks at most one row as chosen.
 * select stores the chosen position and redraws the list. getChosed returns that entry, or null
 * while nothing is chosen. Rows reuse recycled views through a ButterKnife-bound holder stored in
 * each view's tag.
 */
package pelravex.com.yihuxi.modulepresc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modulepresc.moduleprescmodel.TestData;

public class EatMedicationAdapter extends BaseAdapter {
    private List<TestData> list = new ArrayList<>();
    private Context mcontext;

    /**
     * -1 means no row is chosen. Any other value is used directly as an index into list.
     */
    int chosed = -1;
    public EatMedicationAdapter(Context context,List<TestData> mlist)
    {
        this.list = mlist;
        this.mcontext = context;
    }

    public TestData getChosed(){

        if (chosed==-1){
            return null;
        }else {
            // chosed must still be a valid index for the current list, or list.get throws.
            return list.get(chosed);
        }
    }

    /**
     * No range check is made. For example, select(2) on a two-item list marks no row, and
     * getChosed would then throw.
     */
    public void select(int position){
        this.chosed = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item or ID here, so callers read the selection through getChosed instead
        // of getItemAtPosition.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       viewHolder viewHolder = null;
       // A new row inflates the layout and keeps its holder in the tag. A recycled row takes its
       // holder from there.
       if ( convertView == null)
       {
           convertView = LayoutInflater.from(mcontext).inflate(R.layout.eat_medication_listivew_item,null);
           viewHolder = new viewHolder(convertView);
           convertView.setTag(viewHolder);

       }
       else
       {
           viewHolder = (viewHolder) convertView.getTag();
       }

        viewHolder.eat_eatication_sort.setText(list.get(position).getData());
        // Both branches set the visibility, so a recycled view never keeps the tick from the row
        // it showed before.
        if (position==chosed) {
            viewHolder.choose.setVisibility(View.VISIBLE);
        }else {
            viewHolder.choose.setVisibility(View.GONE);
        }
        return convertView;
    }
    class viewHolder{

        @BindView(R.id.eat_eatication_sort)
        TextView eat_eatication_sort;
        @BindView(R.id.choose)
        ImageView choose;


        public viewHolder(View view)
        {
            ButterKnife.bind(this,view);
        }
    }
}
