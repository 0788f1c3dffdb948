/*
 * Base adapter that keeps a list adapter's rows and tracks paging. The constructor treats the
 * given rows as page 1. refresh() either appends a delivered page or replaces all rows, then moves
 * page forward and recomputes hasMore from that page's size. getPage() and isHasMore() tell the
 * caller which page to request next and whether to ask at all. Subclasses only supply getView and
 * read mList and mInflater.
 */
package pelravex.com.yihuxi.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows, and for paged lists the paging state.
 * The rows given to the constructor are page 1; getPage() is the next page to request and
 * isHasMore() tells whether the last page delivered was full (pagesize rows).
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mcontext;
    protected List<T> mList;
    protected LayoutInflater mInflater;

    private int pagesize = 10;
    private int page = 1;
    private boolean hasMore = false;

    public MyBaseAdapter(Context context, List<T> list) {
        this.mcontext = context;
        // A null list becomes an empty list, so getCount and refresh never meet null. A non-null
        // list is kept as the same object, not copied.
        this.mList = list == null ? new ArrayList<T>() : list;
        this.mInflater = LayoutInflater.from(context);
        if (!mList.isEmpty()) {
            page = 2;
        }
        // With the default pagesize 10, ten or more rows make hasMore true and nine make it false.
        hasMore = mList.size() >= pagesize;
    }

    /** Rows per page; a page with fewer rows is the last one. */
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
        // Recomputed against the current rows, so changing pagesize after construction still gives
        // the right hasMore.
        hasMore = mList.size() >= pagesize && !mList.isEmpty();
    }

    /**
     * Shows a delivered page: loadmore appends it (a further page), otherwise it replaces the
     * rows (page 1 again, e.g. after pull-to-refresh).
     */
    public void refresh(List<T> list, boolean loadmore) {
        // Copying the rows first keeps the clear-then-add branch working when the caller passes
        // mList itself; otherwise clear() would empty the source before addAll.
        List<T> rows = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        if (loadmore) {
            mList.addAll(rows);
            // An empty appended page leaves page unchanged, so a retry requests the same page
            // again.
            if (!rows.isEmpty()) {
                page++;
            }
        } else {
            mList.clear();
            mList.addAll(rows);
            page = rows.isEmpty() ? 1 : 2;
        }
        // Judged on the delivered page, not the total. With pagesize 10, a page of 4 rows ends
        // paging. The isEmpty test keeps an empty page from counting as full when pagesize is 0 or
        // less.
        hasMore = rows.size() >= pagesize && !rows.isEmpty();
        notifyDataSetChanged();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /** The next page to request. */
    public int getPage() {
        return page;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
