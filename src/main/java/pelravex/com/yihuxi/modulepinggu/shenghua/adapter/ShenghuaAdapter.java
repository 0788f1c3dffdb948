/*
 * List adapter that draws each Measurerecord as a row showing date, type name, a result label,
 * value and unit. The result index picks both the label from a per-type table and the colour. Row
 * views are reused through a Holder stored in the view's tag. Uploaded rows show an icon, and
 * tapping it shows a tip panel for 1500 ms.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.modeldb.Measurerecord;

public class ShenghuaAdapter extends MyBaseAdapter<Measurerecord>  {

    /**
     * Stays -1 when the two-argument constructor is used.
     */
    private int type = -1;

    public ShenghuaAdapter(Context context, List<Measurerecord> list) {
        super(context, list);
    }

    public ShenghuaAdapter(Context context, List<Measurerecord> list,int type) {
        super(context, list);
        this.type = type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShenghuaAdapter.Holder holder;
        // Only a fresh row is inflated. A recycled row reuses the holder from its tag, so every
        // view must be set again below or it keeps the previous record's content.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shenghua, null);
            holder = new ShenghuaAdapter.Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShenghuaAdapter.Holder) convertView.getTag();
        }
        holder.time.setText(mList.get(position).date);
        // Unchecked array lookups: type must be a valid index into shenghuaName, and result a
        // valid index into whichever label table is chosen.
        holder.leixing.setText(SystemConfig.shenghuaName[mList.get(position).type]);
        // The type decides which label table to read. For example, type 5 with result 2 shows
        // shenghua_xuedanguchun[2]. Types 25 and 26 share a table, and any type not listed falls
        // back to shenghua_niao, the same table as type 23.
        if (mList.get(position).type == 4){
            holder.result.setText(SystemConfig.shenghua_xuetang[mList.get(position).result]);
        }else if (mList.get(position).type == 5){
            holder.result.setText(SystemConfig.shenghua_xuedanguchun[mList.get(position).result]);
        } else if (mList.get(position).type == 6){
            holder.result.setText(SystemConfig.shenghua_xuesanzhi[mList.get(position).result]);
        }else if (mList.get(position).type == 7){
            holder.result.setText(SystemConfig.shenghua_xuegaomizhi[mList.get(position).result]);
        } else if (mList.get(position).type == 8){
            holder.result.setText(SystemConfig.shenghua_xuetongti[mList.get(position).result]);
        } else if (mList.get(position).type == 23){
            holder.result.setText(SystemConfig.shenghua_niao[mList.get(position).result]);
        } else if (mList.get(position).type == 24){
            holder.result.setText(SystemConfig.shenghua_xuedimizhi[mList.get(position).result]);
        } else if (mList.get(position).type == 25 || mList.get(position).type == 26){
            holder.result.setText(SystemConfig.shenghua_tanghuadanbai[mList.get(position).result]);
        }else {
            holder.result.setText(SystemConfig.shenghua_niao[mList.get(position).result]);
        }
        holder.value.setText(mList.get(position).value);
        holder.danwei.setText(mList.get(position).unit);
        // The colour depends only on result, whatever the type, so the same index must also be
        // valid for colors_shenghua.
        holder.value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mList.get(position).result]));
        holder.result.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mList.get(position).result]));
        // isUpload must be non-null, because equals is called on it. Any value other than "0"
        // shows the icon. INVISIBLE rather than GONE keeps the row layout stable.
        if (!mList.get(position).isUpload.equals("0")){
            holder.imghub.setVisibility(View.VISIBLE);
        }else {
            holder.imghub.setVisibility(View.INVISIBLE);
        }

        // An anonymous class may only read final locals here, hence this copy. A new listener is
        // set on every bind so it always points at this row's holder.
        final ShenghuaAdapter.Holder finalHolder  = holder;
        holder.imghub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.lintip.setVisibility(View.VISIBLE);
                // Each tap schedules its own hide. After a tap at 0 ms and another at 1000 ms, the
                // panel is hidden at 1500 ms by the first tap's task.
                finalHolder.imghub.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalHolder.lintip.setVisibility(View.INVISIBLE);
                    }
                },1500);
            }
        });
        return convertView;
    }
    /**
     * ButterKnife.bind fills these fields through ShenghuaAdapter$Holder_ViewBinding, which looks
     * each id up in the given row view.
     */
    class Holder {
        @BindView(R.id.tx_shenghua_time)
        TextView time;

        @BindView(R.id.tx_shenghua_leixing)
        TextView leixing;
        @BindView(R.id.tx_shenghua_result)
        TextView result;
        @BindView(R.id.tx_value)TextView value;
        @BindView(R.id.tx_danwei)TextView danwei;
        @BindView(R.id.img_hub)
        ImageView imghub;
        @BindView(R.id.lin_tips)
        LinearLayout lintip;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
