/*
 * Holds one choghadiya period: its label, start and end in epoch millis, and a next-day flag.
 */
package app.calendar;

/**
 * Mutable data holder; nothing checks endMillis against startMillis.
 */
public class ChoghadiyaPeriod {
    public String label;
    public long startMillis;
    public long endMillis;
    public boolean nextDay;
}
