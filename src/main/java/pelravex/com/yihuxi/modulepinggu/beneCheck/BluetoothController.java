/*
 * Plugs three hooks into MeterEventController: isMeter picks the device by name, stateEvent wraps
 * a link state in a BeneEvent, and onReceive turns incoming bytes into finished-test events. parse
 * holds all the reading logic and is static, so it runs without a connection.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.MeterEventController;

/**
 * The BLE link to the multi-function meter (glucose, uric acid, cholesterol, haemoglobin; name
 * contains "Bene"). It searches until the meter shows up, connects, and posts a {@link BeneEvent}
 * for every step.
 * <p>
 * The meter sends each test as an ASCII line ending in CR LF: {@code <item>,<value>} with item GLU,
 * UA or CHOL (value in mg/dL) or HB (g/dL); the value may be LO or HI when it is outside the meter's
 * range. A test that failed is sent as {@code ERR,<text>}.
 */
public class BluetoothController extends MeterEventController {

    public static final String DEVICE_NAME_KEY = "bene";

    /** mg/dL per mmol/L (uric acid: mmol/L per mg/dL; haemoglobin: mmol/L per g/dL). */
    static final double GLU_FACTOR = 18.0;
    /**
     * Conversions done in parse: glucose 126 mg/dL / 18 = 7.0 mmol/L, cholesterol 200 / 38.67 =
     * 5.17 mmol/L, uric acid 6 mg/dL × 0.05948 = 0.357 mmol/L, haemoglobin 14 g/dL × 0.6206 = 8.69
     * mmol/L.
     */
    static final double CHOL_FACTOR = 38.67;
    static final double UA_MMOL_PER_MG = 0.05948;
    static final double HB_MMOL_PER_G = 0.6206;

    private static BluetoothController instance;


    private BluetoothController(Context context) {
        super(context);
    }

    /**
     * Keeps one controller for the app: the first call's context is used, and later calls return
     * the same object and ignore theirs.
     */
    public static synchronized BluetoothController getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothController(context);
        }
        return instance;
    }

    /** The controller made by {@link #getInstance(Context)}, or null before that. */
    public static BluetoothController getInstance() {
        return instance;
    }

    @Override
    protected boolean isMeter(String name) {
        // Case-insensitive: a device named "BeneCheck" or "BENE-01" matches.
        return name.toLowerCase(Locale.US).contains(DEVICE_NAME_KEY);
    }

    @Override
    protected Object stateEvent(int state) {
        return new BeneEvent(state);
    }

    @Override
    protected void onReceive(byte[] data) {
        // Each string takeLines returns becomes its own event, so one packet can produce several.
        for (String line : takeLines(data)) {
            post(parse(line));
        }
    }

    /** One line of the meter as a finished-test event. */
    static BeneEvent parse(String line) {
        Log.i("BeneController", "meter: " + line);
        // State 3 for every line, failed or not; ok and msg tell the outcome.
        BeneEvent event = new BeneEvent(3);
        String[] parts = line.split(",");
        String item = parts[0].trim().toUpperCase(Locale.US);
        // A line without a comma leaves value empty, which later fails to parse as a number and is
        // reported as unrecognised data.
        String value = parts.length > 1 ? parts[1].trim().toUpperCase(Locale.US) : "";
        if (item.equals("ERR")) {
            event.ok = false;
            // The meter's own text goes in brackets in its original case, e.g. "ERR,E3" adds
            // "（E3）"; an ERR line with no text gets no brackets.
            event.msg = "测量失败" + (value.length() > 0 ? "（" + parts[1].trim() + "）" : "") + "，请重新测量";
            return event;
        }
        switch (item) {
            case "GLU":
                event.type = BeneEvent.TYPE_GLU;
                break;
            case "UA":
                event.type = BeneEvent.TYPE_UA;
                break;
            case "CHOL":
                event.type = BeneEvent.TYPE_CHOL;
                break;
            case "HB":
                event.type = BeneEvent.TYPE_HB;
                break;
            default:
                event.ok = false;
                event.msg = "无法识别的测量数据，请重新测量";
                return event;
        }
        // Out-of-range results carry no number, so they end here with a message saying the reading
        // was below or above the meter's range.
        if (value.equals("LO") || value.equals("HI")) {
            event.ok = false;
            event.msg = value.equals("LO") ? "测量值低于仪器测量范围，请重新测量" : "测量值高于仪器测量范围，请重新测量";
            return event;
        }
        try {
            event.value = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            event.ok = false;
            event.msg = "无法识别的测量数据，请重新测量";
            return event;
        }
        switch (event.type) {
            case BeneEvent.TYPE_GLU:
                event.mmolvalue = event.value / GLU_FACTOR;
                break;
            case BeneEvent.TYPE_CHOL:
                event.mmolvalue = event.value / CHOL_FACTOR;
                break;
            case BeneEvent.TYPE_UA:
                event.mmolvalue = event.value * UA_MMOL_PER_MG;
                break;
            // Only HB can reach this branch, since every other item has returned above.
            default:
                event.mmolvalue = event.value * HB_MMOL_PER_G;
                break;
        }
        event.ok = true;
        return event;
    }
}
