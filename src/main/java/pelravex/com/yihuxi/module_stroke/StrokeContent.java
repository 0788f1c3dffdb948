/*
 * Runs one stroke screening as a row of tabs over a single page container. onCreate builds one tab
 * per TITLES entry. Selecting a tab first asks the page on screen, through its userFinish(),
 * whether it may be left; only then does showPage swap in the page that createPage builds. page
 * and current always describe the page on screen and are set only in showPage. goNext and the back
 * key pass through the same userFinish() check, so a page can keep the user on itself either way.
 */
package pelravex.com.yihuxi.module_stroke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Host of the pages of one stroke screening: a tab per section and the section's page below it.
 * Launch opens the screening for filling in at a given section; LaunchForShow opens it read-only
 * (the pages hide their save buttons) at the first section. A page that saved successfully moves
 * on to the next section through {@link #goNext()}.
 */
public class StrokeContent extends MyBaseActivity {

    /**
     * Section titles in page order; the same order as the server's tabState list.
     */
    static final String[] TITLES = {"基本信息", "生活方式", "体格检查", "血管情况", "心电检查", "实验室检查", "风险评级"};

    private EaseTitleBar titleBar;
    private TabLayout tabLayout;

    private String strokeBaseInfoId;
    private String patientId;
    private String nickname;
    private boolean forshow;
    /**
     * Stays -1 until the first page is shown, so the first tab selection in onCreate never equals
     * it and always reaches showPage.
     */
    private int page = -1;
    private InnerFragment current;

    public static void Launch(Activity from, String strokeBaseInfoId, String patientId, String nickname, int position) {
        Intent intent = new Intent(from, StrokeContent.class);
        intent.putExtra("strokeBaseInfoId", strokeBaseInfoId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("position", position);
        intent.putExtra("forshow", false);
        from.startActivity(intent);
    }

    public static void LaunchForShow(Activity from, String strokeBaseInfoId, String patientId, String userName) {
        Intent intent = new Intent(from, StrokeContent.class);
        intent.putExtra("strokeBaseInfoId", strokeBaseInfoId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("nickname", userName);
        intent.putExtra("position", 0);
        intent.putExtra("forshow", true);
        from.startActivity(intent);
    }

    /**
     * Title of section {@code position}, as shown on its tab and in the section list.
     */
    public static String getSectionTitle(int position) {
        if (position >= 0 && position < TITLES.length) {
            return TITLES[position];
        }
        // Positions outside TITLES get a numbered label instead of failing: position 7 gives 第8项
        // and position -1 gives 第0项.
        return "第" + (position + 1) + "项";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_content);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        strokeBaseInfoId = getIntent().getStringExtra("strokeBaseInfoId");
        patientId = getIntent().getStringExtra("patientId");
        nickname = getIntent().getStringExtra("nickname");
        forshow = getIntent().getBooleanExtra("forshow", false);
        int position = getIntent().getIntExtra("position", 0);
        // An index outside TITLES would make getTabAt return null at the end of onCreate, so such
        // an index falls back to the first section.
        if (position < 0 || position >= TITLES.length) {
            position = 0;
        }

        titleBar.setTitle(nickname + "的脑卒中筛查");
        // The title bar's back arrow goes through onBackPressed, so it gets the same userFinish()
        // check as the back key.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        for (String title : TITLES) {
            // Passing false leaves every tab unselected. The select() at the end of onCreate is
            // then a real change that fires the listener and shows the first page.
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00acff"));
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int target = tab.getPosition();
                if (target == page) {
                    return;
                }
                // The page being left decides whether it may be left now.
                if (current != null && !current.userFinish()) {
                    // Reselecting the old tab fires onTabSelected again with target equal to page,
                    // which returns at once, so the refusal does not loop.
                    tabLayout.getTabAt(page).select();
                    return;
                }
                showPage(target);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This must run after the listener is attached; otherwise the selection would fire no
        // callback and no page would be shown.
        tabLayout.getTabAt(position).select();
    }

    /**
     * Shows section {@code position} with the arguments every page reads.
     */
    private void showPage(int position) {
        InnerFragment fragment = createPage(position);
        Bundle bundle = new Bundle();
        bundle.putString("strokeBaseInfoId", strokeBaseInfoId);
        bundle.putString("patientId", patientId);
        bundle.putString("docId", MyUserInfoCache.getMyinfoBycache().getAccount());
        bundle.putBoolean("forshow", forshow);
        fragment.setArguments(bundle);
        // replace keeps at most one page in stroke_content. commitAllowingStateLoss lets the swap
        // go through even after the activity's state was saved, and that change is then left out
        // of the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.stroke_content, fragment).commitAllowingStateLoss();
        // These are set only after the commit, so later userFinish() checks ask the page that is
        // now on screen.
        current = fragment;
        page = position;
    }

    /**
     * The case index must follow the TITLES order; 0 and any value without a case get the default
     * page.
     */
    private InnerFragment createPage(int position) {
        switch (position) {
            case 1:
                return new Stroke2_life();
            case 2:
                return new Stroke5_tige();
            case 3:
                return new Stroke6_xueguan();
            case 4:
                return new Stroke7_Xindian();
            case 5:
                return new Stroke8_shiyanshi();
            case 6:
                return new Stroke10_pingji();
            default:
                return new BasicInformation1();
        }
    }

    /**
     * Moves on to the section after the current one; after the last section the screening is
     * closed.
     */
    void goNext() {
        // Selecting the next tab goes through onTabSelected, so the page being left is asked
        // through userFinish() before the next page appears. From the last section, index 6, the
        // activity closes instead.
        if (page + 1 < TITLES.length) {
            tabLayout.getTabAt(page + 1).select();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the page on screen returns false from userFinish().
        if (current == null || current.userFinish()) {
            super.onBackPressed();
        }
    }
}
