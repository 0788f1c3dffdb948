/*
 * Shows person search results in the chat history row layout, with a name, an avatar loaded
 * through the shared user info cache, and a doctor marker. Unlike SearchHuanZheAdapter, every row
 * passes the same fixed value "1" for the marker instead of reading it from the entry. Recycled
 * rows reuse the holder kept in the view's tag.
 */
package pelravex.com.yihuxi.modulechat.adapter;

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
import pelravex.com.yihuxi.response.res_serarch_personbean;

public class SearchPersonAdapter extends MyBaseAdapter<res_serarch_personbean.ResultBean> {
    public SearchPersonAdapter(Context context, List<res_serarch_personbean.ResultBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the list does not apply the root layout parameters
            // from the row layout.
            convertView = mInflater.inflate(R.layout.ease_row_chat_history, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            //重新加载数据不加载布局
            holder = (Holder) convertView.getTag();
        }
        // Hidden for every row, so a recycled view never shows the unread view.
        holder.tip.setVisibility(View.GONE);
        // The name comes straight from getUsername with no fallback when it is empty.
        holder.nickname.setText(mList.get(position).getUsername());
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, mList.get(position).getImage(), holder.avatar);
        // Every row passes "1", whatever the entry holds.
        MyUserInfoCache.getInstance().setUserDoctorTemp("1", holder.isdoc);
        return convertView;
    }

    class Holder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView nickname;
        @BindView(R.id.tx_isdoc)
        TextView isdoc;
        @BindView(R.id.unread_msg_number)
        TextView tip;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
