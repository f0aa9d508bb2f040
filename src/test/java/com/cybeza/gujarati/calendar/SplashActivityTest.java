/*
 * Tests SplashActivity as on a first start. @Before activates an empty remote config so the splash
 * must fetch the year data itself. @After points remoteconfig.file back at the stubs file and
 * fetches again, so later tests see the server data. startSplash builds the activity with an
 * optional "action" extra and idles, so the fetch and the following activity start finish before
 * any assertion. The tests cover the opened screen, seeded preferences, the uncaught-exception
 * handler, forwarding of actions and the failed-fetch path.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import app.calendar.RemoteCalendarConfig;
import app.calendar.panchang.CalendarData;
import app.core.ui.prefs.helper.PreferenceHelper;

public class SplashActivityTest extends AppTestBase {

    /** Nothing fetched yet, as on a first start: the splash has to fetch the year data. */
    @Before
    public void nothingFetched() throws Exception {
        // The property is switched to a temporary "{}" file for this single fetchAndActivate and
        // then restored. That way the splash's own fetch during the test reads the stubs file.
        File empty = File.createTempFile("remote_config", ".json");
        empty.deleteOnExit();
        Files.write(empty.toPath(), "{}".getBytes());
        System.setProperty("remoteconfig.file", empty.getPath());
        RemoteCalendarConfig.remoteConfig.fetchAndActivate();
        System.setProperty("remoteconfig.file", "stubs/remote_config.json");
    }

    @After
    public void serverFetched() {
        System.setProperty("remoteconfig.file", "stubs/remote_config.json");
        RemoteCalendarConfig.remoteConfig.fetchAndActivate();
    }

    private SplashActivity startSplash(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // With a null action the intent carries no "action" extra at all.
        if (action != null) {
            intent.putExtra("action", action);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // idle lets the fetch callback and the start of the next activity run before the splash is
        // returned.
        idle();
        return splash;
    }

    @Test
    public void fetchedYearDataOpensTheCalendar() {
        SplashActivity splash = startSplash(null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(CalendarMain.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("action"));
        assertTrue(splash.isFinishing());
        // yearRange[0] comes from the fetched data, proving the splash's own fetch was applied.
        assertEquals(2026, CalendarData.yearRange[0]);
        // First start: notification keys seeded, the open counted, the time zone's coordinates kept.
        assertEquals("on", PreferenceHelper.getPreference("notificationSound", splash));
        assertEquals("off", PreferenceHelper.getPreference("notificationChoghadiyaAll", splash));
        assertEquals("1", PreferenceHelper.getPreference("NUMBER_OF_TIMES_APP_OPENED", splash));
        // Coordinates are stored as strings, like every other preference here.
        assertEquals("23.223", PreferenceHelper.getPreference("latitude", splash));
    }

    @Test
    public void anUncaughtErrorEndsTheProcessAndStartsTheAppAnew() {
        // Calls the installed default handler directly, with the current thread, as an uncaught
        // exception would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // Android starts an activity from the application only in a new task.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // ShadowProcess records the kill request instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void notificationActionsAreForwardedAndOthersDropped() {
        // An action the splash recognises is passed on to the calendar, while "uninstall" produces
        // an intent with no action.
        assertEquals("showChoghadiya", shadowOf(startSplash("showChoghadiya")).getNextStartedActivity().getStringExtra("action"));
        assertNull(shadowOf(startSplash("uninstall")).getNextStartedActivity().getStringExtra("action"));
    }

    @Test
    public void failedFetchShowsTryAgainWhichRestartsTheSplash() {
        // With the property cleared, the fetch has no file to read and fails.
        System.clearProperty("remoteconfig.file");
        SplashActivity splash = startSplash(null);
        assertEquals("Please check internet connection and try again!", ((TextView) splash.findViewById(R.id.messageTxt1)).getText().toString());
        View tryAgain = splash.findViewById(R.id.tryAgain);
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        // The calendar still opens, on the built-in data.
        assertEquals(CalendarMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        tryAgain.performClick();
        // Try again starts a new SplashActivity and finishes this one.
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After the failed fetch, the active remote config is reported as having no valid year
        // data.
        assertFalse(RemoteCalendarConfig.isYearDataValid(RemoteCalendarConfig.remoteConfig));
    }
}
