package app.calendar;

/**
 * Mutable data holder; nothing checks endTime against startTime.
 */
public class StoryRecord {
    public String title;
    public long startTime;
    public long endTime;
    public boolean active;
}
