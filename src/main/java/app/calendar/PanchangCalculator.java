/*
 * Builds a daily almanac for one date. It derives sidereal sun and moon longitudes from a Julian
 * day through series expansions, then splits them into 12-degree, 6-degree and 80/6-degree
 * segments; the segment indices pick names from PanchangNames, and the segment boundary times are
 * found by iteration. computePanchang is the main path: it makes a fresh instance, fills the term
 * tables with initTables and computes the longitudes. For each segment it steps a Julian day
 * toward the boundary angles using moonMotionRate, then formats the times through formatInterval
 * and formatTime. The compute methods leave results in instance fields (true longitudes, motion
 * rate, ayanamsa) that later steps read, so their call order matters. getTodayInfo caches one
 * summary per day in static fields, and matchesRashi with the two search methods walks a Calendar
 * by days, hours and minutes to find where the moon changes sign.
 */
package app.calendar;

import android.content.Context;
import android.util.Log;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;
import app.calendar.panchang.PanchangNames;
import app.calendar.util.CalendarUtils;
import app.core.ui.prefs.helper.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Each instance is scratch state for one calculation. Compute methods overwrite fields such as
 * moonMotionRate and sunTrueLongitude, and later steps read those values back, so what a field
 * holds depends on which compute call ran last.
 */
public class PanchangCalculator
{
    /**
     * Shared by all callers and written only by getTodayInfo. Slot 0 holds the date formatted as
     * "EEE, MMM d" and slot 1 the summaryText of that day's DayDetails2.
     */
    public static String[] todayInfo = new String[2];
    /**
     * Date the cache was filled for, as year * 1000 + day of year. 0 means not yet filled.
     */
    public static int todayInfoDate = 0;
    /**
     * Day of month of the requested date. formatInterval compares each boundary's day against it
     * to decide whether to print the date beside the time.
     */
    public int day;

    /**
     * Filled by formatEventWindow from the second boundary it finds and replaced on every call.
     * After computePanchang it therefore holds the end of the karana window, the last window
     * computed.
     */
    public Calendar endTime;

    /**
     * Normalized longitudes in degrees (0 to 360) returned by computeMoonLongitude and
     * computeSunLongitude, without ayanamsaDegrees; callers add the ayanamsa themselves to get
     * sidereal positions.
     */
    public double moonLongitude;
    public double sunLongitude;

    /**
     * Holds floor(elongation / 12) during the calculation; computePanchang then adds 1 so the
     * value runs from 1 to 30.
     */
    public double tithi;
    public String tithiEnd;
    /**
     * Segment index floor(sidereal moon longitude * 6 / 80), used to look up
     * PanchangNames.nakshatraNames.
     */
    public double nakshatraIndex;
    public String nakshatraEnd;
    /**
     * Index into PanchangNames.karanNames, chosen from the 6-degree elongation segment in
     * computePanchang.
     */
    public double karanaIndex;
    public String karanaEnd;
    /**
     * Wrapped and floored yoga value used to index PanchangNames.yogaNames.
     */
    public double yogaIndex;
    public String yogaEnd;

    /**
     * Unwrapped longitudes in degrees, set as side effects of computeSunLongitude and
     * computeMoonLongitude. They keep growing with time instead of wrapping at 360, which lets the
     * yoga root search compare them against targets without handling wraparound.
     */
    public double sunTrueLongitude;
    public double moonTrueLongitude;
    /**
     * Moon's motion in degrees per day at the last jd passed to computeMoonLongitude. The boundary
     * searches divide angle gaps by it, so computeMoonLongitude must run at the current jd before
     * the value is read.
     */
    public double moonMotionRate;
    /**
     * Conversion factors pi / 180 and 180 / pi.
     */
    public double degToRad = 0.017453292519943295d;
    public double radToDeg = 57.29577951308232d;

    /**
     * Offset in degrees added to longitudes to make them sidereal. It is set once from the
     * starting jd and reused unchanged during every root search.
     */
    public double ayanamsaDegrees = 0.0d;
    /**
     * Series terms read by computeMoonLongitude, which loops over all 93 and 27 entries. The
     * entries are null until initTables runs, so initTables must run before any moon calculation.
     */
    public LunarTerm[] lunarTerms = new LunarTerm[93];
    public LunarCorrectionTerm[] lunarCorrectionTerms = new LunarCorrectionTerm[27];
    /**
     * Set by formatEventWindow from the first boundary; like endTime, it reflects the last window
     * computed.
     */
    public Calendar startTime;

    /**
     * Builds "( start - end )", where each array is laid out as day, month, year, hour, minute. A
     * time on targetDay shows only the clock; otherwise the translated day number and month name
     * come first. Example: targetDay 5, start on day 4 at 22:10, end on day 5 at 20:05 gives "( 4
     * <month> 10:10 PM - 5 <month> 8:05 PM )", with the text passed through
     * CalendarData.translateText.
     */
    public static String formatInterval(double[] start, double[] end, int targetDay)
    {
        boolean include = false;
        String startStr = (int) start[0] != targetDay
                ? "( " + CalendarData.translateText(String.valueOf((int) start[0])) + " " + CalendarData.monthName((int) start[1]) + " " + formatTime((int) start[3], (int) start[4])
                : CalendarUtils.newBuilderOf("( ").append(formatTime((int) start[3], (int) start[4])).toString();
        // Records that the start fell outside targetDay, which forces the end below to carry its
        // date as well.
        if ((int) start[0] != targetDay)
        {
            include = true;
        }
        String result = CalendarUtils.concatTwo(startStr, " - ");
        // The end gets its date either when it lies on another day or when the start was already
        // dated.
        if ((int) end[0] != targetDay || include)
        {
            result = result + CalendarData.translateText(String.valueOf((int) end[0])) + " " + CalendarData.monthName((int) end[1]) + " " + formatTime((int) end[3], (int) end[4]);
        }
        else
        {
            result = CalendarUtils.newBuilderOf(result).append(formatTime((int) end[3], (int) end[4])).toString();
        }
        return CalendarUtils.concatTwo(result, " )");
    }

    /**
     * Fills data with the date texts, the tithi, nakshatra, karana and yoga names with their time
     * windows, sun and moon rashi text and icon, and the summary, then returns the same object.
     * The coordinates reach only PreferenceHelper.fillLocationDetails. The astronomical steps use
     * just the calendar and its time zone.
     */
    public static DayDetails2 computePanchang(DayDetails2 data, Calendar calendar, double longitude, double latitude)
    {
        StringBuilder strDate = new StringBuilder();
        // MONTH is zero based, hence + 1. DAY_OF_WEEK runs 1 to 7 from Sunday, so - 1 gives an
        // index from 0 to 6.
        strDate.append(calendar.get(Calendar.DAY_OF_MONTH));
        // Builds the plain "day month year" text, which is translated only at the end into
        // dateText.
        strDate.append(" ");
        strDate.append(CalendarData.monthName(calendar.get(Calendar.MONTH) + 1));
        strDate.append(" ");
        strDate.append(calendar.get(Calendar.YEAR));
        String firstDate = strDate.toString();
        Calendar oneCal = (Calendar) calendar.clone();
        // Row from CalendarData keyed by day and one-based month. Index 0 gives the samvat year, 1
        // and 3 are translated as tokens, 2 as text, and an optional index 4 becomes monthNote.
        String[] monthRow = CalendarData.getMonthRow(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1);
        // Weekday name indexed by DAY_OF_WEEK - 1, the monthRow[1] token, and the translated
        // monthRow[0] after a fixed label.
        String secondDate = PanchangNames.weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ", " + CalendarData.translateToken(monthRow[1]) + ", વિક્રમ સંવત " + CalendarData.translateText(monthRow[0]);
        // A fresh instance per call keeps this calculation's field side effects separate.
        // initTables must run before any moon longitude is computed.
        PanchangCalculator panchang = new PanchangCalculator();
        panchang.initTables();

        Calendar displayCal = calendar;
        int dateNumber = displayCal.get(Calendar.DATE);
        panchang.day = dateNumber;
        int monthNumber = displayCal.get(Calendar.MONTH) + 1;
        int yearNumber = displayCal.get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();
        double currentHour;
        // For today, the instant is the current local time as a decimal hour (14:45 gives 14.75).
        // For any other date it is 6.0, that is 06:00 local.
        if (dateNumber == today.get(Calendar.DATE) && monthNumber == today.get(Calendar.MONTH) + 1 && yearNumber == today.get(Calendar.YEAR))
        {
            currentHour = today.get(Calendar.HOUR_OF_DAY);
            int currentMinute = today.get(Calendar.MINUTE);
            currentHour += currentMinute / 60.0;
        }
        else
        {
            currentHour = 6;
        }

        TimeZone tz = displayCal.getTimeZone();
        // Zone offset in hours at that instant, including daylight saving. Example: 19800000 ms /
        // 3600000 = 5.5.
        double offset = tz.getOffset(displayCal.getTimeInMillis()) / 3600000.0;

        panchang.weekdayIndex(panchang.toJulianDay(monthNumber, currentHour / 24 + dateNumber, yearNumber));

        // toJulianDay returns the Julian day at 0h of the date, so baseJd marks the start of the
        // calendar date on the Julian scale.
        double baseJd = panchang.toJulianDay(monthNumber, dateNumber, yearNumber);
        // Adds the local hour minus the zone offset to reach universal time. Example: 06:00 at
        // offset 5.5 adds 0.5 / 24 ≈ 0.0208 days.
        double jdd = (currentHour - offset) / 24.0 + baseJd;
        double deltaT = panchang.computeDeltaT(jdd);
        // computeDeltaT returns hours, so dividing by 24 converts it to days; every later
        // longitude uses this adjusted jdd.
        jdd = deltaT / 24.0 + jdd;

        // ayanamsaDegrees must be set before the sidereal sums below. The sun and moon calls also
        // set sunTrueLongitude, moonTrueLongitude and moonMotionRate, which the yoga sum reads.
        panchang.ayanamsaDegrees = panchang.computeAyanamsa(jdd);
        panchang.moonLongitude = panchang.computeMoonLongitude(jdd);
        panchang.computeMoonLongitude(jdd);
        panchang.sunLongitude = panchang.computeSunLongitude(jdd);

        // Yoga advances every 80/6 degrees of the combined sun and moon longitudes
        double yoga = (panchang.sunTrueLongitude + panchang.ayanamsaDegrees - 36976.91240579201d
                + (panchang.moonTrueLongitude + panchang.ayanamsaDegrees - 491143.07698973856d)) * 6.0 / 80.0;
        // Wrapped into 0 to 27 and floored for the name index, while the unwrapped yoga value is
        // kept for the search targets. Example: -3.2 becomes 23.8, giving index 23.
        panchang.yogaIndex = yoga;
        while (panchang.yogaIndex < 0.0) {
            panchang.yogaIndex += 27.0;
        }
        while (panchang.yogaIndex > 27.0) {
            panchang.yogaIndex -= 27.0;
        }
        panchang.yogaIndex = Math.floor(panchang.yogaIndex);

        // Sums at which the current yoga begins and ends, in the same unwrapped scale as lonDiff.
        // Example: yoga 153.4 floors to 153, giving 2040 and 2053.33 degrees.
        double[] yogaTargets = {Math.floor(yoga) * 80.0 / 6.0, (Math.floor(yoga) + 1.0) * 80.0 / 6.0};
        double[] yogaFrom = new double[1];
        // yogaTo aliases yogaFrom until the loop replaces both.
        double[] yogaTo = yogaFrom;
        double yogaJd = jdd;
        boolean match;

        // Two passes: the first converges on the start target, and the second continues from that
        // jd to the end target. Each iteration refreshes both true longitudes, then steps jd by
        // the remaining gap divided by moonMotionRate plus the fixed rate 1.0145616633. It stops
        // once the gap is within 0.001 degree.
        for (int i = 0; i < 2; i++) {
            match = false;

            while (!match) {
                match = true;
                panchang.computeSunLongitude(yogaJd);
                panchang.computeMoonLongitude(yogaJd);

                double lonDiff = panchang.sunTrueLongitude + panchang.ayanamsaDegrees - 36976.91240579201d
                        + (panchang.moonTrueLongitude + panchang.ayanamsaDegrees - 491143.07698973856d);

                double degreeDiff = yogaTargets[i] - lonDiff;
                if (Math.abs(degreeDiff) > 0.001) {
                    yogaJd += degreeDiff / (panchang.moonMotionRate + 1.0145616633d);
                    match = false;
                }
            }

            if (i == 0) {
                // CalendarUtils.computeDoubles turns the converged jd, with the zone offset and
                // 24, into the day, month, year, hour, minute array that formatInterval reads.
                yogaFrom = CalendarUtils.computeDoubles(offset, 24.0, yogaJd, panchang);
            }

            if (i == 1) {
                yogaTo = CalendarUtils.computeDoubles(offset, 24.0, yogaJd, panchang);
            }
        }

        panchang.yogaEnd = formatInterval(yogaFrom, yogaTo, panchang.day);

        // Sidereal moon longitude in degrees. Each segment spans 80 / 6 ≈ 13.33 degrees, 27 to the
        // circle. Example: 100 degrees gives 100 * 6 / 80 = 7.5, so index 7.
        double moonLon = panchang.normalizeDegrees(panchang.moonLongitude + panchang.ayanamsaDegrees);
        double nakshatra = Math.floor(moonLon * 6.0 / 80.0);
        panchang.nakshatraIndex = nakshatra;

        double[] nakshatraFrom = new double[1];
        double[] nakshatraTo = nakshatraFrom;
        double nakshatraJd = jdd;
        // Runs for nakshatra and nakshatra + 1, the start and end of the current segment. The
        // values stay whole numbers, so the equality tests below match exactly.
        for (double currentNakshatra = nakshatra; currentNakshatra < 2.0d + nakshatra; currentNakshatra += 1.0d) {
            // For index 26 the end target is 80 * 27 / 6 = 360, which normalizeDegrees leaves as
            // 360; the folding into -180 to 180 below still treats it as the same point as 0.
            double nakshatraStart = panchang.normalizeDegrees(80.0d * currentNakshatra / 6.0d);
            match = false;
            while (!match) {
                match = true;

                // computeMoonLongitude also refreshes moonMotionRate for the step below; the
                // ayanamsa stays at its starting value.
                double degreeDiff = nakshatraStart - panchang.normalizeDegrees(panchang.computeMoonLongitude(nakshatraJd) + panchang.ayanamsaDegrees);
                // Folding the gap into -180 to 180 makes the step go the short way around the
                // circle. Example: target 2 with the moon at 358 gives a gap of -356, folded to
                // +4.
                if (degreeDiff > 180.0) {
                    degreeDiff -= 360.0;
                }
                if (degreeDiff < -180.0) {
                    degreeDiff += 360.0;
                }
                if (Math.abs(degreeDiff) > 0.001) {
                    // Degrees remaining divided by degrees per day gives the days to advance; this
                    // repeats until the gap is within 0.001 degree.
                    nakshatraJd += degreeDiff / panchang.moonMotionRate;
                    match = false;
                }
            }

            if (currentNakshatra == nakshatra) {
                nakshatraFrom = CalendarUtils.computeDoubles(offset, 24.0, nakshatraJd, panchang);
            }
            if (currentNakshatra == nakshatra + 1.0d) {
                nakshatraTo = CalendarUtils.computeDoubles(offset, 24.0, nakshatraJd, panchang);
            }
        }

        panchang.nakshatraEnd = formatInterval(nakshatraFrom, nakshatraTo, panchang.day);

        // Moon minus sun in 0 to 360, adding 360 when the moon is behind. Example: moon 10, sun
        // 350 gives 370 - 350 = 20, so tithi is floor(20 / 12) = 1.
        double tithiDouble = (panchang.moonLongitude < panchang.sunLongitude ? panchang.moonLongitude + 360.0 : panchang.moonLongitude) - panchang.sunLongitude;
        panchang.tithi = Math.floor(tithiDouble / 12.0);
        // Finds the times when the elongation equals 12 * tithi and 12 * (tithi + 1); at this
        // point tithi is still zero-based.
        panchang.tithiEnd = panchang.formatEventWindow(jdd, panchang.tithi, offset, 12.0);

        double karanaDouble = (panchang.moonLongitude < panchang.sunLongitude ? panchang.moonLongitude + 360.0 : panchang.moonLongitude) - panchang.sunLongitude;
        // The same elongation cut into 60 six-degree segments, numbered 0 to 59.
        karanaDouble = Math.floor(karanaDouble / 6.0);
        // Segment 0 maps to 10, segments 57 to 59 map to 7 to 9, and segments 1 to 56 map to
        // (segment - 1) mod 7, cycling 0 to 6. Example: segment 20 gives 19 mod 7 = 5. The three
        // conditions are disjoint, so exactly one applies.
        if (karanaDouble == 0.0) {
            panchang.karanaIndex = 10.0;
        }
        if (karanaDouble >= 57.0) {
            panchang.karanaIndex = karanaDouble - 50.0;
        }
        if (karanaDouble > 0.0 && karanaDouble < 57.0) {
            double karana = karanaDouble - 1.0;
            panchang.karanaIndex = karana - Math.floor(karana / 7.0) * 7.0;
        }
        // The window uses the raw segment, not karanaIndex, so its boundaries are 6 * segment and
        // 6 * (segment + 1) degrees of elongation.
        panchang.karanaEnd = panchang.formatEventWindow(jdd, karanaDouble, offset, 6.0);

        panchang.computeDeltaT(baseJd + 0.0d);
        // One-based tithi naming: 1 to 14 get the "S" token and the number, 15 the "S_PUN" token,
        // 16 to 29 the "V" token with number - 15 (18 gives V 3), and 30 the "V_AMA" token.
        double tithiNumber = panchang.tithi + 1.0d;
        panchang.tithi = tithiNumber;
        if (tithiNumber < 15.0d) {
            data.tithiName = CalendarData.translateToken("S") + " " + CalendarData.translateText(String.valueOf((int) panchang.tithi));
        } else if (tithiNumber == 15.0d) {
            data.tithiName = CalendarData.translateToken("S_PUN");
        } else if (tithiNumber > 15.0d && tithiNumber < 30.0d) {
            data.tithiName = CalendarData.translateToken("V") + " " + CalendarData.translateText(String.valueOf((int) panchang.tithi - 15));
        } else if (panchang.tithi == 30.0d) {
            data.tithiName = CalendarData.translateToken("V_AMA");
        }

        data.tithiTime = panchang.tithiEnd;
        // Each index field is already floored, so the casts pick the table entries directly.
        data.nakshatraName = PanchangNames.nakshatraNames[(int) panchang.nakshatraIndex];
        data.nakshatraTime = panchang.nakshatraEnd;
        data.karanaName = PanchangNames.karanNames[(int) panchang.karanaIndex];
        data.karanaTime = panchang.karanaEnd;
        data.yogaName = PanchangNames.yogaNames[(int) panchang.yogaIndex];
        data.yogaTime = panchang.yogaEnd;

        // Rashi uses sidereal longitudes. formatRashi gives the sign name with degree, minute and
        // second inside the sign, and getRashiIndex gives the icon for the same sign.
        data.sunRashiText = panchang.formatRashi(panchang.normalizeDegrees(panchang.sunLongitude + panchang.ayanamsaDegrees));
        data.moonRashiText = panchang.formatRashi(panchang.normalizeDegrees(panchang.moonLongitude + panchang.ayanamsaDegrees));
        data.sunRashiIcon = panchang.getRashiIndex(panchang.normalizeDegrees(panchang.sunLongitude + panchang.ayanamsaDegrees));
        data.moonRashiIcon = panchang.getRashiIndex(panchang.normalizeDegrees(panchang.moonLongitude + panchang.ayanamsaDegrees));

        // Short weekday, monthRow tokens and translated text joined into the one-line summary that
        // getTodayInfo caches.
        data.summaryText = PanchangNames.weekdayShortNames[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ", " + CalendarData.translateToken(monthRow[1]) + ", " + CalendarData.translateToken(monthRow[3]) + " " + CalendarData.translateText(monthRow[2]);
        PreferenceHelper.fillLocationDetails(data, calendar, longitude, latitude);

        data.dateText = CalendarData.translateText(firstDate);
        data.samvatText = secondDate;
        // A row with only four entries leaves monthNote unchanged.
        if (monthRow.length > 4)
            data.monthNote = monthRow[4];
        return data;
    }

    /**
     * Converts a 24-hour time to 12-hour text. Examples: 0:00 gives "12:00 Mid-night", 0:15 "12:15
     * AM", 9:07 "9:07 AM", 12:00 "12:00 Noon", 12:30 "12:30 PM" and 13:05 "1:05 PM".
     */
    public static String formatTime(int hour, int minute)
    {
        // The default covers hours 13 to 23, which only have 12 subtracted.
        String period = "PM";
        if (hour > 12)
        {
            hour -= 12;
        }
        else if (hour == 12)
        {
            if (minute != 0)
            {
                period = "PM";
            }
            else
            {
                period = "Noon";
            }
        }
        else if (hour == 0)
        {
            hour = 12;
            if (minute != 0)
            {
                period = "AM";
            }
            else
            {
                period = "Mid-night";
            }
        }
        else
        {
            period = "AM";
        }
        // Minutes are zero-padded but hours are not, and the whole string goes through
        // CalendarData.translateText.
        return "" + CalendarData.translateText(hour + ":" + (minute < 10 ? "0" : "") + minute + " " + period);
    }

    /**
     * Returns the shared cache, recomputing it only when the current date differs from todayInfoDate.
     */
    public static String[] getTodayInfo(Context context)
    {
        // The key year * 1000 + day of year is distinct for every date because day of year never
        // exceeds 366. Example: day 45 of year Y gives Y * 1000 + 45.
        Calendar now = Calendar.getInstance();
        int nowDate = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        if (todayInfoDate != nowDate)
        {
            // The key is stored before computing, so later calls on the same day return the cached
            // strings.
            todayInfoDate = nowDate;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM d");
            todayInfo[0] = simpleDateFormat.format(Calendar.getInstance().getTime());
            DayDetails2 dayDetails2 = new DayDetails2();
            // Coordinates come from stored preferences. If either fails to parse, any Exception is
            // logged and fixed fallback coordinates are used.
            String longitudeText = PreferenceHelper.getPreference("longitude", context);
            String latitudeText = PreferenceHelper.getPreference("latitude", context);
            double longitude;
            double latitude;
            try
            {
                longitude = Double.valueOf(longitudeText);
                latitude = Double.valueOf(latitudeText);
            }
            catch (Exception e)
            {
                Log.e("error", Log.getStackTraceString(e));
                longitude = 72.5714d;
                latitude = 23.0225d;
            }

            // Uses a fresh Calendar.getInstance(), so today's values are computed at the current
            // local time; only summaryText is kept.
            computePanchang(dayDetails2, Calendar.getInstance(), longitude, latitude);
            todayInfo[1] = dayDetails2.summaryText;
        }
        return todayInfo;
    }

    public double[] julianToGregorian(double JD)
    {
        double JD2 = JD + 0.5d;
        double I = Math.floor(JD2);
        double F = JD2 - I;
        // At or above 2299161 the Gregorian century correction is applied; lower values are read
        // as Julian-calendar dates.
        if (!(I < 2299161.0d))
        {
            double A = Math.floor((I - 1867216.25d) / 36524.25d);
            I = ((I + 1.0d) + A) - Math.floor(A / 4.0d);
        }
        double B = I + 1524.0d;
        double C = Math.floor((B - 122.1d) / 365.25d);
        double D = B - Math.floor(C * 365.25d);
        double E = Math.floor(D / 30.6001d);
        // D2 is the day of month plus its fraction, which becomes hours and minutes below.
        // Example: a fraction of 0.75 gives H = 18, so hour 18 and minute 0.
        double D2 = (D - Math.floor(30.6001d * E)) + F;
        double day = Math.floor(D2);
        // E follows a March-based numbering. Values below 13.5 give E - 1 (months 3 to 12) and
        // higher ones give E - 13 (January and February); those two months take year C - 4715
        // instead of C - 4716.
        double month = E < 13.5d ? E - 1.0d : E - 13.0d;
        double year = month < 2.5d ? C - 4715.0d : month > 2.5d ? C - 4716.0d : 0.0;
        double H = (D2 - day) * 24.0d;
        double hour = Math.floor(H);
        double M = (H - hour) * 60.0d;
        double minute = Math.floor(M);
        double second = Math.floor((M - minute) * 60.0d);
        return new double[]{day, month, year, hour, minute};
    }

    /**
     * u is Julian centuries from JD 2415020. The method combines a polynomial in u with two
     * periodic terms, all in arcseconds, and divides by 3600 to return degrees. Callers add the
     * result to the longitudes.
     */
    public double computeAyanamsa(double jd2000)
    {
        double u = (jd2000 - 2415020.0d) / 36525.0d;
        double ya = Math.sin(this.degToRad
                * (2.2222222E-6d * u * u * u + (0.0020777778d * u * u + (259.183275d - 1934.142008333206d * u))))
                * 17.23d;
        double tempyart = Math.sin(this.degToRad * (0.0003025d * u * u + (36000.76892d * u + 279.696678d)) * 2.0d) * 1.27d;
        return (tempyart + ya - (1.11d * u + 5025.64d) * u - 80861.27d) / 3600.0d;
    }

    /**
     * Evaluates the moon at the calendar's local time with the same steps as computePanchang, then
     * tests whether floor(sidereal longitude / 30) equals rashiIndex. It overwrites
     * ayanamsaDegrees, moonLongitude and moonMotionRate, and needs initTables to have run.
     */
    public final boolean matchesRashi(Calendar targetCal, int rashiIndex)
    {
        int day = targetCal.get(Calendar.DAY_OF_MONTH);
        int month = targetCal.get(Calendar.MONTH) + 1;
        int year = targetCal.get(Calendar.YEAR);
        double hour = targetCal.get(Calendar.HOUR_OF_DAY);
        double min = targetCal.get(Calendar.MINUTE);

        double time = min / 60.0d + hour;

        TimeZone tz = targetCal.getTimeZone();
        // Offset in milliseconds here, converted to hours inside the jdd expression.
        double tzOffset = tz.getOffset(targetCal.getTimeInMillis());
        double dayValue = day;

        weekdayIndex(toJulianDay(month, time / 24.0d + dayValue, year));
        double jdd = (time - tzOffset / 3600000.0d) / 24.0d + toJulianDay(month, dayValue, year);
        double deltaT = computeDeltaT(jdd);
        double jdd2 = deltaT / 24.0d + jdd;
        this.ayanamsaDegrees = computeAyanamsa(jdd2);
        this.moonLongitude = computeMoonLongitude(jdd2);

        double nira = normalizeDegrees(this.moonLongitude + this.ayanamsaDegrees);
        // Example: a sidereal longitude of 95 gives floor(95 / 30) = 3.
        int rashi = (int) Math.floor(Math.abs(nira) / 30.0d);

        return rashi == rashiIndex;
    }

    /**
     * Returns delta T in hours (seconds / 3600). From 1620 up to 2010 it interpolates linearly in
     * a 10-year table; outside that range it uses quadratics in u, Julian centuries from JD
     * 2378497.
     */
    public double computeDeltaT(double jd)
    {
        // 40 entries, one per decade from 1620. Index i stands for year 1620 + 10 * i, and
        // interpolation reads entries i and i + 1, with i at most 38 inside the range.
        double[] deltaTTable = new double[]{124.0d, 85.0d, 62.0d, 48.0d, 37.0d, 26.0d, 16.0d, 10.0d, 9.0d, 10.0d, 11.0d, 11.0d, 12.0d, 13.0d, 15.0d, 16.0d, 17.0d, 17.0d, 13.7d, 12.5d, 12.0d, 7.5d, 5.7d, 7.1d, 7.9d, 1.6d, -5.4d, -5.9d, -2.7d, 10.5d, 21.2d, 24.0d, 24.3d, 29.2d, 33.2d, 40.2d, 50.5d, 56.9d, 65.7d, 75.5d};
        double[] D = julianToGregorian(jd);
        double currentDay = D[0];
        double currentMonth = D[1];
        // Decimal year approximated as year + (month - 1) / 12 + (day - 1) / 365.25.
        double yearDecimal = (currentDay - 1.0d) / 365.25d + ((currentMonth - 1.0d) / 12.0d + D[2]);
        double u = (jd - 2378497.0d) / 36525.0d;
        double deltaT = 0.0d;
        if (yearDecimal >= 1620.0d && yearDecimal < 2010.0d)
        {
            int tableIndex = (int) Math.floor((yearDecimal - 1620.0d) / 10.0d);
            double startYear = (tableIndex * 10) + 1620;
            // Example: 1625.0 gives index 0 and start 1620, so (85 - 124) * 5 / 10 + 124 = 104.5
            // seconds.
            deltaT = (deltaTTable[tableIndex + 1] - deltaTTable[tableIndex]) * (yearDecimal - startYear) / 10.0d + deltaTTable[tableIndex];
        }
        else if (yearDecimal < 948.0d)
        {
            deltaT = 44.3d * u * u + (320.0d * u + 1361.7d);
        }
        else if (yearDecimal >= 948.0d && yearDecimal < 1620.0d)
        {
            deltaT = 25.5d * u * u;
        }
        else if (yearDecimal >= 2010.0d)
        {
            deltaT = u * 25.5d * u - 39.0d;
        }
        return deltaT / 3600.0d;
    }

    /**
     * Starting one day after start, walks forward by days while the moon is in rashiIndex. It then
     * steps back 5 hours at a time into the sign, forward by hours out of it and back by minutes
     * into it, and finally adds one minute. The result is the first whole minute after a stay in
     * that sign ends. If the moon is outside the sign at the first sample, the backward walk
     * reaches the latest earlier time inside it, so the result is the end of that earlier stay.
     * Each step costs one full matchesRashi evaluation.
     */
    public final Calendar findNextMatch(Calendar start, int rashiIndex)
    {
        Calendar cal = (Calendar) start.clone();
        cal.add(Calendar.DATE, 1);

        while (matchesRashi(cal, rashiIndex))
        {
            cal.add(Calendar.DATE, 1);
        }

        cal.add(Calendar.HOUR, -5);
        while (!matchesRashi(cal, rashiIndex))
        {
            cal.add(Calendar.HOUR, -5);
        }
        cal.add(Calendar.HOUR, 1);

        while (matchesRashi(cal, rashiIndex))
        {
            cal.add(Calendar.HOUR, 1);
        }

        cal.add(Calendar.MINUTE, -1);
        while (!matchesRashi(cal, rashiIndex))
        {
            cal.add(Calendar.MINUTE, -1);
        }
        cal.add(Calendar.MINUTE, 1);

        return cal;
    }

    /**
     * Works like findNextMatch in reverse. From 5 hours before start it steps back while inside
     * the sign, forward by hours until inside, and back by minutes while inside, then adds one
     * minute; the result is the first whole minute of a stay. Called from inside the sign this is
     * the entry time. If the first sample is outside, the forward hour walk lands in the next
     * stay.
     */
    public final Calendar findPreviousMatch(Calendar start, int rashiIndex)
    {
        Calendar cal = (Calendar) start.clone();
        cal.add(Calendar.HOUR, -5);

        while (matchesRashi(cal, rashiIndex))
        {
            cal.add(Calendar.HOUR, -5);
        }

        cal.add(Calendar.HOUR, 1);
        while (!matchesRashi(cal, rashiIndex))
        {
            cal.add(Calendar.HOUR, 1);
        }

        cal.add(Calendar.MINUTE, -1);
        while (matchesRashi(cal, rashiIndex))
        {
            cal.add(Calendar.MINUTE, -1);
        }

        cal.add(Calendar.MINUTE, 1);
        return cal;
    }

    /**
     * Fills the term tables and seeds nakshatraIndex and tithi with 1.0, which computePanchang
     * later overwrites. Argument order follows the LunarTerm and LunarCorrectionTerm constructors.
     * computeMoonLongitude reads their elongation, argLatitude, sunAnomaly, moonAnomaly and
     * coefficient fields.
     */
    public void initTables()
    {
        this.nakshatraIndex = 1.0d;
        this.tithi = 1.0d;
        // Entries 0 to 92 must all be set, because the summation loop runs exactly 93 times with
        // no null check.
        this.lunarTerms[0] = new LunarTerm(0.0d, 0.0d, 0.0d, 4.0d, 13.902d);
        this.lunarTerms[1] = new LunarTerm(0.0d, 0.0d, 0.0d, 2.0d, 2369.912d);
        this.lunarTerms[2] = new LunarTerm(1.0d, 0.0d, 0.0d, 4.0d, 1.979d);
        this.lunarTerms[3] = new LunarTerm(1.0d, 0.0d, 0.0d, 2.0d, 191.953d);
        this.lunarTerms[4] = new LunarTerm(1.0d, 0.0d, 0.0d, 0.0d, 22639.5d);
        this.lunarTerms[5] = new LunarTerm(1.0d, 0.0d, 0.0d, -2.0d, -4586.465d);
        this.lunarTerms[6] = new LunarTerm(1.0d, 0.0d, 0.0d, -4.0d, -38.428d);
        this.lunarTerms[7] = new LunarTerm(1.0d, 0.0d, 0.0d, -6.0d, -0.393d);
        this.lunarTerms[8] = new LunarTerm(0.0d, 1.0d, 0.0d, 4.0d, -0.289d);
        this.lunarTerms[9] = new LunarTerm(0.0d, 1.0d, 0.0d, 2.0d, -24.42d);
        this.lunarTerms[10] = new LunarTerm(0.0d, 1.0d, 0.0d, 0.0d, -668.146d);
        this.lunarTerms[11] = new LunarTerm(0.0d, 1.0d, 0.0d, -2.0d, -165.145d);
        this.lunarTerms[12] = new LunarTerm(0.0d, 1.0d, 0.0d, -4.0d, -1.877d);
        this.lunarTerms[13] = new LunarTerm(0.0d, 0.0d, 0.0d, 3.0d, 0.403d);
        this.lunarTerms[14] = new LunarTerm(0.0d, 0.0d, 0.0d, 1.0d, -125.154d);
        this.lunarTerms[15] = new LunarTerm(2.0d, 0.0d, 0.0d, 4.0d, 0.213d);
        this.lunarTerms[16] = new LunarTerm(2.0d, 0.0d, 0.0d, 2.0d, 14.387d);
        this.lunarTerms[17] = new LunarTerm(2.0d, 0.0d, 0.0d, 0.0d, 769.016d);
        this.lunarTerms[18] = new LunarTerm(2.0d, 0.0d, 0.0d, -2.0d, -211.656d);
        this.lunarTerms[19] = new LunarTerm(2.0d, 0.0d, 0.0d, -4.0d, -30.773d);
        this.lunarTerms[20] = new LunarTerm(2.0d, 0.0d, 0.0d, -6.0d, -0.57d);
        this.lunarTerms[21] = new LunarTerm(1.0d, 1.0d, 0.0d, 2.0d, -2.921d);
        this.lunarTerms[22] = new LunarTerm(1.0d, 1.0d, 0.0d, 0.0d, -109.673d);
        this.lunarTerms[23] = new LunarTerm(1.0d, 1.0d, 0.0d, -2.0d, -205.962d);
        this.lunarTerms[24] = new LunarTerm(1.0d, 1.0d, 0.0d, -4.0d, -4.391d);
        this.lunarTerms[25] = new LunarTerm(1.0d, -1.0d, 0.0d, 4.0d, 0.283d);
        this.lunarTerms[26] = new LunarTerm(1.0d, -1.0d, 0.0d, 2.0d, 14.577d);
        this.lunarTerms[27] = new LunarTerm(1.0d, -1.0d, 0.0d, 0.0d, 147.687d);
        this.lunarTerms[28] = new LunarTerm(1.0d, -1.0d, 0.0d, -2.0d, 28.475d);
        this.lunarTerms[29] = new LunarTerm(1.0d, -1.0d, 0.0d, -4.0d, 0.636d);
        this.lunarTerms[30] = new LunarTerm(0.0d, 2.0d, 0.0d, 2.0d, -0.189d);
        this.lunarTerms[31] = new LunarTerm(0.0d, 2.0d, 0.0d, 0.0d, -7.486d);
        this.lunarTerms[32] = new LunarTerm(0.0d, 2.0d, 0.0d, -2.0d, -8.096d);
        this.lunarTerms[33] = new LunarTerm(0.0d, 0.0d, 2.0d, 2.0d, -5.741d);
        this.lunarTerms[34] = new LunarTerm(0.0d, 0.0d, 2.0d, 0.0d, -411.608d);
        this.lunarTerms[35] = new LunarTerm(0.0d, 0.0d, 2.0d, -2.0d, -55.173d);
        this.lunarTerms[36] = new LunarTerm(0.0d, 0.0d, 2.0d, -4.0d, 0.025d);
        this.lunarTerms[37] = new LunarTerm(1.0d, 0.0d, 0.0d, 1.0d, -8.466d);
        this.lunarTerms[38] = new LunarTerm(1.0d, 0.0d, 0.0d, -1.0d, 18.609d);
        this.lunarTerms[39] = new LunarTerm(1.0d, 0.0d, 0.0d, -3.0d, 3.215d);
        this.lunarTerms[40] = new LunarTerm(0.0d, 1.0d, 0.0d, 1.0d, 18.023d);
        this.lunarTerms[41] = new LunarTerm(0.0d, 1.0d, 0.0d, -1.0d, 0.56d);
        this.lunarTerms[42] = new LunarTerm(3.0d, 0.0d, 0.0d, 2.0d, 1.06d);
        this.lunarTerms[43] = new LunarTerm(3.0d, 0.0d, 0.0d, 0.0d, 36.124d);
        this.lunarTerms[44] = new LunarTerm(3.0d, 0.0d, 0.0d, -2.0d, -13.193d);
        this.lunarTerms[45] = new LunarTerm(3.0d, 0.0d, 0.0d, -4.0d, -1.187d);
        this.lunarTerms[46] = new LunarTerm(3.0d, 0.0d, 0.0d, -6.0d, -0.293d);
        this.lunarTerms[47] = new LunarTerm(2.0d, 1.0d, 0.0d, 2.0d, -0.29d);
        this.lunarTerms[48] = new LunarTerm(2.0d, 1.0d, 0.0d, 0.0d, -7.649d);
        this.lunarTerms[49] = new LunarTerm(2.0d, 1.0d, 0.0d, -2.0d, -8.627d);
        this.lunarTerms[50] = new LunarTerm(2.0d, 1.0d, 0.0d, -4.0d, -2.74d);
        this.lunarTerms[51] = new LunarTerm(2.0d, -1.0d, 0.0d, 2.0d, 1.181d);
        this.lunarTerms[52] = new LunarTerm(2.0d, -1.0d, 0.0d, 0.0d, 9.703d);
        this.lunarTerms[53] = new LunarTerm(2.0d, -1.0d, 0.0d, -2.0d, -2.494d);
        this.lunarTerms[54] = new LunarTerm(2.0d, -1.0d, 0.0d, -4.0d, 0.36d);
        this.lunarTerms[55] = new LunarTerm(1.0d, 2.0d, 0.0d, 0.0d, -1.167d);
        this.lunarTerms[56] = new LunarTerm(1.0d, 2.0d, 0.0d, -2.0d, -7.412d);
        this.lunarTerms[57] = new LunarTerm(1.0d, 2.0d, 0.0d, -4.0d, -0.311d);
        this.lunarTerms[58] = new LunarTerm(1.0d, -2.0d, 0.0d, 2.0d, 0.757d);
        this.lunarTerms[59] = new LunarTerm(1.0d, -2.0d, 0.0d, 0.0d, 2.58d);
        this.lunarTerms[60] = new LunarTerm(1.0d, -2.0d, 0.0d, -2.0d, 2.533d);
        this.lunarTerms[61] = new LunarTerm(0.0d, 3.0d, 0.0d, -2.0d, -0.344d);
        this.lunarTerms[62] = new LunarTerm(1.0d, 0.0d, 2.0d, 2.0d, -0.992d);
        this.lunarTerms[63] = new LunarTerm(1.0d, 0.0d, 2.0d, 0.0d, -45.099d);
        this.lunarTerms[64] = new LunarTerm(1.0d, 0.0d, 2.0d, -2.0d, -0.179d);
        this.lunarTerms[65] = new LunarTerm(1.0d, 0.0d, -2.0d, 2.0d, -6.382d);
        this.lunarTerms[66] = new LunarTerm(1.0d, 0.0d, -2.0d, 0.0d, 39.528d);
        this.lunarTerms[67] = new LunarTerm(1.0d, 0.0d, -2.0d, -2.0d, 9.366d);
        this.lunarTerms[68] = new LunarTerm(0.0d, 1.0d, 2.0d, 0.0d, 0.415d);
        this.lunarTerms[69] = new LunarTerm(0.0d, 1.0d, 2.0d, -2.0d, -2.152d);
        this.lunarTerms[70] = new LunarTerm(0.0d, 1.0d, -2.0d, 2.0d, -1.44d);
        this.lunarTerms[71] = new LunarTerm(0.0d, 1.0d, -2.0d, -2.0d, 0.384d);
        this.lunarTerms[72] = new LunarTerm(2.0d, 0.0d, 0.0d, 1.0d, -0.586d);
        this.lunarTerms[73] = new LunarTerm(2.0d, 0.0d, 0.0d, -1.0d, 1.75d);
        this.lunarTerms[74] = new LunarTerm(2.0d, 0.0d, 0.0d, -3.0d, 1.225d);
        this.lunarTerms[75] = new LunarTerm(1.0d, 1.0d, 0.0d, 1.0d, 1.267d);
        this.lunarTerms[76] = new LunarTerm(1.0d, -1.0d, 0.0d, -1.0d, -1.089d);
        this.lunarTerms[77] = new LunarTerm(0.0d, 0.0d, 2.0d, -1.0d, 0.584d);
        this.lunarTerms[78] = new LunarTerm(4.0d, 0.0d, 0.0d, 0.0d, 1.938d);
        this.lunarTerms[79] = new LunarTerm(4.0d, 0.0d, 0.0d, -2.0d, -0.952d);
        this.lunarTerms[80] = new LunarTerm(3.0d, 1.0d, 0.0d, 0.0d, -0.551d);
        this.lunarTerms[81] = new LunarTerm(3.0d, 1.0d, 0.0d, -2.0d, -0.482d);
        this.lunarTerms[82] = new LunarTerm(3.0d, -1.0d, 0.0d, 0.0d, 0.681d);
        this.lunarTerms[83] = new LunarTerm(2.0d, 0.0d, 2.0d, 0.0d, -3.996d);
        this.lunarTerms[84] = new LunarTerm(2.0d, 0.0d, 2.0d, -2.0d, 0.557d);
        this.lunarTerms[85] = new LunarTerm(2.0d, 0.0d, -2.0d, 2.0d, -0.459d);
        this.lunarTerms[86] = new LunarTerm(2.0d, 0.0d, -2.0d, 0.0d, -1.298d);
        this.lunarTerms[87] = new LunarTerm(2.0d, 0.0d, -2.0d, -2.0d, 0.538d);
        this.lunarTerms[88] = new LunarTerm(1.0d, 1.0d, -2.0d, -2.0d, 0.426d);
        this.lunarTerms[89] = new LunarTerm(1.0d, -1.0d, 2.0d, 0.0d, -0.304d);
        this.lunarTerms[90] = new LunarTerm(1.0d, -1.0d, -2.0d, 2.0d, -0.372d);
        this.lunarTerms[91] = new LunarTerm(0.0d, 0.0d, 4.0d, 0.0d, 0.418d);
        this.lunarTerms[92] = new LunarTerm(2.0d, -1.0d, 0.0d, -1.0d, -0.352d);
        // Entries 0 to 26, matching the 27-iteration correction loop.
        this.lunarCorrectionTerms[0] = new LunarCorrectionTerm(0.127d, 0.0d, 0.0d, 0.0d, 6.0d);
        this.lunarCorrectionTerms[1] = new LunarCorrectionTerm(-0.151d, 0.0d, 2.0d, 0.0d, -4.0d);
        this.lunarCorrectionTerms[2] = new LunarCorrectionTerm(-0.085d, 0.0d, 0.0d, 2.0d, 4.0d);
        this.lunarCorrectionTerms[3] = new LunarCorrectionTerm(0.15d, 0.0d, 1.0d, 0.0d, 3.0d);
        this.lunarCorrectionTerms[4] = new LunarCorrectionTerm(-0.091d, 2.0d, 1.0d, 0.0d, -6.0d);
        this.lunarCorrectionTerms[5] = new LunarCorrectionTerm(-0.103d, 0.0d, 3.0d, 0.0d, 0.0d);
        this.lunarCorrectionTerms[6] = new LunarCorrectionTerm(-0.301d, 1.0d, 0.0d, 2.0d, -4.0d);
        this.lunarCorrectionTerms[7] = new LunarCorrectionTerm(0.202d, 1.0d, 0.0d, -2.0d, -4.0d);
        this.lunarCorrectionTerms[8] = new LunarCorrectionTerm(0.137d, 1.0d, 1.0d, 0.0d, -1.0d);
        this.lunarCorrectionTerms[9] = new LunarCorrectionTerm(0.233d, 1.0d, 1.0d, 0.0d, -3.0d);
        this.lunarCorrectionTerms[10] = new LunarCorrectionTerm(-0.122d, 1.0d, -1.0d, 0.0d, 1.0d);
        this.lunarCorrectionTerms[11] = new LunarCorrectionTerm(-0.276d, 1.0d, -1.0d, 0.0d, -3.0d);
        this.lunarCorrectionTerms[12] = new LunarCorrectionTerm(0.255d, 0.0d, 0.0d, 2.0d, 1.0d);
        this.lunarCorrectionTerms[13] = new LunarCorrectionTerm(0.254d, 0.0d, 0.0d, 2.0d, -3.0d);
        this.lunarCorrectionTerms[14] = new LunarCorrectionTerm(-0.1d, 3.0d, 1.0d, 0.0d, -4.0d);
        this.lunarCorrectionTerms[15] = new LunarCorrectionTerm(-0.183d, 3.0d, -1.0d, 0.0d, -2.0d);
        this.lunarCorrectionTerms[16] = new LunarCorrectionTerm(-0.297d, 2.0d, 2.0d, 0.0d, -2.0d);
        this.lunarCorrectionTerms[17] = new LunarCorrectionTerm(-0.161d, 2.0d, 2.0d, 0.0d, -4.0d);
        this.lunarCorrectionTerms[18] = new LunarCorrectionTerm(0.197d, 2.0d, -2.0d, 0.0d, 0.0d);
        this.lunarCorrectionTerms[19] = new LunarCorrectionTerm(0.254d, 2.0d, -2.0d, 0.0d, -2.0d);
        this.lunarCorrectionTerms[20] = new LunarCorrectionTerm(-0.25d, 1.0d, 3.0d, 0.0d, -2.0d);
        this.lunarCorrectionTerms[21] = new LunarCorrectionTerm(-0.123d, 2.0d, 0.0d, 2.0d, 2.0d);
        this.lunarCorrectionTerms[22] = new LunarCorrectionTerm(0.173d, 2.0d, 0.0d, -2.0d, -4.0d);
        this.lunarCorrectionTerms[23] = new LunarCorrectionTerm(0.263d, 1.0d, 1.0d, 2.0d, 0.0d);
        this.lunarCorrectionTerms[24] = new LunarCorrectionTerm(0.13d, 3.0d, 0.0d, 0.0d, -1.0d);
        this.lunarCorrectionTerms[25] = new LunarCorrectionTerm(0.113d, 5.0d, 0.0d, 0.0d, 0.0d);
        this.lunarCorrectionTerms[26] = new LunarCorrectionTerm(0.092d, 3.0d, 0.0d, 2.0d, -2.0d);
    }

    /**
     * Splits a longitude into sign, degree within the sign, minutes and seconds. Example: 95.5125
     * gives sign 3 and floor 95, so degree 5; the fraction 0.5125 * 3600 = 1845 seconds gives 30'
     * 45''. Seconds are rounded before the split. The sign name from PanchangNames.zodiacNames is
     * followed by a fixed label and the translated figures.
     */
    public String formatRashi(double longitude)
    {
        double lon = Math.abs(longitude);
        int sign = (int) Math.floor(lon / 30.0d);
        double t1 = Math.floor(lon);
        double t2 = (lon - t1) * 3600.0d;
        double t3 = Math.round(t2);
        double min = Math.floor(t3 / 60.0d);
        double sec = (t3 % 60.0d) % 60.0d;
        int degree = (int) (t1 % 30.0d);

        StringBuilder sb = new StringBuilder();
        sb.append(degree).append("\u00ba ");
        sb.append((int) min).append("' ");
        sb.append((int) sec);

        return PanchangNames.zodiacNames[sign]
                + " રાશિ \n( "
                + CalendarData.translateText(sb.toString())
                + "'' )";
    }

    /**
     * Returns PanchangNames.zodiacIcons at floor(|longitude| / 30), the same sign index
     * formatRashi uses.
     */
    public int getRashiIndex(double longitude)
    {
        double t = Math.abs(longitude);
        int rashiIndex = (int) Math.floor(t / 30.0d);
        double decimal = (t - Math.floor(t)) * 3600.0d;
        double seconds = Math.round(decimal);
        double minutes = Math.floor(seconds / 60.0d);

        return PanchangNames.zodiacIcons[rashiIndex];
    }

    /**
     * Counts months from March of year -4800, so January and February fall at the end of a
     * March-based year; month 1, for example, leaves a remainder of 10. day may carry a fraction,
     * since computePanchang passes hour / 24 + date. Returns the Julian day at 0h, hence the final
     * - 0.5.
     */
    public double toJulianDay(int month, double day, int year)
    {
        double months = (year + 4800) * 12 + month - 3;
        double fullYears = Math.floor(months / 12.0d) * 12.0d;
        double jdn = Math.floor((365.0d * months + ((months - fullYears) * 2.0d + 7.0d)) / 12.0d) + day;
        jdn = Math.floor(months / 48.0d) + jdn - 32083.0d;

        // Gregorian calendar correction
        if (jdn > 2299171.0d) {
            jdn += Math.floor(months / 4800.0d)
                    - Math.floor(months / 1200.0d)
                    + 38.0d;
        }
        return jdn - 0.5d;
    }

    /**
     * Returns the moon's normalized longitude in degrees at jdd, and as side effects sets
     * moonTrueLongitude (unwrapped) and moonMotionRate. jd2000 is days from JD 2415020 and t is
     * Julian centuries from the same point. It reads lunarTerms and lunarCorrectionTerms, so
     * initTables must run first.
     */
    public double computeMoonLongitude(double jdd)
    {
        double jd2000 = jdd - 2415020.0d;
        double t = jd2000 / 36525.0d;
        double t2 = t * t;
        double t3 = t2 * t;

        // ans is the mean longitude, about 13.176 degrees per day plus century terms in arcseconds
        // converted by / 3600. It is not wrapped, so for current dates it reaches hundreds of
        // thousands of degrees.
        double ans = 0.0068d * t3 / 3600.0d + (13.1763965445281d * jd2000 + 270.4337361d - 5.86d * t2 / 3600.0d);
        // Series angles in degrees; elongation and sunAnomaly stay unwrapped, while moonAnomaly
        // and argLatitude are wrapped. Since they only feed sin and cos, wrapping does not change
        // the results.
        double elongation = 1.8888889E-6d * t3 + (445267.1142166667d * t + 350.7374861110581d - 0.001436111132303874d * t2);
        double sunAnomaly = 35999.04974999958d * t + 358.4758333333334d - 0.0001500000059604645d * t2 - 3.3333333623078E-6d * t3;
        double moonAnomaly = normalizeDegrees(ans - (1.464852252E7d * t / 3600.0d + 334.329556d - 37.17d * t2 / 3600.0d - 0.045d * t3 / 3600.0d));
        double argLatitude = normalizeDegrees(ans - (t3 * 0.008d / 3600.0d + (t2 * 7.48d / 3600.0d + (259.183275d - t * 6.96291123E6d / 3600.0d))));

        // Long-period perturbation arguments, expressed in revolutions
        double cycle = this.degToRad * 360.0d;
        // cycle is 2 pi radians, so each argument below is in revolutions. scaledDays is the day
        // count times 1e-12 and scaledDaysSq its square times 1e-16, matching the scale of the
        // coefficients.
        double scaledDays = 1.0E-12d * jd2000;
        double scaledDaysSq = jd2000 * jd2000 * 1.0E-16d;
        double squareTerm191 = 191.0d * scaledDaysSq;
        double perturb1 = Math.sin((0.53733431d - 1.0104982E7d * scaledDays + squareTerm191) * cycle);
        double squareTerm43 = scaledDaysSq * 43.0d;
        double arg2 = (0.71995354d - 1.47094228E8d * scaledDays + squareTerm43) * cycle;
        double perturb2 = Math.sin(arg2);
        double perturb2Cos = Math.cos(arg2);
        double perturb3 = Math.sin((1.536238E6d * scaledDays + 0.14222222d) * cycle);
        double arg4 = (0.48398132d - 1.47269147E8d * scaledDays + squareTerm43) * cycle;
        double perturb4 = Math.sin(arg4);
        double perturb4Cos = Math.cos(arg4);
        double perturb5 = Math.sin((0.52453688d - 1.47162675E8d * scaledDays + squareTerm43) * cycle);
        double perturb6 = Math.sin((0.84536324d - 1.1459387E7d * scaledDays) * cycle);
        double perturb7 = Math.sin((1.232723E6d * scaledDays + 0.23363774d + squareTerm191) * cycle);
        double perturb8 = Math.sin((9.050118E6d * scaledDays + 0.5875d) * cycle);
        double perturb9 = Math.sin((0.61043085d - scaledDays * 6.7718733E7d) * cycle);

        // Perturbations are combined in arcseconds. commonCorrection enters every angle, and
        // sunAnomalyCorrection adjusts the sun anomaly and is subtracted from the elongation.
        // inclinationFactor stays near 1 and is used as a multiplier.
        double commonCorrection = 0.237d * perturb6 + (0.282d * perturb4 + (7.261d * perturb2 + (perturb1 * 14.27d + (perturb7 * 0.31d + perturb3 * 0.84d))));
        double sunAnomalyCorrection = perturb9 * 0.2d + (perturb3 * -6.4d - perturb8 * 0.27d - perturb6 * 1.89d);
        double inclinationFactor = (perturb2Cos * -4.318d - perturb4Cos * 0.698d) / 3600.0d / 360.0d * 139.978d + 1.000002708d;

        // Each correction is converted from arcseconds by / 3600 and added before conversion to
        // radians. eccentricity falls slowly from 1 as time increases.
        double moonAnomalyRad = ((commonCorrection - (-2.1d * perturb3 - 2.076d * perturb2 - 0.84d * perturb4 - 0.593d * perturb6)) / 3600.0d + moonAnomaly) * this.degToRad;
        double sunAnomalyRad = (sunAnomalyCorrection / 3600.0d + sunAnomaly) * this.degToRad;
        double argLatitudeRad = ((commonCorrection - (perturb5 * 1.86d + (perturb4 * 15.58d + (perturb2 * 95.96d + 0.63d * perturb3)))) / 3600.0d + argLatitude) * this.degToRad;
        double elongationRad = ((commonCorrection - sunAnomalyCorrection) / 3600.0d + elongation) * this.degToRad;
        double eccentricity = 1.0d - 6.832E-8d * jd2000;
        double inclinationFactorSq = inclinationFactor * inclinationFactor;

        double o = 0.0d;
        double p2 = 0.0d;
        // Sum of 93 sine terms of integer combinations of the four angles, with coefficients in
        // arcseconds. A term with a nonzero sunAnomaly multiplier is scaled by eccentricity once,
        // and a second time when that multiplier is 2 or -2. A term using argLatitude is scaled by
        // inclinationFactorSq.
        for (int n = 0; n < 93; n++) {
            LunarTerm term = this.lunarTerms[n];
            double p = Math.sin(term.elongation * elongationRad + (term.argLatitude * argLatitudeRad + (term.sunAnomaly * sunAnomalyRad + term.moonAnomaly * moonAnomalyRad)));
            if (term.sunAnomaly != 0.0d) {
                p *= eccentricity;
                if (term.sunAnomaly == 2.0d || term.sunAnomaly == -2.0d) {
                    p *= eccentricity;
                }
            }
            if (term.argLatitude != 0.0d) {
                p *= inclinationFactorSq;
            }
            p2 = term.coefficient * p + p2;
        }

        // The 27 correction sines are added without any scaling.
        for (int n2 = 0; n2 < 27; n2++) {
            LunarCorrectionTerm term = this.lunarCorrectionTerms[n2];
            double s = Math.sin(term.elongation * elongationRad + (term.argLatitude * argLatitudeRad + (term.sunAnomaly * sunAnomalyRad + term.moonAnomaly * moonAnomalyRad)));
            o = term.coefficient * s + o;
        }

        // Seven extra long-period sines in arcseconds, with one more folded into the final sum
        // below.
        double w = Math.sin((0.3248d - 0.0017125594d * jd2000) * cycle) * 0.822d;
        w = Math.sin((0.14905d - 0.0034251187d * jd2000) * cycle) * 0.307d + w;
        w = Math.sin((0.68266d - 0.0006873156d * jd2000) * cycle) * 0.348d + w;
        w = Math.sin((0.0365724168d * jd2000 + 0.65162d) * cycle) * 0.662d + w;
        w = Math.sin((0.88098d - 0.0025069941d * jd2000) * cycle) * 0.643d + w;
        w = Math.sin((0.036448727d * jd2000 + 0.85823d) * cycle) * 1.137d + w;
        w = Math.sin((0.036217918d * jd2000 + 0.71892d) * cycle) * 0.436d + w;

        // Arcsecond sums become degrees and are added to computeMoonCorrection (itself in degrees)
        // and to the mean longitude. The result stays unwrapped in moonTrueLongitude, while t8 is
        // the wrapped value returned.
        this.moonTrueLongitude = (commonCorrection + p2 + o + (Math.sin((jd2000 * 0.000173491d + 0.97639d) * cycle) * 0.327d + w)) / 3600.0d
                + (computeMoonCorrection(jdd) + ans);
        double t8 = normalizeDegrees(this.moonTrueLongitude);

        /**Motion rate in degrees per day*/
        double twoElongation = elongationRad * 2.0d;
        double twoAnomaly = moonAnomalyRad * 2.0d;
        double twoLatitude = argLatitudeRad * 2.0d;
        double twoElongationMinusSun = twoElongation - sunAnomalyRad;
        double fourElongation = 4.0d * elongationRad;
        double twoElongationPlusSun = twoElongation + sunAnomalyRad;
        // Starts from 13.176397 degrees per day and adds cosine terms of the same corrected
        // angles; the largest is 1.434006 * cos(moonAnomaly).
        double motion = Math.cos(moonAnomalyRad) * 1.434006d + 13.176397d;
        motion = Math.cos(twoElongation) * 0.280135d + motion;
        motion = Math.cos(twoElongation - moonAnomalyRad) * 0.251632d + motion;
        motion = Math.cos(twoAnomaly) * 0.09742d + motion;
        motion = motion - Math.cos(twoLatitude) * 0.052799d;
        motion = Math.cos(twoElongation + moonAnomalyRad) * 0.034848d + motion;
        motion = Math.cos(twoElongationMinusSun) * 0.018732d + motion;
        motion = Math.cos(twoElongationMinusSun - moonAnomalyRad) * 0.010316d + motion;
        motion = Math.cos(sunAnomalyRad - moonAnomalyRad) * 0.008649d + motion - Math.cos(twoLatitude + moonAnomalyRad) * 0.008642d
                - Math.cos(sunAnomalyRad + moonAnomalyRad) * 0.007471d - Math.cos(elongationRad) * 0.007387d;
        motion = Math.cos(3.0d * moonAnomalyRad) * 0.006864d + motion;
        motion = Math.cos(fourElongation - moonAnomalyRad) * 0.00665d + motion;
        motion = Math.cos(twoElongation + twoAnomaly) * 0.003523d + motion;
        motion = Math.cos(fourElongation - twoAnomaly) * 0.003377d + motion;
        motion = Math.cos(fourElongation) * 0.003287d + motion - Math.cos(sunAnomalyRad) * 0.003193d;
        motion = motion - Math.cos(twoElongationPlusSun) * 0.003003d;
        motion = Math.cos(moonAnomalyRad - sunAnomalyRad + twoElongation) * 0.002577d + motion - Math.cos(twoLatitude - moonAnomalyRad) * 0.002567d
                - Math.cos(twoElongation - twoAnomaly) * 0.001794d - Math.cos(moonAnomalyRad - twoLatitude - twoElongation) * 0.001716d
                - Math.cos(twoElongationPlusSun - moonAnomalyRad) * 0.001698d - Math.cos(twoElongation + twoLatitude) * 0.001415d;
        motion = Math.cos(twoAnomaly - sunAnomalyRad) * 0.001183d + motion;
        // Stored rather than returned, so callers read it right after calling
        // computeMoonLongitude.
        this.moonMotionRate = Math.cos(elongationRad + sunAnomalyRad) * 0.00115d + motion - Math.cos(elongationRad + moonAnomalyRad) * 0.001035d
                - Math.cos(twoLatitude + twoAnomaly) * 0.001019d - Math.cos(sunAnomalyRad + twoAnomaly) * 0.001006d;
        return t8;
    }

    /**
     * Returns a small shift in degrees: sine terms in arcseconds of the node, mean longitudes and
     * anomalies, divided by 3600. computeMoonLongitude and computeSunLongitude both add it, so at
     * the same jdd it cancels in moon minus sun.
     */
    public double computeMoonCorrection(double jdd)
    {
        double t2 = (jdd - 2415020.0d) / 36525.0d;
        double t3 = t2 * t2;

        double sunMean = (0.000303d * t3 + (36000.7689d * t2 + 279.6967d)) * this.degToRad;
        double moonMean = (481267.8831417d * t2 + 270.4341639d - 0.0011333333d * t3) * this.degToRad;
        double sunAnomaly = (35999.04974999958d * t2 + 358.4758333333334d - 0.0001500000059604645d * t3) * this.degToRad;
        double moonAnomaly = (0.0091916667090522d * t3 + (477198.8491083336d * t2 + 296.1046083333757d)) * this.degToRad;
        double elongation = (445267.1142166667d * t2 + 350.7374861110581d - 0.001436111132303874d * t3) * this.degToRad;
        double nodeLongitude2 = (t3 * 0.0020777778d + (259.1832750002543d - 1934.142008333206d * t2)) * this.degToRad;

        double twoMoonMean = 2.0d * moonMean;
        double twoSunMean = 2.0d * sunMean;

        double S1 = Math.sin(nodeLongitude2) * (-17.2327d - 0.01737d * t2);
        S1 = CalendarUtils.sinScaledOffset(moonAnomaly, 0.0675d, Math.sin(2.0d * nodeLongitude2) * 0.2088d + S1)
                - Math.sin(moonAnomaly - 2.0d * elongation) * 0.0149d - Math.sin(twoMoonMean - nodeLongitude2) * 0.0342d;
        S1 = Math.sin(twoMoonMean - moonAnomaly) * 0.0114d + S1 - Math.sin(twoMoonMean) * 0.2037d - Math.sin(twoMoonMean + moonAnomaly) * 0.0261d;
        S1 = Math.sin(twoSunMean - nodeLongitude2) * 0.0124d + S1;
        S1 = Math.sin(twoSunMean - sunAnomaly) * 0.0214d + S1 - Math.sin(twoSunMean) * 1.2729d - Math.sin(twoSunMean + sunAnomaly) * 0.0497d;

        return (Math.sin(sunAnomaly) * 0.1261d + S1) / 3600.0d;
    }

    /**
     * Returns the sun's normalized longitude in degrees and sets sunTrueLongitude unwrapped. It
     * starts from the mean longitude ans, solves Kepler's equation for the anomaly and converts
     * that to the true anomaly. It then adds the true-minus-mean anomaly difference, small
     * periodic terms and computeMoonCorrection.
     */
    public double computeSunLongitude(double jdd)
    {
        double jd2000 = jdd - 2415020.0d;
        double t2 = jd2000 / 36525.0d;
        double t3 = t2 * t2;

        double ans = 1.089d * t3 / 3600.0d + (jd2000 * 0.9856473354d + 279.696678d);

        // sun6 is the wrapped mean anomaly in degrees, including a 180-degree shift.
        double sun6 = normalizeDegrees(ans - (t3 * t2 * 0.012d / 3600.0d + (1.63d * t3 / 3600.0d + (6189.03d * t2 / 3600.0d + 101.220833d))) + 180.0d);
        double sunPerturbation = Math.sin((119.0d * t2 + 31.8d) * this.degToRad) * 0.266d;
        sunPerturbation = Math.sin((20.2d * t2 + 231.19d) * this.degToRad) * 6.4d + sunPerturbation;
        // Periodic terms in arcseconds adjust the mean anomaly before it becomes radians in m.
        double anomaly = (Math.sin((150.27d * t2 + 57.24d) * this.degToRad) * (1.882d - 0.016d * t2) + sunPerturbation) / 3600.0d + sun6;

        // Orbital eccentricity, decreasing slowly per century.
        double e = 0.01675104d - 4.18E-5d * t2 - 1.26E-7d * t3;

        double m = anomaly * this.degToRad;
        double epsilon = this.degToRad * 3.0E-7d;

        // Kepler's equation, solved by Newton iteration
        double sunlon = m;
        // d starts at 1 only so the loop body runs. Each Newton step adds (e sin E + M - E) / (1 -
        // e cos E) until a step is under 3e-7 degrees. With e near 0.0167 the denominator stays
        // near 1, so a few steps suffice.
        double d = 1.0d;
        while (Math.abs(d) >= epsilon) {
            d = (Math.sin(sunlon) * e + m - sunlon) / (1.0d - Math.cos(sunlon) * e);
            sunlon += d;
        }

        // True anomaly from tan(v / 2) = sqrt((1 + e) / (1 - e)) * tan(E / 2). At E = pi the
        // tangent is unbounded, so within 1e-10 of pi the anomaly is used as it is, since v equals
        // E there. atan gives (-pi/2, pi/2), doubled to (-pi, pi), and normalizeDegrees lifts
        // negative results by 360.
        double ratio = Math.sqrt((e + 1.0d) / (1.0d - e));
        double tantrue = !(Math.abs(3.141592653589793d - sunlon) < 1.0E-10d)
                ? Math.atan(Math.tan(sunlon / 2.0d) * ratio) * 2.0d
                : sunlon;

        double aditya = normalizeDegrees(this.radToDeg * tantrue);
        // Small periodic terms: sunx, in degrees, is added to the longitude, and s12 adjusts the
        // radius term used by ver.
        double s1 = (22518.7541d * t2 + 153.23d) * this.degToRad;
        double s2 = (45037.5082d * t2 + 216.57d) * this.degToRad;
        double s3 = (32964.3577d * t2 + 312.69d) * this.degToRad;
        double s4 = (445267.1142d * t2 + 350.74d - t3 * 0.00144d) * this.degToRad;
        double sunx = Math.cos(s1) * 0.00134d;
        sunx = Math.cos(s2) * 0.00154d + sunx;
        sunx = CalendarUtils.sinScaledOffset(s4, 0.00179d, Math.cos(s3) * 0.002d + sunx);
        sunx = Math.sin((t2 * 893.3d + 315.6d) * this.degToRad) * 0.202d / 3600.0d + sunx;

        double s12 = CalendarUtils.sinScaledOffset(s3, 1.627E-5d, CalendarUtils.sinScaledOffset(s2, 1.575E-5d, Math.sin(s1) * 5.43E-6d));
        s12 = CalendarUtils.sinScaledOffset((65928.7155d * t2 + 353.4d) * this.degToRad, 9.26999999E-6d, Math.cos(s4) * 3.076E-5d + s12);

        // ver is computed from 1 - e squared, the true anomaly and s12, converted to degrees by /
        // 3600, and subtracted from the longitude.
        double eccFactor = 1.0d - e * e;
        double ver = eccFactor * 20.496d / (1.0000002d * eccFactor / (Math.cos(aditya * this.degToRad) * e + 1.0d) + s12) / 3600.0d;

        // Mean longitude plus (true anomaly - mean anomaly) gives the true longitude; corrections
        // are added, ver is subtracted, and the result stays unwrapped.
        this.sunTrueLongitude = computeMoonCorrection(jdd) + (ans + sunx + aditya - sun6) - ver;
        return normalizeDegrees(this.sunTrueLongitude);
    }

    /**
     * Finds the two times, starting near jd, when moon minus sun equals chunk * index and chunk *
     * (index + 1) degrees. It formats them with formatInterval and also stores them in startTime
     * and endTime. Example: index 4 and chunk 12 give targets of 48 and 60 degrees. zone is the
     * offset in hours passed to CalendarUtils.computeDoubles.
     */
    public String formatEventWindow(double jd, double index, double zone, double chunk)
    {
        boolean done;

        double start[] = new double[1];
        double end[] = start;

        for (int i = 0; i < 2.0d; i++) {
            double higher = chunk * (index + i);
            done = false;

            while (!done) {
                done = true;
                double sun = computeSunLongitude(jd);
                double moon = computeMoonLongitude(jd);
                // Gap is the target elongation minus the actual one, folded into -180 to 180, so a
                // target of 360 for the last segment matches 0. jd advances by the gap over
                // (moonMotionRate - 1.0) degrees per day; the rate is current because
                // computeMoonLongitude has just run. The second pass starts from the first root.
                double sunM = normalizeDegrees(sun + higher) - moon;
                if (sunM > 180.0d) {
                    sunM -= 360.0d;
                }
                if (sunM < -180.0d) {
                    sunM += 360.0d;
                }
                double l = Math.abs(sunM);
                if (l > 0.001d) {
                    jd += sunM / (this.moonMotionRate - 1.0d);
                    done = false;
                }
            }
            if (i == 0) {
                start = CalendarUtils.computeDoubles(zone, 24.0d, jd, this);
            }
            if (i == 1) {
                end = CalendarUtils.computeDoubles(zone, 24.0d, jd, this);
            }
        }

        String returnString = formatInterval(start, end, this.day);
        this.startTime = Calendar.getInstance();

        this.startTime.set(Calendar.YEAR, (int) start[2]);
        // Calendar months are zero-based, hence the - 1 on the one-based month from the array.
        this.startTime.set(Calendar.MONTH, ((int) start[1]) - 1);
        this.startTime.set(Calendar.DATE, (int) start[0]);
        this.startTime.set(Calendar.HOUR_OF_DAY, (int) start[3]);
        this.startTime.set(Calendar.MINUTE, (int) start[4]);
        this.startTime.set(Calendar.SECOND, 0);

        this.endTime = Calendar.getInstance();
        this.endTime.set(Calendar.YEAR, (int) end[2]);
        this.endTime.set(Calendar.MONTH, ((int) end[1]) - 1);
        this.endTime.set(Calendar.DATE, (int) end[0]);
        this.endTime.set(Calendar.HOUR_OF_DAY, (int) end[3]);
        this.endTime.set(Calendar.MINUTE, (int) end[4]);
        this.endTime.set(Calendar.SECOND, 0);

        return returnString;
    }

    /**
     * Moves jd back to the preceding half-day boundary (0h on the noon-based Julian count), adds
     * 1.5 and takes the result mod 7, giving a value from 0 to 6. Example: 2451545.0 goes to
     * 2451544.5, then 2451546, and 2451546 - 7 * 350220 = 6.
     */
    public double weekdayIndex(double jd)
    {
        double midnight = Math.floor(jd) + 0.5d;
        if (jd < midnight) {
            midnight -= 1.0d;
        }
        midnight += 1.5d;
        return Math.floor(midnight - (7.0d * Math.floor(midnight / 7.0d)));
    }

    /**
     * Wraps the angle by repeated additions or subtractions of 360 into 0 to 360, keeping 360
     * itself. Examples: -30 gives 330 and 725 gives 5. The number of loop passes grows with the
     * size of the input.
     */
    public double normalizeDegrees(double angle)
    {
        while (angle < 0.0d) {
            angle += 360.0d;
        }
        while (angle > 360.0d) {
            angle -= 360.0d;
        }
        return angle;
    }
}
