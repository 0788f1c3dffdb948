// Stand-in for the Tencent TBS video player (com.tencent.smtt.sdk.TbsVideo): plays a video by
// handing its url to the system's video viewer (ACTION_VIEW, "video/*").
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class TbsVideo {

    private TbsVideo() {
    }

    private static Intent viewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        return intent;
    }

    /** True when some app on the device can play a video url. */
    public static boolean canUseTbsPlayer(Context context) {
        // Probes with a fixed sample url instead of checking for the TBS core, so any installed
        // video viewer counts as the player.
        return viewIntent("http://localhost/video.mp4").resolveActivity(context.getPackageManager()) != null;
    }

    public static void openVideo(Context context, String videoUrl) {
        openVideo(context, videoUrl, null);
    }

    /** extraData (e.g. "title") goes along as intent extras. */
    public static void openVideo(Context context, String videoUrl, Bundle extraData) {
        Intent intent = viewIntent(videoUrl);
        if (extraData != null) {
            intent.putExtras(extraData);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法播放视频", Toast.LENGTH_SHORT).show();
        }
    }
}
