/*
 * Decodes the compressed year text CalendarData parses and picks which listed time zone to report.
 * selectNearestTimeZone keeps the device zone when it is listed, otherwise takes the listed zone
 * closest by second coordinate from TimeZoneCoordinates, stores it in CalendarData.timeZoneId and
 * calls loadYearData, which calls inflate.
 */
package app.calendar.panchang;

import android.util.Base64;

import app.calendar.TimeZoneCoordinates;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class TimeZoneHelper {

    /**
     * Base64-decodes with default flags, inflates as raw deflate data with no zlib header or
     * checksum, and reads the bytes as UTF-8. Bad Base64 or deflate data throws, and
     * loadYearData's catch turns that into empty tables.
     */
    public static String inflate(String input) throws UnsupportedEncodingException, DataFormatException {
        byte inputbytes[] = input.getBytes("UTF-8");
        byte[] block = Base64.decode(inputbytes, 0);

        Inflater decompresser = new Inflater(true);
        decompresser.setInput(block);

        // Fixed-size buffer to hold the decompressed data
        byte[] output = new byte[20000];

        int resultLength = decompresser.inflate(output);

        // The whole result must fit the 20000-byte buffer in one inflate call; a larger one leaves
        // the inflater unfinished and throws here.
        if (!decompresser.finished()) {
            throw new RuntimeException("didn't allocate enough space to hold"
                    + " decompressed data");
        }

        decompresser.end();

        // Get the decompressed data
        return new String(output, 0, resultLength, "UTF-8");
    }

    public static final String timeZones[] = {
            "Asia/Kolkata",
            "America/New_York",
            "America/Chicago",
            "America/Denver",
            "America/Phoenix",
            "America/Los_Angeles",
            "America/Edmonton",
            "America/Vancouver",
            "America/Dawson_Creek",
            "America/Edmonton",
            "America/Winnipeg",
            "America/Yellowknife",
            "America/Iqaluit",
            "America/Rankin_Inlet",
            "America/Cambridge_Bay",
            "America/Toronto",
            "America/Rainy_River",
            "America/Montreal",
            "America/Whitehorse",
            "America/Regina",
            "America/Halifax",
            "America/Goose_Bay",
            "Australia/Sydney",
            "Australia/Melbourne",
            "Australia/Perth",
            "Australia/Brisbane",
            "Europe/London",
            "Asia/Dubai"
    };

    public static void selectNearestTimeZone() {
        boolean errortz = true;
        String tz = "";
        for (String tzi : timeZones) {
            // Matching ignores case, and the first listed match wins.
            if (tzi.equalsIgnoreCase(Calendar.getInstance().getTimeZone().getID())) {
                tz = tzi;
                errortz = false;
                break;
            }
        }
        if (errortz) {
            TimeZoneCoordinates tzc = new TimeZoneCoordinates();
            double inputTCoord[]  = tzc.findCoordinates(Calendar.getInstance().getTimeZone().getID());

            double tmindst = 9999.99;

            for (String tzi : timeZones) {
                double currTCoord[]  = tzc.findCoordinates(tzi);
                double dst = Math.abs(inputTCoord[1] - currTCoord[1]);
                // Strict less-than keeps the earliest zone on ties; if no difference is below
                // 9999.99, tz stays empty.
                if (dst < tmindst) {
                    tmindst = dst;
                    tz = tzi;
                }
            }
        }
        CalendarData.timeZoneId = tz;
        // Year data reloads on every call, choosing primaryText only when currentYear equals
        // yearRange[0].
        if (CalendarData.currentYear == CalendarData.yearRange[0])
            CalendarData.loadYearData(CalendarData.primaryText);
        else
            CalendarData.loadYearData(CalendarData.fallbackText);
    }
}
