/*
 * Drives SettingActivity's switches, radio buttons and save and reset buttons, then checks the
 * "on"/"off" strings written through PreferenceHelper. It also counts the alarms held by the
 * shadow AlarmManager. The helpers read from the application context, so they see what the
 * activity wrote and scheduled. applyServerYearData runs before each test.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.ui.prefs.helper.PreferenceHelper;

public class SettingActivityTest extends AppTestBase {

    @Before
    public void yearData() {
        applyServerYearData();
    }

    /**
     * Wraps performClick in setPressed(true) and setPressed(false), so the view is in the pressed
     * state while its click handlers run, as during a real tap.
     */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    private static String stored(String key) {
        return PreferenceHelper.getPreference(key, RuntimeEnvironment.getApplication());
    }

    /**
     * Counts every alarm the shadow holds, so the totals below include alarms scheduled before the
     * button was pressed.
     */
    private static int scheduledAlarms() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarms).getScheduledAlarms().size();
    }

    @Test
    public void switchesAndRadiosAreStoredAsOnOrOff() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Nothing stored yet counts as off.
        assertFalse(settings.choghadiyaSwitch.isChecked());
        // The day radio stays disabled until the choghadiya switch is on.
        assertFalse(settings.dayChoghadiyaRadio.isEnabled());

        // Turning the switch on writes both the switch key and the "All" key, and selects the all
        // radio.
        tap(settings.choghadiyaSwitch);
        assertEquals("on", stored("notificationChoghadiya"));
        assertEquals("on", stored("notificationChoghadiyaAll"));
        assertTrue(settings.allChoghadiyaRadio.isChecked());
        assertTrue(settings.dayChoghadiyaRadio.isEnabled());

        // Each radio option has its own key, so picking one option writes "on" for it and "off"
        // for the one it replaces.
        tap(settings.dayChoghadiyaRadio);
        assertEquals("off", stored("notificationChoghadiyaAll"));
        assertEquals("on", stored("notificationChoghadiyaDay"));

        tap(settings.notificationSoundSwitch);
        assertEquals("on", stored("notificationSound"));
        // A second tap toggles the value back to "off".
        tap(settings.notificationSoundSwitch);
        assertEquals("off", stored("notificationSound"));
    }

    @Test
    public void saveArmsTheAlarmsAndResetRestoresTheDefaults() {
        setPreference("notificationChoghadiya", "on");
        setPreference("notificationChoghadiyaNight", "on");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A stored night key is shown as the checked radio when the screen is built.
        assertTrue(settings.nightChoghadiyaRadio.isChecked());

        // Save shows a toast and schedules alarms according to the stored keys.
        settings.findViewById(R.id.save).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // The daily alarm and, with choghadiya notifications on, the choghadiya alarm.
        assertEquals(2, scheduledAlarms());

        settings.findViewById(R.id.reset).performClick();
        assertEquals("on", stored("notificationSound"));
        assertEquals("off", stored("notificationChoghadiya"));
        assertEquals("off", stored("notificationChoghadiyaNight"));
        assertFalse(settings.choghadiyaSwitch.isChecked());
        // After reset only one alarm is left, because choghadiya notifications are off again.
        assertEquals(1, scheduledAlarms());

        settings.onBackPressed();
        // A back press finishes the screen.
        assertTrue(settings.isFinishing());
    }
}
