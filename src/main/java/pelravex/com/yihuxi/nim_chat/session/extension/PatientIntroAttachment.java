/*
 * An IM message attachment that describes a patient card. The caller constructs it with the
 * numeric message type and then sets the public fields. toJson nests those fields under "data"
 * next to the type, and the SDK calls toJson when it needs the message content.
 */
package pelravex.com.yihuxi.nim_chat.session.extension;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A patient card sent in a chat, e.g. a referral ("转诊患者"): the patient's account, avatar and
 * name under a title. Sent as {"type":type,"data":{"username","headUrl","name","title"}}.
 */
public class PatientIntroAttachment implements MsgAttachment {
    private final int type;
    public String username;
    public String headUrl;
    public String name;
    public String title;

    public PatientIntroAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        // Gson's addProperty stores a null value as JSON null, so a card without a name still
        // carries the "name" key.
        JsonObject data = new JsonObject();
        data.addProperty("username", username);
        data.addProperty("headUrl", headUrl);
        data.addProperty("name", name);
        data.addProperty("title", title);
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.add("data", data);
        return object.toString();
    }
}
