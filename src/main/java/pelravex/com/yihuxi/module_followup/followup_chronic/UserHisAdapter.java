package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.module_followup.bean.DmsmiBean;

/**
 * One row per chronic follow-up record of a patient: the visit date, the kind of follow-up
 * (type "1" hypertension, "2" type-2 diabetes, "3" severe mental disease) and a tick when the
 * record was uploaded ("1").
 */
public class UserHisAdapter extends BaseAdapter {

    private Context context;
    private List<DmsmiBean.InfoBean.HistoryBean> list;
    private String type;

    public UserHisAdapter(Context context, List<DmsmiBean.InfoBean.HistoryBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_mtime);
            holder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_mdescribe);
            holder.hasUpload = (ImageView) convertView.findViewById(R.id.img_upload);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DmsmiBean.InfoBean.HistoryBean bean = list.get(position);
        String date = bean.getThisFollowupVisitDate();
        // The visit date may come with a time part; only the day is shown.
        if (date != null && date.length() > 10) date = date.substring(0, 10);
        holder.tvTime.setText(date);
        if ("1".equals(type)) {
            holder.tvDescribe.setText("高血压随访");
        } else if ("2".equals(type)) {
            holder.tvDescribe.setText("2型糖尿病随访");
        } else if ("3".equals(type)) {
            holder.tvDescribe.setText("重性精神病随访");
        } else {
            holder.tvDescribe.setText("");
        }
        holder.hasUpload.setVisibility(TextUtils.equals(bean.getIsUpload(), "1") ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTime;
        TextView tvDescribe;
        ImageView hasUpload;
    }
}
