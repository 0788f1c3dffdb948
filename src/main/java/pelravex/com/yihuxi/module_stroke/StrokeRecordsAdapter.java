/*
 * Renders each screening record as a list row showing avatar, name, sex icon, age, follow-up
 * reasons, creation date, submit status and risk level. getView inflates a new row with its Holder
 * or reuses a recycled one, then fills each field from the record at that position. The date,
 * status and risk texts are set to "" when the value is missing or unknown, so reused rows do not
 * keep text from an earlier record. The list and paging state live in MyBaseAdapter; the page size
 * is set to 10.
 */
package pelravex.com.yihuxi.module_stroke;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseAdapter;

public class StrokeRecordsAdapter extends MyBaseAdapter<StrokeRecordsBean.InfoBean.ListBean> {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public StrokeRecordsAdapter(Context mcontext, List<StrokeRecordsBean.InfoBean.ListBean> mList) {
        super(mcontext, mList);
        // Ten rows per page, matching the pageSize the activity sends.
        setPagesize(10);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder as its tag, so views are looked up only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_stroke_records_list, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.txname.setText(mList.get(position).getUserName());
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext,mList.get(position).getUserHeadPicture(),holder.avatar);
        try {
            holder.txage.setText(mList.get(position).getUserAge() + "岁");
        } catch (Exception e) {

        }
        // Sex "0" gets the male icon; any other value, null included, gets the female icon.
        if(TextUtils.equals(mList.get(position).getUserSex(),"0")){
            holder.imgsex.setImageResource(R.mipmap.icon_men);
        }else
            holder.imgsex.setImageResource(R.mipmap.icon_women);
        // Follow-up reasons are drawn into the row's LinearLayout by the SystemConfig helper.
        SystemConfig.setfollowReasonInList(mList.get(position).getFollowReason(),
                holder.linfollowreason,
                mcontext,
                false);
        if (!TextUtils.isEmpty(mList.get(position).getCreateDate())) {
            try {
                // Keeps the first ten characters; a "yyyy-MM-dd HH:mm:ss" value becomes its
                // "yyyy-MM-dd" part, and a shorter string throws and falls back to "".
                holder.txcreatedate.setText(mList.get(position).getCreateDate().substring(0,10));
            } catch (Exception e) {
                holder.txcreatedate.setText("");
                e.printStackTrace();
            }
        } else
            holder.txcreatedate.setText("");

        // Status "0" is shown as unsubmitted in red, "1" as submitted in the secondary colour, and
        // anything else as blank.
        if(TextUtils.equals(mList.get(position).getStatus(),"0")){
            holder.txstate.setText("未提交");
            holder.txstate.setTextColor(mcontext.getResources().getColor(R.color.tx_red));
        }else if(TextUtils.equals(mList.get(position).getStatus(),"1")){
            holder.txstate.setText("已提交");
            holder.txstate.setTextColor(mcontext.getResources().getColor(R.color.tx_sub));
        }else{
            holder.txstate.setText("");
        }
        // Risk level "0" is shown as low, "1" as medium, "2" as stroke, and any other value as
        // blank.
        if(TextUtils.equals(mList.get(position).getRiskLevel(),"0")){
            holder.txrisklevel.setText("低危");
        }else if(TextUtils.equals(mList.get(position).getRiskLevel(),"1")){
            holder.txrisklevel.setText("中危");
        }else if(TextUtils.equals(mList.get(position).getRiskLevel(),"2")){
            holder.txrisklevel.setText("脑卒中");
        }else{
            holder.txrisklevel.setText("");
        }
        return convertView;
    }

    /**
     * Row view cache: ButterKnife.bind fills these fields through
     * StrokeRecordsAdapter$Holder_ViewBinding, so every id must exist in item_stroke_records_list.
     */
    class Holder {
        @BindView(R.id.img_avatar)
        ImageView avatar;
        @BindView(R.id.tx_name)
        TextView txname;
        @BindView(R.id.img_sex)
        ImageView imgsex;
        @BindView(R.id.tx_age)
        TextView txage;
        @BindView(R.id.lin_follow_reason)
        LinearLayout linfollowreason;
        @BindView(R.id.tx_create_date)
        TextView txcreatedate;
        @BindView(R.id.tx_state)
        TextView txstate;
        @BindView(R.id.tx_risk_level)
        TextView txrisklevel;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
