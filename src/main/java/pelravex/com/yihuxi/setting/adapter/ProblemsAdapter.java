/*
 * Shows a numbered list of help questions with expandable answers and narrows it by a text query.
 * list keeps the full set given to the constructor, while getView reads the inherited mList. The
 * filter from getFilter finds matches on a worker thread. On the UI thread it then swaps mList to
 * those matches, or back to list for an empty query, and refreshes the view.
 */
package pelravex.com.yihuxi.setting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.setting.bean.Problems;
import pelravex.com.yihuxi.widget.ExpandableTextView;

public class ProblemsAdapter extends MyBaseAdapter<Problems.InfoBean> {

    /**
     * Holds the full, unfiltered data. Filtering scans it and an empty query restores it, so it
     * must never be replaced by filtered results.
     */
    List<Problems.InfoBean> list = new ArrayList<>();
    private ProblemFilter mProblemFilter;
    /**
     * Replaced rather than cleared on each query, so a list already handed to mList is never
     * changed by a later search.
     */
    private List<Problems.InfoBean> mFilteredArrayList;

    public ProblemsAdapter(Context context, List<Problems.InfoBean> objects) {
        super(context, objects);
        list = objects;
        mFilteredArrayList = new ArrayList<>();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are inflated only when no recycled view is offered. A recycled row carries its
        // holder as the tag, which saves repeating the view lookups.
        if(convertView == null){
          convertView=  LayoutInflater.from(mcontext).inflate(R.layout.item_problems,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Any failure while filling the row is printed, and the row is still returned as is.
        try {
            // Numbers are one-based from the row position, so position 0 with title "Login" shows
            // "1. Login". After filtering, the numbers follow the filtered order.
            holder.tvTitle.setText((position + 1)+ ". " + mList.get(position).getTitle());
            holder.tvAnswer.setText(mList.get(position).getAnswer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_porblems_ll)
        LinearLayout ll_item;
        @BindView(R.id.item_problems_title)
        TextView tvTitle;
        @BindView(R.id.expand_text_view)
        ExpandableTextView tvAnswer;
        public ViewHolder(View itemView) {
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * One filter instance is created lazily and reused for every query.
     */
    public Filter getFilter() {
        if (mProblemFilter == null) {
            mProblemFilter = new ProblemFilter();
        }
        return mProblemFilter;
    }

    class ProblemFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A fresh result list is built for every query, so results from earlier
            // queries are not kept.
            mFilteredArrayList = new ArrayList<>();
            FilterResults results = new FilterResults();
            for (Problems.InfoBean infoBean : list) {
                Log.e("HelpActivity", "performFiltering:infoBean "+infoBean.toString() );
                // Matching is a case-sensitive substring test on title or answer, so "pass" finds
                // "Change password" but not "Password". The query and every title and answer must
                // be non-null.
                if (infoBean.getTitle().contains(constraint) || infoBean.getAnswer().contains(constraint)) {
                    mFilteredArrayList.add(infoBean);
                }
                Log.e("HelpActivity", "performFiltering:mFilteredArrayList "+mFilteredArrayList );
            }

            results.values = mFilteredArrayList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Log.e("HelpActivity", "publishResults: results.values"+results.values );
            // mList takes the matches first. An empty query then overrides this with the full list
            // and invalidates the view. Any other query, including one with no matches, just calls
            // notifyDataSetChanged.
            mList = (List<Problems.InfoBean>)results.values;
            Log.e("HelpActivity", "publishResults: mList"+mList+"--"+constraint );
            Log.e("HelpActivity", "publishResults: results.count"+results.count );
            if (constraint.equals("")){ //搜索框内容为空
                mList = list;
                notifyDataSetInvalidated();
            }else{
                if (((List<Problems.InfoBean>) results.values).size() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
            }

        }
    }
}
