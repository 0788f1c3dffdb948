/*
 * Ties the meter controller to a started service. Each start gets or makes the shared
 * BluetoothController and initializes BLE, and the service stops itself when that fails.
 * Destroying the service stops any scan and then the link. The service cannot be bound.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.BluetoothController;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;

/**
 * Keeps the lung-function meter link for as long as the measuring screen wants it: started before
 * the search, it makes sure the controller has its adapter; stopped when the screen goes, it ends
 * the scan and the link.
 */
public class MyBLEService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BluetoothController controller = BluetoothController.getInstance(this);
        if (!controller.initBLE()) {
            BreathHomeLog.e("no Bluetooth adapter");
            stopSelf();
        }
        // Not sticky: if the system kills the process, the service is not restarted by itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The getInstance without Context is used here; when it gives null, nothing is stopped.
        BluetoothController controller = BluetoothController.getInstance();
        if (controller != null) {
            controller.stopScanBLE();
            controller.stopConnectBLe();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
