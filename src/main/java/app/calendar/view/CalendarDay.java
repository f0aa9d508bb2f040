package app.calendar.view;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.panchang.PanchangNames;
import app.calendar.util.CalendarUtils;

/**
 * Data for one calendar cell. calendar defaults to the current time and dayType to SUNSHINE.
 */
public class CalendarDay {

    public CharSequence message = "";
    public Calendar calendar = Calendar.getInstance();
    public WeatherCondition dayType = WeatherCondition.SUNSHINE;
    public String[] specialNames;

    public boolean hasSpecial;
    public String eventNames;
    public ArrayList<Integer> eventIds;
    public String titleOne;
    public String titleTwo;
    public String titleThree;
    public String titleFour;


    /**
     * Created on first use, so callers always get a non-null list.
     */
    public ArrayList<Integer> getEventIds() {
        if (this.eventIds == null)
            this.eventIds = new ArrayList<>();
        return eventIds;
    }

    public int getCalendarField(int field) {
        return calendar.get(field);
    }

    public void setCalendar(Calendar cal) {
        // Cloned so later changes to the caller's Calendar do not reach this day.
        this.calendar = (Calendar) cal.clone();
    }

    /**
     * Input is entries separated by "#", each "name&rest"; only the name is kept. Names are joined
     * with ", " into eventNames: "A&1#B&2" gives "A, B". Names found in PanchangNames.indexByName
     * add their id to eventIds. Duplicates are added again, and null input gives "" with no ids.
     */
    public void parseEvents(String s) {
        String str = "";
        if (s != null) {
            for (String s1 : s.split("#")) {
                String[] split2 = s1.split("&");
                // An entry of only "&" splits to an empty array and is skipped; split never
                // returns null.
                if (split2 == null || split2.length < 1)
                    continue;
                Integer id = PanchangNames.indexByName.get(split2[0]);
                if (id != null) {
                    this.getEventIds().add(id);
                }
                if (str.length() != 0) {
                    str = CalendarUtils.concatTwo(str, ", ");
                }
                str = CalendarUtils.newBuilderOf(str).append(split2[0]).toString();
            }
        }
        this.eventNames = str;
    }
}
