/*
 * Event naming the page whose screen should reload its data.
 */
package pelravex.com.yihuxi.event;

/**
 * Asks the screen showing the given page to reload its data.
 */
public class RefreshEvent {
    public int page;

    public RefreshEvent(int page) {
        this.page = page;
    }
}
