/*
 * Pins PanchangCalculator's output for one date against the server year data, and checks
 * PreferenceHelper.getSunTimes against the sun's path at the equinox. The first test compares
 * exact Gujarati strings, so a change to names, digit translation or time formatting shows up
 * here.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybeza.gujarati.calendar.AppTestBase;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

import app.calendar.panchang.DayDetails2;
import app.calendar.panchang.PanchangNames;
import app.core.ui.prefs.helper.PreferenceHelper;

public class PanchangCalculatorTest extends AppTestBase {

    @Test
    public void computePanchangFillsTheDayOfHoli2026() {
        applyServerYearData();
        Calendar day = Calendar.getInstance();
        // Only the date is set; the time of day stays as getInstance returned it.
        day.set(2026, Calendar.MARCH, 3);
        DayDetails2 details = PanchangCalculator.computePanchang(new DayDetails2(), day, 72.5714, 23.0225);

        // Full moon in Simha rashi, Magha nakshatra; the moon rises as the sun sets.
        assertEquals("પૂનમ", details.tithiName);
        assertEquals("( ૨ માર્ચ ૫:૫૭ PM - ૩ માર્ચ ૫:૦૯ PM )", details.tithiTime);
        assertEquals("મઘા", details.nakshatraName);
        assertEquals("બવ", details.karanaName);
        assertEquals("સુકર્મા", details.yogaName);
        assertTrue(details.sunRashiText.startsWith("કુંભ રાશિ"));
        assertTrue(details.moonRashiText.startsWith("સિંહ રાશિ"));
        // Simha is the fifth zodiac sign, and zodiacIcons is indexed from zero.
        assertEquals(PanchangNames.zodiacIcons[4], details.moonRashiIcon);
        assertEquals("૩ માર્ચ ૨૦૨૬", details.dateText);
        assertEquals("મંગળવાર, ફાગણ, વિક્રમ સંવત ૨૦૮૨", details.samvatText);
        assertEquals("મંગળ, ફાગણ, સુદ ૧૫", details.summaryText);
        assertEquals("HOLI&#", details.monthNote);
        assertEquals("૬:૫૯ AM", details.sunriseText);
        assertEquals("૬:૪૩ PM", details.sunsetText);
        assertEquals("૬:૪૪ PM", details.moonriseText);
        assertEquals("૬:૪૬ AM", details.moonsetText);
        // nextSunrise falls on the following date, the 4th.
        assertEquals(4, details.nextSunrise.get(Calendar.DATE));
    }

    @Test
    public void sunRisesAndSetsSixHoursFromNoonOnTheEquatorAtTheEquinox() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(2026, Calendar.MARCH, 20, 12, 0, 0);
        // Element 0 is sunrise, 1 sunset and 3 solar noon. Coordinates 0, 0 put the place on the
        // equator at longitude 0.
        Calendar[] times = PreferenceHelper.getSunTimes(day, 0, 0);
        long noon = times[3].getTimeInMillis();
        long sixHours = 6 * 3600000L;
        // Refraction and the sun's radius lengthen the day by a few minutes.
        assertEquals(noon - sixHours, times[0].getTimeInMillis(), 5 * 60000L);
        assertEquals(noon + sixHours, times[1].getTimeInMillis(), 5 * 60000L);
        // Solar noon at longitude 0 is 12:00 UTC plus the equation of time, 7 minutes in March.
        assertEquals(day.getTimeInMillis() + 7 * 60000L, noon, 2 * 60000L);
        // Checked with no tolerance: element 2 is exactly 96 minutes before sunrise.
        assertEquals(times[0].getTimeInMillis() - 96 * 60000L, times[2].getTimeInMillis());
    }
}
