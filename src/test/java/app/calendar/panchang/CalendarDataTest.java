/*
 * Checks how CalendarData fills its month tables from the year data served through
 * RemoteCalendarConfig, how a day missing from the data is filled in, and how the device's year
 * and the served year list decide currentYear. serve writes a new config file, points the config
 * at it and fetches again. The @After method restores the stock file, because CalendarData and
 * RemoteCalendarConfig keep static state across tests.
 */
package app.calendar.panchang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybeza.gujarati.calendar.AppTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import app.calendar.RemoteCalendarConfig;

public class CalendarDataTest extends AppTestBase {

    @After
    public void backToServerFile() {
        System.setProperty("remoteconfig.file", "stubs/remote_config.json");
        RemoteCalendarConfig.remoteConfig.fetchAndActivate();
    }

    @Test
    public void serverYearDataFillsTheMonthTables() {
        applyServerYearData();
        // hmmonthlength holds one entry per month, keyed by the month number as a string.
        assertEquals(12, CalendarData.hmmonthlength.size());
        // 3 March 2026 is listed: Phagun sud 15, Holi.
        assertArrayEquals(new String[]{"2082", "PHA", "15", "S", "HOLI&#"}, CalendarData.getMonthRow(3, 3));
        // March's entry lists day 1 and then day 3, with no 2, because 2 March is not listed.
        assertTrue(CalendarData.hmmonthlength.get("3").startsWith("1,3,4,"));
    }

    @Test
    public void unlistedDayCountsOnFromTheListedDayBefore() {
        applyServerYearData();
        // 1 March is Phagun sud 13 and 2 March is not listed.
        assertArrayEquals(new String[]{"2082", "PHA", "13", "S"}, CalendarData.getMonthRow(1, 3));
        // 2 March is taken from 1 March with the tithi raised by one, 13 to 14, in the same month
        // and half. The row has only four elements because no events are carried over.
        assertArrayEquals(new String[]{"2082", "PHA", "14", "S"}, CalendarData.getMonthRow(2, 3));
    }

    @Test
    public void unreadableYearDataLeavesTheTablesEmpty() {
        // Input that cannot be read leaves every table empty instead of throwing.
        CalendarData.loadYearData("not year data");
        assertTrue(CalendarData.hmmonthlength.isEmpty());
        assertTrue(CalendarData.hm1.isEmpty() && CalendarData.hm12.isEmpty());
    }

    @Test
    public void deviceYearReplacesTheServerYearOnlyWhenListed() throws Exception {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The served year is next year, and the list also holds the device's year, so the device's
        // year becomes currentYear. yearRange keeps the list's order.
        serve(thisYear + 1, (thisYear + 1) + "," + thisYear);
        applyServerYearData();
        assertEquals(thisYear, CalendarData.currentYear);
        assertArrayEquals(new int[]{thisYear + 1, thisYear}, CalendarData.yearRange);

        // This list lacks the device's year, so the served year is kept.
        serve(thisYear + 1, (thisYear + 1) + "," + (thisYear + 2));
        applyServerYearData();
        assertEquals(thisYear + 1, CalendarData.currentYear);
    }

    @Test
    public void yearDataNeedsTwoListedYearsIncludingTheYear() throws Exception {
        // Valid needs at least two listed years, and the served year must be one of them: a single
        // year fails, and so does a year outside the list.
        serve(2026, "2026,2027");
        assertTrue(RemoteCalendarConfig.isYearDataValid(RemoteCalendarConfig.remoteConfig));
        serve(2026, "2026");
        assertFalse(RemoteCalendarConfig.isYearDataValid(RemoteCalendarConfig.remoteConfig));
        serve(2025, "2026,2027");
        assertFalse(RemoteCalendarConfig.isYearDataValid(RemoteCalendarConfig.remoteConfig));
    }

    /** Points the Remote Config stand-in at a server file with the given year and list. */
    private static void serve(int year, String yearList) throws Exception {
        // Every listed year gets the stock 2026 data, so rows read the same whichever listed year
        // is current.
        JSONObject stock = new JSONObject(new String(Files.readAllBytes(new File("stubs/remote_config.json").toPath()), StandardCharsets.UTF_8));
        JSONObject config = new JSONObject().put("year", String.valueOf(year)).put("year_list", yearList);
        for (String listed : yearList.split(",")) {
            config.put("year_data_" + listed, stock.getString("year_data_2026"));
        }
        File file = File.createTempFile("remote_config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        // The config reads this property on fetchAndActivate, so the new file takes effect on the
        // next line.
        System.setProperty("remoteconfig.file", file.getPath());
        RemoteCalendarConfig.remoteConfig.fetchAndActivate();
    }
}
