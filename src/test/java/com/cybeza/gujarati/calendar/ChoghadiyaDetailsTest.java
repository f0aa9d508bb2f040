/*
 * Robolectric tests for the choghadiya screen: the day and night lists under each calculation
 * method, stepping between days, the method picker and its location permission flow, and the
 * shortcuts out of the screen. open computes a DayDetails2 with PanchangCalculator at fixed
 * coordinates and starts ChoghadiyaDetails with it as the "daydetails" extra. The stored
 * choghadiya_calculation_method preference decides what the screen shows, so tests set it before
 * opening. Going by the screen's text, the stored value choghadiya_calculation_method_gps goes
 * with the chart display, and ..._chart goes with the sun-time display.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.calendar.PanchangCalculator;
import app.calendar.panchang.DayDetails2;
import app.core.ui.prefs.helper.PreferenceHelper;

public class ChoghadiyaDetailsTest extends AppTestBase {

    @Before
    public void yearData() {
        applyServerYearData();
    }

    private static ChoghadiyaDetails open(Calendar day) {
        // The panchang is computed for the given day at fixed coordinates, so the sunrise and
        // sunset expected below depend on these two numbers.
        DayDetails2 details = PanchangCalculator.computePanchang(new DayDetails2(), day, 72.5714, 23.0225);
        return startForDay(ChoghadiyaDetails.class, day, new Intent().putExtra("daydetails", details));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chartMethodListsTheDayAndNightWithTheCurrentOneMarked() {
        // The chart's day starts at 6:00; before that the night of the day before is current.
        Calendar current = Calendar.getInstance();
        // Minutes since midnight. At 5:30 that is 330, which is under 360, so yesterday's chart is
        // opened, and its night holds the current slot.
        if (current.get(Calendar.HOUR_OF_DAY) * 60 + current.get(Calendar.MINUTE) < 6 * 60) {
            current.add(Calendar.DATE, -1);
        }
        ChoghadiyaDetails choghadiya = open(current);
        // No stored method: the chart (6:00 to 18:00) is taken and stored.
        assertEquals("choghadiya_calculation_method_gps", PreferenceHelper.getPreference("choghadiya_calculation_method", choghadiya));
        assertEquals("ગણતરી પદ્ધતિ : ચોઘડિયા ચાર્ટ ", text(choghadiya, R.id.choghadiya_calculation_method_text));
        LinearLayout day = choghadiya.findViewById(R.id.day_choghadiya_list);
        LinearLayout night = choghadiya.findViewById(R.id.night_choghadiya_list);
        // Each half of the chart splits into eight slots. The chart's fixed twelve hours give 90
        // minutes per slot, hence 6:00 to 7:30.
        assertEquals(8, day.getChildCount());
        assertEquals(8, night.getChildCount());
        assertEquals("૬:૦૦ AM - ૭:૩૦ AM", ((TextView) day.getChildAt(0).findViewById(R.id.choghadiya_times)).getText().toString());
        assertEquals("૬:૦૦ PM - ૭:૩૦ PM", ((TextView) night.getChildAt(0).findViewById(R.id.choghadiya_times)).getText().toString());
        assertTrue(text(choghadiya, R.id.now_choghadiya).startsWith("હવે : "));
        assertEquals(View.GONE, choghadiya.findViewById(R.id.choghadiya_progressbar).getVisibility());

        // Tapping a slot shows a toast.
        day.getChildAt(0).performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void locationMethodShowsSunTimesAndNoNowMarkOnAnotherDay() {
        setPreference("choghadiya_calculation_method", "choghadiya_calculation_method_chart");
        // 3 March 2026 is not today, so no slot is current and the now line is hidden.
        ChoghadiyaDetails choghadiya = open(day(2026, Calendar.MARCH, 3));
        assertEquals(View.VISIBLE, choghadiya.findViewById(R.id.sun_layout).getVisibility());
        assertEquals("સૂર્યોદય : ૬:૫૯ AM", text(choghadiya, R.id.sunrise_text));
        assertEquals("સૂર્યાસ્ત : ૬:૪૩ PM", text(choghadiya, R.id.sunset_text));
        TextView firstDay = ((LinearLayout) choghadiya.findViewById(R.id.day_choghadiya_list)).getChildAt(0).findViewById(R.id.choghadiya_times);
        // The first slot starts at the sunrise shown.
        assertEquals("૬:૫૯ AM - ૮:૨૭ AM", firstDay.getText().toString());
        assertEquals(View.GONE, choghadiya.findViewById(R.id.now_choghadiya).getVisibility());
    }

    @Test
    public void previousAndNextDayReplaceTheLists() {
        ChoghadiyaDetails choghadiya = open(day(2026, Calendar.MARCH, 3));
        choghadiya.onNextButtonClicked(null);
        // idle lets the posted redraw of the new day finish before the checks.
        idle();
        assertEquals("૪ માર્ચ ૨૦૨૬", text(choghadiya, R.id.eng_date_textfield));
        assertEquals(8, ((LinearLayout) choghadiya.findViewById(R.id.day_choghadiya_list)).getChildCount());
        // Two quick taps: the second comes before the first day's tiles are shown.
        choghadiya.onBeforeButtonClicked(null);
        choghadiya.onBeforeButtonClicked(null);
        idle();
        // Both quick taps count: 4 March minus two days is 2 March. Each list still has eight
        // rows, not sixteen, so the two redraws do not stack.
        assertEquals("૨ માર્ચ ૨૦૨૬", text(choghadiya, R.id.eng_date_textfield));
        assertEquals(8, ((LinearLayout) choghadiya.findViewById(R.id.day_choghadiya_list)).getChildCount());
        assertEquals(8, ((LinearLayout) choghadiya.findViewById(R.id.night_choghadiya_list)).getChildCount());
    }

    @Test
    public void methodPickerOpensForAnUnknownMethodAndSwitchesMethods() {
        // A stored value the screen does not know opens the picker in place of the lists.
        setPreference("choghadiya_calculation_method", "moon");
        ChoghadiyaDetails choghadiya = open(day(2026, Calendar.MARCH, 3));
        assertEquals(View.VISIBLE, choghadiya.findViewById(R.id.change_calculation_method_layout).getVisibility());
        assertEquals(View.GONE, choghadiya.findViewById(R.id.main_content).getVisibility());

        // Picking the chart stores its value and restarts the screen: a new ChoghadiyaDetails
        // starts and this one finishes.
        choghadiya.onUseChartClick(null);
        assertEquals("choghadiya_calculation_method_gps", PreferenceHelper.getPreference("choghadiya_calculation_method", choghadiya));
        ChoghadiyaDetails chart = startedActivity(choghadiya, ChoghadiyaDetails.class);
        assertTrue(choghadiya.isFinishing());

        // Edit, then back closes only the picker.
        chart.onEditCalculationMethodClick(null);
        // Back while the picker is open only closes the picker.
        chart.onBackPressed();
        assertEquals(View.GONE, chart.findViewById(R.id.change_calculation_method_layout).getVisibility());
        assertFalse(chart.isFinishing());

        // The location method asks for the permission first, and restarts once it is answered.
        chart.onUseGPSClick(null);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(chart).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted before the result is delivered, so checks made while handling
        // the result find it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        chart.onRequestPermissionsResult(5, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(View.GONE, chart.findViewById(R.id.location_off_icon).getVisibility());
        ChoghadiyaDetails located = startedActivity(chart, ChoghadiyaDetails.class);
        // The restarted screen uses sun times, so the sun layout shows.
        assertEquals(View.VISIBLE, located.findViewById(R.id.sun_layout).getVisibility());
    }

    @Test
    public void shortcutsOpenSettingsAndTheChart() {
        ChoghadiyaDetails choghadiya = open(day(2026, Calendar.MARCH, 3));
        choghadiya.findViewById(R.id.settingShortcut).performClick();
        startedActivity(choghadiya, SettingActivity.class);
        choghadiya.findViewById(R.id.view_chart_layout).performClick();
        // The chart shortcut opens ChoghadiyaChartActivity, whose back handler finishes it.
        ChoghadiyaChartActivity chart = startedActivity(choghadiya, ChoghadiyaChartActivity.class);
        chart.onBackPress(null);
        assertTrue(chart.isFinishing());
        // The back arrow finishes the choghadiya screen itself.
        choghadiya.findViewById(R.id.back_arrow).performClick();
        assertTrue(choghadiya.isFinishing());
    }
}
