/*
 * Holds one muhurta: its type name and the start and end Calendars that MuhurtaView reads.
 */
package calendar.model;

import java.util.Calendar;

public class MuhurtaPeriod {
    public String type;
    public Calendar start;
    public Calendar end;
}
