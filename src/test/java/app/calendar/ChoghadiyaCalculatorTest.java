/*
 * Checks ChoghadiyaCalculator's period sequences and tags, and when it schedules the next
 * notification. Sunrise and sunset come from PanchangCalculator.computePanchang for the same
 * coordinates, so expected times follow from that calculation rather than being fixed numbers.
 * Preferences set inside each test choose the calculation method and which slots count, and a
 * later step keeps the preferences set by earlier ones.
 */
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
        // Second argument 1 asks for the day sequence and 0 for the night; each has eight periods,
        // and the last one repeats the first.
        assertArrayEquals(new String[]{"A", "K", "S", "R", "U", "C", "L", "A"}, ChoghadiyaCalculator.buildDaySequence(1, 1));
        assertArrayEquals(new String[]{"C", "R", "K", "L", "U", "S", "A", "C"}, ChoghadiyaCalculator.buildDaySequence(1, 0));
        assertEquals("KV", ChoghadiyaCalculator.getPeriodTag(1, "K", 1));
        // The same period gets different tags by day and by night: "L" is "VV" by day and "KR" at
        // night, and a period with no tag gives an empty string.
        assertEquals("VV", ChoghadiyaCalculator.getPeriodTag(1, "L", 1));
        assertEquals("KR", ChoghadiyaCalculator.getPeriodTag(1, "L", 0));
        assertEquals("", ChoghadiyaCalculator.getPeriodTag(1, "S", 0));
    }

    @Test
    public void nextNotificationFollowsTheDayAndNightSettings() {
        applyServerYearData();
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2026, Calendar.MARCH, 3, 13, 0, 0);
        afternoon.set(Calendar.MILLISECOND, 0);
        DayDetails2 details = PanchangCalculator.computePanchang(new DayDetails2(), afternoon, 72.5714, 23.0225);
        // 13:00 local time, because the base class sets the default zone to Asia/Kolkata.
        long base = afternoon.getTimeInMillis();

        setPreference("notificationChoghadiyaAll", "off");
        setPreference("notificationChoghadiyaDay", "on");
        long daySlot = ChoghadiyaCalculator.getNextNotificationTime(RuntimeEnvironment.getApplication(), base);
        // The next day slot starts within its 1.5 hours, before sunset.
        assertTrue(daySlot >= base && daySlot - base <= 90 * 60000L);
        assertTrue(daySlot < details.sunset.getTimeInMillis());

        setPreference("notificationChoghadiyaDay", "off");
        setPreference("notificationChoghadiyaNight", "on");
        // With only night slots on, the first slot after 13:00 is the start of the night.
        long nightSlot = ChoghadiyaCalculator.getNextNotificationTime(RuntimeEnvironment.getApplication(), base);
        // The first night slot starts at sunset.
        assertEquals(details.sunset.getTimeInMillis(), nightSlot);

        // Before sunrise, after the night's last slot began, the next night slot is this evening's.
        long beforeSunrise = details.nextSunrise.getTimeInMillis() - 10 * 60000L;
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(beforeSunrise);
        // One day's sunrise minus ten minutes falls on the next calendar date, so this sunset is
        // the evening after that sunrise.
        long nextSunset = PanchangCalculator.computePanchang(new DayDetails2(), nextDay, 72.5714, 23.0225).sunset.getTimeInMillis();
        assertEquals(nextSunset, ChoghadiyaCalculator.getNextNotificationTime(RuntimeEnvironment.getApplication(), beforeSunrise));

        // The chart's day slots start at 6:00 plus whole 1.5 hours: 13:30.
        setPreference("choghadiya_calculation_method", "choghadiya_calculation_method_gps");
        setPreference("notificationChoghadiyaDay", "on");
        // 13:00 plus 30 minutes is 13:30, the start of the slot after the one holding 13:00.
        assertEquals(base + 30 * 60000L, ChoghadiyaCalculator.getNextNotificationTime(RuntimeEnvironment.getApplication(), base));
    }

    @Test
    public void slotIsTheOneHoldingTheAskedTimeNotTheCurrentOne() {
        applyServerYearData();
        // This method gives the fixed chart slots, so the expected range does not depend on
        // sunrise.
        setPreference("choghadiya_calculation_method", "choghadiya_calculation_method_gps");
        Calendar tomorrowNoon = Calendar.getInstance();
        tomorrowNoon.add(Calendar.DATE, 1);
        tomorrowNoon.set(Calendar.HOUR_OF_DAY, 12);
        tomorrowNoon.set(Calendar.MINUTE, 30);
        String[] slot = ChoghadiyaCalculator.computeChoghadiya(RuntimeEnvironment.getApplication(), tomorrowNoon);
        // The chart's fifth day slot, 12:00 to 13:30, holds 12:30.
        assertEquals("12:00 PM - 1:30 PM", slot[2]);
    }
}
