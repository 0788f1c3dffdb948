/*
 * Shows the family-doctor service packages as a fixed base list plus four tabs: the first tab
 * hides the paid section, and each of the other three fills it with one tier's item list and
 * heading. All item data is built in memory by the four list builders. onCreate must bind the
 * views before touching them, then register the tab listener, and only then select tab 0, so the
 * listener sets the starting visibility. Each tier tab switch builds a fresh list and adapter for
 * the tier list view.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_familydoc.bean.MyPackageBean;
import pelravex.com.yihuxi.widget.MyListView;

public class PackageDetailActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    /**
     * Holds the base items; it is filled once in onCreate and tab switches never change it.
     */
    @BindView(R.id.package_list_base)
    MyListView listViewbase;
    /**
     * Wraps the tier heading and tier list, and is visible only while tab 1, 2 or 3 is selected.
     */
    @BindView(R.id.lin_advan)
    LinearLayout linearLayout;
    /**
     * Heading of the tier section, rewritten on each tier selection.
     */
    @BindView(R.id.tx_package_subname)
    TextView textView;
    /**
     * Gets a new adapter on each tier selection and is left alone when tab 0 is chosen, so it
     * keeps the last tier's items while hidden.
     */
    @BindView(R.id.package_list)
    MyListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familydoc_packagedetail);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and every later line reads the bound fields.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        tab
        tabLayout.addTab(tabLayout.newTab().setText("基础包"), false);
        // Each tab, the first included, is added with setSelected false, so no tab is selected and
        // no listener fires during setup; the select() at the end then counts as a real change.
        tabLayout.addTab(tabLayout.newTab().setText("初级"), false);
        tabLayout.addTab(tabLayout.newTab().setText("中级"), false);
        tabLayout.addTab(tabLayout.newTab().setText("高级"), false);
        // Fixed mode spreads the four tabs across the full width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        // Unselected labels use the first color and the selected label the second, which matches
        // the indicator color.
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00acff"));
        // The indicator height is given in pixels, not dp.
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the addTab order above: 0 is the base tab and 1 to 3 are the
                // paid tiers in ascending order.
                switch (tab.getPosition()) {
                    case 0: {
                        // The base items already sit in the always-visible list, so the base tab
                        // only hides the tier section.
                        linearLayout.setVisibility(View.GONE);
                    }
                    break;
                    case 1: {
                        linearLayout.setVisibility(View.VISIBLE);
                        // A new list and adapter are built on every selection, so coming back to a
                        // tier rebuilds its list from scratch.
                        FamilyDocPackageAdapter adapter = new FamilyDocPackageAdapter(PackageDetailActivity.this, getBase1());
                        listView.setAdapter(adapter);
                        textView.setText("初级服务包付费内容");
                    }
                    break;
                    case 2: {
                        linearLayout.setVisibility(View.VISIBLE);
                        FamilyDocPackageAdapter adapter = new FamilyDocPackageAdapter(PackageDetailActivity.this, getBase2());
                        listView.setAdapter(adapter);
                        textView.setText("中级服务包付费内容");
                    }
                    break;
                    case 3: {
                        linearLayout.setVisibility(View.VISIBLE);
                        FamilyDocPackageAdapter adapter = new FamilyDocPackageAdapter(PackageDetailActivity.this, getBase3());
                        listView.setAdapter(adapter);
                        textView.setText("高级服务包付费内容");
                    }
                    break;
                }
            }

            // Unselect and reselect do nothing, so tapping the current tab changes nothing on
            // screen.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The base list is filled before the first selection and stays the same for the life of
        // the screen.
        FamilyDocPackageAdapter adapterbase = new FamilyDocPackageAdapter(this, getBase());
        listViewbase.setAdapter(adapterbase);
        // Fires onTabSelected for position 0 and hides the tier section. This works only because
        // no tab was selected when the tabs were added and the listener is already set. Had tab 0
        // been added as selected, select() would report a reselect instead, and the section would
        // keep the layout's own visibility.
        tabLayout.getTabAt(0).select();
    }

    //    基础包内容
    private List<MyPackageBean.ResultBean.SigningServiceItemBean> getBase() {
        // Builds the four free base items; each bean gets a name, a price as text and a unit text.
        List<MyPackageBean.ResultBean.SigningServiceItemBean> list = new ArrayList<>();
        MyPackageBean.ResultBean.SigningServiceItemBean bean = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean.setItemName("1.健康体检");
        bean.setItemPrice("免费");
        bean.setItemUnit("村卫生室");
        list.add(bean);


        MyPackageBean.ResultBean.SigningServiceItemBean bean1 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean1.setItemName("2.居民健康档案建立及管理");
        bean1.setItemPrice("免费");
        bean1.setItemUnit("村卫生室");
        list.add(bean1);

        MyPackageBean.ResultBean.SigningServiceItemBean bean2 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean2.setItemName("3.开展个体化健康教育（2次）");
        bean2.setItemPrice("免费");
        bean2.setItemUnit("村卫生室");
        list.add(bean2);

        MyPackageBean.ResultBean.SigningServiceItemBean bean3 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean3.setItemName("4.提供健康教育资料（5次）");
        bean3.setItemPrice("免费");
        bean3.setItemUnit("村卫生室");
        list.add(bean3);
        // Returns a new list on each call, so a caller can keep it or change it without touching
        // anyone else's copy.
        return list;
    }

    //  初级
    private List<MyPackageBean.ResultBean.SigningServiceItemBean> getBase1() {
        // Items are numbered from 5 because they continue the four base items shown above them.
        List<MyPackageBean.ResultBean.SigningServiceItemBean> list = new ArrayList<>();
        MyPackageBean.ResultBean.SigningServiceItemBean bean = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean.setItemName("5.眼底镜检查（1次）");
        // Prices are strings: a free label in the base list, whole numbers here and a decimal 5.5
        // in the top tier. Nothing here treats them as numbers.
        bean.setItemPrice("5");
        bean.setItemUnit("卫生院");
        list.add(bean);

        MyPackageBean.ResultBean.SigningServiceItemBean bean1 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean1.setItemName("6.血尿酸检测（1次）");
        bean1.setItemPrice("3");
        bean1.setItemUnit("卫生院");
        list.add(bean1);


        MyPackageBean.ResultBean.SigningServiceItemBean bean2 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean2.setItemName("7.血常规（1次）");
        bean2.setItemPrice("6");
        bean2.setItemUnit("卫生院");
        list.add(bean2);


        MyPackageBean.ResultBean.SigningServiceItemBean bean3 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean3.setItemName("8.家庭巡诊（1次）");
        bean3.setItemPrice("6");
        bean3.setItemUnit("村卫生室");
        list.add(bean3);
        return list;
    }

    //    中级
    private List<MyPackageBean.ResultBean.SigningServiceItemBean> getBase2() {
        // Six items numbered 5 to 10, built the same way as the first tier. Some names repeat
        // first-tier items at other prices; item 7 costs 6 there and 5 here.
        List<MyPackageBean.ResultBean.SigningServiceItemBean> list = new ArrayList<>();
        MyPackageBean.ResultBean.SigningServiceItemBean bean = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean.setItemName("5.眼底镜检查（1次）");
        bean.setItemPrice("5");
        bean.setItemUnit("卫生院");
        list.add(bean);

        MyPackageBean.ResultBean.SigningServiceItemBean bean1 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean1.setItemName("6.血糖检测（1次）");
        bean1.setItemPrice("2");
        bean1.setItemUnit("卫生院");
        list.add(bean1);


        MyPackageBean.ResultBean.SigningServiceItemBean bean2 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean2.setItemName("7.血常规（1次）");
        bean2.setItemPrice("5");
        bean2.setItemUnit("卫生院");
        list.add(bean2);

        MyPackageBean.ResultBean.SigningServiceItemBean bean3 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean3.setItemName("8.血脂检测（1次）");
        bean3.setItemPrice("15");
        bean3.setItemUnit("村卫生室");
        list.add(bean3);

        MyPackageBean.ResultBean.SigningServiceItemBean bean4 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean4.setItemName("9.心电图检查（1次）");
        bean4.setItemPrice("3");
        bean4.setItemUnit("卫生院");
        list.add(bean4);

        MyPackageBean.ResultBean.SigningServiceItemBean bean5 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean5.setItemName("10.家庭巡诊（2次）");
        bean5.setItemPrice("10");
        bean5.setItemUnit("村卫生室");
        list.add(bean5);
        return list;
    }

    //    高级
    private List<MyPackageBean.ResultBean.SigningServiceItemBean> getBase3() {

        // The largest tier has twelve items numbered 5 to 16. Its numbering also starts at 5,
        // because each tier is shown on its own below the base list.
        List<MyPackageBean.ResultBean.SigningServiceItemBean> list = new ArrayList<>();
        MyPackageBean.ResultBean.SigningServiceItemBean bean = new MyPackageBean.ResultBean.SigningServiceItemBean();

        bean.setItemName("5.血脂检测（1次）");
        bean.setItemPrice("14");
        bean.setItemUnit("卫生院");
        list.add(bean);


        MyPackageBean.ResultBean.SigningServiceItemBean bean1 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean1.setItemName("6.尿常规（1次）");
        bean1.setItemPrice("3");
        bean1.setItemUnit("村卫生室");
        list.add(bean1);

        MyPackageBean.ResultBean.SigningServiceItemBean bean2 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean2.setItemName("7.血常规（1次）");
        bean2.setItemPrice("4");
        bean2.setItemUnit("卫生院");
        list.add(bean2);


        MyPackageBean.ResultBean.SigningServiceItemBean bean3 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean3.setItemName("8.肝功能检查（1次）");
        // The only decimal price in the lists, kept as the text 5.5.
        bean3.setItemPrice("5.5");
        bean3.setItemUnit("卫生院");
        list.add(bean3);

        MyPackageBean.ResultBean.SigningServiceItemBean bean4 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean4.setItemName("9.肾功能检查（1次）");
        bean4.setItemPrice("5");
        bean4.setItemUnit("卫生院");
        list.add(bean4);


        MyPackageBean.ResultBean.SigningServiceItemBean bean5 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean5.setItemName("10.血糖检测（1次）");
        bean5.setItemPrice("2");
        bean5.setItemUnit("村卫生室");
        list.add(bean5);

        MyPackageBean.ResultBean.SigningServiceItemBean bean6 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean6.setItemName("11.血尿酸检测（1次）");
        bean6.setItemPrice("3");
        bean6.setItemUnit("卫生院");
        list.add(bean6);

        MyPackageBean.ResultBean.SigningServiceItemBean bean7 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean7.setItemName("12.白内障检测（1次）");
        bean7.setItemPrice("5");
        bean7.setItemUnit("卫生院");
        list.add(bean7);


        MyPackageBean.ResultBean.SigningServiceItemBean bean8 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean8.setItemName("13.B超（黑白）检查（1次）");
        bean8.setItemPrice("14");
        bean8.setItemUnit("卫生院");
        list.add(bean8);

        MyPackageBean.ResultBean.SigningServiceItemBean bean9 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean9.setItemName("14.心电图检查（1次）");
        bean9.setItemPrice("3");
        bean9.setItemUnit("村卫生室");
        list.add(bean9);

        MyPackageBean.ResultBean.SigningServiceItemBean bean10 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean10.setItemName("15.家庭巡诊（4次）");
        bean10.setItemPrice("20");
        bean10.setItemUnit("村卫生室");
        list.add(bean10);

        MyPackageBean.ResultBean.SigningServiceItemBean bean11 = new MyPackageBean.ResultBean.SigningServiceItemBean();
        bean11.setItemName("16.温馨告知（5次）");
        // The last item is free, so this tier mixes numeric and non-numeric prices in one list.
        bean11.setItemPrice("免费");
        bean11.setItemUnit("村卫生室");
        list.add(bean11);
        return list;
    }
}
