package app.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybeza.gujarati.calendar.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.calendar.panchang.DayDetails2;

public class ChoghadiyaCalculatorTest extends AppTestBase {

    @Test
    public void mondayCyclesAndTheirMarks() {
        assertArrayEquals(new String[]{"A", "K", "S", "R", "U", "C", "L", "A"}, ChoghadiyaCalculator.buildDaySequence(1, 1));
        assertArrayEquals(new String[]{"C", "R", "K", "L", "U", "S", "A", "C"}, ChoghadiyaCalculator.buildDaySequence(1, 0));
        assertEquals("KV", ChoghadiyaCalculator.getPeriodTag(1, "K", 1));
        assertEquals("VV", ChoghadiyaCalculator.getPeriodTag(1, "L", 1));
        assertEquals("KR", ChoghadiyaCalculator.getPeriodTag(1, "L", 0));
        assertEquals("", ChoghadiyaCalculator.getPeriodTag(1, "S", 0));
    }

    @Test
    public void nextNotificationFollowsTheDayAndNightSettings() {
        applyServerYearData();
        Calendar afternoon = day(2026, Calendar.MARCH, 3);
        afternoon.set(Calendar.HOUR_OF_DAY, 13);
        afternoon.set(Calendar.MINUTE, 0);
        DayDetails2 details = PanchangCalculator.computePanchang(new DayDetails2(), afternoon, 72.5714, 23.0225);
        long base = afternoon.getTimeInMillis();

        setPreference("notificationChoghadiyaAll", "off");
        setPreference("notificationChoghadiyaDay", "on");
        long daySlot = ChoghadiyaCalculator.getNextNotificationTime(RuntimeEnvironment.getApplication(), base);
        // The next day slot starts within its 1.5 hours, before sunset.
        assertTrue(daySlot >= base && daySlot - base <= 90 * 60000L);
        assertTrue(daySlot < details.sunset.getTimeInMillis());

        setPreference("notificationChoghadiyaDay", "off");
        setPreference("notificationChoghadiyaNight", "on");
        long nightSlot = ChoghadiyaCalculator.getNextNotificationTime(RuntimeEnvironment.getApplication(), base);
        // The first night slot starts at sunset, rounded to the minute.
        assertEquals(details.sunset.getTimeInMillis(), nightSlot, 60000L);
    }
}
