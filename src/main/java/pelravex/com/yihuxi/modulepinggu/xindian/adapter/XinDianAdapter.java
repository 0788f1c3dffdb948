/*
 * An adapter that fills one item_xindian row per XindianReport: date, a label and colour chosen by
 * result, average, tip text and duration. A row is inflated once and its Holder is kept in the
 * view's tag, so recycled views reuse their bound fields. An upload icon shows when isUpload is
 * not "0", and tapping it shows the tips panel for a moment.
 */
package pelravex.com.yihuxi.modulepinggu.xindian.adapter;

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
import pelravex.com.yihuxi.modeldb.XindianReport;

public class XinDianAdapter extends MyBaseAdapter<XindianReport> {
    public XinDianAdapter(Context context, List<XindianReport> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xindian, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The label and colour arrays are indexed by result plus one. Result -1 maps to index 0
        // and result 2 to index 3. Anything below -1 is raised to 0, so result -3 (giving -2) also
        // shows index 0.
        int result = mList.get(position).result + 1;
        if (result < 0) result = 0;
        holder.time.setText(mList.get(position).date);
        holder.hub.setText(SystemConfig.xindainhubs[result]);
        holder.hub.setTextColor(Color.parseColor(SystemConfig.colors_xindian[result]));
        holder.avg.setText(mList.get(position).avg+"");
        holder.tip.setText(mList.get(position).resulttip);
        // A result of -2 or lower has no known duration, so "?" replaces the seconds value.
        if (mList.get(position).result <= -2) {
            holder.sec.setText("时长：?秒");
        } else {
            holder.sec.setText("时长：" + mList.get(position).sec + "秒");
        }
        if (!mList.get(position).isUpload.equals("0")){
            holder.imghub.setVisibility(View.VISIBLE);
        }else{
            holder.imghub.setVisibility(View.INVISIBLE);
        }
        final Holder finalHolder = holder;
        // A new listener is set on every bind, so a recycled row's icon always refers to that
        // row's holder.
        holder.imghub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.lintip.setVisibility(View.VISIBLE);
                // The tips panel stays visible for 1500 ms and is then hidden again.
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

    class Holder {
        @BindView(R.id.img_hub)
        ImageView imghub;
        @BindView(R.id.tx_time)
        TextView time;
        @BindView(R.id.tx_hub)
        TextView hub;
        @BindView(R.id.tx_sec)
        TextView sec;
        @BindView(R.id.tx_avg)
        TextView avg;
        @BindView(R.id.tx_tip)
        TextView tip;
        @BindView(R.id.lin_tips)
        LinearLayout lintip;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
