/*
 * Binds a list of sickbean records to rows of item_sick for a ListView. Each row shows the
 * record's date, its medicalContext text and an optional grid of photos. Rows are built once and
 * then recycled through a ViewHolder kept in the view's tag, so per-row state such as photo
 * visibility and the click listener is reset on every bind. Tapping a photo opens
 * ImagePagerActivity at that photo.
 */
package pelravex.com.yihuxi.sickmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.sickmodule.bean.sickbean;

public class SickAdapter extends MyBaseAdapter<sickbean> {
    private static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    private static final int ITEM_VIEW_TYPE_ADD = 1;
    private static final int ITEM_VIEW_TYPE_IMAGE = 2;
    private static final int ITEM_VIEW_TYPE_URL = 3;
    private static final int ITEM_VIEW_TYPE_COUNT = 2;

    private static final String ITEM_TYPE_URL = "1";
    private static final String ITEM_TYPE_IMAGE = "2";

    /**
     * The pattern gives the short weekday name, a line break, then the two-digit month and day;
     * the weekday's language follows the default locale.
     */
    SimpleDateFormat sf = new SimpleDateFormat("E \n MM-dd");
    /**
     * Formatted once when the adapter is created, so it keeps that day's value for the adapter's
     * whole life.
     */
    private String date = sf.format(Calendar.getInstance().getTime());

    public SickAdapter(Context context, List<sickbean> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Removes the record at index from the backing list and redraws, so index must be within the
     * list's bounds.
     */
    public void remove(int index) {
        mList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the head, so the new record becomes row 0 and every existing row moves down by
     * one.
     */
    public void insert(sickbean obj) {
        mList.add(0, obj);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("CircleAdaptr getView----------" + position);
        // every row is shown as an image row
        int itemViewType = ITEM_VIEW_TYPE_IMAGE;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mcontext, R.layout.item_sick, null);
            // The stub is inflated only when a new row view is made. A ViewStub replaces itself in
            // the tree when inflated, so a recycled row already holds the photo grid and must not
            // inflate it again.
            ViewStub linkOrImgViewStub = (ViewStub) convertView
                    .findViewById(R.id.linkOrImgViewStub);
            switch (itemViewType) {
                case ITEM_VIEW_TYPE_IMAGE:
                    linkOrImgViewStub.setLayoutResource(R.layout.viewstub_imgbody);
                    linkOrImgViewStub.inflate();
                    MultiImageView multiImageView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
                    if (multiImageView != null) {
                        holder.multiImageView = multiImageView;
                    }
                    break;
                default:
                    break;
            }
            holder.txaddress = (TextView) convertView.findViewById(R.id.tx_address);
            holder.txtime = (TextView) convertView
                    .findViewById(R.id.tx_time);
            holder.sub1 = convertView.findViewById(R.id.view_sub1);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (itemViewType) {
            case ITEM_VIEW_TYPE_ADD:
                holder.txaddress.setText("点击上传");
                holder.txtime.setText(date);
                holder.sub1.setVisibility(View.INVISIBLE);
                break;
            case ITEM_VIEW_TYPE_IMAGE:
                if (mList != null) {
                    // sub1 is INVISIBLE rather than GONE on row 0, so it keeps its space and row
                    // heights match; every later row shows it.
                    if (position == 0) {
                        holder.sub1.setVisibility(View.INVISIBLE);
                    } else {
                        holder.sub1.setVisibility(View.VISIBLE);
                    }
                    holder.txtime.setVisibility(View.VISIBLE);
                    holder.txaddress.setVisibility(View.VISIBLE);
                    holder.txtime.setText(mList.get(position).date);
                    holder.txaddress.setText(mList.get(position).medicalContext);
                    final List<String> photos = mList.get(position).photos;
                    // Visibility is set on both branches because a recycled row may still show the
                    // previous record's photos.
                    if (photos != null && photos.size() > 0) {
                        holder.multiImageView.setVisibility(View.VISIBLE);
                        holder.multiImageView.setList(photos);
                        // The listener is replaced on every bind so that it captures this row's
                        // photos list and not the list of the row the view last showed.
                        holder.multiImageView
                                .setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                    // This position is the tapped photo's index inside photos, and
                                    // it shadows the row position.
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The pager reads this static size, so it is set before
                                        // the activity starts.
                                        ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                        ImagePagerActivity.startImagePagerActivity(mcontext, photos, position);
                                    }
                                });
                    } else {
                        holder.multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView txaddress;
        TextView txtime;
        public TextView urlContentTv;
        public ImageView urlImageIv;
        MultiImageView multiImageView;
        public View sub1;
    }
}
