/*
 * Static UUID constants only; BluetoothLeService matches incoming characteristics against
 * UUID_CHARACTER_RECEIVE and looks up UUID_CLIENT_CHARACTER_CONFIG when it switches notifications.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData;

import java.util.UUID;

/**
 * GATT identifiers of the pulse oximeter's BLE module: the transparent serial data service, its
 * notify characteristic carrying the measurement stream, and the characteristic that renames the
 * device.
 */
public class Const {

    public static final UUID UUID_SERVICE_DATA = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID UUID_CHARACTER_RECEIVE = UUID.fromString("49535343-1e4d-4bd9-ba61-068c2cc00b0f");
    /**
     * A 16-bit UUID written in the Bluetooth base UUID form, 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID UUID_MODIFY_BT_NAME = UUID.fromString("00005343-0000-1000-8000-00805f9b34fb");
    /** Client characteristic configuration descriptor (switches notifications on and off). */
    public static final UUID UUID_CLIENT_CHARACTER_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
