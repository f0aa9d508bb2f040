/*
 * Holds one Gregorian year of panchang rows in static month tables and turns codes and digits into
 * display text. loadYearData parses compressed year text into hm1 to hm12 plus hmmonthlength,
 * which lists each month's listed days. getMonthRow reads a day's row, asking RemoteCalendarConfig
 * for a reload while hmmonthlength holds fewer than 12 months, and interpolateEntry derives rows
 * for unlisted days. initTables, run at class load and by refreshYearIfChanged on a year change,
 * resets the translation map and month names and empties hmmonthlength, which forces that reload.
 */
package app.calendar.panchang;

import android.util.Log;

import app.calendar.RemoteCalendarConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CalendarData {

    /**
     * Two entries. TimeZoneHelper compares currentYear with yearRange[0].
     */
    public static int yearRange[] = new int[2];

    /**
     * One table per Gregorian month, hm1 for January through hm12 for December. Keys are
     * day-of-month strings and values are comma-separated fields. initTables does not fill these.
     */
    public static Map<String, String> hm1;
    public static Map<String, String> hm2;
    public static Map<String, String> hm3;
    public static Map<String, String> hm4;
    public static Map<String, String> hm5;
    public static Map<String, String> hm6;
    public static Map<String, String> hm7;
    public static Map<String, String> hm8;
    public static Map<String, String> hm9;
    public static Map<String, String> hm10;
    public static Map<String, String> hm11;
    public static Map<String, String> hm12;
    /**
     * Month "1" to "12" maps to that month's listed days in ascending order, comma-separated, e.g.
     * "1,14"; interpolateEntry walks this list to pick the row it shifts.
     */
    public static Map<String, String> hmmonthlength;

    /**
     * Display text for ASCII digits, whole year strings, paksha codes and month codes;
     * translateToken and translateText return the input unchanged where no entry exists.
     */
    public static Map<String, String> digitTrans;
    /**
     * Gregorian month names, index 0 for January; read through monthName.
     */
    public static String[] months;
    /**
     * Compressed year text; selectNearestTimeZone passes primaryText to loadYearData when
     * currentYear equals yearRange[0], and fallbackText otherwise.
     */
    public static  String primaryText = "";
    public static  String fallbackText = "";
    public static String timeZoneId = "";
    public static int currentYear = 0;
    public static boolean initialized = false;

    /**
     * Class load runs initTables, so digitTrans and months are ready before any call, while hm1 to
     * hm12 stay null until loadYearData runs.
     */
    static
    {
        initTables();
    }

    /**
     * Returns the split row for day date of month 1 to 12, and null for any other month. split
     * drops trailing empty fields, so the row "2082,POS,12,S," comes back as four elements.
     */
    public static String[] getMonthRow(int date, int month) {

        String newarray[] = null;

        // initTables leaves this map empty, so the first call after init or after a year change
        // reloads the data.
        if(hmmonthlength == null || hmmonthlength.size() < 12){
            RemoteCalendarConfig.loadCalendarData();
        }

        switch (month) {
            case 1: newarray = interpolateEntry(hm1, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 2: newarray = interpolateEntry(hm2, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 3: newarray = interpolateEntry(hm3, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 4: newarray = interpolateEntry(hm4, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 5: newarray = interpolateEntry(hm5, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 6: newarray = interpolateEntry(hm6, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 7: newarray = interpolateEntry(hm7, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 8: newarray = interpolateEntry(hm8, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 9: newarray = interpolateEntry(hm9, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 10: newarray = interpolateEntry(hm10, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 11: newarray = interpolateEntry(hm11, String.valueOf(date), String.valueOf(month)).split(","); break;
            case 12: newarray = interpolateEntry(hm12, String.valueOf(date), String.valueOf(month)).split(","); break;
        }

        return newarray;
    }

    // When the table has no entry for searchKey, derives one from the nearest earlier listed date
    // (or the first listed date) by shifting its third field by the day difference.
    public static String interpolateEntry(Map<String, String> monthTable, String searchKey, String month) {
        String prevDateStr;

        // Needs an hmmonthlength entry for month, which a successful loadYearData supplies for
        // each of 1 to 12; the listed days must be ascending for the early break below to work.
        String arrayStr[] = hmmonthlength.get(month).split(",");

        int searchDate = Integer.valueOf(searchKey);
        int currDate = 0;
        // Example with listed days "1,14", row 1 = "2082,POS,12,S," and searchKey "5": key 1 is
        // smaller so prevDateStr becomes "1", key 14 is larger so the loop stops, and the third
        // field becomes 12 + 5 - 1 = 16, giving "2082,POS,16,S,," with the events field blank.
        if(monthTable.get(searchKey) == null)
        {
            // Starting from the first listed day means a date before it still gets a row, shifted
            // backward: day 1 with first listed day 3 and third field 10 gives 8.
            prevDateStr = arrayStr[0];
            for(String key:arrayStr)
            {
                currDate = Integer.valueOf(key);
                if(searchDate == currDate)
                {
                    return monthTable.get(searchKey);
                }
                else if(searchDate > currDate)
                {
                    prevDateStr = key;
                }
                else if(searchDate < currDate)
                {
                    break;
                }
            }
            // The base row must keep at least four fields after split, which drops trailing empty
            // ones; its fifth field is not carried into the derived row.
            String prevArr[] = monthTable.get(prevDateStr).split(",");
            int tithi = Integer.valueOf(prevArr[2]);
            int shiftedTithi = tithi + searchDate - Integer.valueOf(prevDateStr);
            return prevArr[0] + "," + prevArr[1] + "," + shiftedTithi + "," + prevArr[3] + ",,";
        }
        return monthTable.get(searchKey);
    }

    /**
     * Fills hm1 to hm12 and hmmonthlength from year data: TimeZoneHelper.inflate of the text gives a
     * JSON object of month -> listed day -> "samvat,monthCode,tithi,paksha,events", e.g.
     * {"1": {"1": "2082,POS,12,S,", "14": "2082,POS,11,V,MAKAR SANKRANTI&#"}, ...}. Text that
     * cannot be read leaves every table empty. The log line never quotes the text, because
     * org.json's messages would.
     */
    public static void loadYearData(String text) {
        // Tables are built in locals and assigned together at the end, so a parse failure partway
        // never publishes the months already parsed.
        List<Map<String, String>> tables = new ArrayList<>();
        Map<String, String> lengths = new HashMap<>();
        try {
            JSONObject year = new JSONObject(TimeZoneHelper.inflate(text));
            for (int month = 1; month <= 12; month++) {
                // getJSONObject throws if any month from 1 to 12 is missing, so all twelve must be
                // present or the catch runs.
                JSONObject days = year.getJSONObject(String.valueOf(month));
                // TreeMap orders days numerically, so keys "14" and "1" give the listed string
                // "1,14"; a non-numeric day key throws NumberFormatException into the catch.
                TreeMap<Integer, String> rows = new TreeMap<>();
                for (Iterator<String> keys = days.keys(); keys.hasNext(); ) {
                    String day = keys.next();
                    rows.put(Integer.valueOf(day), days.getString(day));
                }
                Map<String, String> table = new HashMap<>();
                StringBuilder listed = new StringBuilder();
                for (Map.Entry<Integer, String> row : rows.entrySet()) {
                    table.put(String.valueOf(row.getKey()), row.getValue());
                    listed.append(listed.length() > 0 ? "," : "").append(row.getKey());
                }
                tables.add(table);
                lengths.put(String.valueOf(month), listed.toString());
            }
        } catch (Exception e) {
            Log.e("CalendarData", "The year data could not be read.");
            // On failure every table is empty and lengths stays empty, so hmmonthlength.size() is
            // below 12 and each later getMonthRow asks for a reload again.
            tables.clear();
            lengths.clear();
            for (int month = 1; month <= 12; month++) {
                tables.add(new HashMap<String, String>());
            }
        }
        // tables holds exactly twelve maps on both paths, indexes 0 to 11 for January to December.
        hm1 = tables.get(0);
        hm2 = tables.get(1);
        hm3 = tables.get(2);
        hm4 = tables.get(3);
        hm5 = tables.get(4);
        hm6 = tables.get(5);
        hm7 = tables.get(6);
        hm8 = tables.get(7);
        hm9 = tables.get(8);
        hm10 = tables.get(9);
        hm11 = tables.get(10);
        hm12 = tables.get(11);
        hmmonthlength = lengths;
    }

    /**
     * Resets the translation map and month names only; hm1 to hm12 keep whatever loadYearData last
     * stored until the forced reload replaces them.
     */
    public static void initTables() {
        // Replacing this with an empty map forces getMonthRow to reload.
        hmmonthlength = new HashMap<>();

        // Whole-string entries such as "2073" and "S_PUN" are found by translateText before it
        // falls back to per-character lookup.
        Map<String, String> f = digitTrans = new HashMap<>();
        f.put("2073", "૨૦૭૩");
        f.put("2074", "૨૦૭૪");
        f.put("0", "૦");
        f.put("1", "૧");
        f.put("2", "૨");
        f.put("3", "૩");
        f.put("4", "૪");
        f.put("5", "૫");
        f.put("6", "૬");
        f.put("7", "૭");
        f.put("8", "૮");
        f.put("9", "૯");

        f.put("S", "સુદ");
        f.put("V", "વદ");
        f.put("S_PUN", "પૂનમ");
        f.put("V_AMA", "અમાસ");
        f.put("POS", "પોષ");
        f.put("MAH", "મહા");
        f.put("PHA", "ફાગણ");
        f.put("CHA", "ચૈત્ર");
        f.put("VAI", "વૈશાખ");
        f.put("JET", "જેઠ");
        f.put("ASH", "અષાઢ");
        f.put("SHR", "શ્રાવણ");
        f.put("BHA", "ભાદરવો");
        f.put("ASO", "આસો");
        f.put("KAR", "કારતક");
        f.put("MAG", "માગશર");
        f.put("JET-A", "જેઠ(અધિક)");
        f.put("CHA-A", "ચૈત્ર(અધિક)");
        f.put("SHR-A", "શ્રાવણ(અધિક)");
        f.put("ASO-A", "આસો(અધિક)");

        months = new String[12];
        months[0] = "જાન્યુઆરી";
        months[1] = "ફેબ્રુઆરી";
        months[2] = "માર્ચ";
        months[3] = "એપ્રિલ";
        months[4] = "મે";
        months[5] = "જૂન";
        months[6] = "જુલાઇ";
        months[7] = "ઓગસ્ટ";
        months[8] = "સપ્ટેમ્બર";
        months[9] = "ઓક્ટોબર";
        months[10] = "નવેમ્બર";
        months[11] = "ડિસેમ્બર";

        initialized = true;
    }

    /**
     * currentYear starts at 0, so the first call always reruns initTables.
     */
    public static void refreshYearIfChanged() {
        int icurrent = Calendar.getInstance().get(Calendar.YEAR);
        // A changed year empties hmmonthlength through initTables, so the next getMonthRow reloads
        // data for the new year.
        if (icurrent != currentYear) {
            currentYear = icurrent;
            initTables();
        }
    }

    /**
     * Looks up the whole token, returning it unchanged when no entry exists, e.g. an unknown month
     * code.
     */
    public static String translateToken(String item) {
        return digitTrans.get(item) != null ? digitTrans.get(item) : item;
    }

    /**
     * index is 1-based, 1 for January; 0 or anything above 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String monthName(int index) {
        return months[index - 1];
    }

    /**
     * Tries the whole string first, so codes like "POS" map as one unit; otherwise each character
     * is looked up alone and unmapped ones, such as a comma, are copied. For "12" the two digits
     * map separately.
     */
    public static String translateText(final String sec) {
        if (digitTrans.get(sec) != null) {
            return digitTrans.get(sec);
        } else {
            StringBuilder d = new StringBuilder();
            char dig[] = sec.toCharArray();
            for (char c : dig) {
                try {
                    String s = digitTrans.get(String.valueOf(c));
                    if (s != null && s.length() > 0) {
                        d.append(s);
                    } else {
                        d.append(c);
                    }
                } catch (NumberFormatException e) {
                    d.append(c);
                }
            }
            return d.toString();
        }
    }
}
