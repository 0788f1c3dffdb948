/*
 * Checks how a questionnaire message is shown and opened in a P2P chat. A new doctor and patient
 * are created and the doctor logs in. A PatientQueAttachment is sent to the patient through
 * MsgService before the chat is built, so the chat loads the card with its history. The row is
 * found by its title text and the patient name is looked for in the same row. A tap must start
 * OutHightBloodActivity with the attachment's url and the doctor as the first entry of the users
 * extra.
 */
package pelravex.com.yihuxi.nim_chat.session.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.moduleouthos.OutHightBloodActivity;
import pelravex.com.yihuxi.nim_chat.session.extension.PatientQueAttachment;
import server.BackendServer;

/** A questionnaire card in a chat shows its title and name; a tap opens the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class PatientQueMessageTest {

    @Test
    public void questionnaireCardOpensTheForm() {
        BackendServer backend = TestBackend.get();
        String phone = String.format("131%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0070", "龙医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_man);
        String pat = backend.addPatient(doc, "潘先生");
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0070")).setup();
        // Only title, name, loveVisitType and loveVisitUrl are set; title and name are checked on
        // the card, and the url in the opened form.
        PatientQueAttachment que = new PatientQueAttachment(13);
        que.title = "院外随访问卷";
        que.name = "潘先生";
        que.loveVisitType = "0";
        que.loveVisitUrl = "/pages/visit.html";
        // Sent before the chat screen exists, so the message is already in the session when the
        // screen loads it.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(pat, SessionTypeEnum.P2P, que), false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra(P2PMessageActivity.EXTRA_ACCOUNT, pat);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        View row = StartTest.text(chat.getWindow().getDecorView(), "院外随访问卷");
        // Climbs from the title's TextView to the view whose parent is the ListView, that is, the
        // whole message row. This way the name search and the click cover the card, not just the
        // title.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        assertNotNull(StartTest.text(row, "潘先生"));
        TestBackend.click(row);
        Intent form = shadowOf(chat).getNextStartedActivity();
        assertEquals(OutHightBloodActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("/pages/visit.html", form.getStringExtra("url"));
        // users[0] must be the account of the logged-in doctor who sent the card.
        assertEquals(doc, form.getStringArrayExtra("users")[0]);
    }
}
