/*
 * Drives the lipid meter over BLE on top of MeterEventController, whose hooks isMeter and
 * stateEvent decide which device name is the meter and what event a link state becomes. This
 * subclass turns received bytes into text lines and builds one CardioEvent per finished test.
 * Value lines accumulate in pending; END posts it and ERROR discards it, so one event carries all
 * the values of a test.
 */
package pelravex.com.yihuxi.modulepinggu.CardioChek;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.MeterEventController;

/**
 * The BLE link to the lipid meter (name contains "CardioChek"). It searches until the meter shows
 * up, connects, and posts a {@link CardioEvent} for every step.
 * <p>
 * The meter sends a finished test as ASCII lines ending in CR LF, one line per value:
 * {@code <item> <value> <unit>} with item CHOL, HDL CHOL, TRIG or CALC LDL, unit mg/dL or mmol/L
 * (the value may carry "&lt;" or "&gt;" when out of range, or be "--"), and then a line END. A test
 * that failed ends with a line {@code ERROR <text>}.
 */
public class CardioBluetoothController extends MeterEventController {

    public static final String DEVICE_NAME_KEY = "cardiochek";

    private static CardioBluetoothController instance;

    private CardioEvent pending;

    private CardioBluetoothController(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is kept; later calls return the same controller whatever
     * context they pass.
     */
    public static synchronized CardioBluetoothController getInstance(Context context) {
        if (instance == null) {
            instance = new CardioBluetoothController(context);
        }
        return instance;
    }

    /** The controller made by {@link #getInstance(Context)}, or null before that. */
    public static CardioBluetoothController getInstance() {
        return instance;
    }

    @Override
    protected boolean isMeter(String name) {
        // Case is ignored, so a name containing CardioChek in any capitalisation matches.
        return name.toLowerCase(Locale.US).contains(DEVICE_NAME_KEY);
    }

    @Override
    protected Object stateEvent(int state) {
        return new CardioEvent(state);
    }

    @Override
    protected void onLinkReady() {
        // A fresh link drops values left over from an unfinished test, so they never merge into
        // the next one.
        pending = null;
        super.onLinkReady();
    }

    @Override
    protected void onReceive(byte[] data) {
        for (String line : takeLines(data)) {
            handleLine(line);
        }
    }

    private void handleLine(String line) {
        Log.i(TAG, "meter: " + line);
        String upper = line.toUpperCase(Locale.US);
        if (upper.startsWith("ERROR")) {
            CardioEvent event = new CardioEvent(3);
            event.ok = false;
            // substring(5) drops the five letters of ERROR. For example, a line ERROR E3 puts the
            // reason E3 in brackets, while a bare ERROR leaves the brackets out.
            String reason = line.substring(5).trim();
            event.msg = "测量失败" + (reason.length() > 0 ? "（" + reason + "）" : "") + "，请重新测量";
            pending = null;
            post(event);
            return;
        }
        if (upper.equals("END")) {
            CardioEvent event = pending;
            pending = null;
            // An END with no value line before it still posts a state-3 event, marked failed, so
            // every END yields exactly one event.
            if (event == null) {
                event = new CardioEvent(3);
                event.ok = false;
                event.msg = "未收到测量结果，请重新测量";
            }
            post(event);
            return;
        }
        String[] parts = line.split("\\s+");
        if (parts.length < 3) {
            return;
        }
        // Example: HDL CHOL 45 mg/dL splits into four tokens. The last is the unit, the one before
        // it is the value, and the text before that value is the item, HDL CHOL. Lines with fewer
        // than three tokens were already skipped.
        String unit = parts[parts.length - 1];
        String value = parts[parts.length - 2];
        String item = upper.substring(0, upper.lastIndexOf(parts[parts.length - 2].toUpperCase(Locale.US))).trim();
        if (pending == null) {
            pending = new CardioEvent(3);
            pending.ok = true;
        }
        // The unit is set again by every value line, so the last line decides the unit for all
        // values of the test.
        pending.unittype = unit.toLowerCase(Locale.US).startsWith("mmol") ? CardioEvent.UNIT_MMOL_L : CardioEvent.UNIT_MG_DL;
        switch (item) {
            case "CHOL":
                pending.CHOL = value;
                break;
            case "HDL CHOL":
                pending.HDLCHOL = value;
                break;
            case "TRIG":
                pending.TRIG = value;
                break;
            case "CALC LDL":
                pending.CALCLDL = value;
                break;
            default:
                Log.i(TAG, "item not used: " + item);
                break;
        }
    }
}
