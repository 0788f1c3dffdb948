/*
 * Reports a problem from the meter or the connection as a checked exception. The exception carries
 * a Type for code to branch on and a Chinese message for the user. fromDevice turns the meter's
 * numeric error code into a TYPE_MEASURE_ERROR with the matching text.
 */
package pelravex.com.yihuxi.modulepinggu.xueya.Ble;

/**
 * Something that went wrong with the meter or the connection; {@link #getMessage()} is the text
 * shown to the user.
 */
public class MeasureException extends Exception {

    public enum Type {
        /** The phone has no Bluetooth (LE). */
        TYPE_BLUETOOTH_UNSUPPORTED,
        /** Asked to measure before the meter is ready. */
        TYPE_NOT_PREPARED,
        /** The connection to the meter broke. */
        TYPE_CONNECT_DISRUPTED,
        /** A command could not be sent. */
        TYPE_SEND_FAILED,
        /** The meter reported a measuring error. */
        TYPE_MEASURE_ERROR
    }

    /**
     * Set once in the constructor; callers decide how to handle the exception by this value, not
     * by reading the message.
     */
    private final Type type;

    public MeasureException(Type type, String message) {
        super(message);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** The meter's error frame: code 1 arm moved, 2 cuff loose or leaking, 3 reading out of range, 4 battery low. */
    static MeasureException fromDevice(int code) {
        String message;
        switch (code) {
            case 1:
                message = "测量时手臂有移动，请保持安静后重新测量";
                break;
            case 2:
                message = "袖带佩戴过松或漏气，请重新佩戴后测量";
                break;
            case 3:
                message = "测量结果超出范围，请重新测量";
                break;
            case 4:
                message = "血压计电量不足，请更换电池";
                break;
            // Any code outside 1..4, including 0 or a negative number, still gives a measuring
            // error whose message embeds the raw code, e.g. code 7 gives text containing 错误码7.
            default:
                message = "测量出错（错误码" + code + "），请重新测量";
                break;
        }
        return new MeasureException(Type.TYPE_MEASURE_ERROR, message);
    }
}
