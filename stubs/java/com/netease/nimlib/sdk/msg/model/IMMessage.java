// Stand-in for the NetEase IM SDK's IMMessage (com.netease.nimlib.sdk.msg.model): one message of
// the in-memory IM stand-in.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    /** The other side of the chat. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /** Text of a text message (null for a custom one). */
    String getContent();

    /** Attachment of a custom message (null for a text one). */
    MsgAttachment getAttachment();

    long getTime();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getRemoteExtension();
}
