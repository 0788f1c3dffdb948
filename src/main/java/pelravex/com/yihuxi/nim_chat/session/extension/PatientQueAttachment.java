/*
 * An IM attachment for a questionnaire card, used the same way as PatientIntroAttachment.
 * Construct it with the message type, set the public fields, and toJson nests them under "data".
 * loveVisitState holds one of the three STATE constants and starts at STATE_EMPTY, so a card sent
 * without setting it reports that nothing is filled in.
 */
package pelravex.com.yihuxi.nim_chat.session.extension;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A questionnaire card in a chat: its title, the patient's name, the questionnaire's type and
 * page address, and how far it is filled in (nobody, the patient, the doctor). Sent as
 * {"type":type,"data":{"title","name","loveVisitType","loveVisitUrl","loveVisitState"}}.
 */
public class PatientQueAttachment implements MsgAttachment {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_PA_WRITED = 1;
    public static final int STATE_DOC_WRITED = 2;

    private final int type;
    public String title;
    public String name;
    public String loveVisitType;
    public String loveVisitUrl;
    public int loveVisitState = STATE_EMPTY;

    public PatientQueAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("name", name);
        data.addProperty("loveVisitType", loveVisitType);
        data.addProperty("loveVisitUrl", loveVisitUrl);
        // The state is sent as a JSON number, for example 1 for STATE_PA_WRITED, not as text.
        data.addProperty("loveVisitState", loveVisitState);
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.add("data", data);
        return object.toString();
    }
}
