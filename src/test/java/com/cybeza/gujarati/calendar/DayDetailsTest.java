/*
 * Robolectric tests for the day details screen: the panchang, festival and holiday cards for a
 * date, the scrolling fab, and the location permission card and dialog. Each test starts
 * DayDetails for a fixed 2026 date through startForDay. Setup loads the year data, sets
 * currentYear to the device's year and clears showPermissionDialogFlag, so every test starts with
 * the permission card showing. The card's cancel button stores "no" in that flag, and later opens
 * of the screen read it, which is why locationCardAsksOrStepsAside opens the screen more than
 * once.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Locale;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;
import app.core.ui.prefs.helper.PreferenceHelper;

public class DayDetailsTest extends AppTestBase {

    @Before
    public void yearData() {
        applyServerYearData();
        CalendarData.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        setPreference("showPermissionDialogFlag", "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsThePanchangAndFestivalsOfTheDay() {
        // 14 January 2026: Makar Sankranti (a public holiday) and an ekadashi.
        DayDetails details = startForDay(DayDetails.class, day(2026, Calendar.JANUARY, 14), new Intent());
        assertEquals("૧૪ જાન્યુઆરી ૨૦૨૬", text(details, R.id.eng_date_textfield));
        // The local date line joins weekday, lunar month and samvat year.
        assertEquals("બુધવાર, પોષ, વિક્રમ સંવત ૨૦૮૨", text(details, R.id.local_date_textfield));
        assertEquals("વદ ૧૧", text(details, R.id.tithi_name));
        assertTrue(text(details, R.id.sunrise_text).startsWith("સૂર્યોદય\n"));
        assertEquals("મકર સંક્રાંતિ - ઉત્તરાયણ", text(details, R.id.special_day_text1));
        assertEquals("એકાદશી", text(details, R.id.special_day_text2));
        // This day has two special days, so the third slot stays hidden.
        assertEquals(View.GONE, visibility(details, R.id.specialDaySet3));
        assertEquals(View.VISIBLE, visibility(details, R.id.varthKatha_btn));
        assertEquals("ગુજરાત - જાહેર રજા", text(details, R.id.holiday_type));
        assertEquals(View.VISIBLE, visibility(details, R.id.bank_holiday_layout));

        details.findViewById(R.id.varthKatha_btn).performClick();
        // The vart katha button starts StoryListActivity with story_type VART_KATHA.
        assertEquals("VART_KATHA", startedActivity(details, StoryListActivity.class).getIntent().getStringExtra("story_type"));
        details.findViewById(R.id.choghadiya_btn).performClick();
        ChoghadiyaDetails choghadiya = startedActivity(details, ChoghadiyaDetails.class);
        // The choghadiya button passes the same DayDetails2 on, so its tithiName matches the one
        // shown here.
        assertEquals("વદ ૧૧", ((DayDetails2) choghadiya.getIntent().getSerializableExtra("daydetails")).tithiName);
        details.findViewById(R.id.back_arrow).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void holidayIsFoundWhateverTheDeviceLanguage() {
        // Switching the default locale to Gujarati checks that the holiday on 26 January is still
        // matched whatever the device language.
        Locale.setDefault(new Locale("gu", "IN"));
        DayDetails details = startForDay(DayDetails.class, day(2026, Calendar.JANUARY, 26), new Intent());
        assertEquals(View.VISIBLE, visibility(details, R.id.bank_holiday_layout));
        assertEquals("ગુજરાત - જાહેર રજા", text(details, R.id.holiday_type));
    }

    @Test
    public void dayWithoutFestivalsOrHolidayHidesTheirCards() {
        // 2 March 2026, a Monday, is not listed in the year data.
        DayDetails details = startForDay(DayDetails.class, day(2026, Calendar.MARCH, 2), new Intent());
        // With nothing listed for the day, both the special-day card and the holiday card are
        // hidden.
        assertEquals(View.GONE, visibility(details, R.id.special_card));
        assertEquals(View.GONE, visibility(details, R.id.bank_holiday_layout));
        assertEquals("સુદ ૧૪", text(details, R.id.tithi_name));
    }

    @Test
    public void fabScrollsDownThenBackUp() {
        DayDetails details = startForDay(DayDetails.class, day(2026, Calendar.MARCH, 2), new Intent());
        View fab = details.findViewById(R.id.fab);
        fab.performClick();
        // One second on the looper lets the scroll and its animation end. The fab turns to 180
        // degrees after scrolling down and back to 0 after scrolling up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(180f, fab.getRotation(), 0.1f);
        fab.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, fab.getRotation(), 0.1f);
    }

    @Test
    public void locationCardAsksOrStepsAside() {
        DayDetails details = startForDay(DayDetails.class, day(2026, Calendar.MARCH, 2), new Intent());
        assertEquals(View.VISIBLE, visibility(details, R.id.permission_card));
        details.findViewById(R.id.brief_permission_btn).performClick();
        // The card's allow button requests coarse location.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);

        details.findViewById(R.id.brief_permission_calcel_btn).performClick();
        assertEquals(View.GONE, visibility(details, R.id.permission_card));
        assertEquals(View.VISIBLE, visibility(details, R.id.location_off_icon));
        // Cancel hides the card, shows the location-off icon and stores "no" for later opens.
        assertEquals("no", PreferenceHelper.getPreference("showPermissionDialogFlag", details));

        // Later opens show only the icon, which opens the permission dialog.
        DayDetails again = startForDay(DayDetails.class, day(2026, Calendar.MARCH, 2), new Intent());
        // The stored "no" keeps the card hidden on this second open.
        assertEquals(View.GONE, visibility(again, R.id.permission_card));
        again.findViewById(R.id.location_off_icon).performClick();
        idle();
        // The dialog is found by its fragment tag once the looper has run the transaction.
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("Location Permission Fragment");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.brief_permission_btn).performClick();
        idle();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
        // After its button asks for the permission, the dialog is either being removed or already
        // gone.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());

        // A rotation while the dialog shows brings it back, and its button still asks.
        ActivityController<DayDetails> rotated = Robolectric.buildActivity(DayDetails.class, again.getIntent()).setup();
        rotated.get().findViewById(R.id.location_off_icon).performClick();
        idle();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog under the same tag. Its button must then reach the new activity's permission
        // request.
        rotated.recreate();
        idle();
        dialog = (DialogFragment) rotated.get().getSupportFragmentManager().findFragmentByTag("Location Permission Fragment");
        dialog.getDialog().findViewById(R.id.brief_permission_btn).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(rotated.get()).getLastRequestedPermission().requestedPermissions[0]);
    }
}
