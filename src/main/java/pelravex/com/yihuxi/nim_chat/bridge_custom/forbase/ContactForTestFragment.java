/*
 * Shows a list of the current user's friends plus a row of health-test buttons, each opening a
 * measurement screen for HealthJiance.suijiUser. ButterKnife binds the @OnClick methods when
 * onCreateView inflates the layout. initView looks up the list views, and setUpView fills
 * contactList from MyUserInfoCache and hands that list to contactListLayout. refresh, called from
 * onResume and when the fragment is shown again, refills the same list in place and re-sorts it
 * before the layout redraws. The `hidden` flag stops refreshes while the fragment is hidden.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pelravex.com.yihuxi.modulepinggu.CardioChek.CardioChekActivity;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.beneCheck.BeneCheckActivity;
import pelravex.com.yihuxi.modulepinggu.duocan.EntryDuocan;
import pelravex.com.yihuxi.modulepinggu.empCheck.EmpCheckActivity;
import pelravex.com.yihuxi.modulepinggu.feigongneng.EntryFeigongneng;
import pelravex.com.yihuxi.modulepinggu.shenghua.EntryShenghua;
import pelravex.com.yihuxi.modulepinggu.tiwen.TiwenHandInput;
import pelravex.com.yihuxi.modulepinggu.xindian.XinDianEntryActivity;
import pelravex.com.yihuxi.modulepinggu.xuetang.EntryXuetang;
import pelravex.com.yihuxi.modulepinggu.xueya.EntryXueya;
import pelravex.com.yihuxi.modulepinggu.xueyang.EntryXueyang;

public class ContactForTestFragment extends EaseBaseFragment {

    private static final String TAG = ContactForTestFragment.class.getSimpleName();
    /**
     * List handed to contactListLayout.init in setUpView; getContactList clears and refills this
     * same instance rather than replacing it, so it stays null until setUpView has run.
     */
    protected List<MyUserInfo> contactList;

    /**
     * Mirrors the last value passed to onHiddenChanged; onResume checks it so a hidden fragment
     * does not reload its list.
     */
    protected boolean hidden;
    protected ListView listView;

    protected boolean isConflict;

    protected FrameLayout contentContainer;

    private EaseContactListItemClickListener listItemClickListener;
    protected EaseContactList contactListLayout;

    /**
     * Chooses which friend set getContactList loads: doctor friends when true, patient friends
     * when false. Nothing in this class sets it to true.
     */
    protected boolean isDocCon = false;

    PtrClassicFrameLayout ptrFrame;

    @OnClick(R.id.btn_duocan)
    void goduocan() {
        // Every measurement button passes HealthJiance.suijiUser under the "username" extra, so
        // all of them act on the same shared static user.
        startActivity(new Intent(getActivity(), EntryDuocan.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.tx_suiji)
    void suiji() {
        // Passes the literal "suiji" to HealthJiance.Launch instead of suijiUser; list item taps
        // pass a real account through the same entry point.
        HealthJiance.Launch(getActivity(), "suiji");
    }

    @OnClick(R.id.btn_xueya)
    void goxueya() {
        startActivity(new Intent(getActivity(), EntryXueya.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_xuetang)
    void goxuetang() {
        startActivity(new Intent(getActivity(), EntryXuetang.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_xueyang)
    void goxueyang() {
        startActivity(new Intent(getActivity(), EntryXueyang.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_xindian)
    void goxindian() {
        startActivity(new Intent(getActivity(), XinDianEntryActivity.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_shenghua)
    void goshenghua() {
        startActivity(new Intent(getActivity(), EntryShenghua.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_bj)
    void goshenghua_bj() {
        startActivity(new Intent(getActivity(), BeneCheckActivity.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_kadike)
    void goshenghua_kdk() {
        startActivity(new Intent(getActivity(), CardioChekActivity.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_anal11)
    void goshenghua_emp() {
        startActivity(new Intent(getActivity(), EmpCheckActivity.class).putExtra("username", HealthJiance.suijiUser));
    }

    @OnClick(R.id.btn_tiwen)
    void gotiwen() {
        // Body temperature is the one screen opened through its own Launch helper, which takes the
        // user directly instead of an Intent extra.
        TiwenHandInput.Launch(getActivity(), HealthJiance.suijiUser);
    }

    @OnClick(R.id.btn_lungs)
    void goLings() {
        // Sends suijiUser twice, as both "username" and "from".
        startActivity(new Intent(getActivity(), EntryFeigongneng.class).putExtra("username", HealthJiance.suijiUser)
                .putExtra("from", HealthJiance.suijiUser));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_test_random, container, false);
        // Binding here attaches the @OnClick handlers above, so every button id they name must
        // exist in frag_test_random.
        ButterKnife.bind(this, view);
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_layout);
        // Turns off pull-to-refresh on this screen; the list only reloads through refresh().
        ptrFrame.setEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // When restored state carries isConflict=true, the method returns before
        // super.onActivityCreated runs, so the superclass's onActivityCreated work is skipped for
        // this instance.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected void initView() {

        contentContainer = (FrameLayout) getView().findViewById(R.id.content_container);
        contactListLayout = (EaseContactList) getView().findViewById(R.id.contact_list);
        listView = contactListLayout.getListView();
        // The left title-bar button closes the whole hosting activity, not just this fragment.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        titleBar.setLeftImageResource(com.netease.nim.uikit.R.mipmap.title_icon1);

        // Opens the health-check screen for the tapped friend's account. setUpView replaces this
        // listener when an external listItemClickListener has been supplied.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition is used instead of indexing contactList, so the position maps
                // to the adapter's data item.
                String username = ((MyUserInfo) listView.getItemAtPosition(position)).getAccount();
                HealthJiance.Launch(getActivity(), username);
            }
        });
    }

    @Override
    protected void setUpView() {
        // Always loads patient friends here, whatever isDocCon says; only getContactList honours
        // that flag.
        contactList = MyUserInfoCache.getInstance().getAllPaOfMyFriend();
        contactListLayout.init(contactList);
        // A listener set through setContactListItemClickListener only takes effect if it was set
        // before this method runs.
        if (listItemClickListener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyUserInfo user = (MyUserInfo) listView.getItemAtPosition(position);
                    listItemClickListener.onListItemClicked(user);
                }
            });
        }
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and handle the touch; the keyboard is
                // hidden on every touch.
                hideSoftKeyboard();
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            // Reloads whenever the fragment becomes visible again, because it may have missed
            // changes while hidden.
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }




    /**
     * Rebuilds contactList in place, then tells contactListLayout to redraw from it.
     */
    public void refresh() {
        getContactList();
        contactListLayout.refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * get contact list
     */
    protected void getContactList() {
        // Clearing first means each refresh fully replaces the contents, so friends removed from
        // the cache disappear.
        contactList.clear();
        //获取此用户的好友列表
        if (isDocCon) {
            contactList.addAll(MyUserInfoCache.getInstance().getAllDocOfMyFriend());
        } else {
            contactList.addAll(MyUserInfoCache.getInstance().getAllPaOfMyFriend());
        }

        // Sorts by initialLetter, then by userNickName inside one letter, with "#" always last.
        // For example "B"/"Zoe", "#"/"123" and "A"/"Bob" end up ordered "A"/"Bob", "B"/"Zoe",
        // "#"/"123".
        Collections.sort(contactList, new Comparator<MyUserInfo>() {
            @Override
            public int compare(MyUserInfo lhs, MyUserInfo rhs) {
                // Both fields must be non-null, because equals and compareTo are called on the
                // left-hand value.
                if (lhs.initialLetter.equals(rhs.initialLetter)) {
                    return lhs.userNickName.compareTo(rhs.userNickName);
                } else {
                    // A "#" entry is forced after every letter, whatever its character code would
                    // give.
                    if ("#".equals(lhs.initialLetter)) {
                        return 1;
                    } else if ("#".equals(rhs.initialLetter)) {
                        return -1;
                    }
                    return lhs.initialLetter.compareTo(rhs.initialLetter);
                }

            }
        });
    }

    /**
     * 连接监听listener
     */

    protected void onConnectionDisconnected() {

    }


    protected void onConnectionConnected() {

    }


    /**
     * Must be called before setUpView; after that the list keeps its earlier click handler.
     */
    public void setContactListItemClickListener(EaseContactListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * 联系人列表
     */
    public interface EaseContactListItemClickListener {
        /**
         * 点击item回调
         *
         * @param user 被点击的用户
         */
        void onListItemClicked(MyUserInfo user);
    }

}
