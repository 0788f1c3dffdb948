/*
 * List adapter that shows users with avatar and nickname. For a user whose identity card is empty,
 * the row also shows an ID-card prompt and a button that opens that user's profile. Rows are
 * recycled through a Holder kept in the view tag, and mInflater, mcontext and mList come from
 * MyBaseAdapter.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudleaccount.UserInfo;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;

public class NoIdCardUserAdapter  extends MyBaseAdapter<UserInfo> {
    private Activity context ;
	public NoIdCardUserAdapter(Activity context, List<UserInfo> list) {
		super(context, list);
		this.context=context;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_noidcarduser, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Visibility is set in both branches because a recycled row may still show the state of
		// the user it displayed before.
		if(TextUtils.isEmpty(mList.get(position).identityCard)) {
			holder.txidcar.setVisibility(View.VISIBLE);
			holder.tocom.setVisibility(View.VISIBLE);
		}
		else {
			holder.txidcar.setVisibility(View.INVISIBLE);
			holder.tocom.setVisibility(View.INVISIBLE);
		}
		MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext,mList.get(position).userHeadPic,holder.avatar);
		holder.nick.setText(mList.get(position).userNickName);
		// The listener is replaced on each bind, so a click reads the entry at this row's current
		// position and not the entry of the row that was recycled.
		holder.tocom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                UserCurrentProfileActivity.Launch(context,mList.get(position).emchatID,true,"YJJK_USER");
			}
		});
		return convertView;
	}

	class Holder {

		@BindView(R.id.img_avatar)
		ImageView avatar;
		@BindView(R.id.nick)
		TextView  nick;
		@BindView(R.id.tx_idcard)
		TextView  txidcar;
		@BindView(R.id.btn_qianyue)
		Button tocom;

		public Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
