/*
 * Builds a grid of fixed-size image cells from a URL list. setList replaces the list and rebuilds
 * everything through build. build groups the cells into horizontal rows of COLUMNS inside this
 * vertical layout and starts one Glide load per cell. Each cell's click handler reads the listener
 * field when it is tapped, so the listener may be set before or after setList.
 */
package pelravex.com.yihuxi.sickmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.util.DensityUtil;

/**
 * The photos of one record as a grid, three to a row; tapping a photo reports its index to the
 * OnItemClickListener.
 */
public class MultiImageView extends LinearLayout {
    /**
     * Changing this changes both where a new row starts and which cells get no left margin.
     */
    public static final int COLUMNS = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the list the grid was built from, not a copy; editing it does not rebuild the grid.
     */
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        // null becomes an empty list, which clears the grid.
        this.list = list == null ? new ArrayList<String>() : list;
        build();
    }

    private void build() {
        // All old rows are removed first, so calling setList again never doubles the cells.
        removeAllViews();
        // Cells are 90 dp square with a 4 dp gap; at density 2 that is 180 px and 8 px.
        int size = DensityUtil.dip2px(getContext(), 90);
        int gap = DensityUtil.dip2px(getContext(), 4);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A row starts at indices 0, 3, 6 and so on, so 7 URLs give rows of 3, 3 and 1. Index
            // 0 always creates a row, so row is never null when a cell is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFE0E0E0);
            LayoutParams params = new LayoutParams(size, size);
            // Only the first cell of a row has no left gap.
            if (i % COLUMNS != 0) params.leftMargin = gap;
            // Copied into a final local so each listener reports its own index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(imageView, params);
            Glide.with(getContext()).load(list.get(i)).centerCrop().into(imageView);
        }
    }
}
