/*
 * Adapter for the home list that binds bean_knowledge rows to item_knowledge in the same way as
 * KnowledgeAdapter. getView inflates a row and stores its Holder in the view's tag only when no
 * recycled view is offered. It then hides the video block, shows the common block, and fills the
 * row's image, type badge, title and source text from the row's fields. The pagesize constructor
 * also forwards a page size to MyBaseAdapter.
 */
package pelravex.com.yihuxi.moudleknowledge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;

public class KnowledgeAdapterHome extends MyBaseAdapter<bean_knowledge> {

    public KnowledgeAdapterHome(Context context, List<bean_knowledge> mList) {
        super(context, mList);
    }

    /**
     * Also sets pagesize on the base adapter; the two-argument form leaves it at the base
     * adapter's setting.
     */
    public KnowledgeAdapterHome(Context context, List<bean_knowledge> mList, int pagesize) {
        super(context, mList);
        this.setPagesize(pagesize);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_knowledge, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
            // Both blocks are set on every call because a recycled row keeps its previous item's
            // visibility. The image URL is SystemConfig.FileUrl plus f03 with every "|" removed,
            // so "x|y.jpg" becomes FileUrl + "xy.jpg".
            holder.linvideo.setVisibility(View.GONE);
            holder.common.setVisibility(View.VISIBLE);

            //加载图片
            Glide.with(mcontext)
                    .load(SystemConfig.FileUrl+mList.get(position).f03.replaceAll("\\|", ""))
                    .centerCrop()
                    .crossFade()
                    .into(holder.icon);
            // The type badge is hidden only when f07 is exactly "0"; any other value, such as "1",
            // shows it.
            if (mList.get(position).f07.equals("0")){
                holder.type.setVisibility(View.GONE);
            }else {
                holder.type.setVisibility(View.VISIBLE);
            }
            holder.title.setText(mList.get(position).f02);
            holder.from.setText("来源："+mList.get(position).f05);
        return convertView;
    }


    /**
     * Holds the views of one row, filled by ButterKnife.bind from the ids in the annotations.
     */
    class Holder {

        @BindView(R.id.lin_common)
        LinearLayout common;

        @BindView(R.id.lin_video)
        LinearLayout linvideo;

        @BindView(R.id.div_ge)
        View div;

        @BindView(R.id.tx_video_title)
        TextView videotitle;

        @BindView(R.id.img_content)
        RoundedImageView icon;

        @BindView(R.id.tx_type)
        TextView type;

        @BindView(R.id.tx_des)
        TextView title;

        @BindView(R.id.tx_tip)
        TextView from;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
