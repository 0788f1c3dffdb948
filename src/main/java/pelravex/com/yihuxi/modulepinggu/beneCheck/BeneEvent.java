/*
 * Carries one step of the meter link from the controller to the screen; the constructor sets only
 * state, so every other field starts at its default.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

/**
 * What the multi-function meter link reports to BeneCheckActivity (EventBus).
 * state: -1 link lost, 0 searching, 1 meter found, 2 connected, 3 a test finished. For a finished
 * test ok tells whether it gave a value (msg says why not); type is the item, value the meter's
 * reading (mg/dL, for haemoglobin g/dL) and mmolvalue the same in mmol/L.
 */
public class BeneEvent {

    public static final int TYPE_GLU = 1;
    public static final int TYPE_UA = 2;
    public static final int TYPE_CHOL = 3;
    public static final int TYPE_HB = 4;

    public int state;
    /**
     * A failed test sets ok false with a message; link-state events keep these defaults, ok true
     * and msg empty.
     */
    public boolean ok = true;
    public String msg = "";
    /** {@link #TYPE_GLU}, {@link #TYPE_UA}, {@link #TYPE_CHOL}, {@link #TYPE_HB}; 0 with no reading. */
    public int type;
    public float value;
    public double mmolvalue;

    public BeneEvent(int state) {
        this.state = state;
    }
}
