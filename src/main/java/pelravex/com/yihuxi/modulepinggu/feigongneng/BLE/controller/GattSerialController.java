/*
 * A subclass first finds a device with startScanBLE, whose results come back through
 * onDeviceFound, and then calls connect. The GATT callback then drives service discovery, the
 * choice of characteristics and turning notifications on, before onLinkReady fires; after that,
 * write feeds a queue that sends one piece per write acknowledgment. GATT callbacks arrive on a
 * Bluetooth binder thread, so every hook is posted to the main-looper handler. Each callback
 * compares its client with the current gatt field, so events from a replaced or closed link are
 * ignored. The gatt field, the characteristics and the write queue are guarded by this object's
 * monitor, while the scan and ready flags are volatile.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * A serial link to a BLE meter over GATT, shared by the meter controllers of the assessment screens
 * (lung-function meter, lipid meter, multi-function meter, urine analyser).
 * <p>
 * The meters talk through one notify characteristic (meter to phone) and one write characteristic
 * (phone to meter) of a vendor service. After service discovery the link takes the first service
 * that is not one of the standard ones (generic access/attribute, device information, battery), in it
 * the first characteristic that can notify or indicate and the first one that can be written, and
 * switches the notification on. Writes longer than 20 bytes go out in 20-byte pieces, one after the
 * other.
 * <p>
 * The scan uses {@link BluetoothAdapter#startLeScan}; it stops by itself after {@link #scanPeriod()}
 * (then {@link #onScanTimeout()} runs). All hooks run on the main thread.
 */
public abstract class GattSerialController {

    /** Client characteristic configuration descriptor (switches notifications on). */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * These are compared as strings against each discovered service's UUID, and any service not in
     * this list counts as the vendor service.
     */
    private static final String[] STANDARD_SERVICES = {
            "00001800-0000-1000-8000-00805f9b34fb",
            "00001801-0000-1000-8000-00805f9b34fb",
            "0000180a-0000-1000-8000-00805f9b34fb",
            "0000180f-0000-1000-8000-00805f9b34fb"
    };
    /**
     * The default ATT MTU of 23 bytes leaves 20 bytes of payload per write, hence this piece size.
     */
    private static final int CHUNK = 20;

    /**
     * The tag is taken from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final Context context;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected BluetoothAdapter adapter;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * These are the pieces waiting to be sent; writing stays true while one piece is with the
     * stack and its acknowledgment has not yet come.
     */
    private final LinkedList<byte[]> pendingWrites = new LinkedList<>();
    private boolean writing;
    /**
     * These flags are volatile because they are read off the main thread, for example by
     * SearchBleDeviceTask's background loop and by GATT callback threads.
     */
    private volatile boolean scanning;
    private volatile boolean linkReady;

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // The check drops a run that slipped through after a manual stop. Stopping first means
            // isScanning is already false when onScanTimeout runs.
            if (scanning) {
                stopScanBLE();
                onScanTimeout();
            }
        }
    };

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Scan results can arrive on another thread, so posting moves them to the main thread,
            // and rechecking scanning there drops results queued just before a stop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanning && device != null) {
                        onDeviceFound(device);
                    }
                }
            });
        }
    };

    protected GattSerialController(Context context) {
        // The application context outlives any screen, which matters because BluetoothController
        // keeps one instance for the app's lifetime; the passed context is kept only when there is
        // no application context.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Looks up the phone's Bluetooth adapter; false when the phone has none. */
    public boolean initBLE() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter != null;
    }

    /** Whether the phone can do Bluetooth low energy (4.0). */
    public boolean isSupportBLE() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleOpen() {
        return adapter != null && adapter.isEnabled();
    }

    /** Switches Bluetooth on when it is off. */
    public void openBle() {
        if (adapter == null) {
            initBLE();
        }
        if (adapter != null && !adapter.isEnabled()) {
            // enable only asks for Bluetooth to turn on, so isBleOpen can still be false right
            // after this returns.
            adapter.enable();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /** True once the link can carry data (notification switched on). */
    public boolean isLinkReady() {
        return linkReady;
    }

    public void startScanBLE() {
        // Without an adapter the scan never starts and scanning stays false, so a caller polling
        // isScanning stops at once.
        if (adapter == null && !initBLE()) {
            return;
        }
        // Dropping the old timeout lets a restart run a full period, and stopping the old scan
        // first avoids registering the same callback twice.
        handler.removeCallbacks(scanTimeout);
        if (scanning) {
            adapter.stopLeScan(scanCallback);
        }
        scanning = true;
        onScanStarted();
        // Even when the stack refuses, scanning stays true and the timeout is still posted, so the
        // state clears after the period through onScanTimeout.
        if (!adapter.startLeScan(scanCallback)) {
            Log.e(TAG, "startLeScan refused");
        }
        handler.postDelayed(scanTimeout, scanPeriod());
    }

    public void stopScanBLE() {
        // The timeout is removed before the early return, so a manual stop never leads to
        // onScanTimeout.
        handler.removeCallbacks(scanTimeout);
        if (!scanning) {
            return;
        }
        scanning = false;
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
    }

    /** Connects to the device with this address; false when there is no adapter or address. */
    public boolean connect(String address) {
        if (address == null || (adapter == null && !initBLE())) {
            return false;
        }
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and that is
            // turned into false here.
            return connect(adapter.getRemoteDevice(address));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad address " + address);
            return false;
        }
    }

    public synchronized boolean connect(BluetoothDevice device) {
        // Only one link exists at a time: the old client is closed and nulled first, so its late
        // callbacks fail the g != gatt checks.
        closeGatt();
        // autoConnect false asks for a direct connection attempt rather than waiting for the
        // device to appear.
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            // Posting the failure keeps every hook on the main thread and lets it run only after
            // this method has returned false.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectFailed();
                }
            });
            return false;
        }
        return true;
    }

    /** Drops the link (if any). */
    public void stopConnectBLe() {
        closeGatt();
    }

    /** The GATT client of the current link, or null. */
    protected BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Queues bytes for the meter; false when the link is not ready.
     */
    public synchronized boolean write(byte[] data) {
        // Bytes are refused when the chosen service had no writable characteristic, even if the
        // link is otherwise up.
        if (data == null || gatt == null || writeCharacteristic == null) {
            return false;
        }
        // The data is split into 20-byte pieces; for example, 45 bytes gives the ranges 0 to 20,
        // 20 to 40 and 40 to 45.
        for (int start = 0; start < data.length; start += CHUNK) {
            int end = Math.min(data.length, start + CHUNK);
            byte[] piece = new byte[end - start];
            System.arraycopy(data, start, piece, 0, piece.length);
            pendingWrites.add(piece);
        }
        // When a piece is already in flight, onCharacteristicWrite picks up the new pieces after
        // it.
        if (!writing) {
            writeNext();
        }
        return true;
    }

    /**
     * This is called both from write and from the GATT callback thread, so it holds the monitor
     * while taking the next piece.
     */
    private synchronized void writeNext() {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (g == null || c == null || pendingWrites.isEmpty()) {
            writing = false;
            return;
        }
        writing = true;
        c.setValue(pendingWrites.removeFirst());
        // A refused write drops the whole queue and clears writing, so the next write call starts
        // from an empty queue.
        if (!g.writeCharacteristic(c)) {
            Log.e(TAG, "write refused");
            writing = false;
            pendingWrites.clear();
        }
    }

    private synchronized void closeGatt() {
        // Every piece of link state is reset before closing, so a later connect starts clean and
        // isLinkReady turns false.
        pendingWrites.clear();
        writing = false;
        linkReady = false;
        writeCharacteristic = null;
        notifyCharacteristic = null;
        if (gatt != null) {
            // The client is disconnected and then closed, and the field is cleared so this client
            // object is not used again.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Events from a client that has since been closed or replaced are ignored.
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "connected, discovering services");
                // onLinkConnected is queued before discovery is requested, and it may run while
                // services are still being looked up.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLinkConnected();
                    }
                });
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The ready flag is read before closeGatt clears it, and it decides whether the
                // drop counts as a lost link or a failed attempt.
                final boolean wasReady = linkReady;
                closeGatt();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wasReady) {
                            onDisconnected();
                        } else {
                            onConnectFailed();
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt) {
                return;
            }
            // A failed discovery and a discovery with no notifying characteristic are handled the
            // same way: the link is closed and reported as a failed attempt.
            if (status != BluetoothGatt.GATT_SUCCESS || !pickCharacteristics(g.getServices())) {
                Log.e(TAG, "no usable service, status " + status);
                closeGatt();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onConnectFailed();
                    }
                });
                return;
            }
            // Enabling locally only lets the phone deliver notifications; the descriptor write
            // below tells the meter to send them.
            g.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                // Without the configuration descriptor there is nothing to write, so the link
                // counts as ready at once.
                markReady();
                return;
            }
            // Indication is chosen only when the characteristic lacks NOTIFY, so one that offers
            // both gets notification.
            boolean indicate = (notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!g.writeDescriptor(descriptor)) {
                // A refused descriptor write still marks the link ready, so the screen is not left
                // waiting for onDescriptorWrite.
                markReady();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The link is marked ready whatever status the write reports.
            if (g == gatt && CLIENT_CONFIG.equals(descriptor.getUuid())) {
                markReady();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (g != gatt || value == null) {
                return;
            }
            // The characteristic's value is overwritten by the next notification, so each posted
            // task keeps its own copy.
            final byte[] data = value.clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onReceive(data);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (g == gatt) {
                // Each write acknowledgment sends the next queued piece, which keeps only one
                // piece in flight at a time.
                writeNext();
            }
        }
    };

    private void markReady() {
        // The flag is set before posting, so isLinkReady is already true when onLinkReady runs.
        linkReady = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onLinkReady();
            }
        });
    }

    /**
     * This picks the first non-standard service that has a notifying characteristic. For example,
     * a write-only service followed by one with notify and write leads to the second being picked,
     * and the write characteristic may stay null.
     */
    private boolean pickCharacteristics(List<BluetoothGattService> services) {
        if (services == null) {
            return false;
        }
        for (BluetoothGattService service : services) {
            if (isStandard(service.getUuid())) {
                continue;
            }
            BluetoothGattCharacteristic notify = null;
            BluetoothGattCharacteristic write = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notify = c;
                }
                if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = c;
                }
            }
            if (notify != null) {
                notifyCharacteristic = notify;
                writeCharacteristic = write;
                return true;
            }
        }
        return false;
    }

    private static boolean isStandard(UUID uuid) {
        // UUID.toString gives lowercase, and equalsIgnoreCase matches the list regardless of case.
        String s = uuid.toString();
        for (String standard : STANDARD_SERVICES) {
            if (standard.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /** How long one scan runs. */
    protected long scanPeriod() {
        // The default is 20000 ms, the same as SearchBleDeviceTask.SEARCH_TIME, so both end a
        // search at about the same time.
        return 20 * 1000;
    }

    /** A scan has begun. */
    protected void onScanStarted() {
    }

    /** The scan saw this device (may be reported more than once). */
    protected abstract void onDeviceFound(BluetoothDevice device);

    /** The scan ran its period without being stopped. */
    protected void onScanTimeout() {
    }

    /** GATT is connected; services are being looked up. */
    protected void onLinkConnected() {
    }

    /** The link can carry data. */
    protected abstract void onLinkReady();

    /** A ready link went down. */
    protected abstract void onDisconnected();

    /** A connection attempt ended without a usable link. */
    protected abstract void onConnectFailed();

    /** Bytes arrived from the meter. */
    protected abstract void onReceive(byte[] data);
}
