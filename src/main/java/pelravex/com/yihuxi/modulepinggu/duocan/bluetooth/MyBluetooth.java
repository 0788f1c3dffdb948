/*
 * Holds one static socket and its streams behind the class lock. connect closes any earlier link,
 * opens the new socket outside the lock, and only then publishes socket, streams, address and
 * isConnected together. getInputStream and getAddress return null unless isConnected is set.
 * disconnect clears everything, so a caller polling after a drop sees null rather than a dead
 * stream.
 */
package pelravex.com.yihuxi.modulepinggu.duocan.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The classic Bluetooth (serial port profile) link to the multi-parameter monitor. One link for the
 * whole app: ConnectActivity opens it, ReceiveService reads from it, the "disconnect" broadcast ends
 * it.
 */
public class MyBluetooth {

    private static final String TAG = "MyBluetooth";

    /** Serial port profile. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** True while the link is open. */
    public static volatile boolean isConnected = false;

    private static BluetoothSocket socket;
    private static InputStream input;
    private static OutputStream output;
    private static String address;

    private MyBluetooth() {
    }

    /** Opens the link to this device (blocks; run it off the main thread). */
    public static void connect(BluetoothDevice device) throws IOException {
        // Closing first means that after a failed attempt there is no link at all, never the old
        // one.
        disconnect();
        BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            // The blocking connect runs outside the lock, so write, getInputStream and disconnect
            // are not held up while it waits. On failure the socket is closed and the IOException
            // reaches the caller with every field still cleared.
            s.connect();
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        synchronized (MyBluetooth.class) {
            socket = s;
            input = s.getInputStream();
            output = s.getOutputStream();
            address = device.getAddress();
            isConnected = true;
        }
        Log.i(TAG, "connected to " + address);
    }

    /** The stream the monitor's data come in on, or null when there is no link. */
    public static synchronized InputStream getInputStream() {
        return isConnected ? input : null;
    }

    /** The address of the connected monitor, or null. */
    public static synchronized String getAddress() {
        return isConnected ? address : null;
    }

    /** Sends bytes to the monitor; false when there is no link or the write fails. */
    public static synchronized boolean write(byte[] data) {
        if (!isConnected || output == null) {
            return false;
        }
        try {
            output.write(data);
            output.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            return false;
        }
    }

    /** Closes the link (nothing happens when there is none). */
    public static synchronized void disconnect() {
        // The flag is cleared before the socket is closed. A reader whose blocked read fails
        // because of this close therefore already sees false and does not report a lost link.
        isConnected = false;
        address = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
        socket = null;
        input = null;
        output = null;
    }
}
