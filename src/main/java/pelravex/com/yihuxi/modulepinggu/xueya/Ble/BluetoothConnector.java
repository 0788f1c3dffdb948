/*
 * Keeps one BluetoothGatt, stored in gatt, and handles its callbacks in order: connected leads to
 * service discovery, discovery enables notifications, and the descriptor write triggers the
 * handshake. Notifications go to the FrameReader, and the frames it returns become Host calls. Any
 * failure along the way ends in a disconnect, which reaches the host as onDisconnected. Each
 * callback first checks its gatt against the current one, so callbacks from an older connection
 * are dropped. prepared and measuring are written from GATT callback threads and read from the
 * caller's thread, which is why they are volatile.
 */
package pelravex.com.yihuxi.modulepinggu.xueya.Ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * The GATT connection to one blood pressure meter. The meter offers a data service with a notify
 * characteristic (meter to app) and a write characteristic (app to meter) carrying
 * {@link ConnectProtocol} frames. Connecting runs: connect, discover services, switch the notify
 * characteristic on, send the handshake; the meter's "ready" answer makes it
 * {@link ConnectStatus#STATUS_MEASURE_PREPARED}. The listener interfaces the screens implement are
 * declared here.
 */
public class BluetoothConnector {

    private static final String TAG = "BluetoothConnector";

    /** Data service of the meter and its two characteristics. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** Client characteristic configuration descriptor (switches notifications on). */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Told each step of the connection; deviceId is the meter's Bluetooth address. */
    public interface ConnectStatusListener {
        void onConnectStatusChanged(ConnectStatus status, String deviceId);
    }

    /** Told the readings: live cuff pressure while measuring, then the result. */
    public interface MeasureDataListener {
        /** pressure in mmHg; heartbeat 1 when the meter felt a beat, else 0 */
        void onProcessDataChanged(int pressure, int heartbeat);

        /** systolic and diastolic pressure in mmHg, pulse in beats per minute */
        void onResultDataChanged(int high, int low, int heartrate);
    }

    public interface ExceptionListener {
        void onExceptionOcurred(MeasureException exception);
    }

    /** What the connector tells its owner. */
    interface Host {
        void onStatus(ConnectStatus status, String deviceId);

        void onProcess(int pressure, int heartbeat);

        void onResult(int high, int low, int heartrate);

        void onError(MeasureException exception);

        /** The link is gone; wasReady tells whether the meter had been ready to measure. */
        void onDisconnected(boolean wasReady);
    }

    private final Context context;
    private final Host host;
    /**
     * Holds partial frames between notifications; it is cleared on each new connect, so bytes from
     * a previous meter are not carried over.
     */
    private final ConnectProtocol.FrameReader reader = new ConnectProtocol.FrameReader();
    /**
     * Non-null from connectGatt until release; isConnecting reports exactly this.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private String deviceId;
    /**
     * Reset by release, so a new connection must receive a fresh ready frame.
     */
    private volatile boolean prepared;
    private volatile boolean measuring;

    BluetoothConnector(Context context, Host host) {
        this.context = context;
        this.host = host;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // This gatt is no longer the current connection, for example after connect replaced
            // it, so it is closed and ignored.
            if (g != gatt) {
                // a connection dropped earlier
                g.close();
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                host.onStatus(ConnectStatus.STATUS_CONNECTED, deviceId);
                // If discovery cannot start, disconnecting leads to the STATE_DISCONNECTED branch,
                // which releases the gatt and tells the host.
                if (!g.discoverServices()) {
                    g.disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before release, because release clears prepared.
                boolean wasReady = prepared;
                release(g);
                host.onDisconnected(wasReady);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt) {
                return;
            }
            // A failed discovery or a missing service or characteristic leaves notify or
            // writeCharacteristic null, which leads to a disconnect.
            BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(SERVICE_UUID) : null;
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            writeCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
            if (notify == null || writeCharacteristic == null) {
                Log.e(TAG, "no meter data service on " + deviceId);
                g.disconnect();
                return;
            }
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CCC_UUID);
            // Without a configuration descriptor, or when the descriptor write cannot be started,
            // the handshake is sent at once instead of waiting for onDescriptorWrite.
            if (descriptor == null) {
                handshake();
            } else {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!g.writeDescriptor(descriptor)) {
                    handshake();
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The handshake is sent only after the notification switch is written, so the meter's
            // ready answer is received. The write status is not checked.
            if (CCC_UUID.equals(descriptor.getUuid())) {
                handshake();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (NOTIFY_UUID.equals(characteristic.getUuid())) {
                received(characteristic.getValue());
            }
        }
    };

    /** Connects to a meter found by the scan. */
    void connect(BluetoothDevice device) {
        // Any previous connection is dropped silently first; only one meter is handled at a time.
        disconnect();
        deviceId = device.getAddress();
        reader.clear();
        host.onStatus(ConnectStatus.STATUS_PAIRING, deviceId);
        gatt = device.connectGatt(context, false, callback);
        // connectGatt returning null is reported as a drop before ready, and BleApplication then
        // scans again.
        if (gatt == null) {
            host.onDisconnected(false);
        }
    }

    private void handshake() {
        host.onStatus(ConnectStatus.STATUS_PAIRED, deviceId);
        send(ConnectProtocol.CMD_HANDSHAKE);
    }

    /** Handles bytes from the meter. */
    void received(byte[] value) {
        for (ConnectProtocol.Frame frame : reader.add(value)) {
            // Frames for other device types are skipped.
            if (frame.device != ConnectProtocol.DEVICE_BP) {
                continue;
            }
            int[] d = frame.data;
            switch (frame.command) {
                case ConnectProtocol.CMD_READY:
                    // Later ready frames are ignored, so STATUS_MEASURE_PREPARED is reported once
                    // per connection.
                    if (!prepared) {
                        prepared = true;
                        host.onStatus(ConnectStatus.STATUS_MEASURE_PREPARED, deviceId);
                    }
                    break;
                case ConnectProtocol.CMD_PROCESS:
                    if (d.length >= 3) {
                        // Data 0x00 0x78 0x01 gives a pressure of 120 and a heartbeat flag of 1.
                        host.onProcess((d[0] << 8) | d[1], d[2]);
                    }
                    break;
                case ConnectProtocol.CMD_RESULT:
                    if (d.length >= 5) {
                        measuring = false;
                        // Data 00 78 00 50 48 gives 120/80 with a pulse of 72. A result also ends
                        // the measurement, so stopMeasure sends nothing afterwards.
                        host.onResult((d[0] << 8) | d[1], (d[2] << 8) | d[3], d[4]);
                    }
                    break;
                case ConnectProtocol.CMD_ERROR:
                    measuring = false;
                    // An error frame without data is passed on as code 0.
                    host.onError(MeasureException.fromDevice(d.length > 0 ? d[0] : 0));
                    break;
                default:
                    break;
            }
        }
    }

    /** Sends a command without data; false when it could not be written. */
    boolean send(int command) {
        // Both values are read once into locals, because release may clear the fields from a
        // callback thread.
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (g == null || c == null) {
            return false;
        }
        // For CMD_HANDSHAKE this builds 93 8E 04 00 01 01 06: LEN is 4, and the checksum is 4 + 0
        // + 1 + 1 = 6.
        byte[] frame = ConnectProtocol.buildFrame(ConnectProtocol.DEVICE_BP, command);
        c.setValue(frame);
        boolean ok = g.writeCharacteristic(c);
        Log.i(TAG, "send " + ConnectProtocol.bytesToHexString(frame) + " ok=" + ok);
        if (!ok) {
            host.onError(new MeasureException(MeasureException.Type.TYPE_SEND_FAILED, "向血压计发送指令失败，请重试"));
        }
        return ok;
    }

    boolean startMeasure() {
        boolean ok = send(ConnectProtocol.CMD_START);
        // measuring is true only when the start command was accepted for writing.
        measuring = ok;
        return ok;
    }

    void stopMeasure() {
        // CMD_STOP goes out only while a measurement is believed to be running; the flag is
        // cleared first.
        if (measuring) {
            measuring = false;
            send(ConnectProtocol.CMD_STOP);
        }
    }

    boolean isPrepared() {
        return prepared;
    }

    boolean isConnecting() {
        return gatt != null;
    }

    /** Drops the connection without telling the host. */
    void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            // release clears gatt right away, so any later callback for g fails the g != gatt
            // checks.
            g.disconnect();
            release(g);
        }
    }

    private void release(BluetoothGatt g) {
        // State is reset only when g is the current connection, but g is always closed.
        if (g == gatt) {
            gatt = null;
            writeCharacteristic = null;
            prepared = false;
            measuring = false;
        }
        g.close();
    }
}
