package pelravex.com.yihuxi.module_followup.onetosixchild.adapter;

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

import pelravex.com.yihuxi.module_followup.bean.HistoryListBean;

/**
 * One row per child visit record: the visit date, the visit named by its month mark and a tick
 * when the record was uploaded ("1").
 */
public class NewChildAdapter extends BaseAdapter {

    /**
     * Names of the month marks "0" to "12".
     */
    private static final String[] MARK_NAMES = {"满月访视", "3月龄访视", "6月龄访视", "8月龄访视",
            "12月龄访视", "18月龄访视", "24月龄访视", "30月龄访视",
            "3岁访视", "4岁访视", "5岁访视", "6岁访视", "新生儿家庭访视"};

    private Context context;
    private List<HistoryListBean.InfoBean.VistListBean> lists;

    public NewChildAdapter(Context context, List<HistoryListBean.InfoBean.VistListBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Name of a month mark, or "" for one that is not a number from 0 to 12.
     */
    public static String markName(String monthMark) {
        try {
            int mark = Integer.parseInt(monthMark);
            if (mark >= 0 && mark < MARK_NAMES.length) return MARK_NAMES[mark];
        } catch (Exception e) {
        }
        return "";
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
        HistoryListBean.InfoBean.VistListBean bean = lists.get(position);
        holder.tvTime.setText(bean.getThisVisitDate());
        holder.tvDescribe.setText(markName(bean.getMonthMark()));
        holder.hasUpload.setVisibility(TextUtils.equals(bean.getIsUpload(), "1") ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTime;
        TextView tvDescribe;
        ImageView hasUpload;
    }
}
