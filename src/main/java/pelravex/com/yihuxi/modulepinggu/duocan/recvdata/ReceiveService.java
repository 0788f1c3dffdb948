/*
 * onCreate registers the disconnect receiver and starts a single reader thread, and onDestroy
 * stops both, so reading lasts exactly as long as the service. While MyBluetooth has no stream,
 * the reader polls every IDLE_WAIT milliseconds. Otherwise it blocks in read and passes each chunk
 * to StaticReceive.receive in arrival order.
 */
package pelravex.com.yihuxi.modulepinggu.duocan.recvdata;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import pelravex.com.yihuxi.modulepinggu.duocan.bluetooth.MyBluetooth;

/**
 * Reads the multi-parameter monitor's link (MyBluetooth) while the measuring screen is open and
 * hands the bytes to StaticReceive. It waits while there is no link yet. The broadcast
 * {@link #ACTION_DISCONNECT} closes the link; a link that breaks is reported as
 * StaticReceive.MSG_LINK_OFF.
 */
public class ReceiveService extends Service {

    private static final String TAG = "ReceiveService";
    public static final String ACTION_DISCONNECT = "disconnect";
    private static final long IDLE_WAIT = 200;

    /**
     * Written by onDestroy on the main thread and read by the reader thread, hence volatile.
     */
    private volatile boolean running;
    private Thread reader;

    private final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "disconnect asked");
            MyBluetooth.disconnect();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_DISCONNECT);
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and later the receiver is registered as not exported, so a "disconnect"
            // broadcast from another app does not reach it.
            registerReceiver(disconnectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(disconnectReceiver, filter);
        }
        running = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        }, "duocan-reader");
        reader.start();
    }

    private void read() {
        byte[] buffer = new byte[1024];
        InputStream current = null;
        while (running) {
            InputStream in = MyBluetooth.getInputStream();
            if (in == null) {
                current = null;
                try {
                    Thread.sleep(IDLE_WAIT);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            // A different stream object means a new link. Any half-read frame from the previous
            // link is discarded before the first new bytes are parsed.
            if (in != current) {
                current = in;
                StaticReceive.reset();
            }
            try {
                int n = in.read(buffer);
                // End of stream (-1) is handled the same way as a broken link.
                if (n < 0) {
                    throw new IOException("end of stream");
                }
                StaticReceive.receive(buffer, n);
            } catch (IOException e) {
                // This check tells a real break from a requested one. After MyBluetooth.disconnect
                // the flag is already false, so a read that fails because the socket was closed
                // stays silent, as does one failing during shutdown.
                if (running && MyBluetooth.isConnected) {
                    Log.e(TAG, "link broken", e);
                    MyBluetooth.disconnect();
                    StaticReceive.linkLost();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        unregisterReceiver(disconnectReceiver);
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
