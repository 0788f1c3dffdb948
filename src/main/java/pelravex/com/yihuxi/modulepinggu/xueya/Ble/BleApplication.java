/*
 * Owns the BluetoothConnector and drives it: beginConnect gets the adapter, registers for
 * Bluetooth state broadcasts and scans. The scan callback's found stops scanning and hands the
 * device to the connector. The connector's Host callbacks are passed on to the listener fields,
 * and onDisconnected starts a new scan. The active and scanning flags gate every entry point, so
 * late callbacks after pause or destroy do nothing. Listeners should be registered before
 * beginConnect, because errors raised inside it go only to listeners already set.
 */
package pelravex.com.yihuxi.modulepinggu.xueya.Ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.UUID;

/**
 * The blood pressure meter as the measuring screen sees it: {@link #beginConnect()} switches
 * Bluetooth on if needed, scans for a meter (a BLE device advertising the meter's data service,
 * {@link BluetoothConnector#SERVICE_UUID}) and connects to the first one found; when the link
 * drops it scans again. {@link #beginMeasure()} starts a measurement on a ready meter. Progress
 * goes to the registered listeners, from whatever thread Bluetooth reports on.
 * One instance at a time, until {@link #destroy()}.
 */
public class BleApplication implements BluetoothConnector.Host {

    private static final String TAG = "BleApplication";
    /**
     * Shared through getInstance; destroy clears it, so the next getInstance builds a fresh
     * connector.
     */
    private static BleApplication instance;

    private final Context context;
    private final BluetoothConnector connector;
    private BluetoothAdapter adapter;
    private BluetoothConnector.ConnectStatusListener statusListener;
    private BluetoothConnector.MeasureDataListener dataListener;
    private BluetoothConnector.ExceptionListener exceptionListener;
    /**
     * Set by beginConnect and cleared by destroy. While false, state broadcasts, scan results and
     * disconnects are ignored.
     */
    private boolean active;
    /**
     * True only while a scan that startLeScan accepted is running. found checks it, so only the
     * first scan result leads to a connect.
     */
    private boolean scanning;
    private boolean receiverRegistered;

    /**
     * A single callback object is kept because stopLeScan must be given the same instance that
     * startLeScan got.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            found(device);
        }
    };

    /** Bluetooth switched on (after beginConnect asked for it): start looking. */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // No scan is started if a connection already exists or destroy has cleared active.
            if (state == BluetoothAdapter.STATE_ON && active && !connector.isConnecting()) {
                startScan();
            }
        }
    };

    private BleApplication(Context context) {
        this.context = context;
        this.connector = new BluetoothConnector(context, this);
    }

    public static synchronized BleApplication getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived instance from holding on to the first
            // activity that asked for it.
            instance = new BleApplication(context.getApplicationContext());
        }
        return instance;
    }

    public void registerListeners(BluetoothConnector.ConnectStatusListener statusListener,
                                  BluetoothConnector.MeasureDataListener dataListener,
                                  BluetoothConnector.ExceptionListener exceptionListener) {
        this.statusListener = statusListener;
        this.dataListener = dataListener;
        this.exceptionListener = exceptionListener;
    }

    /** Starts looking for a meter (switching Bluetooth on first if it is off). */
    public void beginConnect() {
        // Set before any early return, so a later Bluetooth state broadcast can still start the
        // scan.
        active = true;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            onError(new MeasureException(MeasureException.Type.TYPE_BLUETOOTH_UNSUPPORTED, "您的手机不支持蓝牙，无法连接血压计"));
            return;
        }
        // The receiver is registered only once per instance, however often beginConnect is called.
        if (!receiverRegistered) {
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            receiverRegistered = true;
        }
        try {
            if (!adapter.isEnabled()) {
                onStatus(ConnectStatus.STATUS_BLUETOOTH_OFF, null);
                // If the adapter is not on right after enable, the method returns, and
                // stateReceiver starts the scan on STATE_ON.
                adapter.enable();
                if (!adapter.isEnabled()) {
                    // scanning starts from the state broadcast once it is on
                    return;
                }
            }
            // isConnecting is true whenever a GATT object exists, so no second scan is started
            // while connecting or connected.
            if (!connector.isConnecting()) {
                startScan();
            }
        } catch (SecurityException e) {
            noPermission(e);
        }
    }

    /** Starts a measurement; the meter must be ready. */
    public void beginMeasure() {
        // prepared becomes true only after the meter answers the handshake with its ready frame.
        if (!connector.isPrepared()) {
            onError(new MeasureException(MeasureException.Type.TYPE_NOT_PREPARED, "血压计尚未连接，请打开血压计等待连接"));
            return;
        }
        try {
            connector.startMeasure();
        } catch (SecurityException e) {
            noPermission(e);
        }
    }

    /** Stops looking for a meter and stops a measurement under way; the connection stays. */
    public void pause() {
        try {
            stopScan();
            connector.stopMeasure();
        } catch (SecurityException e) {
            Log.e(TAG, "pause", e);
        }
    }

    /** Drops the connection and forgets the listeners; the next getInstance starts afresh. */
    public void destroy() {
        // Cleared first, so that callbacks arriving during teardown are ignored by found,
        // onDisconnected and stateReceiver.
        active = false;
        try {
            stopScan();
            // connector.disconnect does not call onDisconnected, so no rescan or error follows a
            // destroy.
            connector.disconnect();
        } catch (SecurityException e) {
            Log.e(TAG, "destroy", e);
        }
        if (receiverRegistered) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; it is logged and teardown continues.
                context.unregisterReceiver(stateReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "receiver", e);
            }
            receiverRegistered = false;
        }
        statusListener = null;
        dataListener = null;
        exceptionListener = null;
        // Uses the same class lock as the static synchronized getInstance, so clearing the
        // instance cannot interleave with creating one.
        synchronized (BleApplication.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void startScan() {
        if (adapter == null || scanning) {
            return;
        }
        try {
            // scanning takes startLeScan's result. The UUID filter limits results to devices
            // advertising the meter's data service.
            scanning = adapter.startLeScan(new UUID[]{BluetoothConnector.SERVICE_UUID}, scanCallback);
            onStatus(ConnectStatus.STATUS_SEARCHING, null);
        } catch (SecurityException e) {
            noPermission(e);
        }
    }

    private void stopScan() {
        if (adapter != null && scanning) {
            // Cleared before stopping, so a scan result still in flight is dropped by found.
            scanning = false;
            adapter.stopLeScan(scanCallback);
        }
    }

    /** The first meter the scan reports is connected to. */
    synchronized void found(BluetoothDevice device) {
        if (device == null || !active || !scanning) {
            return;
        }
        try {
            stopScan();
            connector.connect(device);
        } catch (SecurityException e) {
            noPermission(e);
        }
    }

    private void noPermission(SecurityException e) {
        Log.e(TAG, "bluetooth permission", e);
        // Clearing scanning lets a later beginConnect try to scan again.
        scanning = false;
        onError(new MeasureException(MeasureException.Type.TYPE_BLUETOOTH_UNSUPPORTED, "请允许应用使用蓝牙后再连接血压计"));
    }

    @Override
    public void onStatus(ConnectStatus status, String deviceId) {
        // The field is read once into a local, because destroy may set it to null between the
        // check and the call.
        BluetoothConnector.ConnectStatusListener l = statusListener;
        if (l != null) {
            l.onConnectStatusChanged(status, deviceId);
        }
    }

    @Override
    public void onProcess(int pressure, int heartbeat) {
        BluetoothConnector.MeasureDataListener l = dataListener;
        if (l != null) {
            l.onProcessDataChanged(pressure, heartbeat);
        }
    }

    @Override
    public void onResult(int high, int low, int heartrate) {
        BluetoothConnector.MeasureDataListener l = dataListener;
        if (l != null) {
            l.onResultDataChanged(high, low, heartrate);
        }
    }

    @Override
    public void onError(MeasureException exception) {
        BluetoothConnector.ExceptionListener l = exceptionListener;
        if (l != null) {
            l.onExceptionOcurred(exception);
        }
    }

    /** Tells a broken link, then looks for the meter again (unless destroyed). */
    @Override
    public void onDisconnected(boolean wasReady) {
        // After destroy, a dropped link neither reports anything nor starts a new scan.
        if (!active) {
            return;
        }
        // A link lost before the meter was ready is reported only as a status, not as an error.
        if (wasReady) {
            onError(new MeasureException(MeasureException.Type.TYPE_CONNECT_DISRUPTED, "与血压计的连接已断开"));
        }
        onStatus(ConnectStatus.STATUS_DISCONNECTED, null);
        startScan();
    }
}
