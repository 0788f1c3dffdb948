/*
 * Shows one list of gravidaBean records in a ListView. getView inflates listview_item only when
 * there is no row to recycle, and it keeps the bound ViewHolder in the row's tag. setData then
 * fills the holder with the record's visit date, a description chosen by visitType, and an upload
 * marker. The list reference is kept as passed, so later changes to the caller's list are read on
 * the next getCount or getView.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class Maternal_recordAdapter extends BaseAdapter {
    private Context context;

    /**
     * Replaced by the constructor argument, which must not be null because getCount calls size()
     * on it.
     */
    private  List<Maternal_recordBean.InfoBean.gravidaBean>lists = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime and used to pick the description for every row; only the
     * values 1 to 4 are handled.
     */
    private  int visitType;

    public Maternal_recordAdapter(Context context, List<Maternal_recordBean.InfoBean.gravidaBean> lists, int visitType){
        this.context = context;
        this.lists = lists;
        this.visitType = visitType;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem( int position ) {
        return lists.get(position);
    }

    @Override
    public long getItemId( int position ) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. A new row is inflated and bound,
        // and its holder goes into the tag so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView= LayoutInflater.from(context).
                    inflate(R.layout.listview_item,null);

            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();

        }
        setData(position,viewHolder);
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.rl_mroot)
        LinearLayout rlroot;
        @BindView(R.id.tv_mtime)
        TextView tvTime;
        @BindView(R.id.tv_mdescribe)
        TextView tvDescribe;
        @BindView(R.id.img_upload)
        ImageView has_upload;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns without changes for an empty list or a null record, leaving whatever a recycled row
     * showed before.
     */
    private void setData(int position,ViewHolder viewHolder){
        if (lists.size()>0) {
            Maternal_recordBean.InfoBean.gravidaBean gravidaListbean= lists.get(position);
            if(gravidaListbean!=null){
                viewHolder.tvTime.setText(gravidaListbean.getThisFollowupVisitDate());
                // Example: visitType 2 with number "3" inserts 3 into the label, and type 1 always
                // shows 1 whatever number holds. Any other value leaves tvDescribe unchanged.
                switch (visitType){
                    case 1:
                        viewHolder.tvDescribe.setText("第 1 次产前随访");
                        break;
                    case 2:
                        viewHolder.tvDescribe.setText("第 "+gravidaListbean.getNumber()+" 次产前随访");
                        break;

                    case 3:
                        viewHolder.tvDescribe.setText("产后访视");
                        break;
                    case 4:
                        viewHolder.tvDescribe.setText("产后42天访视");
                        break;

                }

                //如果上传了
                if(TextUtils.equals(gravidaListbean.getIsUpload(),"1")){
                    viewHolder.has_upload.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.has_upload.setVisibility(View.GONE);
                }

            }
        }
    }
}
