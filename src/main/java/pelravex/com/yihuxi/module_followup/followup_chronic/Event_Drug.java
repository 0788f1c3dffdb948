/*
 * Delivered as an empty instance; subscribers react to its arrival, not to any field.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

/**
 * EventBus event of the drug choice in the follow-up forms. BottomDialog subscribes to it with
 * onEvent(Event_Drug); it carries no data.
 */
public class Event_Drug {

    public Event_Drug() {
    }
}
