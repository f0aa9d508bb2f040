package app.calendar.panchang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybeza.gujarati.calendar.AppTestBase;

import org.junit.Test;

public class CalendarDataTest extends AppTestBase {

    @Test
    public void serverYearDataFillsTheMonthTables() {
        applyServerYearData();
        assertEquals(2026, CalendarData.yearRange[0]);
        assertEquals(12, CalendarData.hmmonthlength.size());
        // 3 March 2026 is listed: Phagun sud 15, Holi.
        assertArrayEquals(new String[]{"2082", "PHA", "15", "S", "HOLI&#"}, CalendarData.getMonthRow(3, 3));
        assertTrue(CalendarData.hmmonthlength.get("3").startsWith("1,3,4"));
    }
}
