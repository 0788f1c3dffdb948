/*
 * Builds outgoing command frames, splits incoming bytes into checked frames, and converts between
 * bytes and hex text for logs. BluetoothConnector uses buildFrame for every command and one
 * FrameReader per connection for notifications. The frame layout and checksum rule in the class
 * comment are shared by buildFrame and FrameReader.add, so a change to one must be mirrored in the
 * other.
 */
package pelravex.com.yihuxi.modulepinggu.xueya.Ble;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames of the serial protocol the measuring devices speak over their BLE data channel:
 * <pre>
 *   0x93 0x8E | LEN | payload ... | CHK
 * </pre>
 * LEN counts the bytes after it (payload and CHK); CHK is the low byte of LEN plus all payload
 * bytes. The payload starts with the two-byte device type, then the command and its data. For
 * example "938E0500080B0018" is device 0x0008, command 0x0B, data 0x00 (5 + 0 + 8 + 0x0B + 0 =
 * 0x18).
 * <p>
 * Blood pressure meter (device type {@link #DEVICE_BP}), commands:
 * <ul>
 * <li>{@link #CMD_HANDSHAKE} app to meter: are you ready; meter answers {@link #CMD_READY}.</li>
 * <li>{@link #CMD_START} / {@link #CMD_STOP}: start or stop a measurement.</li>
 * <li>{@link #CMD_PROCESS} meter to app while inflating/deflating: cuff pressure (2 bytes, high
 * first, mmHg) and a heartbeat flag (1 when a beat was felt).</li>
 * <li>{@link #CMD_RESULT} meter to app: systolic (2 bytes), diastolic (2 bytes), pulse (1
 * byte).</li>
 * <li>{@link #CMD_ERROR} meter to app: error code (see {@link MeasureException#fromDevice}).</li>
 * </ul>
 */
public class ConnectProtocol {

    public static final int HEAD1 = 0x93;
    public static final int HEAD2 = 0x8E;

    public static final int DEVICE_BP = 0x0001;

    public static final int CMD_HANDSHAKE = 0x01;
    public static final int CMD_START = 0x02;
    public static final int CMD_STOP = 0x03;
    public static final int CMD_READY = 0x06;
    public static final int CMD_PROCESS = 0x05;
    public static final int CMD_RESULT = 0x1C;
    public static final int CMD_ERROR = 0x0E;

    /**
     * "938e0500080B0018" -> bytes; two hex digits a byte, either case. Null or empty text gives
     * null; an odd digit count or a non-hex digit is an IllegalArgumentException.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }
        String hex = hexString.toUpperCase();
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hexString);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hexString);
            }
            // The digits "8e" give hi 8 and lo 14, which is 0x8E, stored as the byte -114.
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }

    /** Bytes -> "938E0500..." (for logs). */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // The mask keeps negative bytes to two digits: (byte) 0x93 prints "93" rather than
                // a sign-extended value.
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /** A whole frame for a device, command and data. */
    public static byte[] buildFrame(int device, int command, int... data) {
        // LEN counts the device type (2), the command (1), the data and the checksum (1). Since it
        // is stored in one byte, at most 251 data bytes fit.
        int len = 2 + 1 + data.length + 1;
        byte[] frame = new byte[3 + len];
        frame[0] = (byte) HEAD1;
        frame[1] = (byte) HEAD2;
        frame[2] = (byte) len;
        frame[3] = (byte) (device >> 8);
        frame[4] = (byte) device;
        frame[5] = (byte) command;
        for (int i = 0; i < data.length; i++) {
            frame[6 + i] = (byte) data[i];
        }
        // Starting at index 2 with count len covers the LEN byte and the whole payload, everything
        // except the checksum slot itself.
        frame[frame.length - 1] = checksum(frame, 2, frame.length - 3);
        return frame;
    }

    /** Low byte of the sum of count bytes from offset on. */
    static byte checksum(byte[] bytes, int offset, int count) {
        int sum = 0;
        for (int i = offset; i < offset + count; i++) {
            sum += bytes[i] & 0xFF;
        }
        // The cast keeps only the low 8 bits, so a sum of 0x118 gives 0x18.
        return (byte) sum;
    }

    /**
     * Collects bytes as they arrive (a frame may come split over several notifications, or
     * several frames in one) and hands out the complete frames whose checksum holds. Bytes before
     * a header and frames with a wrong checksum are dropped.
     */
    public static class FrameReader {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        public synchronized List<Frame> add(byte[] data) {
            List<Frame> frames = new ArrayList<>();
            if (data != null) {
                pending.write(data, 0, data.length);
            }
            // A copy of all unconsumed bytes, with the new data appended, is parsed from the start
            // each call.
            byte[] buf = pending.toByteArray();
            int pos = 0;
            while (true) {
                // The header search stops at the last byte, so a lone 0x93 at the end is kept in
                // case 0x8E arrives in the next notification.
                while (pos + 1 < buf.length && !((buf[pos] & 0xFF) == HEAD1 && (buf[pos + 1] & 0xFF) == HEAD2)) {
                    pos++;
                }
                // A header was found, but its LEN byte has not arrived yet.
                if (pos + 3 > buf.length) {
                    break;
                }
                int len = buf[pos + 2] & 0xFF;
                if (len < 4) {
                    // too short for device type, command and checksum: not a frame start
                    pos++;
                    continue;
                }
                // The frame is not complete yet; parsing stops and the bytes from pos on are kept.
                if (pos + 3 + len > buf.length) {
                    break;
                }
                // The checksum covers LEN and the payload and is compared with the CHK byte at pos
                // + 2 + len.
                byte chk = checksum(buf, pos + 2, len);
                if (chk == buf[pos + 2 + len]) {
                    int device = ((buf[pos + 3] & 0xFF) << 8) | (buf[pos + 4] & 0xFF);
                    int command = buf[pos + 5] & 0xFF;
                    // len minus device type (2), command (1) and checksum (1) leaves the data; LEN
                    // 5, for example, gives one data byte.
                    int[] body = new int[len - 4];
                    for (int i = 0; i < body.length; i++) {
                        body[i] = buf[pos + 6 + i] & 0xFF;
                    }
                    frames.add(new Frame(device, command, body));
                    pos += 3 + len;
                } else {
                    // Moving one byte on, rather than past the whole frame, lets a real header
                    // inside the bad bytes still be found.
                    pos++;
                }
            }
            pending.reset();
            // Only the bytes from pos on are kept. Bytes before the last header candidate are
            // lost, and with no header at all only the final byte remains.
            if (pos < buf.length) {
                pending.write(buf, pos, buf.length - pos);
            }
            return frames;
        }

        /**
         * Drops partial data, so the next add starts from an empty buffer.
         */
        public synchronized void clear() {
            pending.reset();
        }
    }

    /** One checked frame: device type, command and its data bytes (0..255). */
    public static class Frame {
        public final int device;
        public final int command;
        public final int[] data;

        /**
         * The data array is stored as given, and FrameReader builds a new one for each frame.
         */
        public Frame(int device, int command, int[] data) {
            this.device = device;
            this.command = command;
            this.data = data;
        }
    }
}
