/*
 * Builds its rows from the signed or unsigned patients in MyUserInfoCache. getContactList sorts
 * the family heads with CONTACT_ORDER and inserts each open head's members under it, showContacts
 * redraws EaseContactListNew and recounts families, and toggleUser flips one head in expMap and
 * reloads. This class never creates contactList, so a subclass must create it in setUpView, as
 * ContactListFragmentNewChose does.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.EaseContactListBaseFragment;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.EaseContactListFragment;

/**
 * The doctor's patients, signed (showqianyue) or not signed, as family heads whose family members
 * can be expanded under them (expMap keeps which heads are open). Has a search box, the patient
 * actions bar (huanzhe), the family count bar (ll_familyNum: families and people listed) and
 * pull-to-refresh, which calls refreshCon().
 */
public class EaseContactListFragmentNew extends EaseContactListBaseFragment {
    protected EaseContactListNew contactListLayout;
    protected boolean showqianyue = true;
    /**
     * Keys are head accounts and a missing key counts as closed. The map survives reloads, so open
     * families stay open after a refresh.
     */
    protected Map<String, Boolean> expMap = new HashMap<>();
    protected LinearLayout ll_familyNum;
    protected TextView tv_familyNum;
    protected int mLastScrollY;
    protected int mScrollThreshold = 4;
    protected int mPreviousFirstVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_contactlist_new, container, false);
    }

    @Override
    protected ListView initContactList() {
        contactListLayout = (EaseContactListNew) getView().findViewById(R.id.contact_list);
        return contactListLayout.getListView();
    }

    @Override
    protected void filterContacts(CharSequence text) {
        contactListLayout.filter(text);
    }

    /**
     * Redraws the list and updates the family count.
     */
    @Override
    protected void showContacts() {
        contactListLayout.refresh();
        if (tv_familyNum != null) {
            int families = 0;
            int people = 0;
            for (MyUserInfo user : contactList) {
                // Only rows whose account equals their familyEmchatID count as families. Each such
                // row adds itself plus its familyUsers other than itself, so a head A with
                // familyUsers [A, B, C] gives 1 household and 3 people.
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
    }

    /**
     * Fills contactList (same object) with the cached signed or unsigned patients (family heads),
     * sorted by initial letter, each followed by its family members when it is expanded.
     */
    @Override
    protected void getContactList() {
        contactList.clear();
        List<MyUserInfo> heads = showqianyue ? MyUserInfoCache.getInstance().getSingedPaOfMyFriend()
                : MyUserInfoCache.getInstance().getUnSingedPaOfMyFriend();
        Collections.sort(heads, EaseContactListFragment.CONTACT_ORDER);
        for (MyUserInfo head : heads) {
            // exp is rewritten from expMap on every reload, so the map holds the open state, not
            // the row.
            Boolean open = expMap.get(head.emchatID);
            head.exp = open != null && open;
            contactList.add(head);
            if (head.exp && head.familyUsers != null) {
                for (MyUserInfo member : head.familyUsers) {
                    // Members without an account, and the head's own entry in familyUsers, are
                    // skipped so that the head is not listed twice.
                    if (member.emchatID != null && !member.emchatID.equals(head.emchatID)) {
                        // Each member takes its head's initialLetter, so its row carries the same
                        // letter as the head it is listed under.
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
        // Positions outside the current rows are ignored, such as an index from before the list
        // shrank.
        if (contactList == null || position < 0 || position >= contactList.size()) {
            return;
        }
        MyUserInfo user = contactList.get(position);
        // The new state is the opposite of the row's exp from the last reload. A closed head at
        // row 3 becomes open, and the refresh inserts its members after row 3.
        expMap.put(user.emchatID, !user.exp);
        refresh();
    }
}
