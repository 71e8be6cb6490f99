package app.model2;

/**
 * Pairs a title with a start and an end value. Both are boxed Longs that may be null.
 */
public class ScheduleItem {

    public Long startTime;

    public Long endTime;

    public String title;

    /**
     * The constructor does not check that startTime comes before endTime; any pair is stored as
     * given.
     */
    public ScheduleItem(Long startTime, Long endTime, String title) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ScheduleItem() {
    }
}
