/*
 * Grid adapter for image thumbnails in two modes. MODEL_SHOW shows each ImgBean with no delete
 * icon. MODEL_CHOSE also shows a delete icon on each image and adds a trailing add-photo cell
 * until the limit is reached. A remote image loads from ApiService.fileurl plus its internet path
 * with spaces removed; otherwise the local path is used. Delete clicks go to the Callback with the
 * position in the view's tag, and the caller can then call delete. The adapter keeps the caller's
 * list, not a copy.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.module_followup.bean.ImgBean;
import pelravex.com.yihuxi.util.DensityUtil;

public class GridChosedAdapter extends BaseAdapter implements View.OnClickListener{

    private List<String> img = new ArrayList<>();
    String[] imgs;
    private List<ImgBean> imgBean = new ArrayList<>();

    private LayoutInflater listContainer;
    private Context context;
    /**
     * A limit of 0 means no limit in getCount, so the add cell is always shown.
     */
    private int limit;
    private Callback mCallback;

    public static final int MODEL_SHOW = 1;
    public static final int MODEL_CHOSE = 2;
    private int model = GridChosedAdapter.MODEL_CHOSE;

    int width;

    public GridChosedAdapter(int limit, Context context, List<String> img,List<ImgBean> imgBean, Callback callback,int model) {
        this.img = img;
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.limit = limit;
        this.imgBean = imgBean;
        mCallback = callback;
        this.model = model;
        // Square cell side: three columns across the screen after a 32dp margin. For example, if
        // the margin converts to 96 px on a 1080 px screen, (1080 - 96) / 3 = 328 px.
        width = (MyApplication.screenwidth - DensityUtil.dip2px(context, 32.0F))/3;
    }

    @Override
    public int getCount() {
        // Choose-mode examples: with limit 3 and 2 images there are 3 cells (2 + add), and with 3
        // images there are 3 with no add cell. With limit 0 and 5 images there are 6.
        if(model == MODEL_SHOW) return imgBean == null ? 0 : imgBean.size();
        // one extra cell for the "add photo" button unless the limit is reached
        return (imgBean.size() >= limit && 0 != limit) ? imgBean.size() : (imgBean.size() + 1);
    }

    @Override
    public Object getItem(int arg0) {
        // Items have no object or id; the grid and the callback work by position only.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridChosedAdapter.ViewHolder holder = null;
        // Recycled cells reuse the holder stored in the tag, so every branch below must reset the
        // delete icon's visibility and the cell size.
        if (convertView == null) {
            holder = new GridChosedAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_grid_item_photochose, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_bg);
            holder.delet = (ImageView) convertView.findViewById(R.id.id_imv_dele);
            convertView.setTag(holder);
        } else {
            holder = (GridChosedAdapter.ViewHolder) convertView.getTag();
        }
        String path = "";
        if(model == MODEL_SHOW){
            if(!TextUtils.isEmpty(imgBean.get(position).getImginternet())){
                path = ApiService.fileurl + imgBean.get(position).getImginternet();
                // Spaces are stripped from the whole URL, including the base part.
                path = path.replaceAll(" ","");
            }
            Log.e("111", "getView: " +path);
            holder.delet.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holder.image.setLayoutParams(layoutParams);
            try {
                Glide.with(context).load(path)
                        .placeholder(R.drawable.nim_avatar_default)
                        .dontAnimate()
                        .into(holder.image);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }else{
            // The only position at or past the list size is the add cell, which shows the
            // photograph icon instead of an image.
            if (position >= imgBean.size()) {
                holder.delet.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                holder.image.setLayoutParams(layoutParams);
                try {
                    Log.e("111", "getView11: " );

                    Glide.with(context).load(Integer.valueOf(R.mipmap.photograph))
                            .placeholder(R.drawable.nim_avatar_default)
                            .dontAnimate()
                            .into(holder.image);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A remote path takes precedence over the local path when both are set.
                if(!TextUtils.isEmpty(imgBean.get(position).getImginternet())){
                    path = ApiService.fileurl + imgBean.get(position).getImginternet();
                    path = path.replaceAll(" ","");
                }else{
                    path = imgBean.get(position).getImgLocal().trim();
                }
                Log.e("111", "getView: " +path);

                holder.delet.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                holder.image.setLayoutParams(layoutParams);
                try {
                    Glide.with(context).load(path)
                            .placeholder(R.drawable.nim_avatar_default)
                            .dontAnimate()
                            .into(holder.image);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The tag is reset on every bind because a recycled delete view may now belong to another
        // position; the callback reads it back as an Integer. In show mode the tag is set but the
        // icon is hidden.
        holder.delet.setOnClickListener(GridChosedAdapter.this);
        holder.delet.setTag(position);
        return convertView;
    }

    /**
     * Removes the image from the caller's list and then redraws, which also brings back the add
     * cell if the list drops below the limit.
     */
    public void delete(int postion) {
        imgBean.remove(postion);
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Receives only the delete icon views, whose tag holds their position.
        mCallback.click(v);
    }

    class ViewHolder {
        public ImageView image;
        public ImageView delet;
    }

    public interface Callback{
        void click(View v);
    }

}
