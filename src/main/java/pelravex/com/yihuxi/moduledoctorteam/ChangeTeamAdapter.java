/*
 * Turns team entries into list rows, reusing recycled row views through a holder kept in each
 * view's tag. Each row shows the team icon loaded through MyUserInfoCache, the team name, the team
 * introduction and a grade label.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moduledoctorteam.bean.ChangeTeamBean;

public class ChangeTeamAdapter extends MyBaseAdapter<ChangeTeamBean.ResultBean> {
    public ChangeTeamAdapter(Context context, List<ChangeTeamBean.ResultBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            // Only a newly inflated row is bound, so the view lookups run once per row view
            // instead of on every scroll.
            convertView = mInflater.inflate(R.layout.item_change_team, null);
            holder = new viewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag is a viewHolder because this method is the only place shown that sets it.
            holder = (viewHolder) convertView.getTag();
        }

        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext,mList.get(position).getTeamIcon(), holder.img_team_icon);
        holder.tx_docteam_hos.setText(mList.get(position).getTeamName());
        holder.tx_docteam_name.setText(mList.get(position).getTeamIntroduce());

        // recycled rows may have been hidden by an earlier grade "0" item
        holder.tx_docteam_hub2.setVisibility(View.VISIBLE);
        // Grade "0" hides the label, "1" shows 三甲 and "2" shows 二甲. Any other value keeps the
        // label visible with whatever text it already has.
        if ("0".equals(mList.get(position).getTeamGrade())){
            holder.tx_docteam_hub2.setVisibility(View.GONE);
        }else if ("1".equals(mList.get(position).getTeamGrade())){
            holder.tx_docteam_hub2.setText("三甲");
        }else if ("2".equals(mList.get(position).getTeamGrade())){
            holder.tx_docteam_hub2.setText("二甲");
        }
        return convertView;
    }

    /**
     * Holds one row's views, filled through ChangeTeamAdapter$viewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    class viewHolder {
        @BindView(R.id.img_team_icon)
        ImageView img_team_icon;
        /**
         * tx_docteam_hub1 is bound, but getView never sets it, so it keeps its layout text.
         */
        @BindView(R.id.tx_docteam_hub1)
        TextView tx_docteam_hub1;
        @BindView(R.id.tx_docteam_hos)
        TextView tx_docteam_hos;
        @BindView(R.id.tx_docteam_name)
        TextView tx_docteam_name;
        @BindView(R.id.tx_docteam_hub2)
        TextView tx_docteam_hub2;

        public viewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
