/*
 * A plain carrier for one day's texts and times. It is Serializable so it can travel as an Intent
 * extra, and every field it holds must stay Serializable for that to keep working.
 */
package app.calendar.panchang;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One day's panchang as PanchangCalculator.computePanchang fills it, with the sun and moon times
 * that PreferenceHelper.fillLocationDetails adds. Passed between screens as the "daydetails" extra.
 */
public class DayDetails2 implements Serializable {
    public String tithiName;
    public String tithiTime;
    public String nakshatraName;
    public String nakshatraTime;
    public String karanaName;
    public String karanaTime;
    public String yogaName;
    public String yogaTime;
    public String sunRashiText;
    public String moonRashiText;
    /** Drawable ids from PanchangNames.zodiacIcons. */
    public int sunRashiIcon;
    public int moonRashiIcon;
    public String summaryText;
    public String dateText;
    public String samvatText;
    /** The day's special days, "name&note" entries each ended by "#". */
    public String monthNote;

    /**
     * fillLocationDetails sets these three in the day's time zone, cut to the whole minute; they
     * stay null until it runs.
     */
    public Calendar sunrise;
    public Calendar sunset;
    public Calendar nextSunrise;
    public String sunriseText;
    public String sunsetText;
    public String moonriseText;
    public String moonsetText;

    public String getTithi() {
        return tithiName;
    }

    /**
     * The festivals accessors and monthNote share one field, so setFestivals replaces the
     * "#"-ended special-day entries.
     */
    public String getFestivals() {
        return monthNote;
    }

    public void setFestivals(String festivals) {
        this.monthNote = festivals;
    }
}
