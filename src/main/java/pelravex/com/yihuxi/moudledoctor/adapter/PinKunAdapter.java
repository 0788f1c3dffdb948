/*
 * Fills the shared patient row layout with each poor patient's avatar, nickname and poverty-reason
 * name; the avatar loads through the shared user-info cache.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.res_pinkun_bean;

/**
 * Poor patients: avatar, name and poverty reason.
 */
public class PinKunAdapter extends MyBaseAdapter<res_pinkun_bean.InfoBean.PoorUsersBean> {

    public PinKunAdapter(Context context, List<res_pinkun_bean.InfoBean.PoorUsersBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doc_patient, parent, false);
        }
        res_pinkun_bean.InfoBean.PoorUsersBean user = mList.get(position);
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, user.getUserHeadPic(), (ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.tx_name)).setText(user.getUserNickName());
        ((TextView) convertView.findViewById(R.id.tx_desc)).setText(user.getPoorReasonName());
        return convertView;
    }
}
