/*
 * Shows a chat message that carries a PatientQueAttachment as a card with a title and a name, and
 * opens OutHightBloodActivity when the card is tapped. inflateContentView finds the two text views
 * in the nim_item_que layout. bindContentView reads the attachment from the current message and
 * fills those views. onItemClick then reuses the attachment stored by the most recent bind to pass
 * on the sender account, the visit type and the URL.
 */
package pelravex.com.yihuxi.nim_chat.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.DemoCache;
import pelravex.com.yihuxi.moduleouthos.OutHightBloodActivity;
import pelravex.com.yihuxi.nim_chat.session.extension.PatientQueAttachment;

public class MsgViewHolderPatientQue extends MsgViewHolderBase {

    private TextView txstate;
    private TextView txtitle;
    /**
     * Set on every bind and read by onItemClick, so a click depends on bindContentView having
     * already run for this holder's message.
     */
    PatientQueAttachment patientQueAttachment;
    public MsgViewHolderPatientQue(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_item_que;
    }

    @Override
    protected void inflateContentView() {
        txstate = (TextView) findViewById(R.id.quedes);
        // The title view is looked up by an id from com.baidu.ocr.ui.R, so the nim_item_que layout
        // must contain a view with that id.
        txtitle = (TextView) findViewById(com.baidu.ocr.ui.R.id.title);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the message's attachment is a PatientQueAttachment; an attachment of
        // any other type throws ClassCastException here.
        patientQueAttachment=(PatientQueAttachment) message.getAttachment();
        txtitle.setText(patientQueAttachment.title);
        txstate.setText(patientQueAttachment.name);
        if (patientQueAttachment.loveVisitState == PatientQueAttachment.STATE_EMPTY){

        }else if (patientQueAttachment.loveVisitState == PatientQueAttachment.STATE_PA_WRITED){

        }else if (patientQueAttachment.loveVisitState == PatientQueAttachment.STATE_DOC_WRITED){

        }
        if (patientQueAttachment.loveVisitType.equals("0")){

        }

        // When the sender is the logged-in account, both texts are white; otherwise both use the
        // tx_main color.
        if (message.getFromAccount().equals(DemoCache.getAccount())){
            txtitle.setTextColor(Color.parseColor("#ffffff"));
            txstate.setTextColor(Color.parseColor("#ffffff"));
        }else {
            txstate.setTextColor(context.getResources().getColor(R.color.tx_main));
            txtitle.setTextColor(context.getResources().getColor(R.color.tx_main));
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        OutHightBloodActivity.Launch(context,message.getFromAccount(),patientQueAttachment.loveVisitType,patientQueAttachment.loveVisitUrl);

    }
}
