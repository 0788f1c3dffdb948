/*
 * List adapter that searches a list of users by keyword and shows the matches as follow-up rows.
 * Query rebuilds filterList from the full list and notifies the view; getCount, getItem and
 * getView read only filterList, so nothing shows until Query has been called once. Each row's
 * views are bound once into a Holder kept in the row's tag and reused when the row is recycled.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;

/**
 * 搜索
 */

public class SearchAdapter extends BaseAdapter {

    protected List<MyUserInfo> mList;
    protected List<MyUserInfo> filterList = new ArrayList<MyUserInfo>();
    protected Context mcontext;

    public SearchAdapter(Context context, List<MyUserInfo> list) {
        mList = list;
        mcontext = context;
    }

    /**
     * With a keyword, a user is kept only if followReason is a comma list of single digits that is
     * not exactly 4, and the keyword appears in the nickname, else the phone, else the identity
     * card; each user is added at most once. For example 1,3 passes because 1,3, matches the
     * pattern, while 12 or 1END fails. An empty or null keyword copies every user unfiltered.
     */
    public void Query(String keyworlds) {

        filterList.clear();
        if (!TextUtils.isEmpty(keyworlds)) {
            for (int i = 0; i < mList.size(); i++) {
                if (!TextUtils.isEmpty(mList.get(i).followReason) && (mList.get(i).followReason + ",").matches("(\\d,){1,}")) {
                    if (!mList.get(i).followReason.equals("4")) {
                        if (!TextUtils.isEmpty(mList.get(i).userNickName) && (mList.get(i).userNickName).contains(keyworlds)) {
                            filterList.add(mList.get(i));
                        } else if (!TextUtils.isEmpty(mList.get(i).userPhone) && (mList.get(i).userPhone).contains(keyworlds)) {
                            filterList.add(mList.get(i));
                        } else if (!TextUtils.isEmpty(mList.get(i).identityCard) && (mList.get(i).identityCard).contains(keyworlds)) {
                            filterList.add(mList.get(i));
                        }
                    }
                }
            }

        } else {
            filterList.addAll(mList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filterList.size();
    }

    @Override
    public Object getItem(int i) {
        return filterList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;

        if (view == null) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_followuplist, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The right-hand block of the shared row layout is hidden in every search row.
        holder.linright.setVisibility(View.GONE);
        holder.txname.setText(filterList.get(i).userNickName);
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, filterList.get(i).userHeadPic, holder.avatar);
        // Age comes from the cached user info looked up by emchatID; any failure in the lookup or
        // the date calculation is ignored and the age text is left as it was.
        try {
            holder.txage.setText(DateCalculationUtils.age(MyUserInfoCache.getInstance().getUserInfo(filterList.get(i).emchatID).userBirthday) + "岁");
        } catch (Exception e) {

        }

        // Sex code 0 shows the male icon; any other value shows the female one.
        if (filterList.get(i).userSex.equals("0"))
            holder.imgsex.setImageResource(R.mipmap.icon_men);
        else holder.imgsex.setImageResource(R.mipmap.icon_women);

        SystemConfig.setfollowReasonInList(filterList.get(i).followReason, holder.linfollowreason, mcontext, false);
        return view;
    }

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

        @BindView(R.id.lin_right_layout)
        LinearLayout linright;
        @BindView(R.id.tx_follow_time)
        TextView txfollowtime;
        @BindView(R.id.tx_follow_type)
        TextView txfollowtype;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
