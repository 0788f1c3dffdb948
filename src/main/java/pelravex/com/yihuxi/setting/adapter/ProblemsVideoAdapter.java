/*
 * Lists help videos with a thumbnail, title, description and time, and narrows them by a text
 * query. list keeps the full data from the constructor, while getView reads the inherited mList.
 * The single filter from getFilter collects matches on a worker thread. On the UI thread it then
 * swaps mList to those matches, or back to list for an empty query, before refreshing.
 */
package pelravex.com.yihuxi.setting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.setting.bean.Problems;

public class ProblemsVideoAdapter extends MyBaseAdapter<Problems.InfoBean> {

    /**
     * Holds the full data set. Filtering always scans it and an empty query restores it.
     */
    List<Problems.InfoBean> list = new ArrayList<>();
    private ProblemFilter mProblemFilter;
    /**
     * Rebuilt per query, so results already shown are not altered by the next search.
     */
    private List<Problems.InfoBean> mFilteredArrayList;

    public ProblemsVideoAdapter(Context context, List<Problems.InfoBean> objects) {
        super(context, objects);
        list = objects;
        mFilteredArrayList = new ArrayList<>();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // Recycled rows reuse their Holder from the view tag; only new rows are inflated, using
        // the base class's inflater.
        if(convertView == null){
          convertView=  mInflater.inflate(R.layout.item_provlems_video, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // Any failure while filling the row is printed, and the row is returned with whatever it
        // already showed.
        try {
            // The thumbnail URL is the base URL with every "/yihuxi" removed, followed by the icon
            // path with every "|" removed. The pipe is escaped because replaceAll takes a regex,
            // in which a bare "|" matches only the empty string and would remove nothing. For
            // example, base "host/yihuxi" and icon "|/v/a.png" give "host/v/a.png".
            Glide.with(mcontext).load(SystemConfig.BaseUrl.replaceAll("/yihuxi","")+mList.get(position).getVideoIcon().replaceAll("\\|","")).centerCrop().crossFade().into(holder.icon);
            Log.e("HelpActivity", "getView: "+ ApiService.apiurl.replaceAll("/yihuxi","") );
            holder.title.setText(mList.get(position).getTitle());
            holder.from.setText(mList.get(position).getDescription());
            holder.time.setText(mList.get(position).getVideoTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class Holder {
        @BindView(R.id.lin_common)
        LinearLayout common;
        @BindView(R.id.img_content)
        RoundedImageView icon;
        @BindView(R.id.tx_type)
        TextView type;
        @BindView(R.id.tx_des)
        TextView title;
        @BindView(R.id.tx_tip)
        TextView from;
        @BindView(R.id.tx_time)
        TextView time;
        public Holder(View itemView) {
            ButterKnife.bind(this,itemView);
        }
    }

    public Filter getFilter() {
        if (mProblemFilter == null) {
            mProblemFilter = new ProblemFilter();
        }
        return mProblemFilter;
    }

    class ProblemFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new result list is built for every query.
            mFilteredArrayList = new ArrayList<>();
            FilterResults results = new FilterResults();
            for (Problems.InfoBean infoBean : list) {
                Log.e("HelpActivity", "performFiltering:infoBean1 "+infoBean.toString() );
                // This is a case-sensitive substring match on title or description, whereas the
                // text list matches on the answer. The query and every title and description must
                // be non-null.
                if (infoBean.getTitle().contains(constraint) || infoBean.getDescription().contains(constraint)) {
                    mFilteredArrayList.add(infoBean);
                }
                Log.e("HelpActivity", "performFiltering:mFilteredArrayList1 "+mFilteredArrayList );
            }

            results.values = mFilteredArrayList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Log.e("HelpActivity", "publishResults: results.values1"+results.values );
            mList = (List<Problems.InfoBean>)results.values;
            Log.e("HelpActivity", "publishResults: mList1"+mList );
            Log.e("HelpActivity", "publishResults: results.count1"+results.count );
            // An empty query shows the full list again and invalidates the view. Any other query
            // keeps the matches set just above and calls notifyDataSetChanged, even when nothing
            // matched.
            if (constraint.equals("")){ //搜索框内容为空
                mList = list;
                notifyDataSetInvalidated();
            }else{
                notifyDataSetChanged();
            }

        }
    }
}
