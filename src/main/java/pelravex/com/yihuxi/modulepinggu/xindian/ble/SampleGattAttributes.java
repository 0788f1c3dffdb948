/*
 * Maps GATT UUID strings to readable names: the patch's own service, data characteristic and
 * notification descriptor, plus several standard services and characteristics. lookup returns the
 * given default for any UUID not listed.
 */
package pelravex.com.yihuxi.modulepinggu.xindian.ble;

import java.util.HashMap;

/**
 * Readable names of the GATT services and characteristics the ECG patch offers.
 */
public class SampleGattAttributes {

    /** The patch's data service. */
    public static final String ECG_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    /** The characteristic that notifies the ECG and battery frames and takes commands. */
    public static final String ECG_DATA = "0000fff6-0000-1000-8000-00805f9b34fb";
    /** Client characteristic configuration (switches notifications on). */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Keys are lower-case UUID strings, the form lookup searches with.
     */
    private static final HashMap<String, String> attributes = new HashMap<>();

    static {
        attributes.put(ECG_SERVICE, "ECG Service");
        attributes.put(ECG_DATA, "ECG Data");
        attributes.put(CLIENT_CHARACTERISTIC_CONFIG, "Client Characteristic Configuration");
        // Standard Bluetooth services and characteristics, written in the Bluetooth base UUID
        // form.
        attributes.put("00001800-0000-1000-8000-00805f9b34fb", "Generic Access");
        attributes.put("00001801-0000-1000-8000-00805f9b34fb", "Generic Attribute");
        attributes.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information");
        attributes.put("0000180f-0000-1000-8000-00805f9b34fb", "Battery Service");
        attributes.put("00002a19-0000-1000-8000-00805f9b34fb", "Battery Level");
        attributes.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
    }

    /** The name of this UUID, or defaultName when it is not known. */
    public static String lookup(String uuid, String defaultName) {
        // Lower-casing lets upper-case UUID strings match; a null uuid gives the default.
        String name = uuid == null ? null : attributes.get(uuid.toLowerCase());
        return name == null ? defaultName : name;
    }
}
