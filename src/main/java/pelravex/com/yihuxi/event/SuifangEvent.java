/*
 * Event passing a fresh measurement to a follow-up form. The value constructor leaves high, low
 * and heart null. The blood pressure constructor leaves value null, so a receiver can tell the two
 * kinds apart by which fields are set.
 */
package pelravex.com.yihuxi.event;

/**
 * Posted after a measurement, so a follow-up form can take it over: either a single value (blood
 * sugar, temperature, ...) or a blood pressure reading (high, low, heart rate), with its date.
 */
public class SuifangEvent {
    public String value;
    public String high;
    public String low;
    public String heart;
    public String date;

    public SuifangEvent(String value, String date) {
        this.value = value;
        this.date = date;
    }

    public SuifangEvent(String high, String low, String heart, String date) {
        this.high = high;
        this.low = low;
        this.heart = heart;
        this.date = date;
    }
}
