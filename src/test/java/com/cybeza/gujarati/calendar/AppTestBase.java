/*
 * Shared Robolectric setup for the app's tests. Before each test it fixes the time zone to
 * Asia/Kolkata and the locale to US, so times and digits format the same on every machine, and it
 * makes AsyncTasks run inline. Static helpers load the server's year data, write preferences,
 * drain the main looper, open an activity for a given day, and check which activity another one
 * started. App state kept in statics lasts across tests, so a test that changes the served file
 * has to restore it.
 */
package com.cybeza.gujarati.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.calendar.RemoteCalendarConfig;
import app.holiday.HolidayCalendar;
import app.core.ui.prefs.helper.PreferenceHelper;

/**
 * Runs the app as Android would in Gujarat; TestCalendarApplication installs the providers and
 * points the stand-in servers at the files in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void setUpHost() {
        // The zone is set before a test calls Calendar.getInstance, so every Calendar in the test
        // uses it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Locale.setDefault(Locale.US);
        // Background tasks run as soon as they are started; their results still wait for the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** What SplashActivity does after a successful fetch: the server's year data applied. */
    public static void applyServerYearData() {
        // The config is fetched and applied first, and holidays are loaded after it.
        RemoteCalendarConfig.remoteConfig.fetchAndActivate();
        RemoteCalendarConfig.applyRemoteConfig(RemoteCalendarConfig.remoteConfig);
        HolidayCalendar.loadRemoteHolidays();
    }

    public static void setPreference(String key, String value) {
        PreferenceHelper.setPreference(key, value, RuntimeEnvironment.getApplication());
    }

    public static void idle() {
        // Runs every task waiting on the main looper, including AsyncTask results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen opened with the extras the app's screens give it for a day. */
    public static <T extends Activity> T startForDay(Class<T> type, Calendar day, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // The date goes in as a string, while month and year go in as ints; the month is
        // Calendar's zero-based value.
        intent.putExtra("day", String.valueOf(day.get(Calendar.DATE)));
        intent.putExtra("month", day.get(Calendar.MONTH));
        intent.putExtra("year", day.get(Calendar.YEAR));
        intent.putExtra("cal", day);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Calendar day(int year, int month, int date) {
        Calendar day = Calendar.getInstance();
        // Only the date changes; the time of day is kept and the month is zero-based.
        day.set(year, month, date);
        return day;
    }

    /** The activity the given one started last, created and resumed as Android would. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next one
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity was started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // A new activity is built from the recorded intent; the one that sent it is not reused.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
