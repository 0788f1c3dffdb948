/*
 * Shows user search results in the chat history row layout. Each row gets a display name, an
 * avatar loaded through the shared user info cache, and a doctor marker set from the entry's
 * isDoctor value. The row's unread view is hidden on every row. Recycled rows reuse the holder
 * stored in the view's tag.
 */
package pelravex.com.yihuxi.modulechat.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import pelravex.com.yihuxi.moudleaccount.UserInfo;

public class SearchHuanZheAdapter extends MyBaseAdapter<UserInfo> {
    public SearchHuanZheAdapter(Context context, List<UserInfo> list) {
        super(context, list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.ease_row_chat_history,null);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else{
            //重新加载数据不加载布局
            holder= (Holder) convertView.getTag();
        }
        // Hidden on every call, so neither new nor recycled rows ever show the unread view.
        holder.tip.setVisibility(View.GONE);
        // Falls back to emchatID when userNickName is null or empty. For example, a nickname of ""
        // with an emchatID of "abc" shows abc.
        holder.nickname.setText(TextUtils.isEmpty(mList.get(position).userNickName)? mList.get(position).emchatID:mList.get(position).userNickName);
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext,mList.get(position).userHeadPic,holder.avatar);
        // The entry's isDoctor value is handed to the cache unchanged, along with the isdoc view.
        MyUserInfoCache.getInstance().setUserDoctorTemp(mList.get(position).isDoctor, holder.isdoc);
        return convertView;
    }

   class Holder{
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView nickname;
        @BindView(R.id.tx_isdoc)
        TextView isdoc;
        @BindView(R.id.unread_msg_number)
        TextView tip;
        public Holder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
