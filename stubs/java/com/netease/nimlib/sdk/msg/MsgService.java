// Stand-in for the NetEase IM SDK's MsgService (com.netease.nimlib.sdk.msg): sending and recent
// sessions of the in-memory IM stand-in.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * sendMessage returns void here, while the SDK's returns an InvocationFuture.
 */
public interface MsgService {
    /** Keeps the message in its session (in memory). */
    void sendMessage(IMMessage message, boolean resend);

    /** Drops the session with this account from the recent sessions, messages included. */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);
}
