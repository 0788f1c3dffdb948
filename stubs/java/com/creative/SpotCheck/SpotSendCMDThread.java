// Stand-in for the Creative SpotCheck monitor SDK's SpotSendCMDThread (com.creative.SpotCheck):
// sends the blood-pressure start/stop commands to the connected monitor over the app's link
// (MyBluetooth), framed as the monitor's own frames are read (StaticReceive): AA 55 TYPE LEN
// PAYLOAD CHK, here TYPE 05 (NIBP) with payload 1 to start and 2 to stop.
package com.creative.SpotCheck;

import android.util.Log;

import pelravex.com.yihuxi.modulepinggu.duocan.bluetooth.MyBluetooth;

public class SpotSendCMDThread {

    private static final String TAG = "SpotSendCMDThread";
    private static final int NIBP = 0x05;

    private SpotSendCMDThread() {
    }

    /** Starts a blood-pressure (NIBP) measurement. */
    public static void SendStartMeasure() {
        send(NIBP, 1);
    }

    /** Stops a running blood-pressure measurement. */
    public static void SendStopMeasure() {
        send(NIBP, 2);
    }

    private static void send(int type, int... payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        frame[2] = (byte) type;
        frame[3] = (byte) payload.length;
        int sum = type + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
            sum += payload[i];
        }
        frame[frame.length - 1] = (byte) sum;
        if (!MyBluetooth.write(frame)) {
            Log.w(TAG, "command " + type + " not sent: no link to the monitor");
        }
    }
}
