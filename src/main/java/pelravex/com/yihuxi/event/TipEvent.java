/*
 * Event carrying a patient note's text to whoever displays it.
 */
package pelravex.com.yihuxi.event;

/**
 * Carries the note text entered for a patient.
 */
public class TipEvent {
    public String tip;

    public TipEvent(String tip) {
        this.tip = tip;
    }
}
