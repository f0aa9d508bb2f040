package app.calendar;

/**
 * Mutable data holder; nothing checks endMillis against startMillis.
 */
public class StoryRecord {
    public String label;
    public long startMillis;
    public long endMillis;
    public boolean nextDay;
}
