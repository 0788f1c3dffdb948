/*
 * Event carrying the nick name, account and user id of a contact chosen in a list.
 */
package pelravex.com.yihuxi.event;

/**
 * Posted when a contact is picked from a contact list: nick name, account (user) and user id.
 */
public class ContactChoseEvent {
    public String nick;
    public String user;
    public String userid;

    public ContactChoseEvent(String nick, String user, String userid) {
        this.nick = nick;
        this.user = user;
        this.userid = userid;
    }
}
