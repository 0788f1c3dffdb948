/*
 * onReceive acts on one broadcast only, and only when the extras carry a non-empty
 * JPushInterface.EXTRA_EXTRA. It then forwards the whole extras bundle to the detail activity.
 * pushBean is the shape of that payload, and its field name matches the key "NEWS_URL".
 */
package pelravex.com.yihuxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import pelravex.com.yihuxi.moudleknowledge.KnowledgeDetailActivity;

/**
 * Receives the pushes: opening a push notification opens the news it carries (payload
 * {"NEWS_URL": ...} under JPushInterface.EXTRA_EXTRA) in KnowledgeDetailActivity.
 */
public class MyReceiver extends BroadcastReceiver {
    /** broadcast sent when the user opens a push notification */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts delivered to this receiver are ignored.
        if (!ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // A missing bundle or an absent or empty payload ends here, so the detail screen never
        // opens without something to show.
        if (bundle == null || TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA, ""))) {
            return;
        }
        Intent open = new Intent(context, KnowledgeDetailActivity.class);
        // All extras are passed on unchanged, payload included, for KnowledgeDetailActivity to
        // read.
        open.putExtras(bundle);
        // A receiver's context is not an Activity, so NEW_TASK is required; CLEAR_TOP closes the
        // activities above an existing KnowledgeDetailActivity in that task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(open);
    }

    /** The payload of a news push. */
    public static class pushBean {
        /**
         * Named exactly like the payload key, so a mapper that matches fields by name fills it.
         */
        private String NEWS_URL;

        public String getNEWS_URL() {
            return NEWS_URL;
        }

        public void setNEWS_URL(String NEWS_URL) {
            this.NEWS_URL = NEWS_URL;
        }
    }
}
