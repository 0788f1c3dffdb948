/*
 * Shows a list of image URLs full screen, one per page. Callers go through
 * startImagePagerActivity, which packs the URLs and the start index into the intent. onCreate
 * reads them back, puts ImageAdapter over the urls list and keeps the index label in step through
 * a page listener. The caller must set the static imageSize before launching, because the adapter
 * reads it for every page it builds; it is shared by every instance and nothing in this class
 * clears it.
 */
package pelravex.com.yihuxi.sickmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Full-screen pager over a record's photos, opened at the tapped one, with "n/total" shown. A tap
 * on a photo closes it. imageSize is the size of the tapped thumbnail: the photo is first shown at
 * that size while the full one loads.
 */
public class ImagePagerActivity extends MyBaseActivity {
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    /**
     * Static, so the opener can set it without an intent extra; it is read at each
     * instantiateItem, so a value left over from an earlier opening still applies.
     */
    public static ImageSize imageSize;

    ViewPager viewPager;
    TextView txindex;
    List<String> urls = new ArrayList<>();

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra takes only that type, so any
        // List the caller passes works.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        viewPager = (ViewPager) findViewById(R.id.pager);
        txindex = (TextView) findViewById(R.id.tx_index);
        ArrayList<String> list = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra keeps the empty list, so the pager has no pages and the label stays
        // blank.
        if (list != null) urls = list;
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // When position is 0 the pager is already on that page and no selection event fires, so
        // the label is set directly below as well.
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Pages count from zero but the label counts from one: position 2 with 5 URLs reads 3/5.
        // An empty list gives an empty label rather than 1/0.
        txindex.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns is the ImageView itself, so an identity check
            // matches a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView for every page; destroyItem removes it, so views are never reused.
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String url = urls.get(position);
            // The thumbnail request is built only for a positive size. The override makes Glide
            // decode a small copy that shows until the full image arrives; without a usable size
            // the full image loads alone.
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                Glide.with(ImagePagerActivity.this).load(url)
                        .thumbnail(Glide.with(ImagePagerActivity.this).load(url)
                                .override(imageSize.getWidth(), imageSize.getHeight()))
                        .into(imageView);
            } else {
                Glide.with(ImagePagerActivity.this).load(url).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView returned by instantiateItem for this position.
            container.removeView((View) object);
        }
    }
}
