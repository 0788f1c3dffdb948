/*
 * Turns two parallel lists into guide pages, inflating one item_guide_page per position when the
 * pager asks for it and removing it again when the pager lets it go.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

/**
 * Pages of a measuring guide: page i shows picture images.get(i) with the text tips.get(i) under
 * it. The device screens move the pager to the step the measurement has reached.
 */
public class MyPageAdapter extends PagerAdapter {

    /**
     * The lists are kept as passed, not copied; the page count follows images, so after changing
     * them the pager has to be told with notifyDataSetChanged.
     */
    private final List<Integer> images;
    private final List<String> tips;
    private final LayoutInflater inflater;

    public MyPageAdapter(List<Integer> images, List<String> tips, Context context) {
        this.images = images;
        this.tips = tips;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.item_guide_page, container, false);
        ((ImageView) page.findViewById(R.id.img_guide)).setImageResource(images.get(position));
        TextView tip = (TextView) page.findViewById(R.id.tx_guide_tip);
        // A tips list shorter than images leaves the extra pages with empty text instead of
        // failing.
        tip.setText(position < tips.size() ? tips.get(position) : "");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
