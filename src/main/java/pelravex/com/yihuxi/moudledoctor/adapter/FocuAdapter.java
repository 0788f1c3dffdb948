/*
 * Shows key-population patients and turns each one's stored follow-reason values into readable
 * labels, using a dictionary passed in by the caller. All rows share the same dictionary. When it
 * is null, or its type is not "0", every description is left empty.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.Beanpooldic;
import pelravex.com.yihuxi.moudledoctor.bean.res_focu_bean;

/**
 * Key-population patients: avatar, name and the labels of their follow reasons (looked up in the
 * YJ_FOLLOW_REASON dictionary).
 */
public class FocuAdapter extends MyBaseAdapter<res_focu_bean.InfoBean.FollowUsersBean> {

    private final Beanpooldic dic;

    public FocuAdapter(Context context, List<res_focu_bean.InfoBean.FollowUsersBean> list, Beanpooldic dic) {
        super(context, list);
        this.dic = dic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doc_patient, parent, false);
        }
        res_focu_bean.InfoBean.FollowUsersBean user = mList.get(position);
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, user.getUserHeadPic(), (ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.tx_name)).setText(user.getUserNickName());
        // Labels come out in dictionary order, not in followReason order, and a value with no
        // dictionary entry is dropped. E.g. reasons "c,a" with entries a, b, c give the labels of
        // a then c.
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(user.getFollowReason()) && dic != null && "0".equals(dic.getType())) {
            // Split on commas without trimming, so a value with surrounding spaces does not match
            // any entry.
            List<String> values = Arrays.asList(user.getFollowReason().split(","));
            for (Beanpooldic.InfoBean entry : dic.getInfo()) {
                if (values.contains(entry.getValue())) {
                    labels.add(entry.getLabel());
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.tx_desc)).setText(TextUtils.join(" ", labels));
        return convertView;
    }
}
