/*
 * Event carrying the saved disease codes as one string.
 */
package pelravex.com.yihuxi.event;

/**
 * Posted after a patient's diseases were saved; disease holds the saved disease codes.
 */
public class SickChoseEvent {
    public String disease;

    public SickChoseEvent(String disease) {
        this.disease = disease;
    }
}
