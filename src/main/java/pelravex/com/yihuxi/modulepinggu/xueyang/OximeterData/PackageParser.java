/*
 * Turns each five-value package into a wave point, and into a new SpO2 and pulse rate whenever
 * these differ from the stored ones. The values are kept in one OxiParams that the listener reads
 * back through getOxiParams. Because OxiParams starts at the no-reading codes 127 and 255, the
 * first package with real values always triggers onSpO2ParamsChanged.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData;

/**
 * Reads the values out of a BCI package (5 values 0..255 from {@link DataParser}):
 * <pre>
 *   [0] sync (bit 7), signal strength (bits 0-3), searching too long (bit 4),
 *       probe unplugged (bit 5), pulse beep (bit 6)
 *   [1] pleth wave, 0..127
 *   [2] bar graph (bits 0-3), no finger (bit 4), pulse research (bit 5), pulse rate bit 7 (bit 6)
 *   [3] pulse rate bits 0-6
 *   [4] SpO2 in percent, 0..100 (127: no value)
 * </pre>
 * Every package gives the listener its wave value; SpO2 and pulse rate are passed on when they
 * change.
 */
public class PackageParser {

    /** SpO2 value the oximeter sends while it has no reading. */
    public static final int SPO2_INVALID = 127;
    /** Pulse rate the oximeter sends while it has no reading. */
    public static final int PULSE_RATE_INVALID = 255;

    public interface OnDataChangeListener {
        /** New SpO2 / pulse rate, see {@link #getOxiParams()}. */
        void onSpO2ParamsChanged();

        /** One point of the pleth wave, 0..127. */
        void onSpO2WaveChanged(int wave);
    }

    /** The latest SpO2 and pulse rate. */
    public static class OxiParams {
        private int spo2 = SPO2_INVALID;
        private int pulseRate = PULSE_RATE_INVALID;

        public int getSpo2() {
            return spo2;
        }

        public int getPulseRate() {
            return pulseRate;
        }

        void update(int spo2, int pulseRate) {
            this.spo2 = spo2;
            this.pulseRate = pulseRate;
        }
    }

    private final OnDataChangeListener listener;
    private final OxiParams oxiParams = new OxiParams();

    public PackageParser(OnDataChangeListener listener) {
        this.listener = listener;
    }

    public void parse(int[] packageDat) {
        // Null or short packages are ignored without notice; from longer ones only the first five
        // values are read.
        if (packageDat == null || packageDat.length < DataParser.BCI_PACKAGE_LENGTH) {
            return;
        }
        int wave = packageDat[1] & 0x7F;
        // Bit 6 of value 2, shifted left once, becomes bit 7 of the rate, giving 0..255; e.g.
        // [2]=0x40 and [3]=0x48 give 0x48|0x80 = 200.
        int pulseRate = (packageDat[3] & 0x7F) | ((packageDat[2] & 0x40) << 1);
        int spo2 = packageDat[4] & 0x7F;
        listener.onSpO2WaveChanged(wave);
        // Both values are compared together, so a change in either one stores and reports both.
        if (spo2 != oxiParams.getSpo2() || pulseRate != oxiParams.getPulseRate()) {
            oxiParams.update(spo2, pulseRate);
            listener.onSpO2ParamsChanged();
        }
    }

    public OxiParams getOxiParams() {
        return oxiParams;
    }
}
