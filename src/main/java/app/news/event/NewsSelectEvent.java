/*
 * Bus event giving the list position, tab index and channel name of a disliked news item, plus a
 * handled flag.
 */
package app.news.event;

public class NewsSelectEvent {
    public int position;
    public String channelName;
    public int tabIndex;
    public boolean handled;


    public NewsSelectEvent(int position, int tabIndex, String channelName) {
        this.position = position;
        this.tabIndex = tabIndex;
        this.channelName = channelName;
    }
}
