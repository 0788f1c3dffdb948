/*
 * Reads the meter's lines from a buffer and answers them. An identify line makes it write the
 * patient data back through the BluetoothController and then tell the listener whether the
 * firmware is older than the known version. Ready and data lines are passed on to the listener.
 * The controller, patient data, version info and listener come from setters and are shared by all
 * calls, so they have to be set before the meter introduces itself. Otherwise no patient data is
 * written and the listener hears false. One instance is kept in a static field until
 * destroyMessageManager clears it.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.message;

import android.content.Context;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.BleVersionMsgBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.HolderBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.PefDataFromBleBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.BluetoothController;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;

/**
 * The command exchange with the lung-function meter. Commands are ASCII lines ending in "\r\n",
 * fields separated by ",":
 * <ul>
 * <li>meter to phone {@code #db_sk_b1_ip,<device no>,<firmware version>}: the meter introduces
 * itself once the link is up. The phone answers with the patient data (below) and tells whether
 * the meter's firmware is older than the newest version
 * ({@link ReceiveCommandCodeListener#needUpdateBleProgram});</li>
 * <li>phone to meter {@code #db_sk_b1_hd,<detected no>,<sale channel>,<device no>,<birth date>,
 * <height>,<weight>,<predicted PEF>,<predicted FEV1>,<predicted FVC>,<gender>,<PEF calibration>,
 * <FVC calibration>,<FEV1 calibration>} (calibration of the newest version; empty when unknown);</li>
 * <li>meter to phone {@code #db_sk_b1_ok}: the meter took the patient data and is ready to measure
 * ({@link ReceiveCommandCodeListener#matchSuccess});</li>
 * <li>meter to phone {@code #db_sk_b1_dt,<PEF>,<FEV1>,<FVC>,<age>,<height>,<weight>,<gender>,<date>}:
 * one measurement ({@link ReceiveCommandCodeListener#sendDataFromBleDevice}).</li>
 * </ul>
 * Other lines are logged and ignored.
 */
public class MessageManager {

    public static final String PREFIX = "#db_sk_b1_";
    public static final String CMD_IDENTIFY = PREFIX + "ip";
    public static final String CMD_HOLDER = PREFIX + "hd";
    public static final String CMD_READY = PREFIX + "ok";
    public static final String CMD_DATA = PREFIX + "dt";
    public static final String END = "\r\n";

    /**
     * The shared instance. getInstance ignores its Context and creates the object only on the
     * first call.
     */
    private static MessageManager instance;

    /**
     * The callbacks run synchronously on whatever thread calls matchCommandCode.
     */
    public interface ReceiveCommandCodeListener {
        /** The meter took the patient data. */
        void matchSuccess();

        /** Whether the meter's firmware is older than the newest version. */
        void needUpdateBleProgram(Boolean needUpdate);

        /** A measurement arrived. */
        void sendDataFromBleDevice(PefDataFromBleBean dataFromBleBean);
    }

    private BluetoothController mBluetoothController;
    private HolderBean holder;
    private BleVersionMsgBean bleVersionmsg;
    private ReceiveCommandCodeListener mListener;

    public MessageManager() {
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void setmBluetoothController(BluetoothController controller) {
        this.mBluetoothController = controller;
    }

    public void setHolder(HolderBean holder) {
        this.holder = holder;
    }

    public void setBleVersionmsg(BleVersionMsgBean bleVersionmsg) {
        this.bleVersionmsg = bleVersionmsg;
    }

    public void setmListener(ReceiveCommandCodeListener listener) {
        this.mListener = listener;
    }

    /**
     * Handles every complete line in the buffer (the buffer itself is left as it is).
     */
    public void matchCommandCode(StringBuffer message) {
        // Splitting on CRLF means a line ended by LF alone stays joined to the next one. Trailing
        // empty parts are dropped by split, and blank ones are skipped below. A last part without
        // CRLF is handled like a full line. The buffer is not cleared, so lines the caller leaves
        // in it are handled again on the next call.
        String[] lines = message.toString().split(END);
        for (String line : lines) {
            String command = line.trim();
            if (command.length() > 0) {
                handle(command);
            }
        }
    }

    private void handle(String command) {
        // Limit -1 keeps empty trailing fields, so "#db_sk_b1_dt,1,2,3,4,5,6,7," still has 9
        // fields, the date being empty.
        String[] fields = command.split(",", -1);
        switch (fields[0]) {
            case CMD_IDENTIFY:
                // The firmware version is the third field. With fewer fields it is "", which
                // compareVersion treats as unknown (0), so no update is reported.
                String version = fields.length > 2 ? fields[2] : "";
                BreathHomeLog.i("meter", command);
                // The patient data is written before the listener is called, so the meter gets its
                // answer even when no listener is set.
                sendHolder();
                if (mListener != null) {
                    // Without version info the answer is false. Example: meter "B4.02" against
                    // newest "B4.03" compares 4 with 4, then 2 with 3, giving -1, so the answer is
                    // true.
                    mListener.needUpdateBleProgram(bleVersionmsg != null
                            && compareVersion(version, bleVersionmsg.getDeviceCversionB1()) < 0);
                }
                break;
            case CMD_READY:
                if (mListener != null) {
                    mListener.matchSuccess();
                }
                break;
            case CMD_DATA:
                // A data line needs the command plus eight values. A shorter one is logged and
                // dropped, and the listener is not told.
                if (fields.length < 9) {
                    BreathHomeLog.e("short data line: " + command);
                    break;
                }
                if (mListener != null) {
                    // Fields are handed over as strings in line order, without parsing or checks.
                    mListener.sendDataFromBleDevice(new PefDataFromBleBean(fields[1], fields[2], fields[3],
                            fields[4], fields[5], fields[6], fields[7], fields[8]));
                }
                break;
            default:
                BreathHomeLog.i("unknown command", command);
                break;
        }
    }

    private void sendHolder() {
        // Without patient data or controller nothing is written, and the meter's identify line
        // goes unanswered.
        if (holder == null || mBluetoothController == null) {
            BreathHomeLog.e("no patient data to send");
            return;
        }
        StringBuilder sb = new StringBuilder(CMD_HOLDER);
        // Fields follow the order of the hd line. A null object returned by a holder getter is
        // written as the text "null". The three calibration values become an empty field instead.
        sb.append(',').append(holder.getDetectedNo())
                .append(',').append(holder.getSaleChannel())
                .append(',').append(holder.getDevieceNo())
                .append(',').append(holder.getBirthdate())
                .append(',').append(holder.getHeight())
                .append(',').append(holder.getWeight())
                .append(',').append(holder.getPef())
                .append(',').append(holder.getFev1())
                .append(',').append(holder.getFvc())
                .append(',').append(holder.getGender())
                .append(',').append(bleVersionmsg == null ? "" : nonNull(bleVersionmsg.getPefCalibration()))
                .append(',').append(bleVersionmsg == null ? "" : nonNull(bleVersionmsg.getFvcCalibration()))
                .append(',').append(bleVersionmsg == null ? "" : nonNull(bleVersionmsg.getFev1Calibration()))
                .append(END);
        // The whole command, CRLF included, is handed to the controller in one write call.
        mBluetoothController.write(sb.toString());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Compares versions such as "B4.03": letters in front are skipped, then the dot-separated
     * numbers are compared one by one. Negative when a is older than b; 0 when either is unknown.
     */
    static int compareVersion(String a, String b) {
        if (a == null || b == null) {
            return 0;
        }
        // Leading non-digits are removed: "B4.03" becomes "4.03" and splits into ["4", "03"].
        String[] pa = a.replaceAll("^[^0-9]*", "").split("\\.");
        String[] pb = b.replaceAll("^[^0-9]*", "").split("\\.");
        // A version with no digits at its start ends up as [""], counts as unknown and compares as
        // equal.
        if (pa[0].length() == 0 || pb[0].length() == 0) {
            return 0;
        }
        // Missing parts count as 0, so "4.3" equals "4.3.0". Parts are compared as numbers, so
        // "4.03" equals "4.3" and "4.10" is newer than "4.9".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0;
            int y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits inside a part are removed, so "03a" gives 3. A part with no digits, or
            // one too large for an int, counts as 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Forgets the screen's listener and data; the next getInstance makes a new manager. */
    public void destroyMessageManager() {
        // Once these are cleared, a line handled through a reference kept elsewhere reaches no
        // listener and writes nothing.
        mListener = null;
        holder = null;
        mBluetoothController = null;
        // Locks the class as getInstance does, and clears the static field only if it still points
        // here, so destroying an older manager leaves a newer shared one in place.
        synchronized (MessageManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
