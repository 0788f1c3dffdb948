/*
 * Renders a household's members with single selection and lets the host change a member's relation
 * in place. select and ChangedRelation both change state that getView reads, then call
 * notifyDataSetChanged so the list redraws at once.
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

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.FamilySignedBean;

/**
 * The members of a household: avatar, name and relation to the holder ("主账号" for the holder).
 * The selected member is highlighted.
 */
public class FamilySignedAdapter extends MyBaseAdapter<FamilySignedBean.InfoBean> {

    private int selected = -1;

    public FamilySignedAdapter(Context context, List<FamilySignedBean.InfoBean> list) {
        super(context, list);
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Shows a new relation for the member at position.
     */
    public void ChangedRelation(int position, String relation) {
        // Writes into the bean held in the backing list, so the new value is seen by anything else
        // that holds that list.
        mList.get(position).setFamilyName(relation);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doc_patient, parent, false);
        }
        FamilySignedBean.InfoBean member = mList.get(position);
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, member.headimg, (ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.tx_name)).setText(member.getUserNickName());
        String relation = member.getFamilyName();
        ((TextView) convertView.findViewById(R.id.tx_desc)).setText(TextUtils.isEmpty(relation) || "null".equals(relation) ? "主账号" : relation);
        // A colour is set on every call, transparent when not selected, so a recycled row never
        // keeps the highlight.
        convertView.setBackgroundColor(mcontext.getResources().getColor(position == selected ? R.color.bg_section : android.R.color.transparent));
        return convertView;
    }
}
