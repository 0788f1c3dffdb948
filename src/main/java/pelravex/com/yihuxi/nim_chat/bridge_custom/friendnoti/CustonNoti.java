/*
 * Builds peer-to-peer custom IM messages that carry friend notices and sends them to one account.
 * addFriend and delFriend both go through send, which wraps the type and the words in a
 * FriendNotice attachment. The IM SDK gets the message content by calling that attachment's
 * toJson. A single instance is created eagerly and reached through getInstance.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.friendnoti;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Friend notifications sent through the IM: a friend request (with the requester's words) and
 * the notice that the friendship was ended. The other side's app acts on them (accepting a
 * request goes through /API/V2/addFriendSingleNode).
 */
public class CustonNoti {
    public static final String TYPE_ADD_FRIEND = "addFriend";
    public static final String TYPE_DEL_FRIEND = "delFriend";

    private static final CustonNoti instance = new CustonNoti();

    public static CustonNoti getInstance() {
        return instance;
    }

    private CustonNoti() {
    }

    /**
     * Sends a friend request with the words msg to the account.
     */
    public void addFriend(String account, String msg) {
        send(account, TYPE_ADD_FRIEND, msg);
    }

    /**
     * Tells the account that the friendship was ended.
     */
    public void delFriend(String account) {
        // A removal carries no words, so msg is sent as the empty string rather than null and the
        // JSON always has a "msg" key.
        send(account, TYPE_DEL_FRIEND, "");
    }

    private void send(String account, String type, String msg) {
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, new FriendNotice(type, msg));
        // The second argument is the SDK's resend flag; false sends the message as a new one each
        // call.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * The content of a friend notification: {"type":"addFriend"|"delFriend","msg":words}.
     */
    public static class FriendNotice implements MsgAttachment {
        public final String type;
        public final String msg;

        FriendNotice(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }

        @Override
        public String toJson(boolean send) {
            // The JSON has the same shape whatever the send flag is.
            JsonObject object = new JsonObject();
            object.addProperty("type", type);
            object.addProperty("msg", msg);
            return object.toString();
        }
    }
}
