/*
 * Reuses the family-head list of EaseContactListFragmentNew as a multi-pick screen. The title bar
 * becomes cancel and confirm, the segmented control switches between signed and unsigned patients,
 * and ItemChoseEvent expands families. The list reloads on resume and whenever MyUserInfoCache
 * reports a friend change; that reload also ends a pull started by refreshCon.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.event.ItemChoseEvent;
import pelravex.com.yihuxi.modle_jumindangan.XinyihuaUpload;

/**
 * Picks several residents (family heads and, once a family is expanded, its members) for the
 * health-record upload. The confirm button opens XinyihuaUpload with the picked accounts
 * (jsonup) and the accounts of their families' heads (jsonuser), both as JSON arrays.
 */
public class ContactListFragmentNewChose extends EaseContactListFragmentNew {

    /**
     * This class never adds to chosed; the list is handed to contactListLayout.init and read in
     * upload.
     */
    private final List<MyUserInfo> chosed = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // The check keeps a repeated initView from registering this subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        huanzhe.setVisibility(View.GONE);
        getView().findViewById(com.bigkoo.pickerview.R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getView().findViewById(R.id.img_right).setVisibility(View.GONE);
        TextView txright = (TextView) getView().findViewById(R.id.tx_right);
        txright.setVisibility(View.VISIBLE);
        txright.setText("确定");
        getView().findViewById(com.bigkoo.pickerview.R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        SegmentedGroup segmentedGroup = (SegmentedGroup) getView().findViewById(R.id.segmented2);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // button21 selects signed patients and any other button unsigned ones; expMap is
                // cleared so that no family stays open across the switch.
                showqianyue = checkedId == R.id.button21;
                expMap.clear();
                refresh();
            }
        });
    }

    @Override
    protected void setUpView() {
        contactList = new ArrayList<>();
        getContactList();
        // Same order as the base setUpView: contactList is created and filled before init, and
        // init runs before the listeners are wired.
        contactListLayout.init(contactList, chosed);
        super.setUpView();
        // The family count views are found only after the first load, so the count first appears
        // on the next refresh, which onResume triggers.
        ll_familyNum = (android.widget.LinearLayout) getView().findViewById(R.id.ease_fragment_contactlist_new_ll_familynum);
        tv_familyNum = (TextView) getView().findViewById(R.id.ease_fragment_contactlist_new_tv_familynum);
        // true registers the observer; onDestroy passes false with the same object to remove it.
        MyUserInfoCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, whether the fragment is hidden or not.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MyUserInfoCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, false);
    }

    /**
     * The expand button of a family head (type 1) opens or closes its members.
     */
    public void onEvent(ItemChoseEvent event) {
        // event.position is read as a row of contactList, as toggleUser expects; other event types
        // are ignored.
        if (event.type == 1) {
            toggleUser(event.position);
        }
    }

    @Override
    public void refreshCon() {
        super.refreshCon();
        // If the cache then reports a change, friendDataChangedObserver calls refresh, which
        // closes the pull. Otherwise the base timeout closes it.
        MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
    }

    private void upload() {
        if (chosed.isEmpty()) {
            Toast.makeText(getActivity(), "请至少选择一位居民！", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> up = new ArrayList<>();
        List<String> heads = new ArrayList<>();
        // Each head is listed once, in pick order, and a resident with no familyEmchatID counts as
        // its own head. Picks A (family A), B (family A) and C (no family) give up [A, B, C] and
        // heads [A, C].
        for (MyUserInfo user : chosed) {
            up.add(user.emchatID);
            String head = android.text.TextUtils.isEmpty(user.familyEmchatID) ? user.emchatID : user.familyEmchatID;
            if (!heads.contains(head)) {
                heads.add(head);
            }
        }
        Gson gson = new Gson();
        // The heads go in the second argument and the picked accounts in the third; the picker
        // then closes.
        XinyihuaUpload.Launch(getActivity(), gson.toJson(heads), gson.toJson(up));
        getActivity().finish();
    }

    /**
     * Every kind of change, blacklist changes included, reloads the whole list.
     */
    private final MyUserInfoCache.FriendDataChangedObserver friendDataChangedObserver = new MyUserInfoCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refresh();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refresh();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refresh();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refresh();
        }
    };
}
