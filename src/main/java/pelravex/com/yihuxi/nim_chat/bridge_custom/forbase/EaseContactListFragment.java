/*
 * Builds the list from MyUserInfoCache. getContactList copies colleagues or patients into
 * contactList and sorts them with CONTACT_ORDER, EaseContactList shows the result, and every
 * refresh from the base class repeats both steps. isDocCon must be set before setUpView for
 * colleagues to appear on the first load.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Contact list of the cached colleagues (isDocCon) or patients, sorted by initial letter, with a
 * search box, the patient actions bar (huanzhe: create, find) and pull-to-refresh, which calls
 * refreshCon(). The list reloads whenever the fragment shows again.
 */
public class EaseContactListFragment extends EaseContactListBaseFragment {
    protected EaseContactList contactListLayout;
    protected boolean isDocCon = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_contact_list, container, false);
    }

    @Override
    protected ListView initContactList() {
        contactListLayout = (EaseContactList) getView().findViewById(R.id.contact_list);
        return contactListLayout.getListView();
    }

    @Override
    protected void setUpView() {
        // The list is created and filled before init, and init runs before super.setUpView, so the
        // search listener always finds an adapter to filter.
        contactList = new ArrayList<>();
        getContactList();
        contactListLayout.init(contactList);
        super.setUpView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; onHiddenChanged reloads once the fragment is shown.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    protected void filterContacts(CharSequence text) {
        contactListLayout.filter(text);
    }

    @Override
    protected void showContacts() {
        contactListLayout.refresh();
    }

    /**
     * Fills contactList (same object) with the cached colleagues or patients, sorted by initial
     * letter with "#" last, then by nickname.
     */
    @Override
    protected void getContactList() {
        contactList.clear();
        if (isDocCon) {
            contactList.addAll(MyUserInfoCache.getInstance().getAllDocOfMyFriend());
        } else {
            contactList.addAll(MyUserInfoCache.getInstance().getAllPaOfMyFriend());
        }
        Collections.sort(contactList, CONTACT_ORDER);
    }

    /**
     * By initialLetter ("#" after every letter), then by nickname; missing values sort first.
     */
    public static final Comparator<MyUserInfo> CONTACT_ORDER = new Comparator<MyUserInfo>() {
        @Override
        public int compare(MyUserInfo lhs, MyUserInfo rhs) {
            // A missing letter becomes "", which sorts before any letter: a null letter against
            // "B" compares "" with "B", so the contact with no letter comes first.
            String l = lhs.initialLetter == null ? "" : lhs.initialLetter;
            String r = rhs.initialLetter == null ? "" : rhs.initialLetter;
            // Equal letters, including two "#", fall back to nickname order.
            if (l.equals(r)) {
                String ln = lhs.userNickName == null ? "" : lhs.userNickName;
                String rn = rhs.userNickName == null ? "" : rhs.userNickName;
                return ln.compareTo(rn);
            }
            // "#" is placed last by hand because its character code is below the letters, so a
            // plain compareTo would put "#" before "A".
            if ("#".equals(l)) {
                return 1;
            } else if ("#".equals(r)) {
                return -1;
            }
            return l.compareTo(r);
        }
    };
}
