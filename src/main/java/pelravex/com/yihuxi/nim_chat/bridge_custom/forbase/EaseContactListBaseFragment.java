/*
 * Ties a subclass's list to the search box and to pull-to-refresh. initView finds the shared views
 * and asks the subclass for its ListView, and setUpView then wires the listeners. refresh reloads
 * contactList through getContactList, redraws it through showContacts and closes an open pull. A
 * pull itself only starts the timeout in refreshCon, so subclasses add the server request and rely
 * on a later refresh to close the pull.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.xyjtech.phms.jkpt.doctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * What the contact and patient lists share: a search box, the patient actions bar (huanzhe:
 * create, find), pull-to-refresh, which calls refreshCon(), and a reload when the fragment is
 * shown again. Subclasses own the list view (initContactList, filterContacts, showContacts) and
 * what it lists (getContactList).
 */
public abstract class EaseContactListBaseFragment extends EaseBaseFragment {
    /**
     * A pull-to-refresh that got no new data closes after this long.
     */
    private static final long REFRESH_TIMEOUT = 10000;

    /**
     * The subclass creates contactList in setUpView, and it must stay the same object afterwards,
     * because EaseContactList.refresh re-reads the object it got from init.
     */
    protected List<MyUserInfo> contactList;
    protected ListView listView;
    /**
     * Mirrors onHiddenChanged, so a subclass can skip reloading in onResume while it is not shown.
     */
    protected boolean hidden;
    protected ImageButton clearSearch;
    protected EditText query;
    protected View searchLayout;
    protected View huanzhe;
    protected View lin_create;
    protected View lin_find;
    protected ViewGroup contentContainer;
    protected PtrClassicFrameLayout ptrFrame;
    protected MyUserInfo toBeProcessUser;
    protected String toBeProcessUsername;

    /**
     * Closes the pull indicator when no refresh arrives in time.
     */
    private final Runnable refreshTimeout = new Runnable() {
        @Override
        public void run() {
            ptrFrame.refreshComplete();
        }
    };

    @Override
    protected void initView() {
        contentContainer = (ViewGroup) getView().findViewById(R.id.content_container);
        listView = initContactList();
        query = (EditText) getView().findViewById(R.id.query);
        clearSearch = (ImageButton) getView().findViewById(R.id.search_clear);
        searchLayout = getView().findViewById(R.id.search_bar_view);
        huanzhe = getView().findViewById(R.id.huanzhe);
        lin_create = getView().findViewById(R.id.lin_create);
        lin_find = getView().findViewById(R.id.lin_find);
        ptrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_layout);
    }

    /**
     * Wires search, keyboard and pull-to-refresh; contactList must be given to the list view first.
     */
    @Override
    protected void setUpView() {
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, so emptying the box with the clear button
                // restores the full list through this same listener.
                filterContacts(s);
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
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work while the keyboard closes.
                hideSoftKeyboard();
                return false;
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list cannot scroll further up, that is, when its
                // first row is at the top.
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
        // The flag is stored before refreshing so that onResume sees the current state, and a
        // fragment that becomes visible again reloads at once.
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ptrFrame != null) {
            // Removing the pending timeout keeps it from calling refreshComplete on the frame of a
            // destroyed view.
            ptrFrame.removeCallbacks(refreshTimeout);
        }
    }

    /**
     * Reloads the list (getContactList) and redraws it (showContacts); closes a running
     * pull-to-refresh and the loading notice once there are contacts.
     */
    public void refresh() {
        // contactList is null until a subclass's setUpView creates it, so calls that arrive
        // earlier, such as onHiddenChanged, do nothing.
        if (contactList == null) {
            return;
        }
        getContactList();
        showContacts();
        // The pull is finished here whatever data came back, and its pending timeout is removed so
        // that it does not fire later.
        if (ptrFrame != null && ptrFrame.isRefreshing()) {
            ptrFrame.removeCallbacks(refreshTimeout);
            ptrFrame.refreshComplete();
        }
        if (!contactList.isEmpty()) {
            // The loading notice is a view tagged "loading" inside content_container; it stays
            // visible while the list is empty.
            View loading = contentContainer.findViewWithTag("loading");
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by a pull-to-refresh: subclasses ask the server for the contacts again; the list is
     * redrawn when the cache reports the change (refresh()), or the pull closes after a while.
     */
    public void refreshCon() {
        // Removing the timeout before posting it restarts the wait: two pulls 3 seconds apart
        // close 10 seconds after the second pull, not after the first.
        ptrFrame.removeCallbacks(refreshTimeout);
        ptrFrame.postDelayed(refreshTimeout, REFRESH_TIMEOUT);
    }

    /**
     * Finds the list view (R.id.contact_list) and returns its ListView.
     */
    protected abstract ListView initContactList();

    /**
     * Narrows the shown list to the search text.
     */
    protected abstract void filterContacts(CharSequence text);

    /**
     * Redraws the list view after contactList changed.
     */
    protected abstract void showContacts();

    /**
     * Fills contactList (same object) with what this list shows.
     */
    protected abstract void getContactList();
}
