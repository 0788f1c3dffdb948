// Part of the NetEase IM SDK stand-in (com.netease.nimlib.sdk): the in-memory IM behind
// NIMClient's services. Keeps the login, friends, blacklist and the messages of each session;
// no network, nothing leaves the process.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LocalIm implements AuthService, FriendService, FriendServiceObserve, MsgService, UserServiceObserve {

    private static final LocalIm INSTANCE = new LocalIm();

    public static LocalIm get() {
        return INSTANCE;
    }

    private volatile String account;
    private volatile String token;

    private final Set<String> friends = new CopyOnWriteArraySet<>();
    private final Set<String> blackList = new CopyOnWriteArraySet<>();
    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();

    private final List<Observer<BlackListChangedNotify>> blackListObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<NimUserInfo>>> userInfoObservers = new CopyOnWriteArrayList<>();

    private LocalIm() {
    }

    @SuppressWarnings("unchecked")
    <T> T service(Class<T> clazz) {
        if (clazz != null && clazz.isInstance(this)) {
            return (T) this;
        }
        throw new IllegalArgumentException("no such IM service: " + clazz);
    }

    // ---- login ----

    /** Logs the account in; false (and no change) for an empty account. */
    public synchronized boolean login(String account, String token) {
        if (account == null || account.trim().isEmpty()) {
            return false;
        }
        this.account = account;
        this.token = token;
        return true;
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return account;
    }

    @Override
    public synchronized void logout() {
        account = null;
        token = null;
    }

    // ---- friends / blacklist ----

    @Override
    public boolean isInBlackList(String account) {
        return account != null && blackList.contains(account);
    }

    @Override
    public boolean isMyFriend(String account) {
        return account != null && friends.contains(account);
    }

    public void addFriend(String account) {
        friends.add(account);
    }

    public void removeFriend(String account) {
        friends.remove(account);
    }

    /** Puts accounts on (add true) or takes them off the blacklist and tells the observers. */
    public void changeBlackList(List<String> accounts, boolean add) {
        List<String> changed = new ArrayList<>();
        for (String a : accounts) {
            if (add ? blackList.add(a) : blackList.remove(a)) {
                changed.add(a);
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        BlackListChangedNotify notify = add
                ? new BlackListChangedNotify(changed, null)
                : new BlackListChangedNotify(null, changed);
        for (Observer<BlackListChangedNotify> o : blackListObservers) {
            o.onEvent(notify);
        }
    }

    @Override
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        if (register) {
            if (!blackListObservers.contains(observer)) {
                blackListObservers.add(observer);
            }
        } else {
            blackListObservers.remove(observer);
        }
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        if (register) {
            if (!userInfoObservers.contains(observer)) {
                userInfoObservers.add(observer);
            }
        } else {
            userInfoObservers.remove(observer);
        }
    }

    // ---- messages ----

    @Override
    public synchronized void sendMessage(IMMessage message, boolean resend) {
        if (message == null || message.getSessionId() == null) {
            return;
        }
        List<IMMessage> list = sessions.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(message.getSessionId(), list);
        }
        if (!resend || !list.contains(message)) {
            list.add(message);
        }
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        sessions.remove(account);
    }

    /** The messages of the session with this account, oldest first. */
    public synchronized List<IMMessage> messages(String sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? Collections.<IMMessage>emptyList() : new ArrayList<>(list);
    }

    /** The accounts of the recent sessions, oldest first. */
    public synchronized List<String> recentSessions() {
        return new ArrayList<>(sessions.keySet());
    }
}
