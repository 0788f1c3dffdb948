/*
 * Plain data object with public fields set directly. EmpBluetoothController's stateEvent creates
 * one per link state. toEvent builds state 3 events and fills the result fields, ok and msg.
 */
package pelravex.com.yihuxi.modulepinggu.empCheck;

/**
 * What the urine analyser link reports to EmpCheckActivity (EventBus).
 * state: -1 link lost, 0 searching, 1 analyser found, 2 connected, 3 a test finished (ok tells
 * whether it gave results, msg why not). The eleven results are level codes of the strip's pads,
 * as ShengHuaInputActivity lists them for urine items (0 = negative / lowest level).
 */
public class EmpEvent {

    public int state;
    /**
     * With these defaults a state event carries no error, and every level stays 0 unless a result
     * frame filled it in.
     */
    public boolean ok = true;
    public String msg = "";
    /** Leukocytes (record type 10), levels 0-4. */
    public int mLEU10;
    /** Blood (type 13), levels 0-4. */
    public int mBLD10;
    /** pH (type 18), levels 0-8 = pH 5.0-9.0. */
    public int mPH10;
    /** Protein (type 12), levels 0-5. */
    public int mPRO10;
    /** Urobilinogen (type 11), levels 0-4. */
    public int mUBG10;
    /** Nitrite (type 9), levels 0-1. */
    public int mNIT10;
    /** Vitamin C (type 17), levels 0-4. */
    public int mVC10;
    /** Glucose (type 16), levels 0-5. */
    public int mGLU10;
    /** Bilirubin (type 15), levels 0-3. */
    public int mBIL10;
    /** Ketones (type 14), levels 0-5. */
    public int mKET10;
    /** Specific gravity (type 19), levels 0-6 = 1.000-1.030. */
    public int mSG10;

    public EmpEvent(int state) {
        this.state = state;
    }
}
