/*
 * Shows one user's past readings as a tab strip with one fragment per kind of reading, all in one
 * container. A tab is shown by hiding every fragment made so far and then showing the chosen one,
 * or adding it the first time. The date range lives in two static strings that the lists read when
 * they load. So the pickers only change those strings and mark the loaded lists stale: the visible
 * list reloads at once, the others when next shown. The blood pressure and blood oxygen tabs also
 * keep a chart fragment, picked by a chart-mode flag that the title bar button flips.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulepinggu.feigongneng.FeigongnengHis;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaHistory;
import pelravex.com.yihuxi.modulepinggu.tiwen.TiwenHis;
import pelravex.com.yihuxi.modulepinggu.xindian.XindianHis;
import pelravex.com.yihuxi.modulepinggu.xuetang.XuetangHis;
import pelravex.com.yihuxi.modulepinggu.xueya.XueyaChart;
import pelravex.com.yihuxi.modulepinggu.xueya.XueyaHistory;
import pelravex.com.yihuxi.modulepinggu.xueyang.XueyangChart;
import pelravex.com.yihuxi.modulepinggu.xueyang.XueyangHistory;

/**
 * One user's measurement history: a tab per kind of reading, each showing its history list for
 * the date range chosen at the top ({@link #start} to {@link #today}, both "yyyy-MM-dd", read by
 * the lists every time they load). Blood pressure and blood oxygen can also be shown as charts
 * of a day, week or month (title bar button).
 */
public class BloodHistory extends MyBaseActivity {

    /** Tab indexes; the third argument of {@link #Launch(Activity, String, int)}. */
    public static final int TAB_XUEYA = 0;
    public static final int TAB_XUEYANG = 1;
    public static final int TAB_XUETANG = 2;
    public static final int TAB_SHENGHUA = 3;
    public static final int TAB_XINDIAN = 4;
    public static final int TAB_TIWEN = 5;
    public static final int TAB_FEIGONGNENG = 6;

    /**
     * Titles in tab order. The array's length sizes the fragment and stale arrays below, so a new
     * tab needs a title here, a constant above and a case in newList.
     */
    private static final String[] TAB_TITLES = new String[]{"血压", "血氧", "血糖", "生化", "心电", "体温", "肺功能"};
    /** How far back the range starts when the screen opens. */
    private static final int DEFAULT_RANGE_MONTHS = 1;

    /** First day of the range, "yyyy-MM-dd". */
    public static String start;
    /** Last day of the range, "yyyy-MM-dd" (the lists add " 23:59" themselves). */
    public static String today;

    static {
        // Fills the range as soon as the class loads, so both strings are set before any screen
        // opens. onCreate resets them again because static values outlive the screen that last
        // changed them.
        resetRange();
    }

    EaseTitleBar titleBar;
    TabLayout tabLayout;
    TextView txStart;
    TextView txEnd;

    String username = "";
    /**
     * Index of the tab on screen, -1 until the first tab is selected; rangeChanged checks this
     * before it reads lists[current].
     */
    int current = -1;
    /**
     * Chooses chart or list for the chart tabs. It is kept across tab changes, so a chart tab left
     * in chart mode shows its chart again on return; the other tabs ignore it.
     */
    boolean chartMode = false;
    /**
     * Fragments by tab index, null until the tab is first shown. Once made they are only hidden,
     * never removed, so each keeps what it loaded.
     */
    private final Fragment[] lists = new Fragment[TAB_TITLES.length];
    private final Fragment[] charts = new Fragment[TAB_TITLES.length];
    /** Set for a list that was already loaded when the range changed; it reloads when shown. */
    private final boolean[] listStale = new boolean[TAB_TITLES.length];
    /**
     * Uses the same pattern as resetRange, so all range strings are fixed-width, zero-padded
     * year-month-day text. Such text orders under String.compareTo the same way as the days it
     * names, which the picker checks rely on.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built on first use by choseStart and choseEnd, and reused after that.
     */
    private TimePickerView startPicker;
    private TimePickerView endPicker;

    public static void Launch(Activity from, String username) {
        Launch(from, username, TAB_XUEYA);
    }

    /**
     * An index outside 0 to 6 is turned into the blood pressure tab by onCreate.
     */
    public static void Launch(Activity from, String username, int tab) {
        Intent intent = new Intent(from, BloodHistory.class);
        intent.putExtra("username", username);
        intent.putExtra("tab", tab);
        from.startActivity(intent);
    }

    /** The range goes back to the last month, ending today. */
    static void resetRange() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        today = format.format(calendar.getTime());
        // Calendar.add goes back one month and, if the earlier month lacks that day, clamps to its
        // last day, so the range is always about one month long.
        calendar.add(Calendar.MONTH, -DEFAULT_RANGE_MONTHS);
        start = format.format(calendar.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_history);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        tabLayout = (TabLayout) findViewById(R.id.tabs_history);
        txStart = (TextView) findViewById(R.id.tx_his_start);
        txEnd = (TextView) findViewById(R.id.tx_his_end);

        username = getIntent().getStringExtra("username");
        // A null name becomes empty, so the equals call below and the name handed to every
        // fragment are never null.
        if (username == null) {
            username = "";
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared user of random measurements gets a fixed title instead of a nickname lookup.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setTitle("随机测量历史数据");
        } else {
            titleBar.setTitle(MyUserInfoCache.getInstance().setUserNickTitle(username, "的历史数据", "历史数据"));
        }
        // The button acts only on the chart tabs; on the others its text is blank and a tap does
        // nothing.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChart(current)) {
                    chartMode = !chartMode;
                    showTab(current);
                }
            }
        });

        // Called again although the static block already set the range, because a range picked on
        // an earlier visit would otherwise still be in place.
        resetRange();
        txStart.setText(start);
        txEnd.setText(today);
        txStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseStart();
            }
        });
        txEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseEnd();
            }
        });

        // Tabs are added unselected so that none counts as selected until select() below. That
        // call then fires onTabSelected, which shows the first page.
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00acff"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A missing extra means blood pressure. Out-of-range indexes are clamped to it too, since
        // getTabAt returns null for them.
        int tab = getIntent().getIntExtra("tab", TAB_XUEYA);
        if (tab < 0 || tab >= TAB_TITLES.length) {
            tab = TAB_XUEYA;
        }
        tabLayout.getTabAt(tab).select();
    }

    static boolean hasChart(int tab) {
        return tab == TAB_XUEYA || tab == TAB_XUEYANG;
    }

    /**
     * Shows the list (or, in chart mode, the chart) of a tab, creating it the first time and
     * reloading it when the range changed since it was last shown.
     */
    void showTab(int tab) {
        current = tab;
        // Chart mode applies only to a tab that has a chart; for the other tabs this is false even
        // while chartMode is set.
        boolean chart = chartMode && hasChart(tab);
        if (hasChart(tab)) {
            titleBar.setRightText(chart ? "列表" : "图表");
        } else {
            titleBar.setRightText("");
        }
        Fragment[] pages = chart ? charts : lists;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every page made so far, list or chart, is hidden first, so only one fragment in the
        // container is ever visible.
        for (Fragment f : lists) {
            if (f != null) transaction.hide(f);
        }
        for (Fragment f : charts) {
            if (f != null) transaction.hide(f);
        }
        Fragment page = pages[tab];
        if (page == null) {
            page = chart ? newChart(tab) : newList(tab);
            pages[tab] = page;
            // A new list loads with the current range when its view is made, so it needs no extra
            // reload.
            if (!chart) listStale[tab] = false;
            transaction.add(R.id.fl_history, page);
        } else {
            transaction.show(page);
        }
        // Allowing state loss keeps a tab change made after the state was saved from throwing;
        // such a change is simply not kept in the saved state.
        transaction.commitAllowingStateLoss();
        // Only lists reload here, because charts page through days themselves. Example: change the
        // range on tab 0, then open tab 2, loaded earlier. Its flag is set, so the flag is cleared
        // and the list reloads.
        if (!chart && listStale[tab]) {
            listStale[tab] = false;
            refresh(page);
        }
    }

    Fragment newList(int tab) {
        switch (tab) {
            case TAB_XUEYANG:
                return XueyangHistory.newInstatnce(username);
            case TAB_XUETANG:
                return XuetangHis.newInstatnce(username, false);
            case TAB_SHENGHUA:
                return ShenghuaHistory.newInstatnce(username);
            case TAB_XINDIAN:
                return XindianHis.newInstatnce(username);
            case TAB_TIWEN:
                return TiwenHis.newInstatnce(username);
            case TAB_FEIGONGNENG:
                return FeigongnengHis.newInstatnce(username);
            case TAB_XUEYA:
            default:
                return XueyaHistory.newInstatnce(username, false);
        }
    }

    Fragment newChart(int tab) {
        if (tab == TAB_XUEYANG) {
            return XueyangChart.newInstatnce(username);
        }
        return XueyaChart.newInstatnce(username);
    }

    /** Reloads one list with the current range. */
    void refresh(Fragment page) {
        // A list whose view is not made yet will load with the current range once it is, so
        // skipping it here loses nothing.
        if (page.getView() == null) {
            return;
        }
        // The list classes share no common type here, so each one is matched and cast. A new list
        // class needs its own branch, or it never reloads.
        if (page instanceof XueyaHistory) {
            ((XueyaHistory) page).refresh();
        } else if (page instanceof XueyangHistory) {
            ((XueyangHistory) page).refresh();
        } else if (page instanceof XuetangHis) {
            ((XuetangHis) page).refresh();
        } else if (page instanceof ShenghuaHistory) {
            ((ShenghuaHistory) page).refresh();
        } else if (page instanceof XindianHis) {
            ((XindianHis) page).refresh();
        } else if (page instanceof TiwenHis) {
            ((TiwenHis) page).refresh();
        } else if (page instanceof FeigongnengHis) {
            ((FeigongnengHis) page).refresh();
        }
    }

    /**
     * The range changed: the list on screen reloads now, the other loaded lists when next shown.
     * (The charts page through days themselves and don't use the range.)
     */
    void rangeChanged() {
        txStart.setText(start);
        txEnd.setText(today);
        // Only lists that already exist are marked; lists made later read the new range anyway.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            if (lists[i] != null) listStale[i] = true;
        }
        // The visible list reloads at once, except when its tab is showing the chart. In that case
        // its flag stays set and the list reloads when toggled back.
        if (current >= 0 && !(chartMode && hasChart(current)) && lists[current] != null) {
            listStale[current] = false;
            refresh(lists[current]);
        }
    }

    void choseStart() {
        if (startPicker == null) {
            startPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // A start later than the current end is refused with a tip, and the range
                    // stays as it was. An equal day is allowed, giving a one-day range.
                    String day = dayFormat.format(date);
                    if (day.compareTo(today) > 0) {
                        showTip("开始日期不能晚于结束日期！");
                        return;
                    }
                    start = day;
                    rangeChanged();
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        startPicker.show();
    }

    void choseEnd() {
        if (endPicker == null) {
            endPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String day = dayFormat.format(date);
                    // The end is checked against the start and against the day the picker is used,
                    // not the day the screen opened. So a screen left open past midnight accepts
                    // the new day.
                    if (day.compareTo(start) < 0) {
                        showTip("结束日期不能早于开始日期！");
                        return;
                    }
                    if (day.compareTo(dayFormat.format(new Date())) > 0) {
                        showTip("结束日期不能晚于今天！");
                        return;
                    }
                    today = day;
                    // Updates both labels and reloads what the new range affects.
                    rangeChanged();
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        endPicker.show();
    }
}
