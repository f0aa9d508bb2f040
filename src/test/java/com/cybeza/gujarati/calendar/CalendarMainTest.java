/*
 * Robolectric tests that drive the main calendar screen: the month pager and its header, the month
 * picker popup, day taps, the drawer and favourites menu, back handling, the theme colour, the
 * switch to another year, notification actions and the first-run help overlay. Each test builds a
 * fresh CalendarMain through startMain, which runs the full lifecycle and then idles the main
 * looper, so work posted during setup has run before any assertion. The @Before hook sets static
 * state that CalendarMain reads at start: year data, CalendarData.currentYear and the
 * returning-user flag. Tests that need another year or a first run overwrite that state before
 * starting the activity. Launched screens are checked through the activities and intents the main
 * screen starts.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.sro.calendar.utils.VerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.calendar.panchang.CalendarData;
import app.calendar.view.MonthView;
import app.core.ui.prefs.helper.PreferenceHelper;
import app.theme.picker.ColorPicker;

public class CalendarMainTest extends AppTestBase {
    /**
     * Read from the device clock when the test instance is made, so expectations follow the real
     * current year rather than a fixed one.
     */
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void yearDataAndSecondRun() {
        // Year data and currentYear must be in place before any test starts CalendarMain; tests
        // that set currentYear to thisYear + 1 do so before startMain, which shows the value is
        // read at start.
        applyServerYearData();
        CalendarData.currentYear = thisYear;
        // A stored "no" keeps the help overlay hidden; helpOverlayShowsOnTheFirstRunOnly clears
        // the flag to test the first run.
        setPreference("firstTimeUser", "no");
    }

    private static CalendarMain startMain(Intent intent) {
        // setup() drives the activity through create, start and resume. idle() then runs work the
        // activity posted to the main looper, so views show loaded data when the test reads them.
        CalendarMain main = Robolectric.buildActivity(CalendarMain.class, intent).setup().get();
        idle();
        return main;
    }

    private static CalendarMain startMain() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), CalendarMain.class));
    }

    private static String text(Activity activity, int id) {
        // Casts without a check, so the id must belong to a TextView or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowTheMonthAndItsLunarMonthsInTheHeader() {
        CalendarMain main = startMain();
        VerticalViewPager pager = main.findViewById(R.id.vviewPager);
        // Pages are indexed 0 to 11 from January, and the pager opens on today's month.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), pager.getCurrentItem());

        // Passing false skips the scroll animation, so the page change and its effect on the
        // static monthIndex and the header must happen at once.
        pager.setCurrentItem(2, false);
        assertEquals(2, CalendarMain.monthIndex);
        assertEquals("માર્ચ", text(main, R.id.mainMonthName));
        assertEquals(CalendarData.translateText(String.valueOf(thisYear)), text(main, R.id.yearMain));
        // 1 March is in Phagun of samvat 2082, and so is 31 March's row (Chaitra starts mid-month).
        assertEquals(CalendarData.translateToken(CalendarData.getMonthRow(1, 3)[1]), text(main, R.id.secMonthName1));
        // The second year label and lunar month name come from the row for 31 March: element 0
        // feeds the year label through translateText and element 1 the month name through
        // translateToken.
        assertEquals(CalendarData.translateText(CalendarData.getMonthRow(31, 3)[0]), text(main, R.id.yearSec2));
        assertEquals(CalendarData.translateToken(CalendarData.getMonthRow(31, 3)[1]), text(main, R.id.secMonthName2));
    }

    @Test
    public void monthPickerMovesThePager() {
        CalendarMain main = startMain();
        // Tapping the month name opens a popup, which the test fetches from the application shadow
        // as the latest popup window.
        main.findViewById(R.id.mainMonthName).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view may wrap the list, so findListView searches the whole tree.
        ListView months = findListView(popup.getContentView());
        // Position 4 is the fifth month, May, so the pager must jump to item 4 and the header must
        // follow.
        months.performItemClick(months.getChildAt(4), 4, 4);
        assertEquals(4, ((VerticalViewPager) main.findViewById(R.id.vviewPager)).getCurrentItem());
        assertEquals("મે", text(main, R.id.mainMonthName));
    }

    /**
     * Depth-first search that returns the first ListView found, the view itself included, or null
     * when there is none. A view that is not a ViewGroup never enters the loop, because the
     * instanceof check is part of the loop condition.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findListView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tapOnADayOpensItsDetails() {
        CalendarMain main = startMain();
        VerticalViewPager pager = main.findViewById(R.id.vviewPager);
        pager.setCurrentItem(2, false);
        MonthView march = null;
        // The child index does not tell which month a page shows, so the page is matched by
        // getMonth(). If no child is March, march stays null and the click below throws a
        // NullPointerException.
        for (int i = 0; i < pager.getChildCount(); i++) {
            MonthView page = (MonthView) pager.getChildAt(i);
            if (page.getMonth() == 2) {
                march = page;
            }
        }
        // The grid starts on the Sunday before 1 March 2026, itself a Sunday: cell 2 is 3 March.
        march.dayCells.get(2).performClick();
        DayDetails details = startedActivity(main, DayDetails.class);
        // The tapped day reaches DayDetails as a serialized Calendar under the "cal" extra.
        Calendar day = (Calendar) details.getIntent().getSerializableExtra("cal");
        assertEquals(3, day.get(Calendar.DATE));
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
    }

    @Test
    public void aMonthViewRedrawsEachCellForTheMonthItShows() {
        // Built on its own, outside any activity, so populateMonth can be called on the same view
        // again and again.
        MonthView view = new MonthView(RuntimeEnvironment.getApplication());
        // January's grid starts with last year's days, whose data is not loaded: they show no tithi.
        view.populateMonth(thisYear, Calendar.JANUARY);
        // Walks the leading cells up to the first one whose day has hasSpecial set, and expects
        // every earlier cell's special text to be blank once trimmed.
        for (int i = 0; !view.dayCells.get(i).day.hasSpecial; i++) {
            assertEquals("", view.dayCells.get(i).specialText.getText().toString().trim());
        }
        // The same cells are reused for every month: back on this month from another, today is
        // marked again.
        Calendar today = Calendar.getInstance();
        // The three calls show this month, then the next, then this month again. The today mark
        // set by the first call must come back on the third. The % 12 wraps December (11) to
        // January (0), still within thisYear.
        view.populateMonth(thisYear, today.get(Calendar.MONTH));
        view.populateMonth(thisYear, (today.get(Calendar.MONTH) + 1) % 12);
        view.populateMonth(thisYear, today.get(Calendar.MONTH));
        for (app.calendar.view.CalendarDayView cell : view.dayCells) {
            // Both the day of year and the year must match, because the leading and trailing cells
            // of a grid can fall in the year before or after.
            boolean isToday = cell.day.calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                    && cell.day.calendar.get(Calendar.YEAR) == thisYear;
            // Cells other than today must be INVISIBLE rather than GONE: the mark is hidden, but
            // the image keeps its space in the cell.
            assertEquals(isToday ? View.VISIBLE : View.INVISIBLE, cell.todayImage.getVisibility());
        }
    }

    /** The drawer's last state; its slides never settle under Robolectric, so they stay SETTLING. */
    private static int[] watch(DrawerLayout drawer) {
        // A one-element array lets the anonymous listener write a value the test can read back,
        // since captured locals must be effectively final. It starts at STATE_IDLE and keeps only
        // the latest state.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        return drawerState;
    }

    @Test
    public void hamburgerOpensTheDrawerWithTodaysDate() {
        CalendarMain main = startMain();
        NavigationView drawerMenu = main.findViewById(R.id.nav_view);
        // The drawer header repeats the samvat text held by the activity's dayDetails, and the
        // nav_year item names the other calendar year in Gujarati digits.
        assertEquals(main.dayDetails.samvatText, text(main, R.id.todays_date_local));
        assertEquals("કૅલેન્ડર " + CalendarData.translateText(String.valueOf(CalendarMain.otherCalendarYear)),
                drawerMenu.getMenu().findItem(R.id.nav_year).getTitle().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        int[] drawerState = watch(drawer);
        main.findViewById(R.id.hamburger_action).performClick();
        // Only the start of the slide is checked.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // Pairs of menu item id and the activity class that item must launch; several items share
        // LifeEventsActivity.
        Object[][] items = {
                {R.id.nav_birthday, LifeEventsActivity.class}, {R.id.nav_marriage, LifeEventsActivity.class},
                {R.id.nav_death, LifeEventsActivity.class}, {R.id.nav_special, MonthSpecialDaysListActivity.class},
                {R.id.nav_grah_pravesh, StoryDetailsWebActivity.class}, {R.id.nav_bank, HolidaysListActivity.class},
                {R.id.nav_years_festivals, FestivalListActivity.class},
                {R.id.nav_astrology_prediction, AstrologyPredictionCategoryList.class},
                {R.id.nav_kundli, MyKundliList.class}, {R.id.nav_year, YearLauncherActivity.class}};
        for (Object[] item : items) {
            // A fresh activity for each item, so one item's launch cannot be mistaken for
            // another's.
            CalendarMain main = startMain();
            NavigationView drawerMenu = main.findViewById(R.id.nav_view);
            // performIdentifierAction runs the menu item as if it were tapped, reaching the
            // navigation item handler.
            drawerMenu.getMenu().performIdentifierAction((Integer) item[0], 0);
            Activity screen = startedActivity(main, (Class<? extends Activity>) item[1]);
            // The launched screen must still be running after setup, not finish at once.
            assertFalse(item[1] + " closed at once", screen.isFinishing());
        }
    }

    @Test
    public void favButtonsOpenTheirScreens() {
        // Order matches the favourites submenu's children index for index. The count check below
        // fails if a button is added or removed without updating this array.
        Class<?>[] screens = {MonthSpecialDaysListActivity.class, HolidaysListActivity.class,
                StoryDetailsWebActivity.class, StoryDetailsWebActivity.class, StoryDetailsWebActivity.class,
                YearlyMuharatActivity.class, YearlyMuharatActivity.class, StoryListActivity.class};
        CalendarMain main = startMain();
        ViewGroup favMenu = main.findViewById(R.id.fav_submenu);
        assertEquals(screens.length, favMenu.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            // The fab opens the submenu before each button tap, and each tap must hide the submenu
            // again.
            main.findViewById(R.id.fab).performClick();
            assertEquals(View.VISIBLE, favMenu.getVisibility());
            favMenu.getChildAt(i).performClick();
            assertEquals(View.GONE, favMenu.getVisibility());
            Activity screen = startedActivity(main, (Class<? extends Activity>) screens[i]);
            assertFalse(screens[i] + " closed at once", screen.isFinishing());
        }
    }

    @Test
    public void bankHolidaysOfAnotherYearAreNotListed() {
        // With currentYear set to next year before start, the bank holiday button (child 1)
        // launches nothing.
        CalendarData.currentYear = thisYear + 1;
        CalendarMain main = startMain();
        ViewGroup favMenu = main.findViewById(R.id.fav_submenu);
        favMenu.getChildAt(1).performClick();
        // getNextStartedActivity returns null when no launch was requested.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesTheSubmenuThenTheDrawerThenLeaves() {
        CalendarMain main = startMain();
        main.findViewById(R.id.fab).performClick();
        // The first back only hides the open submenu and does not finish the activity.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.fav_submenu).getVisibility());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Watching starts after the drawer is open, so only the state caused by back is recorded.
        int[] drawerState = watch(drawer);
        main.onBackPressed();
        // The drawer slides shut.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        assertFalse(main.isFinishing());
        // With the submenu and drawer both closed, back finishes the activity.
        drawer.closeDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromTheOtherYearReturnsToTheYearLauncher() {
        // For a year other than the current one, back goes to YearLauncherActivity, passing
        // otherCalendarYear as the "year" extra, and the main screen finishes.
        CalendarData.currentYear = thisYear + 1;
        CalendarMain main = startMain();
        main.onBackPressed();
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertEquals(YearLauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(CalendarMain.otherCalendarYear, launcher.getIntExtra("year", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickedThemeColourIsStoredAndShown() {
        CalendarMain main = startMain();
        NavigationView drawerMenu = main.findViewById(R.id.nav_view);
        ColorPicker picker = drawerMenu.getHeaderView(0).findViewById(R.id.color_picker);
        // Child 5 of the picker is expected to be the blue swatch. Both the theme name and the
        // colour int, stored as a decimal string, must be saved.
        picker.getChildAt(5).performClick();
        int blue = ContextCompat.getColor(main, R.color.blue_primary);
        assertEquals("blue", PreferenceHelper.getPreference("appTheme", main));
        assertEquals(String.valueOf(blue), PreferenceHelper.getPreference("appThemeColor", main));
        // After the pick the app bar background is a ColorDrawable, so the cast and the colour
        // check hold.
        assertEquals(blue, ((ColorDrawable) main.findViewById(R.id.mainAppBar).getBackground()).getColor());
    }

    @Test
    public void otherYearOpensThroughTheYearLauncher() {
        // Fixed to 2026 so the labels are known: the 2026 screen offers 2027, and the reopened
        // 2027 screen offers 2026.
        CalendarData.currentYear = 2026;
        CalendarMain main = startMain();
        assertEquals("કૅલેન્ડર ૨૦૨૭", text(main, R.id.textOtherCal));
        main.findViewById(R.id.textOtherCal).performClick();
        YearLauncherActivity launcher = startedActivity(main, YearLauncherActivity.class);
        // The click changes the static currentYear before the launcher's work runs.
        assertEquals(2027, CalendarData.currentYear);
        // Advancing the main looper by 300 ms lets the launcher's delayed start of CalendarMain
        // run.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        CalendarMain next = startedActivity(launcher, CalendarMain.class);
        // The new main screen receives the year in year_data_available, and the launcher finishes
        // itself.
        assertEquals(2027, next.getIntent().getIntExtra("year_data_available", 0));
        assertTrue(launcher.isFinishing());
        assertEquals("૨૦૨૭", text(next, R.id.yearMain));
        assertEquals("કૅલેન્ડર ૨૦૨૬", text(next, R.id.textOtherCal));
    }

    @Test
    public void notificationActionsOpenTheirScreens() {
        // Parallel arrays: action i must open screens[i] for today plus dayOffsets[i] days, so
        // showNextDayDetails opens tomorrow.
        String[] actions = {"showDayDetails", "showChoghadiya", "showNextDayDetails"};
        Class<?>[] screens = {DayDetails.class, ChoghadiyaDetails.class, DayDetails.class};
        int[] dayOffsets = {0, 0, 1};
        for (int i = 0; i < actions.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarMain.class).putExtra("action", actions[i]);
            CalendarMain main = startMain(intent);
            Activity screen = startedActivity(main, (Class<? extends Activity>) screens[i]);
            Calendar expected = Calendar.getInstance();
            expected.add(Calendar.DATE, dayOffsets[i]);
            Calendar shown = (Calendar) screen.getIntent().getSerializableExtra("cal");
            // Only the day of the year is compared, not the time of day.
            assertEquals(expected.get(Calendar.DAY_OF_YEAR), shown.get(Calendar.DAY_OF_YEAR));
        }
    }

    @Test
    public void helpOverlayShowsOnTheFirstRunOnly() {
        // Clearing firstTimeUser makes this start behave as a first run.
        setPreference("firstTimeUser", "");
        CalendarMain main = startMain();
        View help = main.findViewById(R.id.help_layout);
        assertEquals(View.VISIBLE, help.getVisibility());
        main.findViewById(R.id.helpButton).performClick();
        assertEquals(View.GONE, help.getVisibility());
        // Dismissing the overlay is remembered, so a second start of CalendarMain keeps it hidden.
        assertEquals(View.GONE, startMain().findViewById(R.id.help_layout).getVisibility());
    }
}
