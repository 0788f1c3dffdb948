package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.EaseBaseFragment;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.EaseContactListFragment;

/**
 * The doctor's patients, signed (showqianyue) or not signed, as family heads whose family members
 * can be expanded under them (expMap keeps which heads are open). Has a search box, the patient
 * actions bar (huanzhe), the family count bar (ll_familyNum: families and people listed) and
 * pull-to-refresh, which calls refreshCon().
 */
public class EaseContactListFragmentNew extends EaseBaseFragment {
    private static final long REFRESH_TIMEOUT = 10000;

    protected List<MyUserInfo> contactList;
    protected ListView listView;
    protected boolean hidden;
    protected ImageButton clearSearch;
    protected EditText query;
    protected View searchLayout;
    protected View huanzhe;
    protected View lin_create;
    protected View lin_find;
    protected ViewGroup contentContainer;
    protected EaseContactListNew contactListLayout;
    protected PtrClassicFrameLayout ptrFrame;
    protected MyUserInfo toBeProcessUser;
    protected String toBeProcessUsername;
    protected boolean showqianyue = true;
    protected Map<String, Boolean> expMap = new HashMap<>();
    protected LinearLayout ll_familyNum;
    protected TextView tv_familyNum;
    protected int mLastScrollY;
    protected int mScrollThreshold = 4;
    protected int mPreviousFirstVisibleItem;

    private final Runnable refreshTimeout = new Runnable() {
        @Override
        public void run() {
            ptrFrame.refreshComplete();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_contactlist_new, container, false);
    }

    @Override
    protected void initView() {
        contentContainer = (ViewGroup) getView().findViewById(R.id.content_container);
        contactListLayout = (EaseContactListNew) getView().findViewById(R.id.contact_list);
        listView = contactListLayout.getListView();
        query = (EditText) getView().findViewById(R.id.query);
        clearSearch = (ImageButton) getView().findViewById(R.id.search_clear);
        searchLayout = getView().findViewById(R.id.search_bar_view);
        huanzhe = getView().findViewById(R.id.huanzhe);
        lin_create = getView().findViewById(R.id.lin_create);
        lin_find = getView().findViewById(R.id.lin_find);
        ptrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_layout);
    }

    /**
     * Subclasses fill contactList and give it to contactListLayout.init before calling this.
     */
    @Override
    protected void setUpView() {
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactListLayout.filter(s);
                clearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !listView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshCon();
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.em_context_contact_list, menu);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ptrFrame != null) {
            ptrFrame.removeCallbacks(refreshTimeout);
        }
    }

    /**
     * Reloads the list from the cache, redraws it, updates the family count and closes a running
     * pull-to-refresh and the loading notice once there are patients.
     */
    public void refresh() {
        if (contactList == null) {
            return;
        }
        getContactList();
        contactListLayout.refresh();
        if (tv_familyNum != null) {
            int families = 0;
            int people = 0;
            for (MyUserInfo user : contactList) {
                if (user.emchatID != null && user.emchatID.equals(user.familyEmchatID)) {
                    families++;
                    people++;
                    if (user.familyUsers != null) {
                        for (MyUserInfo member : user.familyUsers) {
                            if (!user.emchatID.equals(member.emchatID)) {
                                people++;
                            }
                        }
                    }
                }
            }
            tv_familyNum.setText("共" + families + "户，" + people + "人");
        }
        if (ptrFrame != null && ptrFrame.isRefreshing()) {
            ptrFrame.removeCallbacks(refreshTimeout);
            ptrFrame.refreshComplete();
        }
        if (!contactList.isEmpty()) {
            View loading = contentContainer.findViewWithTag("loading");
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by a pull-to-refresh: subclasses ask the server for the patients again; the list is
     * redrawn when the cache reports the change (refresh()), or the pull closes after a while.
     */
    public void refreshCon() {
        ptrFrame.removeCallbacks(refreshTimeout);
        ptrFrame.postDelayed(refreshTimeout, REFRESH_TIMEOUT);
    }

    /**
     * Fills contactList (same object) with the cached signed or unsigned patients (family heads),
     * sorted by initial letter, each followed by its family members when it is expanded.
     */
    protected void getContactList() {
        contactList.clear();
        List<MyUserInfo> heads = showqianyue ? MyUserInfoCache.getInstance().getSingedPaOfMyFriend()
                : MyUserInfoCache.getInstance().getUnSingedPaOfMyFriend();
        Collections.sort(heads, EaseContactListFragment.CONTACT_ORDER);
        for (MyUserInfo head : heads) {
            Boolean open = expMap.get(head.emchatID);
            head.exp = open != null && open;
            contactList.add(head);
            if (head.exp && head.familyUsers != null) {
                for (MyUserInfo member : head.familyUsers) {
                    if (member.emchatID != null && !member.emchatID.equals(head.emchatID)) {
                        member.initialLetter = head.initialLetter;
                        contactList.add(member);
                    }
                }
            }
        }
    }

    /**
     * Expands or collapses the family of the head shown at this list position.
     */
    protected void toggleUser(int position) {
        if (contactList == null || position < 0 || position >= contactList.size()) {
            return;
        }
        MyUserInfo user = contactList.get(position);
        expMap.put(user.emchatID, !user.exp);
        refresh();
    }
}
