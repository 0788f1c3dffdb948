/*
 * Lists the stages of the meter connection, each paired with the Chinese status text to display;
 * toString returns that text instead of the constant name.
 */
package pelravex.com.yihuxi.modulepinggu.xueya.Ble;

/**
 * Where the connection to the blood pressure meter stands, in the order it is passed through.
 * {@link #toString()} is the text shown to the user.
 */
public enum ConnectStatus {
    /** Bluetooth is off; it is being switched on. */
    STATUS_BLUETOOTH_OFF("蓝牙未打开，正在打开蓝牙..."),
    /** Looking for a meter. */
    STATUS_SEARCHING("正在搜索血压计，请打开血压计..."),
    /** A meter was found; connecting to it. */
    STATUS_PAIRING("发现血压计，正在连接..."),
    /** Connected; reading the meter's services. */
    STATUS_CONNECTED("已连接，正在读取设备信息..."),
    /** Data channel open; waiting for the meter to answer. */
    STATUS_PAIRED("正在与血压计握手..."),
    /** The meter answered and can measure. */
    STATUS_MEASURE_PREPARED("血压计已就绪"),
    /** The connection was lost; searching again. */
    STATUS_DISCONNECTED("血压计已断开，正在重新搜索...");

    private final String text;

    ConnectStatus(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Returning the stored text rather than name() means logging or string concatenation shows
        // the user message; code that needs the constant name must call name().
        return text;
    }
}
