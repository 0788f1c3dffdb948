/*
 * List adapter for upload results. Each row shows a user's avatar and nickname, then either a
 * success block or an error block that holds the result text, plus a button that opens
 * BloodHistory for that user. One row, picked by the index passed to the constructor, also shows
 * the hub image.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.moudleaccount.UserInfo;

public class UploadResultAdapter extends MyBaseAdapter<UserInfo> {
    /**
     * Position whose row shows the hub image; -1 matches no row.
     */
    int index = -1 ;
    Activity content;
	public UploadResultAdapter(Activity context, List<UserInfo> list,int hub) {
		super(context, list);
        content = context;
        index = hub ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_uploadresult, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext,mList.get(position).userHeadPic,holder.avatar);
		holder.nick.setText(mList.get(position).userNickName);
		holder.gosee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BloodHistory.Launch(content,mList.get(position).emchatID);
			}
		});

		// With index 2, for example, only the third row shows the image. Every other row hides it
		// with GONE, which also resets recycled rows.
		if(index==position)
			holder.hub.setVisibility(View.VISIBLE);
		else
            holder.hub.setVisibility(View.GONE);

        // Only the exact text 成功 counts as success. Any other result shows the error block with
        // that text. result must be non-null for every row.
        if(mList.get(position).result.equals("成功")){
            holder.linok.setVisibility(View.VISIBLE);
            holder.lin_err.setVisibility(View.GONE);
        }else {
            holder.linok.setVisibility(View.GONE);
            holder.lin_err.setVisibility(View.VISIBLE);
            holder.txerror.setText(mList.get(position).result);
        }

		return convertView;
	}

	class Holder {

		@BindView(R.id.img_avatar)
		ImageView avatar;
		@BindView(R.id.nick)
		TextView  nick;
        @BindView(R.id.lin_ok)
        LinearLayout  linok;
        @BindView(R.id.lin_error)
        LinearLayout  lin_err;
		@BindView(R.id.btn_qianyue)
		Button gosee;
        @BindView(R.id.tx_wrong_result)
        TextView  txerror;
        @BindView(R.id.img_hub)
        ImageView hub;

		public Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
