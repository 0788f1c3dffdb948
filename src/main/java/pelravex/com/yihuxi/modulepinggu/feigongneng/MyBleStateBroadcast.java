/*
 * Maps four BluetoothController intent actions onto calls of one BroadcastResponse: device found
 * (name and address extras), connected, message text received, and connection stopped. The
 * receiver does not register itself. Until a response is set, every broadcast is dropped, as are
 * intents with no action or an unknown one.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.broadreceiver.BroadcastResponse;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.BluetoothController;

/**
 * Hands the broadcasts of the lung-function meter link (BluetoothController) to the screen's
 * BroadcastResponse: a scanned device, the link up, text from the meter, the link down.
 */
public class MyBleStateBroadcast extends BroadcastReceiver {

    /**
     * Set after construction; while null, onReceive passes nothing on.
     */
    private BroadcastResponse response;

    public MyBleStateBroadcast() {
    }

    public void setMyBroadcastResponse(BroadcastResponse response) {
        this.response = response;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (response == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case BluetoothController.ACTION_UPDATE_DEVICE_LIST:
                // A device is reported only when it has an address. The name may be null and is
                // passed on as it is.
                String address = intent.getStringExtra(BluetoothController.EXTRA_ADDRESS);
                if (address != null) {
                    response.onSearchBleSuccess(new BluetoothDeviceBean(
                            intent.getStringExtra(BluetoothController.EXTRA_NAME), address));
                }
                break;
            case BluetoothController.ACTION_CONNECTED:
                response.onBleConnect();
                break;
            case BluetoothController.ACTION_RECEIVE_MESSAGE:
                // The text is passed on only when the extra is present, never as null.
                String message = intent.getStringExtra(BluetoothController.EXTRA_MESSAGE);
                if (message != null) {
                    response.onReceiveBleMsg(message);
                }
                break;
            // Both the stop broadcast and the connect broadcast carry no extras; only the action
            // is read.
            case BluetoothController.ACTION_STOP_CONNECT:
                response.onBleDisconnect();
                break;
            default:
                break;
        }
    }
}
