/*
 * Event that asks open screens to close; receivers compare type to decide whether to react.
 */
package pelravex.com.yihuxi.event;

/**
 * Asks open screens to close. type tells which screens react (0 and 1 after the base info is
 * saved, 3 contact pickers, 4 logout, 5 and 10 measurement flows); the no-argument form is type 0.
 */
public class CloseEvent {
    public int type;

    public CloseEvent() {
        this(0);
    }

    public CloseEvent(int type) {
        this.type = type;
    }
}
