// Stand-in for the Creative SpotCheck monitor SDK's SpotSendCMDThread (com.creative.SpotCheck):
// queues the blood-pressure start/stop commands for the device link. No device is attached in
// this build, so the commands stay in the queue (and in the log).
package com.creative.SpotCheck;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SpotSendCMDThread {

    private static final String TAG = "SpotSendCMDThread";
    private static final List<String> pending = new ArrayList<>();

    private SpotSendCMDThread() {
    }

    /** Starts a blood-pressure (NIBP) measurement. */
    public static synchronized void SendStartMeasure() {
        pending.add("NIBP_START");
        Log.i(TAG, "NIBP start queued; no device attached");
    }

    /** Stops a running blood-pressure measurement. */
    public static synchronized void SendStopMeasure() {
        pending.add("NIBP_STOP");
        Log.i(TAG, "NIBP stop queued; no device attached");
    }
}
