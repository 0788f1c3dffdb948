/*
 * Shows the signed-in doctor's patient contacts, with a segmented toggle, a search toggle, a count
 * strip and a drop-down action menu. It is built on the inherited list views and the refresh cycle
 * of the base fragment. The fragment arguments choose what a tap does: with "forchose" the tapped
 * contact is posted as a ContactChoseEvent and the screen closes; with "touser" the contact is
 * returned as JSON through the activity result; otherwise the contact's profile opens. The list
 * reloads through refresh() on resume, on page-2 RefreshEvents, and whenever the user-info or
 * friend-data observers registered in setUpView report a change. onDestroy unregisters EventBus
 * and those observers.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.R;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.event.ItemChoseEvent;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.modelzxing.activity.CaptureActivity;
import pelravex.com.yihuxi.module_familydoc.FamilyDoc_Sign;
import pelravex.com.yihuxi.module_move.MoveChoseActivity;
import pelravex.com.yihuxi.modulechat.ui.AddContactActivity;
import pelravex.com.yihuxi.modulechat.ui.AddHuanZheActivity;
import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.yihuxi.moudleaccount.RegistActivityForPaNew;
import pelravex.com.yihuxi.moudledoctor.CheckCount;
import pelravex.com.yihuxi.moudledoctor.CheckPinKunActivity;
import pelravex.com.yihuxi.moudledoctor.FocuActivity;
import pelravex.com.yihuxi.moudledoctor.SignCount;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.ContactItemView;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.yihuxi.tabs.Nim_SessionListFragment;

/**
 * Fields such as listView, searchLayout, query, contactList, expMap, showqianyue, mLastScrollY,
 * mPreviousFirstVisibleItem and mScrollThreshold are not declared here, so they come from
 * EaseContactListFragmentNew and are shared with its refresh logic.
 */
public class ContactListFragmentNEW extends EaseContactListFragmentNew {
    /**
     * 通讯录好友列表
     */
    private static final String TAG = ContactListFragmentNEW.class.getSimpleName();
    private ContactItemView applicationItem;
    /**
     * Set in initView when a "touser" argument is present, or later by the intro_to_doc context
     * item; while true (and statue_chose_task false), list taps return the chosen patient instead
     * of opening a profile.
     */
    private boolean statue_intro = false;
    /**
     * Read once from the "forchose" argument; in the list click handler it is checked before
     * statue_intro, so choosing mode wins when both are set.
     */
    private boolean statue_chose_task = false;
    /**
     * Filled once by initMenu on the first popup; the popup click handler switches on each entry's
     * id, so display order and id are independent.
     */
    private List<Nim_SessionListFragment.Menu> menus;
    /**
     * Created lazily on the first showPopupWindow call and reused on every later call.
     */
    private PopupWindow popupWindow;
    private View view;
    private ListView lv_group;
    private RelativeLayout left_layout, right_layout;
    private SegmentedGroup segmentedGroup;
    private View loadingView;
    /**
     * Opened by getPd after a successful status update and closed by disPd inside refresh(), so it
     * stays up until the friend reload leads to a refresh.
     */
    protected ProgressDialog pd = null;

    /**
     * Looks views up through getView(), so it must run once the fragment view exists; initView
     * calls it after the header is added to the list.
     */
    private void initSeg() {
        left_layout = (RelativeLayout) getView().findViewById(R.id.left);
        right_layout = (RelativeLayout) getView().findViewById(R.id.right);
        segmentedGroup = (SegmentedGroup) getView().findViewById(com.xyjtech.phms.jkpt.doctor.R.id.segmented2);
        left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(right_layout);    //点击右侧图标时显示，popupWindow以someView为目标参照物
            }
        });
        // Each segment button sets showqianyue, clears expMap and reruns refresh() so the list is
        // rebuilt under the new value; the count strip is then shown only while the search bar is
        // hidden, so the two never appear together.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.xyjtech.phms.jkpt.doctor.R.id.button21) {
                    showqianyue = true;
                    expMap.clear();
                    refresh();
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        ll_familyNum.setVisibility(View.GONE);
                    } else {
                        ll_familyNum.setVisibility(View.VISIBLE);
                    }
                }
                if (checkedId == com.xyjtech.phms.jkpt.doctor.R.id.button22) {
                    showqianyue = false;
                    expMap.clear();
                    refresh();
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        ll_familyNum.setVisibility(View.GONE);
                    } else {
                        ll_familyNum.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {


        super.initView();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(ContactListFragmentNEW.this);
        }

        // A non-empty "touser" argument starts referral mode and loads that user from the cache.
        // Its emchatID, or the argument itself when the cache has no entry, is what later clicks
        // are compared against.
        String cache = getArguments().getString("touser");
        if (!TextUtils.isEmpty(cache)) {
            statue_intro = true;
            toBeProcessUser = MyUserInfoCache.getInstance().getUserInfo(cache);
            toBeProcessUsername = toBeProcessUser != null ? toBeProcessUser.emchatID : cache;
        }
        // Both argument lookups need the fragment to have been created with an arguments Bundle;
        // getBoolean yields false when "forchose" is absent.
        statue_chose_task = getArguments().getBoolean("forchose");
        View headerView = LayoutInflater.from(getActivity()).inflate(com.xyjtech.phms.jkpt.doctor.R.layout.em_contacts_header, null);
        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        applicationItem = (ContactItemView) headerView.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.application_item);
        applicationItem.setOnClickListener(clickListener);
        headerView.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.group_item).setOnClickListener(clickListener);
        headerView.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.chat_room_item).setOnClickListener(clickListener);
        headerView.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.robot_item).setOnClickListener(clickListener);
        // 添加headerView
        listView.addHeaderView(headerView);
        initSeg();
        // The group row gets its click listener above but is hidden here, so only the other header
        // rows are visible.
        headerView.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.group_item).setVisibility(View.GONE);
        titleBar.setTitle("我的患者");
        huanzhe.setVisibility(View.VISIBLE);
        // The registration screen opens only when the dialog reports a yes answer; a no answer
        // just closes the dialog.
        lin_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogRegForPa().getDialog(getActivity(), new DialogRegForPa.DialogListener() {
                    @Override
                    public void onClick(boolean chose_YES) {
                        if (chose_YES) {
                            startActivity(new Intent(getActivity(), RegistActivityForPaNew.class));
                        }
                    }
                });

            }
        });
        // Toggles the search bar; closing it also clears the query and hides the keyboard, and the
        // count strip is shown exactly when the search bar is hidden.
        lin_find.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                    ll_familyNum.setVisibility(View.VISIBLE);
                    query.getText().clear();
                    hideSoftKeyboard();
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    ll_familyNum.setVisibility(View.GONE);
                }

            }
        });

        // The loading placeholder is added to the inherited content container next to the list.
        loadingView = LayoutInflater.from(getActivity()).inflate(com.xyjtech.phms.jkpt.doctor.R.layout.em_layout_loading_data, null);
        contentContainer.addView(loadingView);
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type; only events for page 2
     * reload this list, and other pages are ignored.
     */
    public void onEvent(RefreshEvent event) {
        if (event.page == 2) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up changes made in screens launched from here, such as
        // adding or moving patients.
        refresh();
    }


    /**
     * 弹出menu封装
     */
    private void initMenu() {
        // Eight entries whose display order differs from their ids (0, 1, 7, 2, 4, 5, 8, 6); for
        // example, the third row, 患者迁出, has id 7 and launches MoveChoseActivity.
        menus = new ArrayList<>();
        Nim_SessionListFragment.Menu menu = new Nim_SessionListFragment.Menu();
        menu.name = "添加患者";
        menu.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_add0;
        menu.id = 0;
        menus.add(menu);

        Nim_SessionListFragment.Menu menu1 = new Nim_SessionListFragment.Menu();
        menu1.name = "发送群消息";
        menu1.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_add1;
        menu1.id = 1;
        menus.add(menu1);
        Nim_SessionListFragment.Menu menu2 = new Nim_SessionListFragment.Menu();
        menu2.name = "患者迁出";
        menu2.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_outof;
        menu2.id = 7;
        menus.add(menu2);
        Nim_SessionListFragment.Menu menu3 = new Nim_SessionListFragment.Menu();
        menu3.name = "签约统计";
        menu3.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_add4;
        menu3.id = 2;
        menus.add(menu3);
        Nim_SessionListFragment.Menu menu4 = new Nim_SessionListFragment.Menu();
        menu4.name = "异常统计";
        menu4.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_abnorm;
        menu4.id = 4;
        menus.add(menu4);
        Nim_SessionListFragment.Menu menu5 = new Nim_SessionListFragment.Menu();
        menu5.name = "贫困统计";
        menu5.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_poverty;
        menu5.id = 5;
        menus.add(menu5);
        Nim_SessionListFragment.Menu menu6 = new Nim_SessionListFragment.Menu();
        menu6.name = "重点人群统计";
        menu6.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_focu;
        menu6.id = 8;
        menus.add(menu6);
        Nim_SessionListFragment.Menu menu7 = new Nim_SessionListFragment.Menu();
        menu7.name = "上传居民档案";
        menu7.icon = com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_upload1;
        menu7.id = 6;
        menus.add(menu7);

    }

    private void showPopupWindow(View someView) {
        // The view, adapter and window are built only on the first call; later calls reuse them
        // but still reset the listeners and dim the window again.
        if (null == popupWindow) {
            //设置PopupWindow的View
            view = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(com.xyjtech.phms.jkpt.doctor.R.layout.populayout, null);
            lv_group = (ListView) view.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.popu_list);
            initMenu();
            Nim_SessionListFragment.MenuAdapter MenuAdapter1 = new Nim_SessionListFragment.MenuAdapter(getActivity(), menus);
            lv_group.setAdapter(MenuAdapter1);
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches dismiss the popup; PopupWindow on older
        // Android versions ignores outside touches without one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity window is dimmed to alpha 0.7 while the popup is shown; the dismiss
        // listener restores it to 1.0.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;       //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        popupWindow.showAsDropDown(someView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;       //0.0-1.0
                getActivity().getWindow().setAttributes(lp);
            }
        });
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The switch is keyed on the entry's id, not the row position, so reordering
                // initMenu does not change what each entry launches.
                switch (menus.get(position).id) {
                    case 0:
                        startActivity(new Intent(getActivity(), AddHuanZheActivity.class));
                        break;
                    case 1:
                        // Opens the patient picker with request code 310; onActivityResult uses
                        // that code to turn the selection into a group-message session.
                        ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(null, 50);
                        option.type = ContactSelectActivity.ContactSelectType.FRIEND_PA;
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DATA", option);
                        intent.setClass(getActivity(), ContactSelectActivity.class);
                        startActivityForResult(intent, 310);
                        break;
                    case 2:
                        SignCount.Launch(getActivity());
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), CaptureActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), CheckCount.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), CheckPinKunActivity.class));
                        break;
                    case 6:
                        Toast.makeText(getActivity(), "正在升级中！", Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        MoveChoseActivity.Launch(getActivity(), false, "");
                        break;
                    case 8:
                        startActivity(new Intent(getActivity(), FocuActivity.class));
                        break;
                }

                // The popup is closed after any entry, including id 6, which only shows a toast.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("NIM", "resultCode=" + resultCode + " requestCode=" + requestCode);
        // Expects data carrying a non-empty RESULT_DATA list when the result is RESULT_OK for
        // request 310.
        if (resultCode == Activity.RESULT_OK) {
            final ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
            if (requestCode == 310) {
                // The first picked account becomes the session peer and the rest become members;
                // for example, picks [a, b, c] open a session with a, with members [b, c].
                String to = selected.get(0);
                selected.remove(0);
                // The static fields are set before startP2PSession so the session screen can read
                // the member list and title when it opens.
                P2PMessageActivity.members = selected;
                P2PMessageActivity.title = "群发消息";
                NimUIKit.startP2PSession(getActivity(), to);
            }
        }
    }

    @Override
    public void refreshCon() {
        super.refreshCon();
        // Asks the cache to reload friends from the server after the base refresh; changes the
        // cache reports through friendDataChangedObserver then call refresh().
        MyUserInfoCache.getInstance().getAllFriendsFromServer(false);

    }

    @Override
    protected void setUpView() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        titleBar.setRightImageResource(com.netease.nim.uikit.R.mipmap.add);
        titleBar.setLeftImageResource(com.netease.nim.uikit.R.mipmap.title_icon1);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                startActivity(new Intent(getActivity(), AddContactActivity.class));
            }
        });


        // contactList is filled before contactListLayout.init and super.setUpView, which both use
        // it.
        contactList = new ArrayList<>();
        getContactList();
        String json = new Gson().toJson(contactList);
        Log.e("setUpView", "" + json);
        contactListLayout.init(contactList);
        super.setUpView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition is used because the header view shifts adapter positions by
                // one.
                String username = ((MyUserInfo) listView.getItemAtPosition(position)).emchatID;
                String userid = ((MyUserInfo) listView.getItemAtPosition(position)).userID;
                Log.e("setOnItemClickListener", "username=" + username);
                // In choosing mode, nick stays empty when the cache has no entry; the activity is
                // finished before the ContactChoseEvent is posted with nick, username and userid.
                if (statue_chose_task) {
                    String nick = "";
                    if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                        nick = MyUserInfoCache.getInstance().getUserInfo(username).userNickName;
                    }
                    getActivity().finish();
                    EventBus.getDefault().post(new ContactChoseEvent(nick, username, userid));
                } else if (statue_intro) {
                    // Tapping the same account as the referral target only shows a toast and keeps
                    // the screen open.
                    if (username.equals(toBeProcessUsername)) {
                        Toast.makeText(getActivity(), "不能转诊该人！", Toast.LENGTH_LONG).show();
                    } else {
                        MyUserInfo user = (MyUserInfo) listView.getItemAtPosition(position);
                        // Only accounts whose emchatID equals familyEmchatID are returned; any
                        // other account is rejected as a sub account.
                        if (!user.emchatID.equals(user.familyEmchatID)) {
                            Toast.makeText(getActivity(), "不支持转诊子账号！", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent();
                            // The whole MyUserInfo is serialized with Gson and handed back with
                            // RESULT_OK before the activity finishes.
                            intent.putExtra("json", new Gson().toJson(user));
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                } else {
                    UserOtherProfileActivity.Launch(getActivity(), username, true);
                }

            }

        });

        // Both views are looked up here, before the scroll listener and the segment and search
        // handlers use ll_familyNum.
        ll_familyNum = (LinearLayout) getView().findViewById(com.xyjtech.phms.jkpt.doctor.R.id.ease_fragment_contactlist_new_ll_familynum);
        tv_familyNum = (TextView) getView().findViewById(com.xyjtech.phms.jkpt.doctor.R.id.ease_fragment_contactlist_new_tv_familynum);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle shows the strip unless search is open; a touch drag hides it unless the
                // last row is visible; a fling always hides it.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE://空闲状态
                        Log.e(TAG, "onScrollStateChanged: 1");
                        if (searchLayout.getVisibility() != View.VISIBLE) {
                            ll_familyNum.setVisibility(View.VISIBLE);
                        }

                        break;
                    case SCROLL_STATE_TOUCH_SCROLL://当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；

                        Log.e(TAG, "onScrollStateChanged: 2");
                        // Example: with 20 items, the strip stays visible during a drag when the
                        // last visible position is 19.
                        if( listView.getLastVisiblePosition() != listView.getCount() - 1) {
                            ll_familyNum.setVisibility(View.GONE);
                        }

                        break;
                    case SCROLL_STATE_FLING://由于用户的操作，屏幕产生惯性滑动 ,滚动做了一个抛的动作
                        Log.e(TAG, "onScrollStateChanged: 3");
                        ll_familyNum.setVisibility(View.GONE);
                        break;
                }
            }

            //滚动时调用
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e(TAG, "onScrollStateChanged: 4---" + firstVisibleItem+"---"+visibleItemCount+"----"+totalItemCount);
                // 首先判断一下上次相同的位置是不是现在的位置
                if (totalItemCount != 0){
                    Log.e(TAG, "onScroll:1 " + isSameRow(firstVisibleItem));
                    if (isSameRow(firstVisibleItem)) {
                        int newScrollY = getTopItemScrollY();
                        Log.e(TAG, "onScroll:2 " + newScrollY);
                        boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                        Log.e(TAG, "onScroll:3 " + isSignificantDelta);
                        if (isSignificantDelta) {
                            if (mLastScrollY > newScrollY) {
                                onScrollUp();
                            } else {
                                onScrollDown();
                            }
                        }
                        // The baseline moves on every callback, so the threshold is compared per
                        // callback and small moves are not added together.
                        mLastScrollY = newScrollY;
                    } else {
                        Log.e(TAG, "onScroll: 4" + firstVisibleItem);
                        Log.e(TAG, "onScroll: 5" + mPreviousFirstVisibleItem);
                        if (firstVisibleItem > mPreviousFirstVisibleItem) {
                            onScrollUp();
                        } else {
                            onScrollDown();
                        }
                        mLastScrollY = getTopItemScrollY();
                        mPreviousFirstVisibleItem = firstVisibleItem;
                        Log.e(TAG, "onScroll: 6" + mLastScrollY);
                        Log.e(TAG, "onScroll: 7" + mPreviousFirstVisibleItem);
                    }
                }
                // At the top of the list with search hidden, the strip is forced visible,
                // overriding any hide from onScrollDown earlier in the same callback.
                if (listView.getFirstVisiblePosition() == 0 && searchLayout.getVisibility() != View.VISIBLE) {
                    ll_familyNum.setVisibility(View.VISIBLE);
                }
            }
        });
        registerObserver(true);
    }

    private void onScrollUp() {
    }

    /**
     * Scrolling down hides the count strip; at the top of the list onScroll shows it again.
     */
    private void onScrollDown() {
        ll_familyNum.setVisibility(View.GONE);
    }

    /**
     * Sets the per-callback pixel delta that onScroll must exceed before it treats an offset
     * change within one row as a scroll.
     */
    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }

    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the top pixel of the first attached child, or 0 when there is no child; the value
     * turns negative as that row scrolls off the top.
     */
    private int getTopItemScrollY() {
        int top = 0;
        if (listView != null && listView.getChildAt(0) != null) {
            View topChild = listView.getChildAt(0);
            top = topChild.getTop();
        }
        return top;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Pairs with registerObserver(true) in setUpView so neither observer keeps calling
        // refresh() after the fragment is gone.
        registerObserver(false);
    }

    /**
     * Reuses a single dialog instance; each call reapplies the message and shows it again.
     */
    private void getPd() {
        if (pd == null)
            pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(true);
        pd.setMessage("正在与服务器通讯！");
        pd.show();
    }

    private void disPd() {
        if (pd != null)
            pd.dismiss();
    }

    /**
     * Type 1 toggles the row at event.position; types 2 and 3 both open the sign screen for
     * event.username; any other type is ignored.
     */
    public void onEvent(ItemChoseEvent event) {
        if (event.type == 1) {
            LogUtil.e("item:" + event.type, "position=" + event.position);
            toggleUser(event.position);
        }
        if (event.type == 2) {
            FamilyDoc_Sign.Launch(getActivity(), event.username);
            LogUtil.e("item:" + event.type, "position=" + event.position);
        }
        if (event.type == 3) {
            FamilyDoc_Sign.Launch(getActivity(), event.username);
            LogUtil.e("item:" + event.type, "position=" + event.position);
        }
    }

    protected class HeaderItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }

    }

    @Override
    public void refresh() {
        // Every refresh closes pd, ending the progress dialog that a successful status update
        // opened.
        super.refresh();
        disPd();
    }

    // 未签约处理
    private void unupdateFamilyUserStatus(final String user) {
        // Posts type "2" for this patient and doctor pair. Success is detected by finding the raw
        // substring "type":"0" in the response rather than by parsing JSON. On success the patient
        // is messaged, the dialog opens, and friends are reloaded so a later refresh closes it.
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateFamilyUserStatus")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", user)
                .addParams("docEmchart", NimUIKit.getAccount())
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network or server error only a toast is shown; the dialog is not
                        // opened and nothing is reloaded.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "解约失败！服务器异常！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (response.contains("\"type\":\"0\"")) {
                            SystemConfig.sentMessageWithAttr(user, "您好，我与您的家庭医生关系已解除，请知晓~");
                            getPd();
                            MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                        }
                    }
                });

    }

    // 已签约处理
    private void updateFamilyUserStatus(final String user) {
        Log.e("upsss", user + " " + NimUIKit.getAccount());
        OkHttpUtils.getInstance();
        // Same flow as unupdateFamilyUserStatus but with type "4" and a different notice text sent
        // to the patient.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateFamilyUserStatus")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", user)
                .addParams("docEmchart", NimUIKit.getAccount())
                .addParams("type", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "签约失败！服务器异常！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("updateFamilyUserStatus", "" + response);
                        // Any response without the exact substring "type":"0" is ignored silently,
                        // with no toast or reload.
                        if (response.contains("\"type\":\"0\"")) {
                            SystemConfig.sentMessageWithAttr(user, "您好，我跟您签订了家庭医生协议，请知晓~");
                            getPd();

                            MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                        }
                    }
                });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == com.xyjtech.phms.jkpt.doctor.R.id.delete_contact) {
            try {
                // Acts on the inherited toBeProcessUser rather than on the menu item; any
                // exception from the delete is caught and the item still counts as handled.
                deleteContact(toBeProcessUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handled = true;

        } else if (item.getItemId() == com.xyjtech.phms.jkpt.doctor.R.id.intro_to_doc) {
            // Turns on referral mode for later taps but leaves handled false, so the base class
            // also receives this item.
            statue_intro = true;
            Toast.makeText(getActivity(), "请选择一位患者！", Toast.LENGTH_LONG).show();
        }

        return handled ? true : super.onContextItemSelected(item);
    }

    public void deleteContact(final MyUserInfo tobeDeleteUser) {
    }

    /**
     * One flag registers or unregisters both the user-info observer and the cache's friend
     * observer, so calls with true and false must come in pairs.
     */
    private void registerObserver(boolean register) {
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }

        MyUserInfoCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    /**
     * Every callback ignores the account list and rebuilds the whole contact list through
     * refresh().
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
        public void onAddUserToBlackList(List<String> account) {
            refresh();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refresh();
        }
    };

    /**
     * Any user-info change, for any account, triggers a full refresh().
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(final List<String> accounts) {
            refresh();
        }
    };

}
