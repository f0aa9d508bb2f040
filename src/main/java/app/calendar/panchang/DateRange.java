/*
 * Groups a start Calendar, an end Calendar and a day offset.
 */
package app.calendar.panchang;

import java.util.Calendar;

public class DateRange {
    public Calendar startDate;
    public Calendar endDate;
    public int dayOffset;
}
