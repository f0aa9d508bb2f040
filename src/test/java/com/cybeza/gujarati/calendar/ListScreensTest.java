/*
 * Robolectric tests for the list screens: bank holidays and special days of a month, the year's
 * festivals, and the yearly vinchudo and panchak periods. open starts an activity with the given
 * extras and then idles the main looper, so lists filled by posted work are present before the
 * checks. rows keeps only children of the requested view type. Setup loads year data and sets
 * currentYear to the device's year; tests that want another year set it before opening, since the
 * screens read it at start.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.panchang.CalendarData;
import app.calendar.view.HolidayView;
import app.calendar.view.MuhurtaView;
import app.calendar.view.SpecialDayCard;

public class ListScreensTest extends AppTestBase {
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void yearData() {
        applyServerYearData();
        CalendarData.currentYear = thisYear;
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        // setClass points the passed intent at the requested activity while keeping its extras.
        T activity = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    /** The list's rows, without the spacers between them. */
    private static <V extends View> List<V> rows(Activity activity, int listId, Class<V> type) {
        // Children are kept in layout order, so index 0 is the topmost row of that type.
        List<V> rows = new ArrayList<>();
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) {
                rows.add(type.cast(list.getChildAt(i)));
            }
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void holidaysOfTheMonthOpenTheirDay() {
        HolidaysListActivity holidays = open(HolidaysListActivity.class, new Intent().putExtra("monthIndex", 0).putExtra("year", thisYear));
        List<HolidayView> rows = rows(holidays, R.id.specialDayList, HolidayView.class);
        // Makar Sankranti, Republic Day and the second and fourth Saturdays.
        assertEquals(4, rows.size());
        HolidayView sankranti = null;
        for (HolidayView row : rows) {
            if (text(row, R.id.special_day_text1).equals("મકર સંક્રાંતિ - ઉત્તરાયણ")) {
                sankranti = row;
            }
        }
        assertEquals(View.GONE, holidays.findViewById(R.id.loading_bar).getVisibility());

        sankranti.performClick();
        Calendar day = (Calendar) startedActivity(holidays, DayDetails.class).getIntent().getSerializableExtra("cal");
        assertEquals(14, day.get(Calendar.DATE));

        // Previous from January wraps to December (index 11), and this screen finishes so the new
        // one replaces it.
        holidays.onBankPreviousButtonClicked(null);
        assertEquals(11, shadowOf(holidays).getNextStartedActivity().getIntExtra("monthIndex", -1));
        assertTrue(holidays.isFinishing());
    }

    @Test
    public void holidaysOfAnotherYearAreNotListed() {
        CalendarData.currentYear = thisYear + 1;
        HolidaysListActivity holidays = open(HolidaysListActivity.class, new Intent().putExtra("monthIndex", 0).putExtra("year", thisYear + 1));
        // A year with no listed holidays gives an empty list, and the loading bar is still hidden.
        assertEquals(0, ((LinearLayout) holidays.findViewById(R.id.specialDayList)).getChildCount());
        assertEquals(View.GONE, holidays.findViewById(R.id.loading_bar).getVisibility());
    }

    @Test
    public void specialDaysOfTheMonthOpenTheirDay() {
        MonthSpecialDaysListActivity special = open(MonthSpecialDaysListActivity.class, new Intent().putExtra("monthIndex", 2).putExtra("year", 2026));
        List<SpecialDayCard> cards = rows(special, R.id.specialDayList, SpecialDayCard.class);
        // Cards come in date order: the 3 March festival comes before the 4 March one.
        assertEquals("હોળી", cards.get(0).title);
        assertEquals("ધૂળેટી", cards.get(1).title);
        assertEquals("૩ માર્ચ : ફાગણ સુદ ૧૫(મંગળવાર)", text(cards.get(0), R.id.dateString));
        cards.get(1).performClick();
        Calendar day = (Calendar) startedActivity(special, DayDetails.class).getIntent().getSerializableExtra("cal");
        assertEquals(4, day.get(Calendar.DATE));

        // Next from March (index 2) asks for April (index 3).
        special.onSpecialDaysNextButtonClicked(null);
        assertEquals(3, shadowOf(special).getNextStartedActivity().getIntExtra("monthIndex", -1));
    }

    @Test
    public void festivalsOfTheYearAreListedInOrder() {
        FestivalListActivity festivals = open(FestivalListActivity.class, new Intent());
        List<SpecialDayCard> cards = rows(festivals, R.id.specialDayList, SpecialDayCard.class);
        // The first card falls in January and the last in December, so the list covers the whole
        // year in order. The next button is hidden because this screen does not page.
        assertEquals(Calendar.JANUARY, cards.get(0).date.get(Calendar.MONTH));
        assertEquals(Calendar.DECEMBER, cards.get(cards.size() - 1).date.get(Calendar.MONTH));
        assertEquals(View.GONE, festivals.findViewById(R.id.next_button).getVisibility());
    }

    @Test
    public void yearlyPeriodsOfVinchudoAndPanchakStepByYear() {
        YearlyMuharatActivity vinchudo = open(YearlyMuharatActivity.class, new Intent().putExtra("YEAR", 2026).putExtra("MUHURTA_NAME", "VINCHUDO"));
        assertEquals("વિંછુડો ", text(vinchudo.getWindow().getDecorView(), R.id.action_bar_title));
        List<MuhurtaView> periods = rows(vinchudo, R.id.event_list, MuhurtaView.class);
        // The moon passes through Vrushchik about every 27.3 days.
        assertTrue(periods.size() >= 13 && periods.size() <= 14);
        // 3,600,000 ms make an hour, so the first period must last between 48 and 64 hours.
        long hours = (periods.get(0).period.end.getTimeInMillis() - periods.get(0).period.start.getTimeInMillis()) / 3600000L;
        assertTrue(hours > 48 && hours < 64);

        YearlyMuharatActivity panchak = open(YearlyMuharatActivity.class, new Intent().putExtra("YEAR", 2026).putExtra("MUHURTA_NAME", "PANCHAK"));
        // Two quick taps: the second comes before the first year's periods are shown.
        panchak.onNextClick(null);
        // Both quick taps count: 2026 + 2 = 2028. The list holds one year's periods, not two
        // years' stacked.
        panchak.onNextClick(null);
        idle();
        assertEquals("૨૦૨૮", text(panchak.getWindow().getDecorView(), R.id.yearText));
        List<MuhurtaView> panchaks = rows(panchak, R.id.event_list, MuhurtaView.class);
        assertTrue(panchaks.size() >= 12 && panchaks.size() <= 14);
        // The second period is checked, so a first period that began in 2027 does not fail this.
        assertEquals(2028, panchaks.get(1).period.start.get(Calendar.YEAR));
    }

    @Test
    public void yearlyPeriodsWithoutAYearCloseTheScreen() {
        // Without a YEAR extra, the screen finishes during setup.
        assertTrue(open(YearlyMuharatActivity.class, new Intent().putExtra("MUHURTA_NAME", "PANCHAK")).isFinishing());
    }
}
