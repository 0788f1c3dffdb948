/*
 * Event carrying the account name and the ID card number just bound to it.
 */
package pelravex.com.yihuxi.event;

/**
 * Posted when an account's ID card number has been bound.
 */
public class IdcardComEvent {
    public String username;
    public String idcard;

    public IdcardComEvent(String username, String idcard) {
        this.username = username;
        this.idcard = idcard;
    }
}
