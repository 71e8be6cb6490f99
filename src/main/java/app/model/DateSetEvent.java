/*
 * Carries a picked date as a yyyy-MM-dd string for event bus subscribers.
 */
package app.model;

public class DateSetEvent {
    public String date;

    public DateSetEvent(String date) {
        this.date = date;
    }
}
