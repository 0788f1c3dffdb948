/*
 * Hosts two KnowledgeFragment pages and keeps a segmented switch and the pager on the same page.
 * Each side's listener drives the other: a swipe checks the matching button, and a button check
 * moves the pager. The loop stops because checking a button that is already checked, or moving to
 * the current page, fires no further event.
 */
package pelravex.com.yihuxi.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xyjtech.phms.jkpt.doctor.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import pelravex.com.yihuxi.base.MyBaseFragment;

/**
 * Knowledge pages: articles (KnowledgeFragment type 0) and videos (type 1) in a pager whose
 * page follows the segmented switch and the other way round. The left button closes the host.
 */
public class KnowledgesFragment extends MyBaseFragment {
    @BindView(R.id.segmented2)
    SegmentedGroup group;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_knowledges, container, false);
        // Binds the @BindView fields and the @OnClick method before the listeners below use group
        // and viewPager.
        ButterKnife.bind(this, view);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page index is also the knowledge type: 0 is articles, 1 is videos.
                return KnowledgeFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                group.check(position == 0 ? R.id.button21 : R.id.button22);
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any id other than button21 selects the second page.
                viewPager.setCurrentItem(checkedId == R.id.button21 ? 0 : 1);
            }
        });
        // Checked after both listeners are attached, so the switch and the pager agree on the
        // first page from the start.
        group.check(R.id.button21);
        return view;
    }

    @OnClick(R.id.left_layout)
    void fin() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
