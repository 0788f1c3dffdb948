/*
 * Splits a menu list into grid pages for a ViewPager and forwards page count, page changes and
 * taps to one listener. setPagerViewListener has to be called before init, because init reports
 * the page count only to a listener already set. Page changes and taps read the listener field at
 * the moment they happen. Each page's GridView holds its own sub-list, so a tap position is
 * resolved within that page.
 */
package pelravex.com.yihuxi.modulechat.menu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of menu entries, PAGE_SIZE to a page in a grid of four columns. The listener hears the
 * page count, page changes and taps on an entry.
 */
public class MenuPageView extends ViewPager {

    public interface MenuPagerViewListener {
        void onPagerViewInited(int count);

        void onPagePostionChanged(int newPosition);

        void onMenuClicked(Menu_patient menu);
    }

    /**
     * Eight entries per page, two rows of four. 8 entries make one page, while 9 make two, the
     * second holding one entry.
     */
    private static final int PAGE_SIZE = 8;

    private MenuPagerViewListener listener;
    private final List<GridView> pages = new ArrayList<>();

    public MenuPageView(Context context) {
        this(context, null);
    }

    public MenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPagePostionChanged(position);
                }
            }
        });
    }

    /**
     * A wrap_content pager takes the height of its tallest page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only when the parent does not fix the height. Each attached page is measured with a
        // large AT_MOST height, and the pager is then fixed at the tallest one. Integer.MAX_VALUE
        // >> 2 keeps the size clear of the two top bits that MeasureSpec uses for the mode. Only
        // pages the adapter has already attached take part.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPagerViewListener(MenuPagerViewListener listener) {
        this.listener = listener;
    }

    public void init(List<Menu_patient> menus) {
        // init can run again: the old pages are dropped and a new adapter replaces the old one.
        pages.clear();
        for (int start = 0; start < menus.size(); start += PAGE_SIZE) {
            // subList is a view on the caller's list, so that list must not change size while the
            // pages are in use.
            final List<Menu_patient> page = menus.subList(start, Math.min(start + PAGE_SIZE, menus.size()));
            GridView grid = new GridView(getContext());
            grid.setNumColumns(4);
            grid.setAdapter(new MenuAdapter(page));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps are dropped when no listener is set.
                    if (listener != null) {
                        listener.onMenuClicked(page.get(position));
                    }
                }
            });
            pages.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the grid itself as the key, so a page matches only when
                // it is the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (listener != null) {
            listener.onPagerViewInited(pages.size());
        }
    }

    private class MenuAdapter extends BaseAdapter {
        private final List<Menu_patient> menus;

        MenuAdapter(List<Menu_patient> menus) {
            this.menus = menus;
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only its icon and name are rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_patient_menu, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.img_menu)).setImageResource(menus.get(position).MenuIcon);
            ((TextView) convertView.findViewById(R.id.tx_menu)).setText(menus.get(position).MenuName);
            return convertView;
        }
    }
}
