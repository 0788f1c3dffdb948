/*
 * Wraps one BluetoothGatt for a client that binds to it: the client calls initialize, then connect
 * with an address, and then reacts to the broadcasts. Connection changes, service discovery and
 * characteristic data all go from the callback through broadcastUpdate to sendBroadcast, so the
 * service keeps no readings of its own. connect, disconnect, close and the notification setup
 * share the adapter, last address and gatt fields. close drops the gatt and runs on unbind.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData;

import android.app.Service;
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
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

/**
 * Bound service holding the GATT connection to the pulse oximeter. Everything that happens on
 * the connection is broadcast (inside the app) for the measuring screen:
 * <ul>
 * <li>{@link #ACTION_GATT_CONNECTED} / {@link #ACTION_GATT_DISCONNECTED}</li>
 * <li>{@link #ACTION_GATT_SERVICES_DISCOVERED}: {@link #getSupportedGattServices()} is ready</li>
 * <li>{@link #ACTION_SPO2_DATA_AVAILABLE}: bytes from {@link Const#UUID_CHARACTER_RECEIVE},
 * extra {@link #EXTRA_DATA} as byte[]</li>
 * <li>{@link #ACTION_DATA_AVAILABLE}: a value from any other characteristic, extra
 * {@link #EXTRA_DATA} as text</li>
 * </ul>
 */
public class BluetoothLeService extends Service {

    private static final String TAG = "BluetoothLeService";

    /**
     * Every broadcast is limited to this app's package, so only a receiver inside the app gets
     * these; renaming an action means changing that receiver's filter too.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_SPO2_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    private final IBinder binder = new LocalBinder();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String bluetoothDeviceAddress;
    /**
     * Null before the first connect and after close; connect reuses it when the same address is
     * asked for again.
     */
    private BluetoothGatt bluetoothGatt;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * The callbacks run on a Binder thread, not the main thread, so they only forward events as
     * broadcasts and touch no views.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Service discovery starts as soon as the link is up; its result comes later in
                // onServicesDiscovered, and the logged boolean only says whether the request was
                // accepted.
                Log.i(TAG, "connected, discovering services: " + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered status " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications carry no status, so every change is forwarded; for the receive
            // characteristic this is the raw SpO2 byte stream.
            broadcastUpdate(characteristic);
        }
    };

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    private void broadcastUpdate(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        // Measurement bytes go out unchanged as byte[], even when null or empty. Any other
        // characteristic is broadcast only when it has data, as the bytes read as text, a newline,
        // then hex, e.g. {0x41,0x42} gives AB, a newline, then 41 42.
        if (Const.UUID_CHARACTER_RECEIVE.equals(characteristic.getUuid())) {
            Intent intent = new Intent(ACTION_SPO2_DATA_AVAILABLE).setPackage(getPackageName());
            intent.putExtra(EXTRA_DATA, data);
            sendBroadcast(intent);
        } else if (data != null && data.length > 0) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format("%02X ", b & 0xFF));
            }
            Intent intent = new Intent(ACTION_DATA_AVAILABLE).setPackage(getPackageName());
            intent.putExtra(EXTRA_DATA, new String(data) + "\n" + hex.toString().trim());
            sendBroadcast(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // the screen that used the connection is gone
        close();
        // Closing on unbind means the connection never outlives its last client; after a new bind,
        // connect has to be called again.
        return super.onUnbind(intent);
    }

    /**
     * Gets the Bluetooth adapter; false when the phone has none.
     */
    public boolean initialize() {
        // The manager is looked up once and kept, while the adapter is fetched again on every
        // call, so calling initialize twice does no harm.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the device with this address (reconnecting if it is the last one used). The
     * outcome comes as a broadcast; false when the request could not even be made (no adapter,
     * no address, no permission).
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        try {
            // For the same address with a live gatt, this asks it to reconnect instead of building
            // a new client. The true result only means the request was accepted; the outcome
            // arrives as ACTION_GATT_CONNECTED.
            if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
                return bluetoothGatt.connect();
            }
            final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            // A previous gatt for another device is closed first, so the service never holds two
            // clients.
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
            // autoConnect false asks for a direct connection attempt now, rather than waiting in
            // the background for the device to appear.
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            bluetoothDeviceAddress = address;
            return bluetoothGatt != null;
        } catch (IllegalArgumentException | SecurityException e) {
            Log.e(TAG, "connect " + address, e);
            return false;
        }
    }

    /**
     * Drops the link but keeps the gatt, so connect with the same address can resume it; the
     * result arrives as ACTION_GATT_DISCONNECTED.
     */
    public void disconnect() {
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.disconnect();
            } catch (SecurityException e) {
                Log.e(TAG, "disconnect", e);
            }
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.close();
            } catch (SecurityException e) {
                Log.e(TAG, "close", e);
            }
            bluetoothGatt = null;
        }
    }

    /**
     * Switches notifications of a characteristic on or off, on the phone and on the device
     * (client characteristic configuration descriptor).
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        try {
            // Both steps are needed: the local flag lets the stack pass changes to the callback,
            // and the descriptor write tells the device to send them. A characteristic without the
            // descriptor gets only the local flag.
            bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(Const.UUID_CLIENT_CHARACTER_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "setCharacteristicNotification", e);
        }
    }

    /** Services of the connected device (after ACTION_GATT_SERVICES_DISCOVERED); empty if none. */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) {
            // Returns a new empty list rather than null, so callers can iterate before any
            // connection exists.
            return new java.util.ArrayList<>();
        }
        return bluetoothGatt.getServices();
    }
}
