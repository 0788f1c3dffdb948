/*
 * Carries one meter report from CardioBluetoothController to its listener; every field is public
 * and written directly.
 */
package pelravex.com.yihuxi.modulepinggu.CardioChek;

/**
 * What the lipid meter link reports to CardioChekActivity (EventBus).
 * state: -1 link lost, 0 searching, 1 meter found, 2 connected, 3 a test finished (then ok tells
 * whether it gave values, msg why not). The four values are the meter's text (a number, possibly
 * with "&lt;" or "&gt;" when out of range, or "--" when the meter gave none) in the unit
 * {@link #unittype}.
 */
public class CardioEvent {

    public static final int UNIT_MG_DL = 0;
    public static final int UNIT_MMOL_L = 1;

    public int state;
    public boolean ok;
    public String msg = "";
    /** Total cholesterol. */
    public String CHOL = "--";
    /** HDL cholesterol. */
    public String HDLCHOL = "--";
    /** Triglycerides. */
    public String TRIG = "--";
    /** Calculated LDL cholesterol. */
    public String CALCLDL = "--";
    /** {@link #UNIT_MG_DL} or {@link #UNIT_MMOL_L}. */
    public int unittype = UNIT_MG_DL;

    public CardioEvent(int state) {
        this.state = state;
        // Only the link-lost state starts with ok false; for a finished test the controller sets
        // ok itself.
        this.ok = state != -1;
    }
}
