/*
 * Keeps a process-wide, in-memory cache of user profiles keyed by IM account, together with a set
 * of contact accounts, filled from HTTP endpoints and from the IM SDK's friend and blacklist
 * notifications. buildCache seeds one fixed account and then fires the doctor-list, patient-list
 * and own-profile requests. Their asynchronous callbacks fill account2UserMap and friendsaccounts,
 * then notify registered FriendDataChangedObserver instances and NimUIKit. The query helpers
 * filter friendsaccounts against account2UserMap by the isDoctor and bindStatus strings. The many
 * setUserX helpers read one cached profile and write text or visibility into a view, falling back
 * to "未设置" when the profile or field is missing.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Call;

/**
 * 用户、好友资料的内存缓存。好友管理包括几部分：好友列表、黑名单列表、我的好友关系列表。
 */
public class MyUserInfoCache {
    /**
     * Maps an account to the callbacks waiting on its single-profile request. A key exists only
     * while a request for that account is outstanding. Every response and error path removes the
     * key, so the next call for that account sends a fresh request instead of joining a finished
     * one.
     */
    private Map<String, List<RequestCallback<MyUserInfo>>> requestUserInfoMap = new ConcurrentHashMap<>(); //保存请求得userinfo
    /**
     * Public flag that both callbacks of getAllFriendsFromServer reset to false when the request
     * completes, whether it succeeds or fails.
     */
    public boolean isLoadDocFromServer = false;
    /**
     * Accounts treated as my contacts. The own account is never added by getAllFriendsFromServer.
     * Being a copy-on-write set, it lets the query helpers iterate over a snapshot while network
     * and SDK callbacks add or remove entries, without ConcurrentModificationException.
     */
    Set<String> friendsaccounts = new CopyOnWriteArraySet<>();                              // 好友帐号列表，即我的好友关系列表

    /**
     * Profile cache keyed by IM account. It holds contacts, their family members and my own
     * profile, which is stored under NimUIKit.getAccount(). ConcurrentHashMap rejects null keys
     * and values, so any put with a null emchatID throws NullPointerException.
     */
    private Map<String, MyUserInfo> account2UserMap = new ConcurrentHashMap<>();     // 用户资料缓存

    /**
     * Plain list of observers. registerFriendDataChangedObserver keeps it free of duplicates, and
     * every notification loop in this class iterates it in registration order.
     */
    private List<FriendDataChangedObserver> friendObservers = new ArrayList<>();               // 好友资料观察者

    /**
     * Latest Friend objects from SDK friend-change notifications, keyed by account. Deletions in
     * the same notification and clearUserCache remove entries.
     */
    private Map<String, Friend> friendMap = new ConcurrentHashMap<>();

    /**
     * 单例
     */
    static class InstanceHolder {
        final static MyUserInfoCache instance = new MyUserInfoCache();
    }

    public static MyUserInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 构建内存缓存
     */
    public void buildCache() {
        // Seeds the fixed account "yjxm10001" with a nickname and isDoctor "1" before any network
        // call, so it is a contact with a profile even if every request fails. getAllDocOfMyFriend
        // excludes it by name.
        MyUserInfo info = new MyUserInfo("yjxm10001");
        info.userNickName = "健康平塘小秘";
        info.isDoctor = "1";
        account2UserMap.put("yjxm10001", info);
        friendsaccounts.add("yjxm10001");
        // 从远程同步好友账号列表
        getAllFriendsFromServer(true);
        // Both list requests run asynchronously and may finish in either order. If an account
        // appears in both lists, whichever response arrives last owns its entry in
        // account2UserMap.
        getAllFriendsFromServer(false);
        // 同步我的用户资料
        getMyInfo();
    }

    /**
     * 清理缓存
     */
    public void clear() {
        // Empties only friendsaccounts, account2UserMap and friendMap. The static myinfo, pending
        // requestUserInfoMap entries and registered observers survive a clear.
        clearUserCache();
    }

    /**
     * Static and shared by every caller. getMyInfo sets it on a successful response, and
     * getMyinfoBycache fills it lazily from preferences.
     */
    public static MyUserInfo myinfo = null;

    /**
     * Returns the in-memory profile if set, otherwise parses the JSON that getMyInfo stored under
     * KEY_MYINFO_CACHE. If parsing throws, it returns null and leaves myinfo unset, so the next
     * call tries the stored JSON again.
     */
    public static MyUserInfo getMyinfoBycache() {
        if (myinfo == null) {
            try {
                Gson gson = new Gson();
                myinfo = gson.fromJson(MyPreferenceManager.getInstance().getStringCache("KEY_MYINFO_CACHE"), MyUserInfo.class);
                return myinfo;
            } catch (Exception e) {

                return null;
            }

        } else {

            return myinfo;

        }
    }

    /**
     * 获取我的好友资料，并保存至内存
     */
    public MyUserInfo getMyInfo() {
        // Posts my account, token and client type "YJJK_DOC". The profile arrives only later,
        // through the callback, and the method itself always returns null. Callers must read
        // myinfo, getMyinfoBycache or getUserInfo after the response has been handled.
        OkHttpUtils.getInstance().post()
                .url(ApiService.startUrl + "/API/V2.1/selectUserInfo")
                .addParams("username", NimUIKit.getAccount())
                .addParams("token", NimUIKit.token)
                .addParams("userType", "YJJK_DOC")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the error is only logged; myinfo, preferences and the cache keep
                // their previous values.
                e.printStackTrace();
                Log.e("getMyInfo", "获取用户信息失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getMyInfo", "收到用户信息响应");
                res_user ruser = new Gson().fromJson(response, res_user.class);
                // A type of "0" is the success signal. Any other type leaves every cached value
                // untouched.
                if (ruser.type.equals("0")) {
                    myinfo = ruser.info;
                    // The whole profile is stored as JSON so getMyinfoBycache can restore it
                    // later. The avatar, call-out time and push flag also go under separate keys,
                    // for readers that need only one field.
                    MyPreferenceManager.getInstance().setStringCache("KEY_MYINFO_CACHE", new Gson().toJson(myinfo));
                    MyPreferenceManager.getInstance().setStringCache("KEY_AVATAR", myinfo.userHeadPic);
                    MyPreferenceManager.getInstance().setStringCache("KEY_MY_OUTTIME", ruser.info.userCallOutTime);
                    MyPreferenceManager.getInstance().setStringCache("KEY_GETPUSH", ruser.info.isAcceptMessage);
                    // Stores my own profile under my account so getUserInfo works for me as well.
                    // Both list loaders skip the own account when filling the cache.
                    account2UserMap.put(NimUIKit.getAccount(), myinfo);
                    NimUIKit.notifyUserInfoChanged(new ArrayList<String>());
                }
            }
        });
        return null;
    }

    /**
     * 拉取好友等用户资料
     */
    public void getUserInfoFromRemote(List<String> accounts, final RequestCallback<List<MyUserInfo>> callback) {
        // Accounts are sent as one JSON array in the allContact form field, for example
        // ["u1","u2"]. This request goes to ApiService.apiurl, while the other requests here use
        // startUrl.
        String json = new Gson().toJson(accounts);
        OkHttpUtils.getInstance().post()
                .url(ApiService.apiurl + "/API/V2.1/selectAllContact")
                .addParams("token", NimUIKit.token)
                .addParams("allContact", json)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Network errors are forwarded to the caller's callback, so a non-null callback is
                // required.
                callback.onException(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("asyncFetchContact", "response=" + response);
                res_users rusers = new Gson().fromJson(response, res_users.class);
                // When info is null or empty, neither onSuccess nor onException is called, and the
                // cache is left unchanged.
                if (rusers.info != null && rusers.info.size() > 0) {
                    for (int i = 0; i < rusers.info.size(); i++) {
                        // Skips my own account. Each other contact, and each of its familyUsers,
                        // replaces any existing cache entry wholesale, unlike the single-account
                        // fetch, which copies fields into the existing object.
                        if (!rusers.info.get(i).emchatID.equals(NimUIKit.getAccount())) {
                            account2UserMap.put(rusers.info.get(i).emchatID, rusers.info.get(i));
                            if (rusers.info.get(i).familyUsers != null) {
                                for (int x = 0; x < rusers.info.get(i).familyUsers.size(); x++) {
                                    account2UserMap.put(rusers.info.get(i).familyUsers.get(x).emchatID, rusers.info.get(i).familyUsers.get(x));
                                }
                            }
                        }
                    }
                    Log.e("asyncFetchContact", "" + new Gson().toJson(friendsaccounts));
                    // The callback receives the full server list, including an own-account entry
                    // if the server returned one, even though that entry was not cached.
                    callback.onSuccess(rusers.info);
                }


            }
        });

    }

    /**
     * 拉取单个用户资料，同一帐号的并发请求合并为一次
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<MyUserInfo> callback) {
        // A null or empty account returns at once and never invokes the callback.
        if (!TextUtils.isEmpty(account)) {
            // Coalesces concurrent lookups. While a request for the account is in flight, a new
            // callback joins its list and no second POST is sent. For example, three calls for
            // "u1" before the response produce one request and three onSuccess calls. A null
            // callback joining an existing entry is simply dropped.
            if (requestUserInfoMap.containsKey(account)) {
                if (callback != null)
                    requestUserInfoMap.get(account).add(callback);
            } else {
                // The first caller creates the waiting list, which is empty when its callback is
                // null. It registers the list before sending, so callers arriving during the
                // request find the key and join.
                List<RequestCallback<MyUserInfo>> cbs = new ArrayList<>();
                if (callback != null) {
                    cbs.add(callback);
                }
                requestUserInfoMap.put(account, cbs);
                OkHttpUtils.getInstance().post()
                        .url(ApiService.startUrl + "/API/V2.1/selectUserInfoByUsername")
                        .addParams("username", account)
                        .addParams("token", NimUIKit.token)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On a network error every waiting callback gets onException with the same
                        // exception. The entry is then removed, so a later lookup sends a new
                        // request.
                        boolean hasCallback = false;
                        if (requestUserInfoMap.get(account).size() > 0) {
                            hasCallback = true;
                        }
                        if (hasCallback) {
                            List<RequestCallback<MyUserInfo>> cbs = requestUserInfoMap.get(account);
                            for (RequestCallback<MyUserInfo> cb : cbs) {
                                cb.onException(e);
                            }
                        }
                        requestUserInfoMap.remove(account);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        boolean hasCallback = false;
                        Log.e("getUserInfoFromRemote", "收到用户信息响应");
                        res_user ruser = new Gson().fromJson(response, res_user.class);
                        if (ruser.type.equals("0")) {
                            MyUserInfo user = ruser.info;
                            // Looks up the cache by the emchatID in the response, not by the
                            // requested account. If a profile is already cached, the fields are
                            // copied into that existing object, so code holding the reference sees
                            // the new values. Fields not listed here keep their old values:
                            // familyUsers, bindStatus, realName, docSkilled, docIntroduce and
                            // initialLetter. If no profile is cached, the fetched one is not
                            // stored; it is only handed to the callbacks.
                            if (account2UserMap.get(user.emchatID) != null) {
                                MyUserInfo temp = account2UserMap.get(user.emchatID);
                                temp.userNickName = user.userNickName;
                                temp.userHeadPic = user.userHeadPic;
                                temp.userSex = user.userSex;
                                // Normalizes a null or empty isDoctor to "". This keeps the cached
                                // value non-null for the helpers that call isDoctor.equals("1").
                                temp.isDoctor = TextUtils.isEmpty(user.isDoctor) ? "" : user.isDoctor;
                                temp.userBirthday = user.userBirthday;
                                temp.userHeight = user.userHeight;
                                temp.identityCard = user.identityCard;
                                temp.userWeight = user.userWeight;
                                temp.physiologicalStatus = user.physiologicalStatus;
                                temp.userID = user.userID;
                                temp.county = user.county;
                                temp.province = user.province;
                                temp.city = user.city;
                                temp.town = user.town;
                                temp.village = user.village;
                                temp.familyEmchatID = user.familyEmchatID;
                                temp.userHospitall = user.userHospitall;
                                temp.userDept = user.userDept;
                                temp.userProfessionalTitle = user.userProfessionalTitle;
                                temp.userCallOutTime = user.userCallOutTime;
                                temp.isFollow = user.isFollow;
                                temp.isPoor = user.isPoor;
                                temp.poorReason = user.poorReason;
                                temp.disease = user.disease;
                                temp.userPhone = user.userPhone;

                                temp.followReason = user.followReason;
                            }

                            if (requestUserInfoMap.get(account).size() > 0) {
                                hasCallback = true;
                            }
                            if (hasCallback) {
                                List<RequestCallback<MyUserInfo>> cbs = requestUserInfoMap.get(account);
                                for (RequestCallback<MyUserInfo> cb : cbs) {
                                    // Callbacks receive the freshly parsed object, not the cached
                                    // entry that was just updated.
                                    cb.onSuccess(user);
                                }
                            }
                            requestUserInfoMap.remove(account);
                        } else {

                            // Any non-"0" type fails each waiting callback with the fixed code 1,
                            // and then releases the account's entry.
                            if (requestUserInfoMap.get(account).size() > 0) {
                                hasCallback = true;
                            }
                            if (hasCallback) {
                                List<RequestCallback<MyUserInfo>> cbs = requestUserInfoMap.get(account);
                                for (RequestCallback<MyUserInfo> cb : cbs) {
                                    cb.onFailed(1);
                                }
                            }
                            requestUserInfoMap.remove(account);
                        }
                    }
                });

            }
        }


    }

    /**
     * ****************************** 好友关系、朋友资料管理 ***************************
     */
    public interface FriendDataChangedObserver {
        /**
         * Receives a copy of the whole friendsaccounts set after a list load, not only the
         * accounts that changed.
         */
        void onAddedOrUpdatedFriends(List<String> accounts);

        /**
         * Receives only the accounts that were removed.
         */
        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }

    /**
     * Removes the account locally only; no server request is made. Observers are told even when
     * the account was not in the set. However, removing the last remaining account sends no
     * notification, because of the non-empty check.
     */
    public void removeFriend(String username) {
        if (!TextUtils.isEmpty(username)) {
            if (friendsaccounts.contains(username)) {
                friendsaccounts.remove(username);
            }
            if (!friendsaccounts.isEmpty()) {
                List<String> users = new ArrayList<>();
                users.add(username);
                // 通知缓存变化
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onDeletedFriends(users);
                }
            }
        }
    }

    /**
     * loaddoc selects the list. true posts to the doctors endpoint with type "YY", and false posts
     * to the patients endpoint with type "YH".
     */
    public void getAllFriendsFromServer(final boolean loaddoc) {
        Log.e("getAllFriendsFromServer", NimUIKit.getAccount() + " " + NimUIKit.token);
        OkHttpUtils.getInstance().post()
                .url(ApiService.startUrl + (loaddoc ? "/v2.1/user/doctors" : "/v2.1/user/patients"))
                .addParams("userEmchatID", NimUIKit.getAccount())
                .addParams("type", loaddoc ? "YY" : "YH")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                isLoadDocFromServer = false;
            }

            @Override
            public void onResponse(String response, int id) {
                isLoadDocFromServer = false;
                res_users rusers = new Gson().fromJson(response, res_users.class);
                Log.e("getAllFriendsFromServer", response);
                // A null parse result or a non-"0" type ends the callback without touching the
                // cache or notifying anyone.
                if (rusers != null && rusers.type.equals("0")) {
                    for (int i = 0; i < rusers.info.size(); i++) {
                        // Adds each listed account to the contact set at most once, skipping my
                        // own account.
                        if (!friendsaccounts.contains(rusers.info.get(i).emchatID)) {
                            if (!rusers.info.get(i).emchatID.equals(NimUIKit.getAccount())) {
                                friendsaccounts.add(rusers.info.get(i).emchatID);
                            }
                        }
                        // Copies the server's indentityCard spelling into identityCard when
                        // non-empty, because setUserIdCard reads identityCard.
                        if (!TextUtils.isEmpty(rusers.info.get(i).indentityCard)) {

                            rusers.info.get(i).identityCard = rusers.info.get(i).indentityCard;
                        }
                        // The index letter comes from the nickname, or from the account when the
                        // nickname is empty.
                        String headerName = "";
                        if (TextUtils.isEmpty(rusers.info.get(i).userNickName)) {
                            headerName = rusers.info.get(i).emchatID;
                        } else {
                            headerName = rusers.info.get(i).userNickName;
                        }
                        // Clears followReason when isFollow is empty or "0", so
                        // getUserImportReason yields "" for contacts who are not followed.
                        if (TextUtils.isEmpty(rusers.info.get(i).isFollow)) {
                            rusers.info.get(i).followReason = "";
                        } else {
                            if (rusers.info.get(i).isFollow.equals("0")) {
                                rusers.info.get(i).followReason = "";
                            }
                        }
                        // A leading digit gives "#". Otherwise the first character goes through
                        // HanziToPinyin and the first letter of the result is uppercased. Anything
                        // outside A–Z then falls back to "#". For example, "3床" gives "#", and a
                        // nickname starting with 张 gives "Z".
                        if (Character.isDigit(headerName.charAt(0))) {
                            rusers.info.get(i).initialLetter = "#";
                        } else {
                            rusers.info.get(i).initialLetter = HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                            char header = rusers.info.get(i).initialLetter.toLowerCase().charAt(0);
                            if (header < 'a' || header > 'z') {
                                rusers.info.get(i).initialLetter = "#";
                            }
                        }
                        //添加好友
                        if (!rusers.info.get(i).emchatID.equals(NimUIKit.getAccount())) {
                            account2UserMap.put(rusers.info.get(i).emchatID, rusers.info.get(i));
                            // 同时缓存家庭成员资料
                            if (rusers.info.get(i).familyUsers != null) {
                                for (int x = 0; x < rusers.info.get(i).familyUsers.size(); x++) {
                                    // Family members follow the same followReason rule as their
                                    // patient.
                                    if (TextUtils.isEmpty(rusers.info.get(i).familyUsers.get(x).isFollow)
                                            || rusers.info.get(i).familyUsers.get(x).isFollow.equals("0")) {
                                        rusers.info.get(i).familyUsers.get(x).followReason = "";
                                    }
                                    // The member is cached before its identityCard is copied.
                                    // Because the same object is stored, the cached entry still
                                    // ends up with the copied value.
                                    account2UserMap.put(rusers.info.get(i).familyUsers.get(x).emchatID, rusers.info.get(i).familyUsers.get(x));
                                    if (!TextUtils.isEmpty(rusers.info.get(i).familyUsers.get(x).indentityCard)) {

                                        rusers.info.get(i).familyUsers.get(x).identityCard = rusers.info.get(i).familyUsers.get(x).indentityCard;
                                    }
                                }
                            }
                        }
                    }

                    // Each observer gets its own copy of the full contact set. No notification is
                    // sent when the set is empty.
                    if (!friendsaccounts.isEmpty()) {
                        // 通知缓存变化
                        for (FriendDataChangedObserver o : friendObservers) {
                            o.onAddedOrUpdatedFriends(new ArrayList<String>(friendsaccounts));
                        }
                    }

                    // Notifies NimUIKit with the accounts from this response, or with an empty
                    // list when the response had none.
                    NimUIKit.notifyUserInfoChanged(getAccounts(rusers.info) == null ? new ArrayList<String>() : getAccounts(rusers.info));


                }
            }
        });
    }

    /**
     * For SDK friend changes, splits added or updated friends into all of them and those not on
     * the blacklist. Only the non-blacklisted ones join friendsaccounts. Any addition or update
     * triggers a reload of both HTTP lists, whose callbacks refresh the profiles and notify
     * observers. Deleted accounts leave friendsaccounts and friendMap, and observers are then
     * told.
     */
    private Observer<FriendChangedNotify> friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify friendChangedNotify) {
            List<Friend> addedOrUpdatedFriends = friendChangedNotify.getAddedOrUpdatedFriends();
            List<String> myFriendAccounts = new ArrayList<>(addedOrUpdatedFriends.size()); // 我的好友
            List<String> friendAccounts = new ArrayList<>(addedOrUpdatedFriends.size()); // 好友（包含被加入黑名单的）
            List<String> deletedFriendAccounts = friendChangedNotify.getDeletedFriends();

            final Gson g = new Gson();
            Log.e("好友新增", "account=" + g.toJson(addedOrUpdatedFriends));
            Log.e("好友删除", "account=" + g.toJson(deletedFriendAccounts));

            for (Friend f : addedOrUpdatedFriends) {
                String account = f.getAccount();
                friendMap.put(account, f);
                friendAccounts.add(account);
                // Asks the SDK's blacklist for each account, so a friend who is also blacklisted
                // is recorded in friendMap but not counted as a contact.
                if (!NIMClient.getService(FriendService.class).isInBlackList(account)) {
                    myFriendAccounts.add(account);
                }
            }

            // 增加好友
            if (!myFriendAccounts.isEmpty()) {
                friendsaccounts.addAll(myFriendAccounts);
                DataCacheManager.Log(myFriendAccounts, "on add friends", "FRIEND_CACHE");
            }

            // 更新用户信息
            if (!friendAccounts.isEmpty()) {
                // Reloads both lists rather than using the Friend objects, because the cached
                // profiles come only from the HTTP endpoints.
                getAllFriendsFromServer(true);
                getAllFriendsFromServer(false);
            }

            // 删除好友
            if (!deletedFriendAccounts.isEmpty()) {
                friendsaccounts.removeAll(deletedFriendAccounts);
                for (String a : deletedFriendAccounts) {
                    friendMap.remove(a);
                }
                DataCacheManager.Log(deletedFriendAccounts, "on delete friends", "FRIEND_CACHE");
                // 通知缓存变化
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onDeletedFriends(deletedFriendAccounts);
                }
            }
        }
    };

    /**
     * For added blacklist entries, removes the accounts from the contact set, notifies observers
     * and deletes their P2P recent sessions. For removed entries, an account returns to the set
     * only if the SDK still reports it as a friend.
     */
    private Observer<BlackListChangedNotify> blackListChangedNotifyObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify blackListChangedNotify) {
            List<String> addedAccounts = blackListChangedNotify.getAddedAccounts();
            List<String> removedAccounts = blackListChangedNotify.getRemovedAccounts();

            // 黑名单增加
            if (!addedAccounts.isEmpty()) {
                friendsaccounts.removeAll(addedAccounts); // 从好友列表中删除

                DataCacheManager.Log(addedAccounts, "on add users to black list", "FRIEND_CACHE");
                // 通知缓存变化
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onAddUserToBlackList(addedAccounts);
                }

                // 过滤最近联系人中的会话
                for (String account : addedAccounts) {
                    // Deletes the P2P recent-contact session for each newly blacklisted account.
                    NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
                }
            }

            // 黑名单删除
            if (!removedAccounts.isEmpty()) {
                for (String account : removedAccounts) {
                    if (NIMClient.getService(FriendService.class).isMyFriend(account)) { // 移除黑名单之前是好友关系
                        friendsaccounts.add(account); // 添加到好友列表
                    }
                }

                DataCacheManager.Log(removedAccounts, "on remove users from black list", "FRIEND_CACHE");
                // 通知缓存变化
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onRemoveUserFromBlackList(removedAccounts);
                }
            }
        }
    };

    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            if (users == null || users.isEmpty()) {
                return;
            }
        }
    };

    /**
     * Subscribes the blacklist and user-info observers with the SDK when register is true, and
     * unsubscribes them when it is false. Calls should be paired, with the same flag value
     * reversed.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListChangedNotifyObserver, register);

        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    /**
     * A null observer is ignored. Registering an observer that is already present does nothing,
     * because contains uses equals. Unregistering an absent observer is also a no-op.
     */
    public void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }

        if (register) {
            if (!friendObservers.contains(o)) {
                friendObservers.add(o);
            }
        } else {
            friendObservers.remove(o);
        }
    }

    /**
     * **************************** 缓存相关 **************************************
     */

    /**
     * 批量增加、更新用户信息缓存，并通知更新相关的系统UI
     */
    private void addOrUpdateUsers(List<MyUserInfo> users, boolean notify) {
        // Replaces cache entries keyed by getAccount() and logs the affected accounts. NimUIKit is
        // notified only when notify is true and the list is non-empty.
        if (users == null || users.isEmpty()) {
            return;
        }

        for (MyUserInfo u : users) {
            account2UserMap.put(u.getAccount(), u);
        }
        List<String> accounts = getAccounts(users);
        DataCacheManager.Log(accounts, "on userInfo changed", "USER_CACHE");

        if (notify && accounts != null && !accounts.isEmpty()) {
            NimUIKit.notifyUserInfoChanged(accounts);
        }
    }

    /**
     * 获取所有已缓存的好友资料
     */
    public List<MyUserInfo> getAllUsersOfMyFriend() {
        // Returns the cached profiles in friendsaccounts order, which is insertion order for a
        // CopyOnWriteArraySet. Accounts without a cached profile are left out, and the seeded
        // account is included.
        List<MyUserInfo> users = new ArrayList<>();
        List<String> unknownAccounts = new ArrayList<>();
        for (String account : friendsaccounts) {
            if (hasUser(account)) {
                users.add(getUserInfo(account));
            } else {
                unknownAccounts.add(account);
            }
        }

        return users;
    }

    /**
     * Keeps contacts whose cached isDoctor is exactly "1", minus the seeded account "yjxm10001".
     */
    public List<MyUserInfo> getAllDocOfMyFriend() {
        List<MyUserInfo> users = new ArrayList<>();
        List<String> unknownAccounts = new ArrayList<>();
        for (String account : friendsaccounts) {
            if (hasUser(account) && getUserInfo(account).isDoctor.equals("1") && !account.equals("yjxm10001"))
                users.add(getUserInfo(account));
            else {
                unknownAccounts.add(account);
            }
        }
        String json = new Gson().toJson(users);
        Log.e("getAllDocOfMyFriend", "" + json);
        return users;
    }

    /**
     * Keeps non-doctor contacts and places each one's familyUsers right after it. For example,
     * patient A with family B and C gives [A, B, C]. Family members come from the patient's
     * object, not from a separate cache lookup.
     */
    public List<MyUserInfo> getAllPaInculdeChild() {
        List<MyUserInfo> users = new ArrayList<>();
        for (String account : friendsaccounts) {
            if (hasUser(account) && !getUserInfo(account).isDoctor.equals("1")) {
                users.add(getUserInfo(account));
                if (getUserInfo(account).familyUsers != null)
                    users.addAll(getUserInfo(account).familyUsers);
            }
        }
        return users;
    }


    //获取患者（包括主人，不包括家庭成员）
    public List<MyUserInfo> getAllPaOfMyFriend() {
        // Same patient filter as getAllPaInculdeChild, but family members are not appended.
        List<MyUserInfo> users = new ArrayList<>();
        for (String account : friendsaccounts) {
            if (hasUser(account) && !getUserInfo(account).isDoctor.equals("1")) {
                users.add(getUserInfo(account));

            }

        }
        String json = new Gson().toJson(friendsaccounts);
        Log.e("getAllPaOfMyFriend", "" + json);
        return users;
    }

    // 签约的患者
    public List<MyUserInfo> getSingedPaOfMyFriend() {
        // getSingedPaOfMyFriend and getUnSingedPaOfMyFriend split the cached non-doctor contacts
        // by whether bindStatus equals "1".
        List<MyUserInfo> users = new ArrayList<>();
        List<String> unknownAccounts = new ArrayList<>();
        for (String account : friendsaccounts) {
            if (hasUser(account) && !getUserInfo(account).isDoctor.equals("1") && getUserInfo(account).bindStatus.equals("1"))
                users.add(getUserInfo(account));
            else
                unknownAccounts.add(account);
        }
        String json = new Gson().toJson(users);
        Log.e("getSingedPaOfMyFriend", "" + json);
        return users;
    }

    // 未签约的患者
    public List<MyUserInfo> getUnSingedPaOfMyFriend() {
        List<MyUserInfo> users = new ArrayList<>();
        List<String> unknownAccounts = new ArrayList<>();
        for (String account : friendsaccounts) {
            if (hasUser(account) && !getUserInfo(account).isDoctor.equals("1") && !getUserInfo(account).bindStatus.equals("1"))
                users.add(getUserInfo(account));
            else
                unknownAccounts.add(account);
        }
        String json = new Gson().toJson(users);
        Log.e("getUnSingedPaOfMyFriend", "" + json);
        return users;
    }

    /**
     * 获取指定用户的好友关系
     */
    public boolean hasFriend(String account) {
        // Checks contact-set membership only; a cached profile is not required.
        return !TextUtils.isEmpty(account) && friendsaccounts != null && friendsaccounts.contains(account);
    }

    /**
     * 获取指定用户资料
     */
    public MyUserInfo getUserInfo(String account) {
        // Returns null both for an empty account and for an account with no cached profile.
        if (!TextUtils.isEmpty(account) && account2UserMap != null) {
            return account2UserMap.get(account);
        } else {
            Log.e("USER_CACHE", "getUserInfo null, account=" + account + ", account2UserMap=" + account2UserMap);
            return null;
        }
    }

    /**
     * 获取指定用户资料是否存在
     */
    public boolean hasUser(String account) {
        // True only when the account is non-empty and has a profile entry, whatever its contents.
        boolean hasUser = false;
        if (!TextUtils.isEmpty(account) && account2UserMap != null) {
            hasUser = account2UserMap.containsKey(account);
        } else {
            LogUtil.e("USER_CACHE", "hasUser null, account=" + account + ", account2UserMap=" + account2UserMap);
        }

        return hasUser;
    }

    /**
     * 便利调用
     */
    public String getUserDisplayName(String account) {
        // Tries the cached nickname first, then getName(), and finally the account string itself.
        // For example, an uncached "u1" yields "u1".
        String alias = getAlias(account);
        if (TextUtils.isEmpty(alias)) {
            alias = getUserName(account);
        }
        return alias;
    }

    /**
     * 获取用户备注名（取用户昵称）
     */
    public String getAlias(String account) {
        // Returns null when the profile is not cached; the nickname may also be null.
        return getUserInfo(account) != null ? getUserInfo(account).userNickName : null;
    }

    /**
     * 获取用户名称
     */
    public String getUserName(String account) {
        MyUserInfo uinfo = getUserInfo(account);
        if (uinfo != null && !TextUtils.isEmpty(uinfo.getName())) {
            return uinfo.getName();
        } else {
            return account;
        }
    }

    /**
     * 显示
     */
    public String getUserDisplayNameEx(String account) {
        // Shows "我" for my own account and the display name otherwise. The account must be
        // non-null. getUserDisplayNameYou below shows "你" in the same case.
        return account.equals(NimUIKit.getAccount()) ? "我" : getUserDisplayName(account);
    }

    public String getUserDisplayNameYou(String account) {
        return account.equals(NimUIKit.getAccount()) ? "你" : getUserDisplayName(account);
    }

    /**
     * 清空缓存
     */
    private void clearUserCache() {
        friendsaccounts.clear();
        account2UserMap.clear();
        friendMap.clear();
    }

    /**
     * 判断用户是否为医生
     */
    public boolean isUserDoc(String username) {
        // True only when the profile is cached and isDoctor is exactly "1". An uncached account,
        // an empty value or any other value returns false.
        MyUserInfo user = getUserInfo(username);

        if (user != null) {
            if (!TextUtils.isEmpty(user.isDoctor)) {
                if (user.isDoctor.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 根据是否为医生显示医生标签
     */
    public static void setUserDoctorTemp(String isdoc, TextView textView) {
        // Static variant that uses the passed flag instead of the cache. The tag is shown with
        // "医生" only for "1".
        if (textView != null) {
            if (!TextUtils.isEmpty(isdoc)) {
                if (isdoc.equals("1")) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("医生");

                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置用户身份证
     */
    public void setUserIdCard(String username, TextView textView) {
        // The identity-card, phone, birthday, doctor-skill and doctor-intro setters below share
        // one pattern. They do nothing for a null view, write the cached field when it is
        // non-empty, and write "未设置" otherwise.
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.identityCard)) {
                textView.setText(user.identityCard);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置用户体重
     */
    public void setUserWeight(String username, TextView textView) {
        if (textView != null) {

            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userWeight)) {
                Log.e("tag", "aaaaaaaa" + user.userWeight);
                // Appends a unit to the raw string, for example "65" gives "65KG". setUserHigh
                // does the same with "CM".
                textView.setText(user.userWeight + "KG");
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置用户生理状态
     */
    public void setUserPhysiologicalStatus(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.physiologicalStatus)) {
                textView.setText(user.physiologicalStatus);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置用户真实姓名
     */
    public void setUserRealName(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.realName)) {
                textView.setText(user.realName);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 获取关注的理由
     */
    public String getUserImportReason(String username) {
        // Returns "" for an uncached account; otherwise it returns the stored followReason as is.
        String temp = "";
        MyUserInfo user = getUserInfo(username);
        if (user != null) {
            temp = user.followReason;
        } else {
            temp = "";
        }

        return temp;
    }

    /**
     * 设置用户电话
     */
    public void setUserPhone(String username, TextView textView) {
        if (textView != null) {

            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userPhone)) {
                textView.setText(user.userPhone);
            } else {
                textView.setText("未设置");

            }
        }
    }

    /**
     * Static disease-code table. It stays empty until buildsick runs, so every lookup before that
     * returns null.
     */
    public static Map<String, String> dismap = new HashMap<>();

    /**
     * Each call writes the same seven entries, so calling it more than once leaves the table
     * unchanged.
     */
    public static void buildsick() {
        dismap.put("1", "慢阻肺");
        dismap.put("2", "哮喘");
        dismap.put("3", "高血压");
        dismap.put("4", "睡眠呼吸暂停");
        dismap.put("5", "糖尿病");
        dismap.put("6", "冠心病");
        dismap.put("0", "其他");
    }

    /**
     * 设置用户病种信息
     */
    public static void setUserDisTemp(String dis, TextView textView) {
        if (textView != null && !TextUtils.isEmpty(dis)) {
            // Codes are comma-separated and joined with "、". For example, "1,3" gives "慢阻肺、高血压". A
            // code that is not in dismap is written as "null". A null or empty dis gives "未设置".
            String[] array = dis.split(",");
            String temp = "";
            for (int i = 0; i < array.length; i++) {
                if (i == array.length - 1) {
                    temp += dismap.get(array[i]);
                } else {
                    temp += dismap.get(array[i]) + "、";
                }
            }
            textView.setText(temp);
        } else if (textView != null) {
            textView.setText("未设置");
        }
    }

    /**
     * 设置用户病种信息
     */
    public void setUserDis(String username, TextView textView) {
        // Uses the same joining as setUserDisTemp, but reads the codes from the cached disease
        // field. For example, "2,5" gives "哮喘、糖尿病".
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.disease)) {
                String[] array = user.disease.split(",");
                String temp = "";
                for (int i = 0; i < array.length; i++) {
                    if (i == array.length - 1) {
                        temp += dismap.get(array[i]);
                    } else {
                        temp += dismap.get(array[i]) + "、";
                    }
                }
                textView.setText(temp);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置用户地址
     */
    public void setUserAddress(String username, TextView textView, String expostion) {
        // An empty province shows "未设置" even if other parts are set. Otherwise all five parts are
        // joined with the separator, and empty parts still keep their separators. For example,
        // province P, empty city, county C, empty town and village, with "-" give "P--C--".
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null) {
                if (TextUtils.isEmpty(user.province)) {
                    textView.setText("未设置");
                } else {
                    String temp = (TextUtils.isEmpty(user.province) ? "" : user.province) + expostion;
                    temp += (TextUtils.isEmpty(user.city) ? "" : user.city)
                            + expostion;
                    temp += (TextUtils.isEmpty(user.county) ? "" : user.county)
                            + expostion;
                    temp += (TextUtils.isEmpty(user.town) ? "" : user.town)
                            + expostion;
                    temp += (TextUtils.isEmpty(user.village) ? "" : user.village);
                    textView.setText(temp);
                }
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置临时用户头像
     */
    public void setUserAvatarTemp(Context context, String headurl, ImageView imageView) {
        // An empty URL loads the default avatar. A URL containing "http" is loaded as is. Anything
        // else is treated as a server path and prefixed with ApiService.fileurl, for example
        // "/a.jpg" becomes fileurl + "/a.jpg".
        if (TextUtils.isEmpty(headurl)) {
            Glide.with(context)
                    .load(R.drawable.nim_avatar_default)
                    .placeholder(R.drawable.nim_avatar_default)
                    .into(imageView);
        } else {
            if (headurl.contains("http")) {
                Glide.with(context)
                        .load(headurl)
                        .placeholder(R.drawable.nim_avatar_default)
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(ApiService.fileurl + headurl)
                        .placeholder(R.drawable.nim_avatar_default)
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }

    /**
     * 设置用户头像
     */
    public void setUserAvatar(Context context, String username, ImageView imageView) {
        // A null view is ignored. A cached non-null avatar follows the same http-or-prefix rule as
        // setUserAvatarTemp. The loads are wrapped in try blocks so Glide exceptions are only
        // logged.
        if (imageView != null) {
            if (TextUtils.isEmpty(username)) {
                try {
                    Glide.with(context)
                            .load(R.drawable.nim_avatar_default)
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                MyUserInfo user = getUserInfo(username);
                if (user != null && user.getAvatar() != null) {
                    Log.e("MyUserInfoCache", "username=" + username + " and avatar=" + user.getAvatar() + "");
                    if (user.getAvatar().contains("http")) {
                        try {
                            Glide.with(context)
                                    .load(user.getAvatar())
                                    .placeholder(R.drawable.nim_avatar_default)
                                    .dontAnimate()
                                    .into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            Glide.with(context)
                                    .load(ApiService.fileurl + user.getAvatar())
                                    .placeholder(R.drawable.nim_avatar_default)
                                    .dontAnimate()
                                    .into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // Without a cached avatar, the bundled xiaomi image is used only when the
                    // username equals the nickname seeded in buildCache; every other username gets
                    // the default avatar.
                    if (username.equals("健康平塘小秘")) {
                        imageView.setImageResource(R.drawable.xiaomi);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.nim_avatar_default)
                                .into(imageView);
                    }


                }
            }
        }
    }

    /**
     * Returns the nickname followed by tip, or def when the nickname is missing. For example,
     * nickname "李" with tip "的数据" gives "李的数据". The two-argument overload uses "数据测量" as def.
     */
    public String setUserNickTitle(String username, String tip, String def) {
        String temp = "";
        MyUserInfo user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.userNickName)) {
            temp = user.userNickName + tip;
        } else {
            temp = def;
        }
        return temp;
    }

    public String setUserNickTitle(String username, String tip) {
        return setUserNickTitle(username, tip, "数据测量");
    }

    /**
     * 设置用户昵称
     */
    public void setUserNick(String username, TextView textView) {
        // Falls back to showing the raw username when no nickname is cached.
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userNickName)) {
                textView.setText(user.userNickName);
            } else {
                textView.setText(username);
            }
        }
    }

    /**
     * 设置用户身高
     */
    public void setUserHigh(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userHeight)) {
                textView.setText(user.userHeight + "CM");
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置医生擅长
     */
    public void setUserShanchang(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.docSkilled)) {
                textView.setText(user.docSkilled);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置医生简介
     */
    public void setUserIntro(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.docIntroduce)) {
                textView.setText(user.docIntroduce);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置用户出生年份
     */
    public void setUserBirth(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userBirthday)) {
                textView.setText(user.userBirthday);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置临时用户性别
     */
    public static void setUserTempSex(String username, TextView textView, String exps) {
        // Reads only exps, ignoring the cache and username. "0" shows 男 and any other value shows
        // 女, so exps must be non-null. setUserSex maps "1" to 女 and anything else to 男, so the two
        // agree for 0 and 1.
        if (textView != null) {
            if (exps.equals("0")) {
                textView.setText("男");
            } else {
                textView.setText("女");
            }
        }
    }

    /**
     * 设置用户性别
     */
    public void setUserSex(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userSex)) {
                if (user.userSex.equals("1")) {
                    textView.setText("女");
                } else {
                    textView.setText("男");
                }

            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * 设置用户认证
     * 返回：0未认证 1已认证 2审核中 3审核失败
     */
    public int setUserAuth(String username, TextView textView, boolean iswrite) {
        // The returned code mirrors isDoctor: "1" gives 1, "0" gives 0, "2" gives 2 and "3" gives
        // 3. When iswrite is false, codes 2 and 3 still display "未认证". An uncached profile or
        // empty value shows "未认证" and returns 0. Any other value leaves the text unchanged and
        // returns 0. A null view returns 0 without reading the cache.
        Log.e("setUserAuth", "1");
        int code = 0;
        if (textView != null) {
            Log.e("setUserAuth", "2");
            MyUserInfo user = getUserInfo(username);
            if (user == null) {
                textView.setText("未认证");
            } else {
                if (TextUtils.isEmpty(user.isDoctor)) {
                    textView.setText("未认证");
                } else {
                    Log.e("setUserAuth", "3 user.getDoctor()=" + user.isDoctor);
                    if (user != null && !TextUtils.isEmpty(user.isDoctor)) {
                        Log.e("setUserAuth", "" + user.isDoctor);
                        switch (user.isDoctor) {
                            case "1":
                                textView.setText("已认证");
                                code = 1;
                                break;
                            case "0":
                                textView.setText("未认证");
                                code = 0;
                                break;
                            case "2":
                                textView.setText(iswrite ? "审核中" : "未认证");
                                code = 2;
                                break;
                            case "3":
                                textView.setText(iswrite ? "审核失败" : "未认证");
                                code = 3;
                                break;
                        }
                    } else {
                        textView.setText("未认证");
                    }
                }
            }
        }

        return code;
    }

    /**
     * 设置用户是否为医生
     */
    public void setUserDoctor(String username, TextView textView, LinearLayout content) {
        // Shows or hides the doctor tag and the optional container together, visible only when
        // isDoctor is exactly "1".
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.isDoctor)) {
                if (user.isDoctor.equals("1")) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("医生");
                    if (content != null) {
                        content.setVisibility(View.VISIBLE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                    if (content != null) {
                        content.setVisibility(View.GONE);
                    }
                }
            } else {
                textView.setVisibility(View.GONE);
                if (content != null) {
                    content.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置医生的科室、职称、医院描述
     */
    public void setUserDoctorDes(String username, TextView textView) {
        // Joins department, title and hospital, each followed by two spaces, and skips empty ones.
        // For example, department "内科", no title and hospital "H" give "内科  H  ".
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.isDoctor)) {
                if (user.isDoctor.equals("1")) {
                    textView.setVisibility(View.VISIBLE);

                    String temp = "";
                    temp += TextUtils.isEmpty(user.userDept) ? "" : (user.userDept + "  ");
                    temp += TextUtils.isEmpty(user.userProfessionalTitle) ? "" : (user.userProfessionalTitle + "  ");
                    temp += TextUtils.isEmpty(user.userHospitall) ? "" : (user.userHospitall + "  ");
                    textView.setText(temp);
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null rather than an empty list for null or empty input, so callers must check before
     * use.
     */
    private List<String> getAccounts(List<MyUserInfo> users) {
        List<String> accounts = null;
        if (users != null && !users.isEmpty()) {
            accounts = new ArrayList<>(users.size());
            for (MyUserInfo user : users) {
                accounts.add(user.getAccount());
            }
        }
        return accounts;
    }

    /**
     * Parameters map to form fields out of order: usernmae is sent as userEmchartID, usernicksc as
     * docSkilled and usernickprof as docIntroduce. Weight is always sent as an empty string, and
     * the raw response goes to the caller's callback.
     */
    public void updateInfo(String token, String nickname, String head_url, String sex, String birthday, String height, String docvisitinfo, StringCallback callback, String usernicksc, String usernickprof, String usernmae) {
        OkHttpUtils.getInstance().post()
                .url(ApiService.startUrl + "/API/V2.1/updateInfo")
                .addParams("token", token)
                .addParams("userEmchartID", usernmae)
                .addParams("url", head_url)
                .addParams("nickname", nickname)
                .addParams("sex", sex)
                .addParams("birthday", birthday)
                .addParams("height", height)
                .addParams("weight", "")

                .addParams("visitinfo", docvisitinfo)

                .addParams("docSkilled", usernicksc)
                .addParams("docIntroduce", usernickprof)
                .addParams("clientType", "YJJK_DOC")
                .build()
                .execute(callback);
    }

    /**
     * The avatar is uploaded with type "0" and clientType YJJK_DOC. uploadFollowupPhoto (the
     * follow-up forms' photos) sends type "4" and no clientType.
     */
    public void uploadUserAvatar(File file, String name, String token, StringCallback callback) {
        OkHttpUtils.post()
                .url(ApiService.startUrl + "/API/V2.1/uploadFile")
                .addParams("token", token)
                .addFile("file", name, file)
                .addParams("type", "0")
                .addParams("clientType", "YJJK_DOC")
                .build()
                .execute(callback);
    }

    public void uploadFollowupPhoto(File file, String name, String token, StringCallback callback) {
        OkHttpUtils.post()
                .url(ApiService.startUrl + "/API/V2.1/uploadFile")
                .addParams("token", token)
                .addFile("file", name, file)
                .addParams("type", "4")
                .build()
                .execute(callback);
    }


}
