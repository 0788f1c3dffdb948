/*
 * Renders a list of RecordsBean transactions as rows with an avatar, a name, a date, a type label
 * and a signed amount, reusing views through a holder kept in each row's tag. The feeType code
 * picks the label, and the withdrawal code also swaps the name and avatar for the current user's
 * own. The recordStatus code picks between income with a plus sign and expenditure with a minus
 * sign, each in its own color.
 */
package pelravex.com.yihuxi.modulechat.pay.payadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import pelravex.com.yihuxi.modulechat.pay.paymodel.RecordsBean;

public class RecordsAdapter extends BaseAdapter {

    private Context mcontext;
    private List<RecordsBean> list;


    public RecordsAdapter(Context mcontext, List<RecordsBean> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns no item and a zero id for every row, so callers of getItem or getItemId get nothing
     * row-specific.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            // Inflated only when no recycled row is available; the holder stored as the tag lets
            // later calls reuse the looked-up views.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.records_list_item, null);
            holder.avator = (CircleImageView) convertView.findViewById(R.id.user_head_avatar);
            holder.username = (TextView) convertView.findViewById(R.id.charname);
            holder.cash_num = (TextView) convertView.findViewById(R.id.charge_num);
            holder.cash_type = (TextView) convertView.findViewById(R.id.charge_cash);
            holder.cashdate = (TextView) convertView.findViewById(R.id.chardate);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        Log.e("tag",list.get(i).userHeadPicture);
        // The avatar is first set from the record's picture. The withdrawal branch below sets it
        // again from usernameA, so the later call wins for that code.
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext,list.get(i).userHeadPicture,holder.avator);
        holder.username.setText(list.get(i).usernameB);
        // Keeps the first ten characters of createDate. A shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        holder.cashdate.setText(list.get(i).createDate.substring(0, 10));
        // Codes "0" to "4" each set a label. Any other code leaves the label from whatever row
        // this view showed before.
        if (list.get(i).feeType.equals("0")) {
            holder.cash_type.setText("图文咨询");
        } else if (list.get(i).feeType.equals("1")) {
            holder.cash_type.setText("电话咨询");
        } else if (list.get(i).feeType.equals("2")) {
            holder.cash_type.setText("视频咨询");
        } else if (list.get(i).feeType.equals("3")) {
            // Withdrawal rows show a fixed name for the current user instead of usernameB,
            // overriding the name set above.
            holder.cash_type.setText("提现");
            holder.username.setText("我");
            MyUserInfoCache.getInstance().setUserAvatar(mcontext,list.get(i).usernameA,holder.avator);
        }else if (list.get(i).feeType.equals("4")) {
            holder.cash_type.setText("取消咨询退款");
        }
        // Status "0" shows income with a plus sign and "1" shows expenditure with a minus sign.
        // For example, income 50 gives "+50元" and expenditure 20 gives "-20元", each in a different
        // color resource.
        if (list.get(i).recordStatus.equals("0")) {
            holder.cash_num.setText("+" + list.get(i).income + "元");
            holder.cash_num.setTextColor(holder.cash_num.getResources().getColor(com.baidu.ocr.ui.R.color.colorPrimaryDark));
        } else if (list.get(i).recordStatus.equals("1")) {
            holder.cash_num.setText("-" + list.get(i).expenditure + "元");
            holder.cash_num.setTextColor(holder.cash_num.getResources().getColor(R.color.tx_sub));
        }


        return convertView;
    }

    class viewHolder {
        CircleImageView avator;
        TextView username;
        TextView cash_num;
        TextView cash_type;
        TextView cashdate;

    }
}
