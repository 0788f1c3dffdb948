/*
 * Wraps one BluetoothGatt for the ECG patch. Clients bind to it through LocalBinder and call its
 * methods directly, and every result comes back as a broadcast limited to this app. The expected
 * order is initialize, connect, wait for services discovered, switch notifications on, then
 * receive data broadcasts. The GATT callback runs the next step itself, starting service discovery
 * as soon as the link is up. Unbinding closes the link.
 */
package pelravex.com.yihuxi.modulepinggu.xindian.ble;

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
import java.util.UUID;

/**
 * Bound service that holds the GATT link to the ECG patch and reports it by broadcast:
 * {@link #ACTION_GATT_CONNECTED}, {@link #ACTION_GATT_DISCONNECTED},
 * {@link #ACTION_GATT_SERVICES_DISCOVERED} and {@link #ACTION_DATA_AVAILABLE} (the bytes of a
 * read or notified characteristic in {@link #EXTRA_DATA}).
 */
public class XindianBluetoothLeService extends Service {

    private static final String TAG = XindianBluetoothLeService.class.getSimpleName();

    /**
     * Action strings the screens register for; receivers must use exactly these values.
     */
    public static final String ACTION_GATT_CONNECTED = "com.meidaer.framework.activity.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.meidaer.framework.activity.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.meidaer.framework.activity.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.meidaer.framework.activity.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.meidaer.framework.activity.EXTRA_DATA";

    /**
     * Descriptor written to switch notifications on the patch on or off.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG);

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Address of the device behind mBluetoothGatt; connect uses it to reuse the same link.
     */
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;

    /**
     * Hands bound clients this service instance for direct calls.
     */
    public class LocalBinder extends Binder {
        public XindianBluetoothLeService getService() {
            return XindianBluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Service discovery starts right after connecting; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery is broadcast. A failure is only logged, so clients wait
            // without getting a signal.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notified frame from the patch arrives here and is broadcast as data.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    private void broadcastUpdate(String action) {
        Intent intent = new Intent(action);
        // Limits delivery to receivers in this app's package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        // Empty or missing values are not broadcast.
        if (data == null || data.length == 0) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        // The copy lets the broadcast keep this frame's bytes even if the characteristic receives
        // a newer value before the receiver runs.
        intent.putExtra(EXTRA_DATA, data.clone());
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding frees the link, so the last client to unbind ends the connection.
        close();
        return super.onUnbind(intent);
    }

    /** Looks up the Bluetooth adapter; false when there is none. */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        // The adapter is fetched again on every call, even when the manager is already known.
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the patch with this address (the result arrives by broadcast). False when there
     * is no adapter or no address yet. A second call for the same address reconnects the existing
     * link.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Same address and an existing link: the link is reconnected instead of opening a second
        // one.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            return mBluetoothGatt.connect();
        }
        final BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address.
            device = mBluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Bad address " + address);
            return false;
        }
        // Any older link, perhaps to another device, is closed before the new one is opened.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        // autoConnect false asks for a direct connection now instead of waiting for the device to
        // appear.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    /**
     * Leaves mBluetoothGatt set, so a later connect to the same address can reuse it.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /** Ends the link and frees it. */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.disconnect();
        // close releases the link; the fields are cleared so the next connect builds a new one.
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
    }

    /**
     * The value arrives later as ACTION_DATA_AVAILABLE through onCharacteristicRead, and only when
     * the read succeeds.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            Log.w(TAG, "not connected");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            Log.w(TAG, "not connected");
            return false;
        }
        // The characteristic must already hold the bytes to send. The return value only says
        // whether the write was queued.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /** Switches notifications of this characteristic on or off (also on the patch). */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            Log.w(TAG, "not connected");
            return;
        }
        // Enabling locally only lets Android pass notifications on. The descriptor write below
        // asks the patch itself to send them.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /** The services the patch offers (after ACTION_GATT_SERVICES_DISCOVERED), or null. */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Empty until discovery has finished; null when there is no link.
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }
}
