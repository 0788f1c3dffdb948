// Stand-in for the NetEase IM UIKit's NimUIKit (com.netease.nim.uikit), with the app's added
// static token field: account, IM login, user-info observers and the P2P chat screen of the
// in-memory IM stand-in (com.netease.nimlib.sdk.LocalIm). No network.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimUIKit {

    /** Code given to onFailed when the login has no account. */
    public static final int CODE_NO_ACCOUNT = 302;

    /** The backend token of the logged-in doctor (set by the app, sent with its requests). */
    public static String token;

    private static String account;
    private static Context context;
    private static ContactProvider contactProvider;
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    private NimUIKit() {
    }

    /** Called once from the Application. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /**
     * Logs into the in-memory IM. The answer comes on the main thread: onSuccess with the same
     * LoginInfo, or onFailed(CODE_NO_ACCOUNT) when the account is empty.
     */
    public static AbortableFuture<LoginInfo> doLogin(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        final boolean[] aborted = {false};
        final boolean[] answered = {false};
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aborted[0]) {
                    return;
                }
                answered[0] = true;
                if (callback == null) {
                    LocalIm.get().login(loginInfo.getAccount(), loginInfo.getToken());
                    return;
                }
                try {
                    if (LocalIm.get().login(loginInfo.getAccount(), loginInfo.getToken())) {
                        callback.onSuccess(loginInfo);
                    } else {
                        callback.onFailed(CODE_NO_ACCOUNT);
                    }
                } catch (RuntimeException e) {
                    callback.onException(e);
                }
            }
        });
        return new AbortableFuture<LoginInfo>() {
            @Override
            public boolean abort() {
                if (answered[0]) {
                    return false;
                }
                aborted[0] = true;
                return true;
            }
        };
    }

    /** Tells the registered UserInfoObservers (on the main thread) that these users changed. */
    public static void notifyUserInfoChanged(final List<String> accounts) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userInfoObservable.notifyObservers(accounts);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    userInfoObservable.notifyObservers(accounts);
                }
            });
        }
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    /** Opens the one-to-one chat with the account. */
    public static void startP2PSession(Context ctx, String account) {
        Intent intent = new Intent(ctx, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** The friends offered by the contact selector. */
    public static void setContactProvider(ContactProvider provider) {
        contactProvider = provider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    /** The chat row used for messages carrying this kind of attachment. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }
}
