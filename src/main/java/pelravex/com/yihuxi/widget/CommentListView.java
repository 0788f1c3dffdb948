/*
 * A ListView that measures to the full height of all its rows, so the enclosing scroll view
 * scrolls it rather than the list scrolling inside a fixed box.
 */
package pelravex.com.yihuxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView of comments that is as tall as all its rows, shown inside a scrolling page.
 */
public class CommentListView extends ListView {

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST limit makes ListView measure every row and report their total. The size
        // is shifted right by 2 because a measure spec keeps its mode in the top two bits.
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
