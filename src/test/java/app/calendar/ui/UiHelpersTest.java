/*
 * Runs the small runnables and click listeners of app.calendar.ui against a real CalendarMain
 * built by Robolectric. Each check looks at the activity, fragment or preference the helper leaves
 * behind. Year data is loaded and firstTimeUser is set to "no" before the activity is built,
 * because setup reads both.
 */
package app.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.cybeza.gujarati.calendar.AppTestBase;
import com.cybeza.gujarati.calendar.CalendarMain;
import com.cybeza.gujarati.calendar.ChoghadiyaDetails;
import com.cybeza.gujarati.calendar.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.core.ui.prefs.helper.PreferenceHelper;

public class UiHelpersTest extends AppTestBase {
    private CalendarMain main;

    @Before
    public void runningCalendar() {
        applyServerYearData();
        setPreference("firstTimeUser", "no");
        main = Robolectric.buildActivity(CalendarMain.class).setup().get();
        // Drains the work that setup posted to the main looper before any test step runs.
        idle();
    }

    @Test
    public void runnablesOpenTheirScreensFromTheCalendar() {
        new OpenSettingsRunnable(main).run();
        startedActivity(main, SettingActivity.class);
        new OpenChoghadiyaRunnable(main).run();
        ChoghadiyaDetails choghadiya = startedActivity(main, ChoghadiyaDetails.class);
        // The choghadiya screen gets the calendar's own Calendar under the "cal" extra.
        assertEquals(main.calendar, choghadiya.getIntent().getSerializableExtra("cal"));

        DialogFragment calendarDialog = new DialogFragment();
        new ShowCalendarRunnable(main, calendarDialog).run();
        // Showing the dialog commits a fragment transaction later, so the looper is drained before
        // the fragment is looked up by its "cal" tag.
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("cal"));
        assertTrue(calendarDialog.getShowsDialog());
    }

    @Test
    public void agreeingStoresTheLicenseAndClosesItsDialog() {
        setPreference("licenseAgreed", "off");
        Dialog dialog = new Dialog(main);
        dialog.show();
        // A null view is passed; the listener gives its result without using it.
        new LicenseAgreeClickListener(main, dialog).onClick(null);
        assertEquals("on", PreferenceHelper.getPreference("licenseAgreed", main));
        assertFalse(dialog.isShowing());
    }
}
