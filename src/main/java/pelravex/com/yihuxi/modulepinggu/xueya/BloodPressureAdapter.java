/*
 * Fills list rows from stored measurement records in one of two modes chosen at construction:
 * blood pressure (type 0) or blood oxygen (type 2). getView inflates a new row or reuses an old
 * one, and caches its views in a Holder through setTag. jisuan then sets the rating label, its
 * colour and the upload icon, and getView writes the reading, heart rate and date. Numeric fields
 * are stored as strings and parsed here.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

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

public class BloodPressureAdapter extends MyBaseAdapter<Measurerecord> {
    /**
     * Display mode. It is 0 unless the three-argument constructor sets another value, and only 0
     * and 2 fill in row content.
     */
    private int type = 0;

    public BloodPressureAdapter(Context context, List<Measurerecord> list) {
        super(context, list);
    }

    public BloodPressureAdapter(Context context, List<Measurerecord> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_bpre, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its Holder from the first branch, so the view lookups
            // are not repeated.
            holder = (Holder) convertView.getTag();
        }

        jisuan(holder, position);

        if (type == 0) {
            holder.heart.setText(mList.get(position).heartrate + "");
            holder.time.setText(mList.get(position).date);
            // Shows the reading as high/low, for example "135/85".
            holder.pre.setText(mList.get(position).highhanded + "/" + mList.get(position).lowpressure);
        } else if (type == 2) {
            // The unit label is only overwritten in oxygen mode. In pressure mode it keeps the
            // layout's text.
            holder.danwei.setText("%");
            holder.heart.setText(mList.get(position).heartrate + "");
            holder.time.setText(mList.get(position).date);
            holder.pre.setText(mList.get(position).oxygen + "");
        }

        return convertView;
    }


    void jisuan(final Holder holder, int position) {
        if (type == 0) {
            // Integer.parseInt throws NumberFormatException on an empty or non-integer string, so
            // these fields must hold plain digits.
            int h = Integer.parseInt(mList.get(position).highhanded);
            int l = Integer.parseInt(mList.get(position).lowpressure);
            // The returned rating is used as an index into both hubs and colors_xueya, so it must
            // lie inside both arrays.
            int re = SystemConfig.jisuanXueya(h, l);
            holder.hub.setText(SystemConfig.hubs[re]);
            int strokeColor = Color.parseColor(SystemConfig.colors_xueya[re]);
            holder.hub.setTextColor(strokeColor);
            // Any isUpload value other than "0" shows the icon. "0" hides it but keeps its space
            // in the layout.
            if (!mList.get(position).isUpload.equals("0")) {
                holder.imghub.setVisibility(View.VISIBLE);
            } else {
                holder.imghub.setVisibility(View.INVISIBLE);
            }
        } else if (type == 2) {
            int oxy = Integer.parseInt(mList.get(position).oxygen);
            int re = SystemConfig.jisuanxueyang(oxy);
            holder.hub.setText(SystemConfig.xueyanghub[re]);
            int strokeColor = Color.parseColor(SystemConfig.colors_xueyang[re]);
            holder.hub.setTextColor(strokeColor);
            if (!mList.get(position).isUpload.equals("0")) {
                holder.imghub.setVisibility(View.VISIBLE);
            } else {
                holder.imghub.setVisibility(View.INVISIBLE);
            }
        }


        // Tapping the icon shows the tip for a moment, then hides it again
        holder.imghub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.lintip.setVisibility(View.VISIBLE);
                // The listener is set again on every bind because the holder is reused. It
                // captures this holder, so the delayed task hides the tip in the same row 1500 ms
                // later.
                holder.imghub.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.lintip.setVisibility(View.INVISIBLE);
                    }
                }, 1500);
            }
        });

    }

    class Holder {
        @BindView(R.id.tx_hub)
        TextView hub;
        @BindView(R.id.tx_time)
        TextView time;
        @BindView(R.id.tx_pre)
        TextView pre;
        @BindView(R.id.tx_heart)
        TextView heart;
        @BindView(R.id.tx_danwei)
        TextView danwei;
        @BindView(R.id.img_hub)
        ImageView imghub;
        @BindView(R.id.lin_tips)
        LinearLayout lintip;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
