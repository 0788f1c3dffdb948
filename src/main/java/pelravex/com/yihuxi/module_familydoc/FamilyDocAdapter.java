/*
 * Feeds a ListView with one row per family member in a signing. Each row shows the avatar, name,
 * relation, a sex, age and disease line, ID card, package name, full and self-paid prices, and the
 * service period. getView reuses rows through a Holder kept as the view tag. Taps on the ID card,
 * the package name and the image post an ItemChoseEvent on the default EventBus with a type code
 * (5, 4 and 6) plus the row position. FamilyDoc_Sign listens for these events and acts on codes 4
 * and 5.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.event.ItemChoseEvent;
import pelravex.com.yihuxi.module_familydoc.bean.FamilySignBean;

public class FamilyDocAdapter extends MyBaseAdapter<FamilySignBean.ResultBean> {

    public FamilyDocAdapter(Context context, List<FamilySignBean.ResultBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            // A new row is inflated without a parent. A Holder is built and stored in the tag only
            // for a freshly inflated row, so a recycled row skips the id lookups.
            convertView = mInflater.inflate(
                    R.layout.item_family_doc_packge, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, mList.get(position).getUserHeadPicture(), holder.avatar);
        holder.txusername.setText(mList.get(position).getUserNickName());
        holder.txinfo.setText("性别：" + mList.get(position).getUserSex() + "   年龄：" + mList.get(position).getUserAge()  + "   " + mList.get(position).disease);
        // An empty family name falls back to a fixed label. Either way the text is wrapped in
        // parentheses, for example a name gives "(name)".
        holder.txreleation.setText("(" + (TextUtils.isEmpty(mList.get(position).getFamilyName()) ? "户主" : mList.get(position).getFamilyName()) + ")");
        // An empty ID card number shows a fixed placeholder instead of blank text.
        holder.txidcard.setText(TextUtils.isEmpty(mList.get(position).getIdentityCard()) ? "未设置" : mList.get(position).getIdentityCard());
        holder.txpackage.setText(mList.get(position).getSigningPackageName());
        holder.txallpay.setText(mList.get(position).getSigningPackagePrice() + "元");
        holder.txselfpay.setText(mList.get(position).signingPackageSelfPrice + "元");
        // starttime and endtime are written into each bean by FamilyDoc_Sign.setTime, so this
        // shows the period last picked there.
        holder.txdate.setText(mList.get(position).starttime + " 至 " + mList.get(position).endtime);


        // Listeners are replaced on every bind so that each one captures this call's position.
        // Without this, a recycled row would report the position of the item it showed before.
        holder.txidcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ItemChoseEvent(5, position));
            }
        });
        holder.txpackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ItemChoseEvent(4, position));
            }
        });
        holder.imgwhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ItemChoseEvent(6, position));
            }
        });
        return convertView;

    }

    class Holder {
        @BindView(R.id.avatar)
        RoundedImageView avatar;
        @BindView(R.id.tx_user_name)
        TextView txusername;
        @BindView(R.id.tx_user_releation)
        TextView txreleation;
        @BindView(R.id.tx_user_info)
        TextView txinfo;
        @BindView(R.id.tx_idcard)
        TextView txidcard;
        @BindView(R.id.tx_package)
        TextView txpackage;
        @BindView(R.id.tx_all_pay)
        TextView txallpay;
        @BindView(R.id.tx_self_pay)
        TextView txselfpay;
        @BindView(R.id.tx_use_date)
        TextView txdate;
        @BindView(R.id.img_why)
        ImageView imgwhy;

        /**
         * The annotated fields are filled through FamilyDocAdapter$Holder_ViewBinding, which looks
         * them up in the given row view.
         */
        public Holder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
