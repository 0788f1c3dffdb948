/*
 * The scan starts on the main thread and the background loop polls the controller every 200 ms.
 * The scan is then stopped on the main thread again, whether the task finishes or is cancelled.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.asynctask;

import android.os.AsyncTask;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.BluetoothController;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;

/**
 * One search for the lung-function meter: starts the controller's scan and waits while it runs
 * (at most {@link #SEARCH_TIME} ms). The scan ends earlier when the screen stops it (device found)
 * or cancels this task; a cancelled task stops the scan itself.
 */
public class SearchBleDeviceTask extends AsyncTask<Void, Void, Boolean> {

    public static final long SEARCH_TIME = 20 * 1000;
    /**
     * This is the poll interval, so a full search is 20000 / 200 = 100 sleeps.
     */
    private static final long STEP = 200;

    private final BluetoothController controller;

    public SearchBleDeviceTask(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    protected void onPreExecute() {
        BreathHomeLog.e("search meter");
        controller.startScanBLE();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        long waited = 0;
        // The loop also ends as soon as isScanning turns false, which happens when the
        // controller's own scan period runs out.
        while (!isCancelled() && controller.isScanning() && waited < SEARCH_TIME) {
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                return false;
            }
            waited += STEP;
        }
        // onPostExecute never reads this result.
        return !isCancelled();
    }

    @Override
    protected void onPostExecute(Boolean finished) {
        controller.stopScanBLE();
        BreathHomeLog.e("search over");
    }

    @Override
    protected void onCancelled() {
        // This runs in place of onPostExecute once the task is cancelled.
        controller.stopScanBLE();
    }
}
