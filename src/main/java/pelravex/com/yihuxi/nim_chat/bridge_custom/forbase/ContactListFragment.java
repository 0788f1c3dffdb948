/*
 * Contact list screen that shows either doctor friends or patient friends, chosen by the "DOC"
 * argument. What a tapped row does depends on the arguments: with "forchose" the activity finishes
 * and a ContactChoseEvent is posted; with "touser", or after the intro_to_doc menu item, a
 * transfer target is picked and CloseEvent(3) plus ContactChoseEvent are posted; otherwise the
 * user's profile opens. setUpView registers user-info and friend-data observers that call refresh
 * on any change, and onDestroy unregisters them. A long press stores the pressed row as
 * toBeProcessUser for the context menu to act on.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulechat.ui.AddContactActivity;
import pelravex.com.yihuxi.moudleaccount.RegistActivityForPaNew;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.yihuxi.nim_chat.main.activity.TeamListActivity;

public class ContactListFragment extends EaseContactListFragment {

    private static final String TAG = ContactListFragment.class.getSimpleName();

    /**
     * True while a row tap should choose a transfer target. It is set from the "touser" argument
     * or the intro_to_doc menu item and cleared after one valid choice.
     */
    private boolean statue_intro = false;
    /**
     * True when the screen was opened only to pick a contact; it takes priority over intro mode in
     * the click handler.
     */
    private boolean statue_chose_task = false;

    private ContactItemView applicationItem;
    private View loadingView;

    @Override
    protected void initView() {
        super.initView();

        // getArguments() must be non-null here; a fragment created without arguments fails on this
        // line.
        String cache = getArguments().getString("touser");
        isDocCon = getArguments().getBoolean("DOC", false);
        if (!TextUtils.isEmpty(cache)) {
            statue_intro = true;
            // A non-empty "touser" must name a user known to MyUserInfoCache, because emchatID is
            // read from the result without a null check.
            toBeProcessUser = MyUserInfoCache.getInstance().getUserInfo(cache);
            toBeProcessUsername = toBeProcessUser.emchatID;
        }

        statue_chose_task = getArguments().getBoolean("forchose");

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.em_contacts_header, null);
        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        applicationItem = (ContactItemView) headerView.findViewById(R.id.application_item);
        applicationItem.setOnClickListener(clickListener);
        headerView.findViewById(R.id.group_item).setOnClickListener(clickListener);
        headerView.findViewById(R.id.chat_room_item).setOnClickListener(clickListener);
        headerView.findViewById(R.id.robot_item).setOnClickListener(clickListener);
        // Header rows take list positions ahead of the contacts, which is why the click handlers
        // read rows through getItemAtPosition.
        listView.addHeaderView(headerView);

        // The group entry and the doctor title are shown only for doctor contacts; the patient
        // view instead shows the huanzhe section with create and search actions.
        if (isDocCon) {
            headerView.findViewById(R.id.group_item).setVisibility(View.VISIBLE);
            titleBar.setTitle("我的医友");
            huanzhe.setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.group_item).setVisibility(View.GONE);
            titleBar.setTitle("我的患者");
            huanzhe.setVisibility(View.VISIBLE);
            lin_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), RegistActivityForPaNew.class));
                }
            });
            lin_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the search bar. Closing it also clears the query and hides the
                    // keyboard, so a hidden filter never stays active.
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        searchLayout.setVisibility(View.GONE);
                        query.getText().clear();
                        hideSoftKeyboard();
                    } else {
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.em_layout_loading_data, null);
        // The loading view is added on top of the content container and nothing in this class
        // removes it.
        contentContainer.addView(loadingView);
        // 注册上下文菜单
        registerForContextMenu(listView);
    }

    @Override
    protected void setUpView() {
        // Title-bar setup runs before super.setUpView, and the row listener is set after it so
        // that it replaces any listener the superclass installs.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightImageResource(com.netease.nim.uikit.R.mipmap.add);
        titleBar.setLeftImageResource(com.netease.nim.uikit.R.mipmap.title_icon1);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddContactActivity.class));
            }
        });

        super.setUpView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String username = ((MyUserInfo) listView.getItemAtPosition(position)).emchatID;
                String userid = ((MyUserInfo) listView.getItemAtPosition(position)).userID;

                // Branch order matters: pick mode wins over intro mode, and only when neither is
                // set does the profile open.
                if (statue_chose_task) {
                    String nick = "";
                    // The nickname falls back to "" when the cache has no entry for this emchatID.
                    if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                        nick = MyUserInfoCache.getInstance().getUserInfo(username).userNickName;
                    }
                    // The activity finishes before the event is posted, so subscribers get the
                    // choice after the picker has started closing.
                    getActivity().finish();
                    EventBus.getDefault().post(new ContactChoseEvent(nick, username, userid));
                } else if (statue_intro) {
                    // A user cannot be transferred to themselves. Picking the same emchatID as
                    // toBeProcessUsername only shows a toast and keeps intro mode on.
                    if (username.equals(toBeProcessUsername)) {
                        Toast.makeText(getActivity(), "不能转诊该人！", Toast.LENGTH_LONG).show();
                    } else {
                        // Intro mode is a one-shot: it is cleared before the events are posted, so
                        // later taps open profiles again.
                        statue_intro = false;
                        EventBus.getDefault().post(new CloseEvent(3));
                        EventBus.getDefault().post(new ContactChoseEvent("", username, userid));
                    }
                } else {
                    UserOtherProfileActivity.Launch(getActivity(), username, true);
                }
            }
        });

        // Registered only once setUpView runs; onDestroy undoes it, and the two must stay paired
        // to avoid leaking this fragment through the observers.
        registerObserver(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; both observers call refresh and should not fire after
        // this point.
        registerObserver(false);
    }

    /**
     * 长按联系人菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Records the long-pressed row so the menu choice and any later intro-mode check work on
        // that user.
        toBeProcessUser = (MyUserInfo) listView.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        toBeProcessUsername = toBeProcessUser.emchatID;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Delete and blacklist consume the menu event and do nothing more; only intro_to_doc
        // changes state, and it then falls through to the superclass.
        if (item.getItemId() == R.id.delete_contact) {
            return true;
        } else if (item.getItemId() == R.id.add_to_blacklist) {
            return true;
        } else if (item.getItemId() == R.id.intro_to_doc) {
            statue_intro = true;
            Toast.makeText(getActivity(), "请选择一位患者！", Toast.LENGTH_LONG).show();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void refreshCon() {
        super.refreshCon();
        // Fetches the friend list from the server after the superclass refresh. Changes reported
        // through friendDataChangedObserver then call refresh.
        MyUserInfoCache.getInstance().getAllFriendsFromServer(true);
    }

    /**
     * Posts a status update for one friend with friendStatus "1" and friendType "0". Errors are
     * only printed, the response is ignored, and the local list is not changed.
     */
    private void delInnet(final String username) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateUserFriendsStatus")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", NimUIKit.getAccount())
                .addParams("friendEmchart", username)
                .addParams("friendStatus", "1")
                .addParams("friendType", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * 监听通讯录变化消息
     */
    private void registerObserver(boolean register) {
        // Both observers are always registered or unregistered together, so one flag keeps them in
        // step.
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
        MyUserInfoCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    /**
     * Every kind of friend change (added, updated, deleted, blacklisted or un-blacklisted)
     * triggers the same full refresh; the account lists are not used.
     */
    MyUserInfoCache.FriendDataChangedObserver friendDataChangedObserver = new MyUserInfoCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refresh();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refresh();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            refresh();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            refresh();
        }

    };

    /**
     * A change to any user's profile data, such as a nickname, reloads and re-sorts the whole
     * list.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            refresh();
        }
    };

    //好友相关点击事件
    protected class HeaderItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the group header row acts, opening the team list; clicks on the application,
            // chat-room and robot rows fall through to default and do nothing.
            switch (v.getId()) {
                case R.id.group_item:
                    TeamListActivity.start(getActivity(), 131073);
                    break;
                default:
                    break;
            }
        }

    }


}
