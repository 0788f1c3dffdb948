/*
 * Carries the id of a picked history reading over EventBus to the open follow-up form, which then
 * looks the row up locally.
 */
package pelravex.com.yihuxi.module_followup.bean;

/**
 * Posted by a history list in follow-up mode when a reading is picked. id is the local
 * database row id (Measurerecord.id) of that reading.
 */
public class SuiFangChoseEvent {
    public String id;

    public SuiFangChoseEvent(String id) {
        this.id = id;
    }
}
