/*
 * This class turns the generic GATT link into app-wide broadcasts. Each hook of the parent builds
 * an Intent with one of the actions below and sends it only to this package, and text travels both
 * ways as US-ASCII. One shared instance is made on the first getInstance(Context) call and reused
 * after that.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.Charset;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;

/**
 * The link to the lung-function meter. It reports by broadcast (see MyBleStateBroadcast):
 * <ul>
 * <li>{@link #ACTION_UPDATE_DEVICE_LIST}: a scanned device, extras {@link #EXTRA_NAME} and
 * {@link #EXTRA_ADDRESS};</li>
 * <li>{@link #ACTION_CONNECTED}: the link is ready;</li>
 * <li>{@link #ACTION_RECEIVE_MESSAGE}: text from the meter (ASCII), extra {@link #EXTRA_MESSAGE};</li>
 * <li>{@link #ACTION_STOP_CONNECT}: the link went down (or a search ended without finding the meter).</li>
 * </ul>
 * When a connection attempt ends without a link the {@link onGattNoneListener} is told, so the
 * screen can try the device again.
 */
public class BluetoothController extends GattSerialController {

    public static final String ACTION_UPDATE_DEVICE_LIST = "action.update.device.list";
    public static final String ACTION_CONNECTED = "action.connected.one.device";
    public static final String ACTION_RECEIVE_MESSAGE = "action.receive.message";
    public static final String ACTION_STOP_CONNECT = "action.stop.connect";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * When encoding, characters outside ASCII become '?'; when decoding, bytes above 127 become
     * the replacement character.
     */
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static BluetoothController instance;

    public interface onGattNoneListener {
        void onGattNone();
    }

    private onGattNoneListener gattNoneListener;

    private BluetoothController(Context context) {
        super(context);
    }

    /**
     * This is synchronized so two first callers cannot build two controllers; later calls ignore
     * their context argument.
     */
    public static synchronized BluetoothController getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothController(context);
        }
        return instance;
    }

    /** The controller made by {@link #getInstance(Context)}, or null before that. */
    public static BluetoothController getInstance() {
        return instance;
    }

    public void setOnGattNoneListener(onGattNoneListener listener) {
        this.gattNoneListener = listener;
    }

    public boolean connect(BluetoothDeviceBean device) {
        BreathHomeLog.i("connect", device.toString());
        // A null address makes the parent return false without connecting.
        return connect(device.getAddress());
    }

    /** Sends a text command to the meter. */
    public boolean write(String text) {
        BreathHomeLog.i("send", text);
        // The parent splits long commands, so a 45-byte command goes out as pieces of 20, 20 and 5
        // bytes.
        return write(text.getBytes(ASCII));
    }

    /** Broadcasts inside this app only. */
    private void send(Intent intent) {
        // Limiting delivery to this package keeps the plain action names from reaching other apps'
        // receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    protected void onDeviceFound(BluetoothDevice device) {
        Intent intent = new Intent(ACTION_UPDATE_DEVICE_LIST);
        // A device with no advertised name is sent with an empty name rather than with the extra
        // missing.
        intent.putExtra(EXTRA_NAME, device.getName() == null ? "" : device.getName());
        intent.putExtra(EXTRA_ADDRESS, device.getAddress());
        send(intent);
    }

    /** A search that found nothing to connect ends like a lost link, so the screen can search again. */
    @Override
    protected void onScanTimeout() {
        // A ready link or a pending connection attempt (a GATT client is present) suppresses the
        // broadcast, because that attempt reports through its own hooks.
        if (!isLinkReady() && getGatt() == null) {
            BreathHomeLog.e("search found no meter");
            send(new Intent(ACTION_STOP_CONNECT));
        }
    }

    @Override
    protected void onLinkReady() {
        send(new Intent(ACTION_CONNECTED));
    }

    @Override
    protected void onDisconnected() {
        send(new Intent(ACTION_STOP_CONNECT));
    }

    @Override
    protected void onConnectFailed() {
        BreathHomeLog.e("connection attempt failed");
        // The broadcast goes out before the listener runs, and both happen on the main thread.
        send(new Intent(ACTION_STOP_CONNECT));
        if (gattNoneListener != null) {
            gattNoneListener.onGattNone();
        }
    }

    @Override
    protected void onReceive(byte[] data) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        // Each notification becomes its own broadcast, so a reply spread over several
        // notifications arrives as several messages.
        intent.putExtra(EXTRA_MESSAGE, new String(data, ASCII));
        send(intent);
    }
}
