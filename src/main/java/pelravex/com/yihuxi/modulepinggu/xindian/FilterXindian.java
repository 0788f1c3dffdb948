/*
 * Adds up one ECG run second by second and turns the totals into report figures. insert counts
 * every second but updates the rate totals, the extremes and the fast/slow counts only for seconds
 * with a positive rate. getResult works from those totals and can be called again later, because
 * it never clears them. Both methods lock the same instance, so the feed and the summary can run
 * on different threads.
 */
package pelravex.com.yihuxi.modulepinggu.xindian;

/**
 * Sums up one ECG run. The screen inserts the current heart rate and its exception type once a
 * second; {@link #getResult()} then fills:
 * <ul>
 * <li>{@link #timecount}: seconds recorded;</li>
 * <li>{@link #avgheart}, {@link #highheart}, {@link #lowheart}: mean, highest and lowest of the
 * seconds with a heart rate (0 = no rate yet, not counted);</li>
 * <li>{@link #resultint}: -2 no usable heart rate, -1 nothing unusual, 0 suspected (unusual rate in
 * under 30% of the seconds), 1 unusual (30% to under 70%), 2 clearly unusual (70% or more); the
 * report list shows it as SystemConfig.xindainhubs[resultint + 1];</li>
 * <li>{@link #res}: the text for the report.</li>
 * </ul>
 * Exception types (from the ECG algorithm): 0 normal, 1 fast (over 100 bpm), 2 slow (under 60 bpm).
 */
public class FilterXindian {

    public int avgheart;
    public int highheart;
    public int lowheart;
    public int resultint;
    public int timecount;
    public String res = "";

    /**
     * Totals for the seconds with a rate: sum of rates, count of such seconds (valid), and how
     * many of them were flagged fast or slow.
     */
    private long sum;
    private int valid;
    private int fast;
    private int slow;

    public FilterXindian() {
    }

    /** One second of the run. */
    public synchronized void insert(int hrException, int hr) {
        // Counts the second even when it has no rate, so the duration includes time before the
        // electrodes picked up a signal.
        timecount++;
        if (hr <= 0) {
            return;
        }
        valid++;
        sum += hr;
        // The first valid second sets both extremes. Without that, the lowest rate would stay at
        // its starting 0.
        if (valid == 1 || hr > highheart) {
            highheart = hr;
        }
        if (valid == 1 || hr < lowheart) {
            lowheart = hr;
        }
        // Exception types are only counted for seconds that have a rate. Any code other than 1 or
        // 2 counts as normal.
        if (hrException == 1) {
            fast++;
        } else if (hrException == 2) {
            slow++;
        }
    }

    public synchronized void getResult() {
        // No second had a rate, so all figures are zeroed and the result is -2.
        if (valid == 0) {
            avgheart = 0;
            highheart = 0;
            lowheart = 0;
            resultint = -2;
            res = "未检测到有效心率，请贴好电极后重新测量";
            return;
        }
        // Rounded mean: rates 70, 72 and 73 sum to 215 over 3 seconds, which gives 71.67 and
        // rounds to 72.
        avgheart = Math.round((float) sum / valid);
        int unusual = fast + slow;
        // Share of rated seconds that were fast or slow. With 60 rated seconds, 15 unusual gives
        // 0.25 (result 0), 30 gives 0.5 (result 1) and 45 gives 0.75 (result 2).
        float share = (float) unusual / valid;
        if (unusual == 0) {
            resultint = -1;
            res = "心率正常，未见异常";
            return;
        }
        if (share < 0.3f) {
            resultint = 0;
        } else if (share < 0.7f) {
            resultint = 1;
        } else {
            resultint = 2;
        }
        String kind;
        // Both fast and slow seconds give the mixed wording. Otherwise the text names whichever
        // kind occurred.
        if (fast > 0 && slow > 0) {
            kind = "心率快慢不齐";
        } else if (fast > 0) {
            kind = "心动过速";
        } else {
            kind = "心动过缓";
        }
        // The "疑似" prefix is added only for result 0. The counts shown are unusual seconds over
        // rated seconds, for example 15/60.
        res = (resultint == 0 ? "疑似" : "") + kind + "（" + unusual + "/" + valid + "秒心率异常），建议咨询医生";
    }
}
