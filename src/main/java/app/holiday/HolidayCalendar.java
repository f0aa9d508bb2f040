/*
 * Maps calendar dates to holiday descriptions for display. A static map keyed by upper-case
 * English "dd-MMM" strings holds "names,type" values. The static initializer fills the map from a
 * built-in list and then calls loadRemoteHolidays, which swaps in a remote list when one parses.
 * describeDay formats a Calendar into such a key and merges any listed holiday with a second- or
 * fourth-Saturday check. It returns a two-element array of type label and title, or null for an
 * ordinary day.
 */
package app.holiday;

import android.util.Log;

import app.calendar.RemoteCalendarConfig;
import app.story.icons.HolidayTranslator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class HolidayCalendar {
    /**
     * Live lookup table read by describeDay. Within a value, '#' separates several names, and the
     * text after the first comma is the type code (P, B or PB).
     */
    public static HashMap<String, String> holidays;
    /**
     * Built only from remote config, and it becomes the live table only after every remote entry
     * has parsed.
     */
    public static HashMap<String,String> remoteHolidays;

    static {
        holidays = new HashMap<>();

        // Keys carry no year, so each entry matches that day in every year.
        holidays.put("14-JAN", "MAKAR SANKRANTI,PB");
        holidays.put("26-JAN", "REPUBLIC DAY,PB");
        holidays.put("11-MAR", "MAHA SHIV RATRI,PB");
        holidays.put("29-MAR", "DHULETI,PB");
        holidays.put("01-APR", "ANNUAL CLOSING BANK ACCOUNT,B");
        // The space before the type code is removed by trim in describeDay, so " PB" still gets
        // the public-holiday label.
        holidays.put("02-APR", "GOOD FRIDAY, PB");
        holidays.put("13-APR", "GUDI PADVO#CHETICHAND, PB");
        holidays.put("14-APR", "AMBEDKAR JAYANTI,PB");
        holidays.put("21-APR", "RAM NABAMI,PB");
        holidays.put("25-APR", "MAHABIR JAYANTI,PB");
        holidays.put("14-MAY", "PARASHURAM JAYANTI#RAMZAN-ID,PB");
        holidays.put("21-JUL", "BAKRI-ID,PB");
        holidays.put("15-AUG", "INDEPENDENCE DAY,PB");
        holidays.put("16-AUG", "PATETI,PB");
        holidays.put("19-AUG", "MUHARRAM,PB");
        holidays.put("22-AUG", "RAKSHA BANDHAN,PB");
        holidays.put("30-AUG", "JANMASTHAMI,PB");
        holidays.put("10-SEP", "GANESH CHATURTHI#SAMVATSARI,PB");
        holidays.put("02-OCT", "GANDHI JAYANTI,PB");
        holidays.put("15-OCT", "DASHERA,PB");
        holidays.put("19-OCT", "ID-E-MILAD-UN-NABI,PB");
        holidays.put("31-OCT", "SVPB,PB");
        holidays.put("04-NOV", "DIWALI,PB");
        holidays.put("05-NOV", "NEW YEAR - ANNAKUTOSAV,PB");
        holidays.put("06-NOV", "BHAI BIJ,PB");
        holidays.put("19-NOV", "GURU NANAK BIRTHDAY,PB");
        holidays.put("25-DEC", "CHRISTMAS,PB");
        // Runs last, so a successful remote load overrides the built-in entries above; on failure
        // they stay in use.
        loadRemoteHolidays();
    }

    /**
     * Returns {typeLabel, title} when the day has a listed holiday or is a second or fourth
     * Saturday, otherwise null.
     */
    public static String[] describeDay(Calendar calendar) {
        String holidayNames = "";
        String holidayTitle = "";
        String dayType = "";

        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        if (weekDay == Calendar.SATURDAY) {
            Calendar clone = (Calendar) calendar.clone();
            clone.set(Calendar.DAY_OF_MONTH, 1);

            // day of month of the second Saturday
            int occurrence = 8 - clone.get(Calendar.DAY_OF_WEEK) + 7;
            // Example: a month starting on Sunday (DAY_OF_WEEK 1) gives 8 - 1 + 7 = 14 and a
            // fourth Saturday of 28; starting on Saturday (7) gives 8 and 22.
            int forthsat = occurrence + 7 + 7;

            if (calendar.get(Calendar.DAY_OF_MONTH) == occurrence) {
                holidayTitle = HolidayTranslator.translate("SECOND SATURDAY");
                dayType = "B";
            } else {
                holidayTitle = "";
                dayType = "";
            }

            // The two days differ by 14, so at most one check matches and this only replaces the
            // empty title set above.
            if (calendar.get(Calendar.DAY_OF_MONTH) == forthsat) {
                holidayTitle = HolidayTranslator.translate("FORTH SATURDAY");
                dayType = "B";
            }
        }

        // English month abbreviations such as "JAN", as the keys have, whatever the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM", Locale.ENGLISH);
        try {
            String dateAsStringFull = dateFormat.format(calendar.getTime());
            String dateString = dateAsStringFull.toUpperCase();
            // A date with no entry yields null, and the split below throws. The catch treats that
            // as no holiday, so any Saturday result is kept.
            String dateValues = HolidayCalendar.holidays.get(dateString);
            String[] dateData = dateValues.split(",");

            // This local shadows the static map of the same name.
            String holidays = dateData[0];
            String[] holidayList = holidays.split("#");
            boolean comma = false;
            // Example: "PARASHURAM JAYANTI#RAMZAN-ID" becomes the two translated names joined by
            // ", ".
            for (String h : holidayList) {
                if (comma == true) {
                    holidayNames = holidayNames + ", ";
                }
                holidayNames = holidayNames + HolidayTranslator.translate(h);
                comma = true;
            }
            // A holiday's type replaces the Saturday "B". If the value has no comma, this index
            // throws before the title is extended, so the entry is ignored.
            dayType = dateData[1].trim();
            // On a Saturday that is also a holiday, the Saturday title comes first, followed by
            // the holiday names.
            if (holidayTitle != null && !holidayTitle.isEmpty()) {
                holidayTitle = holidayTitle + ", ";
            }
            holidayTitle = holidayTitle + holidayNames;
        } catch (Exception e) {
            // no holiday
        }

        // Codes are compared ignoring case. P and PB share one label, and an empty or unknown code
        // is returned as it stands.
        if (dayType.equalsIgnoreCase("P")) {
            dayType = "ગુજરાત - જાહેર રજા";
        } else if (dayType.equalsIgnoreCase("B")) {
            dayType = "ગુજરાત - બેન્\u200dકો માટે જાહેર રજા";
        } else if (dayType.equalsIgnoreCase("PB")) {
            dayType = "ગુજરાત - જાહેર રજા";
        }
        String[] value = null;
        // Only the title decides whether anything is returned, so a type with no title still
        // yields null.
        if (holidayTitle != null && !holidayTitle.isEmpty())
            value = new String[]{dayType, holidayTitle};
        return value;
    }

    /**
     * Reads the "public_holidays" remote value as key@names@type entries joined by '&'. Each entry
     * is stored as "names,type" so that describeDay parses both sources the same way; keys must
     * match the "dd-MMM" upper-case form, such as "14-JAN".
     */
    public static void loadRemoteHolidays(){
        try{
            String trafficIncidentList = RemoteCalendarConfig.remoteConfig.getString("public_holidays");
            if(!trafficIncidentList.isEmpty()){
                String incidents[] = trafficIncidentList.split("&");
                remoteHolidays = new HashMap<>();
                for(String in : incidents){
                    String incident[] = in.split("@");
                    // An entry with fewer than three '@' parts throws here, which aborts the whole
                    // load.
                    remoteHolidays.put(incident[0],incident[1]+","+incident[2]);
                }
                // Swapped in only after the loop finishes, so a failed entry leaves the previous
                // table in place.
                holidays = remoteHolidays;
            }
        }catch (Exception e){
            // Any failure, including one while reading the config, is logged, and the previous
            // table stays in use.
            Log.e("Remote_config",e.getMessage(),e);
        }
    }
}
