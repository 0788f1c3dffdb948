/*
 * Turns the scan and link callbacks of GattSerialController into EventBus posts of events made by
 * the subclass, and cuts the meter's ASCII text into lines. Starting a scan posts state 0. The
 * first found device whose name the subclass accepts stops the scan, posts 1 and is connected. A
 * scan timeout only restarts the scan. A ready link clears the text buffer and posts 2, and a lost
 * or failed link posts -1. The text buffer is shared by all takeLines calls during one link and is
 * emptied when each new link is ready.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A meter link that reports by EventBus: it searches until a device with the meter's name shows up
 * (a search that runs out starts again), connects, and posts stateEvent(state) for every step:
 * 0 searching, 1 meter found, 2 connected, -1 link lost or not made. Meters that send ASCII text
 * take it line by line with {@link #takeLines(byte[])}.
 */
public abstract class MeterEventController extends GattSerialController {

    private static final Charset ASCII = Charset.forName("US-ASCII");

    /**
     * Text received but not yet ended by LF, kept so that a line split over two takeLines calls is
     * rebuilt.
     */
    private final StringBuilder text = new StringBuilder();

    protected MeterEventController(Context context) {
        super(context);
    }

    /** Whether a scanned device of this name is the meter. */
    protected abstract boolean isMeter(String name);

    /** The event that reports this link state. */
    protected abstract Object stateEvent(int state);

    protected void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onScanStarted() {
        post(stateEvent(0));
    }

    @Override
    protected void onDeviceFound(BluetoothDevice device) {
        String name = device.getName();
        // A device that reports no name is skipped, so a meter without an advertised name is never
        // matched.
        if (name == null || !isMeter(name)) {
            return;
        }
        // Only the first accepted device is used: the scan is stopped before state 1 is posted and
        // the connect begins.
        stopScanBLE();
        post(stateEvent(1));
        connect(device);
    }

    @Override
    protected void onScanTimeout() {
        startScanBLE();
    }

    @Override
    protected void onLinkReady() {
        // Each new link starts with an empty buffer, so a half line left from the previous link is
        // not joined to the new text.
        text.setLength(0);
        post(stateEvent(2));
    }

    @Override
    protected void onDisconnected() {
        post(stateEvent(-1));
    }

    @Override
    protected void onConnectFailed() {
        post(stateEvent(-1));
    }

    /**
     * Adds the bytes (ASCII) to the text received so far and takes from it the lines that are
     * complete (ended by LF), trimmed, without empty ones.
     */
    protected List<String> takeLines(byte[] data) {
        text.append(new String(data, ASCII));
        List<String> lines = new ArrayList<>();
        int end;
        // Example: buffer "3" plus data "4\r\n\n5" gives "34\r\n\n5". The first pass takes "34\r",
        // which trims to "34". The second pass takes an empty line and drops it. The result is
        // ["34"] and "5" stays for the next call.
        while ((end = text.indexOf("\n")) >= 0) {
            String line = text.substring(0, end).trim();
            text.delete(0, end + 1);
            if (line.length() > 0) {
                lines.add(line);
            }
        }
        return lines;
    }
}
