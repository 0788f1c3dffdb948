/*
 * A singleton that fills in MeterEventController's hooks. isMeter picks the analyser by name,
 * stateEvent wraps link states in EmpEvent, and the link hooks keep the static bleGatt in step
 * with the current GATT client. Incoming bytes reach onReceive, which assembles frames across
 * calls in frame and frameLength. handleFrame checks each frame, and toEvent turns it into an
 * EmpEvent that is posted only when the screen needs it.
 */
package pelravex.com.yihuxi.modulepinggu.empCheck;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.util.Log;

import java.util.Locale;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.MeterEventController;

/**
 * The BLE link to the urine analyser (name contains "EMP"). It searches until the analyser shows
 * up, connects, and posts an {@link EmpEvent} for every step.
 * <p>
 * Both ways the analyser uses frames {@code 93 8E LEN PAYLOAD CHK}: LEN counts the payload and the
 * check byte, CHK is the low byte of LEN plus the payload bytes. The payload starts with the
 * command group {@code 00 08} and a command byte:
 * <ul>
 * <li>phone to analyser {@code 0B 00}: start a test; {@code EE}: stop it;</li>
 * <li>analyser to phone {@code 0C} and eleven level codes (LEU, BLD, PH, PRO, UBG, NIT, VC, GLU,
 * BIL, KET, SG): the result of a test; {@code 0E <code>}: the test failed; {@code EE}: stopped.</li>
 * </ul>
 */
public class EmpBluetoothController extends MeterEventController {

    public static final String DEVICE_NAME_KEY = "EMP";

    static final int HEAD1 = 0x93;
    static final int HEAD2 = 0x8E;
    static final int CMD_RESULT = 0x0C;
    static final int CMD_FAILED = 0x0E;
    static final int CMD_STOPPED = 0xEE;
    /** Highest level code of each pad, in the order of the result frame. */
    static final int[] MAX_LEVEL = {4, 4, 8, 5, 4, 1, 4, 5, 3, 5, 6};

    /** The GATT client of the current link (null before the first link and after it is lost). */
    public static BluetoothGatt bleGatt;

    private static EmpBluetoothController instance;

    private final byte[] frame = new byte[64];
    private int frameLength;

    private EmpBluetoothController(Context context) {
        super(context);
    }

    /**
     * Only the first call's context reaches the constructor; later contexts are ignored.
     */
    public static synchronized EmpBluetoothController getInstance(Context context) {
        if (instance == null) {
            instance = new EmpBluetoothController(context);
        }
        return instance;
    }

    @Override
    protected boolean isMeter(String name) {
        // Matching is case-insensitive, so a lowercase "emp" in the name matches too.
        return name.toUpperCase(Locale.US).contains(DEVICE_NAME_KEY);
    }

    @Override
    protected Object stateEvent(int state) {
        return new EmpEvent(state);
    }

    @Override
    protected void onLinkConnected() {
        bleGatt = getGatt();
    }

    @Override
    protected void onLinkReady() {
        // The parser is cleared before the base class hears the link is ready, so leftover bytes
        // from an earlier link cannot prefix the first new frame.
        frameLength = 0;
        super.onLinkReady();
    }

    @Override
    protected void onDisconnected() {
        bleGatt = null;
        super.onDisconnected();
    }

    @Override
    protected void onConnectFailed() {
        bleGatt = null;
        super.onConnectFailed();
    }

    /**
     * Partial frames survive between calls, since one frame may arrive over several notifications.
     */
    @Override
    protected void onReceive(byte[] data) {
        for (byte value : data) {
            int b = value & 0xFF;
            if (frameLength == 0 && b != HEAD1) {
                continue;
            }
            if (frameLength == 1 && b != HEAD2) {
                frameLength = b == HEAD1 ? 1 : 0;
                continue;
            }
            frame[frameLength++] = (byte) b;
            if (frameLength >= 3) {
                int len = frame[2] & 0xFF;
                // A LEN of 0 leaves no room for the check byte. A LEN whose frame would not fit
                // the 64-byte buffer is dropped at once rather than overflowing it. Both cases
                // restart the hunt for 93.
                if (len == 0 || 3 + len > frame.length) {
                    frameLength = 0;
                } else if (frameLength == 3 + len) {
                    handleFrame(len);
                    frameLength = 0;
                }
            }
        }
    }

    /**
     * Example: a result frame is 93 8E 0F 00 08 0C, then eleven levels and CHK. LEN 15 covers 14
     * payload bytes plus the check, so the frame is 3 + 15 = 18 bytes. The payload sits at
     * frame[3..16], and CHK at frame[17] must equal (0F + payload sum) & FF.
     */
    private void handleFrame(int len) {
        int sum = len;
        for (int i = 3; i < 2 + len; i++) {
            sum += frame[i] & 0xFF;
        }
        if ((sum & 0xFF) != (frame[2 + len] & 0xFF)) {
            Log.w(TAG, "check byte wrong, frame dropped");
            return;
        }
        // The payload count excludes the check byte. Below 3 bytes there is no room for the group
        // and the command. Whatever follows the command is passed on as levels, possibly empty.
        int payload = len - 1;
        if (payload < 3 || frame[3] != 0x00 || frame[4] != 0x08) {
            Log.w(TAG, "unknown frame");
            return;
        }
        int command = frame[5] & 0xFF;
        int[] levels = new int[payload - 3];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = frame[6 + i] & 0xFF;
        }
        EmpEvent event = toEvent(command, levels);
        if (event != null) {
            post(event);
        }
    }

    /** The event for one analyser command, or null for a command the screen does not need. */
    static EmpEvent toEvent(int command, int[] data) {
        // Every event built here is state 3, a finished test; ok and msg tell the screen how it
        // ended.
        EmpEvent event = new EmpEvent(3);
        switch (command) {
            case CMD_RESULT:
                // A short result is reported as a failed test rather than ignored, so the screen
                // can ask for a retest.
                if (data.length < MAX_LEVEL.length) {
                    event.ok = false;
                    event.msg = "检测数据不完整，请重新测试";
                    return event;
                }
                for (int i = 0; i < MAX_LEVEL.length; i++) {
                    // Each code is checked against its pad's maximum: a pH code of 9 exceeds 8 and
                    // rejects the whole result.
                    if (data[i] > MAX_LEVEL[i]) {
                        event.ok = false;
                        event.msg = "检测数据异常，请重新测试";
                        return event;
                    }
                }
                event.mLEU10 = data[0];
                event.mBLD10 = data[1];
                event.mPH10 = data[2];
                event.mPRO10 = data[3];
                event.mUBG10 = data[4];
                event.mNIT10 = data[5];
                event.mVC10 = data[6];
                event.mGLU10 = data[7];
                event.mBIL10 = data[8];
                event.mKET10 = data[9];
                event.mSG10 = data[10];
                event.ok = true;
                return event;
            case CMD_FAILED:
                event.ok = false;
                // The error code appears only when the frame carried one; with no bytes after the
                // command the text has no code.
                event.msg = "检测失败" + (data.length > 0 ? "（错误码" + data[0] + "）" : "") + "，请重新放入试纸";
                return event;
            // Stop acknowledgements and unknown commands post nothing.
            case CMD_STOPPED:
                Log.i("EmpBluetoothController", "test stopped");
                return null;
            default:
                Log.i("EmpBluetoothController", "command " + command + " not used");
                return null;
        }
    }
}
