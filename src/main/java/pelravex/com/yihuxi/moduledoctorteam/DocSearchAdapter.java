/*
 * Shows doctor search results in rows built from the team-member section layout, reusing each
 * row's Holder through the view tag. For each row it sets the avatar, the name, and one line
 * joining hospital, department and professional title with spaces. It hides the section header,
 * the admin label and the check box, because this list does not use them.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moduledoctorteam.bean.SeachBean;

public class DocSearchAdapter extends MyBaseAdapter<SeachBean.ResultBean> {
    public DocSearchAdapter(Context context, List<SeachBean.ResultBean> list) {
        super(context, list);
    }

    String data = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated and bound only when no recycled view is given. Its Holder is stored in
        // the tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_teammember_section, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // An empty picture or name clears that view, so a recycled row shows nothing from before.
        if (!TextUtils.isEmpty(mList.get(position).getUserHeadPicture())) {
            MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, mList.get(position).getUserHeadPicture(), holder.avatar);
        } else {
            holder.avatar.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(mList.get(position).getUserName())) {
            holder.txdocname.setText(mList.get(position).getUserName());
        } else {
            holder.txdocname.setText("");
        }
        // For example, hospital "A", department "B" and title "C" show as "A B C".
        holder.txdes.setText(mList.get(position).getDocHospitallName() + " " + mList.get(position).getDocDeptName() + " " + mList.get(position).getDocProfessionTitleName());

        // These parts of the shared layout are hidden on every call, so they stay hidden whatever
        // the row showed before.
        holder.checkBox.setVisibility(View.GONE);
        holder.linsection.setVisibility(View.GONE);
        holder.txguanlihub.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, which matches them to the ids in
     * the annotations.
     */
    class Holder {
        @BindView(R.id.lin_section)
        LinearLayout linsection;
        @BindView(R.id.tx_section)
        TextView txsection;
        @BindView(R.id.lin_docmsg)
        LinearLayout lindocmsg;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tx_docname)
        TextView txdocname;
        @BindView(R.id.tx_docdes)
        TextView txdes;
        @BindView(R.id.tx_guanliyuan_hub)
        TextView txguanlihub;
        @BindView(R.id.ckbox)
        ImageView checkBox;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
