package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.broadreceiver;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;

/**
 * What the lung-function screen hears from the meter link (through MyBleStateBroadcast).
 */
public interface BroadcastResponse {

    /** A device turned up in the scan. */
    void onSearchBleSuccess(BluetoothDeviceBean device);

    /** A piece of text arrived from the meter (not necessarily a whole line). */
    void onReceiveBleMsg(String message);

    /** The link to the meter is gone. */
    void onBleDisconnect();

    /** The link to the meter is up and ready to talk. */
    void onBleConnect();
}
