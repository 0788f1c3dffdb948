/*
 * Fills the rows of the follow-up patient list. The type passed to the constructor sets how each
 * row reads. Types "1", "2" and "3" show the full next-visit string and a chronic-disease label.
 * Other types show only the first 10 characters of the date, and add a label only for "5" and "6".
 * Within either group, visit type "1" shows the date block, while "2" and "3" hide it and show a
 * status text instead. Rows reuse views through the Holder kept in the view tag.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.Calendar;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.module_followup.bean.FollowuplistBean;

public class AllFollowListAdapter extends MyBaseAdapter<FollowuplistBean.InfoBean> {

    String type;
    /**
     * This time is taken once, when the adapter is built, and every row is compared against it.
     * The list screen builds a new adapter for each successful load, so a reload refreshes it.
     */
    Calendar timenow = Calendar.getInstance();
    /**
     * Only the date part is parsed: getView cuts the string to its first 10 characters, so any
     * time-of-day suffix is dropped.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    public AllFollowListAdapter(Context context, List<FollowuplistBean.InfoBean> list,String type) {
        super(context, list);
        this.type=type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A layout is inflated and bound only when there is no recycled view. Otherwise the Holder
        // stored in the tag is reused, so every field below must be set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_followuplist, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.txname.setText(mList.get(position).getUserName());
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, mList.get(position).getUserHeadPicture(), holder.avatar);
        // Any exception while building the age text is swallowed, and the age view keeps its
        // previous text.
        try {
            holder.txage.setText(mList.get(position).getUserAge() + "岁");
        } catch (Exception e) {
        }
        // A sex of "0" gets the male icon. Any other value, including null, gets the female icon.
        if (TextUtils.equals(mList.get(position).getUserSex(), "0")) {
            holder.imgsex.setImageResource(R.mipmap.icon_men);
        } else {
            holder.imgsex.setImageResource(R.mipmap.icon_women);
        }

        SystemConfig.setfollowReasonInList(mList.get(position).getFollowReason(), holder.linfollowreason, mcontext, false);

        Calendar time = Calendar.getInstance();
        // The parsed date is midnight of that day, so a visit due today already counts as before
        // timenow and turns red. A date string shorter than 10 characters, or one that cannot be
        // parsed, is logged and leaves the color unchanged.
        if(!TextUtils.isEmpty(mList.get(position).getNextVisitDate())){
            try {
                time.setTime(dateFormat.parse(mList.get(position).getNextVisitDate().substring(0,10)));
                if (time.before(timenow)) {
                    holder.txfollowtime.setTextColor(mcontext.getResources().getColor(R.color.tx_red));
                } else {
                    holder.txfollowtime.setTextColor(mcontext.getResources().getColor(R.color.tx_sub1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            holder.txfollowtime.setTextColor(mcontext.getResources().getColor(R.color.tx_sub1));
        }


        // Chronic-disease types show the next-visit string exactly as received, and the label
        // follows the adapter type.
        if(type.equals("1")||type.equals("2")||type.equals("3")){
            if(mList.get(position).getVisitType().equals("1")){
                holder.linright.setVisibility(View.VISIBLE);
                holder.txstate.setVisibility(View.GONE);
                holder.txfollowtime.setText(mList.get(position).getNextVisitDate());
                if(type.equals("1")){
                    holder.txfollowtype.setText("高血压随访");
                }
                if(type.equals("2")){
                    holder.txfollowtype.setText("2型糖尿病随访");
                }
                if(type.equals("3")){
                    holder.txfollowtype.setText("重性精神病随访");
                }
            }else if(mList.get(position).getVisitType().equals("2")){
                holder.linright.setVisibility(View.GONE);
                holder.txstate.setVisibility(View.VISIBLE);

                holder.txstate.setText("尚无随访");
            }else if(mList.get(position).getVisitType().equals("3")){
                holder.linright.setVisibility(View.GONE);
                holder.txstate.setVisibility(View.VISIBLE);
                holder.txstate.setText("已结束");
            }
        }else{
            Log.e("1111", "getView: "+mList.get(position).getNextVisitDate() );
            if(mList.get(position).getVisitType().equals("1")){
                holder.linright.setVisibility(View.VISIBLE);
                holder.txstate.setVisibility(View.GONE);
                // An empty date blanks the text so a recycled row does not show the previous row's
                // date.
                if(!TextUtils.isEmpty(mList.get(position).getNextVisitDate())) {
                    holder.txfollowtime.setText(mList.get(position).getNextVisitDate().substring(0,10));
                }else{
                    holder.txfollowtime.setText("");
                }

                if(type.equals("6")){
                    holder.txfollowtype.setText("0-6岁儿童随访");
                }
                if(type.equals("5")){
                    holder.txfollowtype.setText("孕产妇随访");
                }
            }else if(mList.get(position).getVisitType().equals("2")){
                holder.linright.setVisibility(View.GONE);
                holder.txstate.setVisibility(View.VISIBLE);

                holder.txstate.setText("尚无随访");
            }else if(mList.get(position).getVisitType().equals("3")){
                holder.linright.setVisibility(View.GONE);
                holder.txstate.setVisibility(View.VISIBLE);
                holder.txstate.setText("已结束");
            }
        }






        return convertView;
    }


    /**
     * Its fields are filled by the generated binding when the constructor calls ButterKnife.bind.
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
        @BindView(R.id.tx_follow_time)
        TextView txfollowtime;
        @BindView(R.id.tx_follow_type)
        TextView txfollowtype;
        @BindView(R.id.lin_right_layout)
        LinearLayout linright;
        @BindView(R.id.tx_state)
        TextView txstate;
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
