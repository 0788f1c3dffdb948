/*
 * A single static entry point that opens a one-to-one chat by passing the context and account to
 * NimUIKit.
 */
package pelravex.com.yihuxi.nim_chat.session;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;

/**
 * Opens chat sessions.
 */
public class SessionHelper {

    /**
     * Opens the one-to-one chat with the account.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
