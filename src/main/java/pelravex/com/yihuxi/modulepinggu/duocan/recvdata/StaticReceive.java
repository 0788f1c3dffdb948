/*
 * ReceiveService's reader thread feeds raw chunks into receive, which keeps a partial frame in
 * static state between calls, so one frame may span several reads. A complete frame goes through
 * handleFrame for the check byte, then toMessage to decode it, then send to post it. linkFailed
 * and linkLost use the same send path. The shared static state is guarded by synchronising
 * receive, reset and setmHandler on the class.
 */
package pelravex.com.yihuxi.modulepinggu.duocan.recvdata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.creative.base.BaseDate;

/**
 * Turns the multi-parameter monitor's byte stream into messages for the measuring screen's
 * Handler (set with {@link #setmHandler}).
 * <p>
 * The monitor sends frames {@code AA 55 TYPE LEN PAYLOAD[LEN] CHK}, CHK being the low byte of the
 * sum of TYPE, LEN and the payload bytes. Multi-byte numbers are big-endian. Frames with a wrong
 * check byte are dropped.
 * <table>
 * <tr><th>TYPE</th><th>payload</th><th>message</th></tr>
 * <tr><td>01 SpO2</td><td>probe on (0/1), SpO2 %, pulse rate</td><td>{@link #MSG_SPO2_PARAM}: Bundle bProbe, nSpO2, nPR</td></tr>
 * <tr><td>02 temperature</td><td>status (0 normal, 1 low, 2 high), temperature x 100 (2 bytes)</td><td>{@link #MSG_TEMP}: Bundle nResultStatus, nTmp (float, degrees C)</td></tr>
 * <tr><td>03 ECG state</td><td>state (0 standby, 1 measuring, 2 done), result index, heart rate</td><td>{@link #MSG_ECG_STATUS}: arg1 state; when done arg2 the result index (into R.array.ecg_measureres), obj the heart rate as text</td></tr>
 * <tr><td>04 ECG wave</td><td>leads on (0/1), samples (0..255, baseline 128)</td><td>{@link #MSG_ECG_WAVE}: Bundle bLeadoff (true = leads on), obj a BaseDate.ECGData</td></tr>
 * <tr><td>05 NIBP state</td><td>1 started, 2 stopped</td><td>{@link #MSG_NIBP_STATUS}: arg1</td></tr>
 * <tr><td>06 NIBP cuff</td><td>cuff pressure (2 bytes, mmHg)</td><td>{@link #MSG_NIBP_CUFF}: arg2</td></tr>
 * <tr><td>07 NIBP result</td><td>systolic (2), diastolic (2), pulse, error code (0x0A = valid)</td><td>{@link #MSG_NIBP_RESULT}: Bundle nSYS, nDIA, nPulse, nBPErr</td></tr>
 * <tr><td>08 battery</td><td>level, steps</td><td>{@link #MSG_BATTERY}: arg1, arg2</td></tr>
 * <tr><td>09 pulse beat</td><td>1 on, 0 off</td><td>{@link #MSG_PULSE_ON} / {@link #MSG_PULSE_OFF}</td></tr>
 * </table>
 * The link itself reports {@link #MSG_LINK_FAIL} and {@link #MSG_LINK_OFF}.
 */
public class StaticReceive {

    private static final String TAG = "StaticReceive";

    public static final int MSG_SPO2_PARAM = 515;
    public static final int MSG_TEMP = 517;
    public static final int MSG_LINK_FAIL = 519;
    public static final int MSG_LINK_OFF = 520;
    public static final int MSG_ECG_STATUS = 521;
    public static final int MSG_NIBP_STATUS = 522;
    public static final int MSG_NIBP_CUFF = 523;
    public static final int MSG_NIBP_RESULT = 524;
    public static final int MSG_ECG_WAVE = 525;
    public static final int MSG_BATTERY = 526;
    public static final int MSG_PULSE_ON = 527;
    public static final int MSG_PULSE_OFF = 0x115;

    /** Number of entries of R.array.ecg_measureres; a larger result index is reported as the last. */
    public static final int ECG_RESULT_COUNT = 10;

    static final int HEAD1 = 0xAA;
    static final int HEAD2 = 0x55;

    private static Handler mHandler;

    /** Parser state: bytes of the frame being read. */
    private static final byte[] frame = new byte[260];
    /**
     * Bytes of frame held so far; 0 means the parser is hunting for the AA header. The largest
     * frame is 5 + 255 = 260 bytes, exactly the size of frame, so no LEN byte can overflow it.
     */
    private static int frameLength;

    private StaticReceive() {
    }

    /** The Handler that gets the monitor's messages from now on (null: nobody). */
    public static synchronized void setmHandler(Handler handler) {
        // send reads the handler under the same lock, so a handler swapped on the main thread is
        // seen by the reader thread.
        mHandler = handler;
    }

    /** The link could not be opened. */
    public static void linkFailed() {
        send(Message.obtain(null, MSG_LINK_FAIL));
    }

    /** The link went down. */
    public static void linkLost() {
        send(Message.obtain(null, MSG_LINK_OFF));
    }

    /** Forgets a partly read frame (new link). */
    public static synchronized void reset() {
        frameLength = 0;
    }

    /** Feeds received bytes; every complete frame becomes one message. */
    public static synchronized void receive(byte[] data, int length) {
        // Example: AA 55 01 03 01 62 48 AF. After the fourth byte LEN is 3, so the frame ends once
        // 5 + 3 = 8 bytes are held. The sum 01+03+01+62+48 = AF matches the check byte, and the
        // frame becomes MSG_SPO2_PARAM with probe on, SpO2 98 and pulse 72.
        for (int i = 0; i < length; i++) {
            int b = data[i] & 0xFF;
            if (frameLength == 0 && b != HEAD1) {
                continue;
            }
            // A wrong second byte restarts the hunt. If that byte is itself AA it is kept as a
            // possible new header, so AA AA 55 still syncs.
            if (frameLength == 1 && b != HEAD2) {
                frameLength = b == HEAD1 ? 1 : 0;
                continue;
            }
            frame[frameLength++] = (byte) b;
            // LEN is known only once the fourth byte is in. From then on the frame is complete at
            // 5 + LEN bytes: two header bytes, TYPE, LEN, the payload and CHK.
            if (frameLength >= 4) {
                int len = frame[3] & 0xFF;
                if (frameLength == 5 + len) {
                    handleFrame(len);
                    frameLength = 0;
                }
            }
        }
    }

    /**
     * A frame with a bad check byte only produces a log line, so the screen misses one update. The
     * payload is copied to unsigned ints before decoding.
     */
    private static void handleFrame(int len) {
        int type = frame[2] & 0xFF;
        int sum = type + len;
        for (int i = 0; i < len; i++) {
            sum += frame[4 + i] & 0xFF;
        }
        if ((sum & 0xFF) != (frame[4 + len] & 0xFF)) {
            Log.w(TAG, "check byte wrong, frame type " + type + " dropped");
            return;
        }
        int[] p = new int[len];
        for (int i = 0; i < len; i++) {
            p[i] = frame[4 + i] & 0xFF;
        }
        Message msg = toMessage(type, p);
        if (msg == null) {
            Log.w(TAG, "frame type " + type + " with " + len + " bytes not understood");
            return;
        }
        send(msg);
    }

    /**
     * Each case first checks the minimum payload length and returns null when it is short. Extra
     * trailing bytes are ignored, except in the ECG wave, where every byte after the first is a
     * sample.
     */
    static Message toMessage(int type, int[] p) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        switch (type) {
            case 0x01:
                if (p.length < 3) return null;
                msg.what = MSG_SPO2_PARAM;
                bundle.putBoolean("bProbe", p[0] == 1);
                bundle.putInt("nSpO2", p[1]);
                bundle.putInt("nPR", p[2]);
                msg.setData(bundle);
                return msg;
            case 0x02:
                if (p.length < 3) return null;
                msg.what = MSG_TEMP;
                bundle.putInt("nResultStatus", p[0]);
                // Example: bytes 0E 74 give 0x0E74 = 3700, reported as 37.0.
                bundle.putFloat("nTmp", ((p[1] << 8) | p[2]) / 100f);
                msg.setData(bundle);
                return msg;
            case 0x03:
                if (p.length < 3) return null;
                msg.what = MSG_ECG_STATUS;
                msg.arg1 = p[0];
                // The result index and heart rate are filled only in state 2. An index of 15 is
                // clamped to 9, the last entry.
                if (p[0] == 2) {
                    msg.arg2 = Math.min(p[1], ECG_RESULT_COUNT - 1);
                    msg.obj = String.valueOf(p[2]);
                }
                return msg;
            case 0x04:
                if (p.length < 1) return null;
                msg.what = MSG_ECG_WAVE;
                bundle.putBoolean("bLeadoff", p[0] == 1);
                msg.setData(bundle);
                BaseDate.ECGData wave = new BaseDate.ECGData();
                // Samples start at p[1]; a frame carrying only the lead byte gives an empty wave.
                for (int i = 1; i < p.length; i++) {
                    wave.data.add(new BaseDate.Wave(p[i]));
                }
                msg.obj = wave;
                return msg;
            case 0x05:
                if (p.length < 1) return null;
                msg.what = MSG_NIBP_STATUS;
                msg.arg1 = p[0];
                return msg;
            case 0x06:
                if (p.length < 2) return null;
                msg.what = MSG_NIBP_CUFF;
                // Big-endian: 00 B4 gives 180.
                msg.arg2 = (p[0] << 8) | p[1];
                return msg;
            case 0x07:
                if (p.length < 6) return null;
                msg.what = MSG_NIBP_RESULT;
                // Example: 00 78 00 50 gives systolic 120 and diastolic 80.
                bundle.putInt("nSYS", (p[0] << 8) | p[1]);
                bundle.putInt("nDIA", (p[2] << 8) | p[3]);
                bundle.putInt("nPulse", p[4]);
                bundle.putInt("nBPErr", p[5]);
                msg.setData(bundle);
                return msg;
            case 0x08:
                if (p.length < 2) return null;
                msg.what = MSG_BATTERY;
                msg.arg1 = p[0];
                msg.arg2 = p[1];
                return msg;
            case 0x09:
                if (p.length < 1) return null;
                // Any value other than 1 counts as off.
                msg.what = p[0] == 1 ? MSG_PULSE_ON : MSG_PULSE_OFF;
                return msg;
            default:
                return null;
        }
    }

    /**
     * The handler is read under the lock, but the message is sent outside it. With no handler the
     * message is recycled, not queued, so anything arriving while no screen is registered is lost.
     */
    private static void send(Message msg) {
        Handler handler;
        synchronized (StaticReceive.class) {
            handler = mHandler;
        }
        if (handler == null) {
            Log.i(TAG, "no screen for message " + msg.what);
            msg.recycle();
            return;
        }
        msg.setTarget(handler);
        msg.sendToTarget();
    }
}
