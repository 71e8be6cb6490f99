package com.dradera.zlanalytics.model;

/**
 * One analytics event waiting in AnalyticsUtil's upload queue.
 */
public class EventItem {
    public String key;
    public String name;
    public String param;
    /** Milliseconds since the epoch, as text. */
    public String time;
}
