/*
 * Event posted from a list row; receivers switch on type and read the row position.
 */
package pelravex.com.yihuxi.event;

/**
 * Posted by a list row: type says which action the row asks for, position is the row, username
 * the account of the row when the action needs it.
 */
public class ItemChoseEvent {
    public int type;
    public int position;
    public String username;

    public ItemChoseEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public ItemChoseEvent(int type, int position, String username) {
        // The two-argument form leaves username null, so receivers needing it must use the
        // three-argument form.
        this(type, position);
        this.username = username;
    }
}
