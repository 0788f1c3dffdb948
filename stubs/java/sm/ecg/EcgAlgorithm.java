// Stand-in for the ECG patch vendor's native algorithm sm.ecg.EcgAlgorithm (a JNI library, not
// served anywhere): the same calls done in plain Java. nativeEcgWrite filters one raw sample
// (filter 0 = none, 1 = 3-point, 2 = 5-point moving average) and watches for R peaks; the heart
// rate comes from the mean R-R interval at SAMPLE_RATE samples per second. getException:
// 0 normal (or not yet known), 1 fast (> 100 bpm), 2 slow (< 60 bpm).
package sm.ecg;

public class EcgAlgorithm {

    /** Samples per second assumed for the patch. */
    public static final int SAMPLE_RATE = 250;

    private static final int[] WINDOWS = {1, 3, 5};
    private static final int RR_COUNT = 8;

    private int window = 1;
    private final short[] recent = new short[5];
    private int recentCount;
    private int recentPos;

    private long sampleIndex;
    private double baseline;
    private double peakLevel;
    private boolean aboveThreshold;
    private long lastPeak = -1;
    private final long[] rr = new long[RR_COUNT];
    private int rrCount;
    private int rrPos;

    public EcgAlgorithm() {
    }

    /** 0 = no filter, 1 = 3-point, 2 = 5-point moving average. */
    public void nativeFilterSelect(int filter) {
        window = WINDOWS[Math.max(0, Math.min(WINDOWS.length - 1, filter))];
    }

    /** Feeds one raw sample; returns the filtered sample. */
    public int nativeEcgWrite(short sample) {
        recent[recentPos] = sample;
        recentPos = (recentPos + 1) % recent.length;
        if (recentCount < recent.length) {
            recentCount++;
        }
        int n = Math.min(window, recentCount);
        int sum = 0;
        for (int i = 1; i <= n; i++) {
            sum += recent[(recentPos - i + recent.length) % recent.length];
        }
        int filtered = sum / n;
        detectPeak(filtered);
        sampleIndex++;
        return filtered;
    }

    private void detectPeak(int value) {
        // slow baseline and a decaying peak envelope; a crossing of 60% of the envelope above
        // the baseline, at least 0.25 s after the last one, counts as an R peak
        baseline += (value - baseline) * 0.01;
        double amplitude = value - baseline;
        peakLevel = Math.max(amplitude, peakLevel * 0.999);
        boolean above = peakLevel > 0 && amplitude > 0.6 * peakLevel;
        if (above && !aboveThreshold) {
            if (lastPeak < 0 || sampleIndex - lastPeak >= SAMPLE_RATE / 4) {
                if (lastPeak >= 0) {
                    rr[rrPos] = sampleIndex - lastPeak;
                    rrPos = (rrPos + 1) % RR_COUNT;
                    if (rrCount < RR_COUNT) {
                        rrCount++;
                    }
                }
                lastPeak = sampleIndex;
            }
        }
        aboveThreshold = above;
    }

    /** Beats per minute from the recent R-R intervals; 0 while fewer than two peaks were seen. */
    public int getHeartHR() {
        if (rrCount == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < rrCount; i++) {
            sum += rr[i];
        }
        double meanRr = (double) sum / rrCount;
        return (int) Math.round(60.0 * SAMPLE_RATE / meanRr);
    }

    /** 0 normal or not yet known, 1 fast, 2 slow. */
    public int getException() {
        int hr = getHeartHR();
        if (hr == 0) {
            return 0;
        }
        if (hr > 100) {
            return 1;
        }
        if (hr < 60) {
            return 2;
        }
        return 0;
    }
}
