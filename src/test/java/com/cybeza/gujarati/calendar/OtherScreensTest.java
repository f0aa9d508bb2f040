/*
 * Exercises several secondary screens under Robolectric: the stored theme on the settings screen,
 * the colour picker's alarm and navigation buttons, the rashi list, the life-event tithi lookup
 * and the saved kundli list. Each test builds its activity with setup(), drives it through clicks
 * and dialog buttons, and then reads the result. That result comes from views, the shadow
 * AlarmManager or the intent the activity started. applyServerYearData runs before every test. The
 * kundli test also needs its saved entries to outlive the activity instance that created them.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.PanchangNames;

public class OtherScreensTest extends AppTestBase {

    @Before
    public void yearData() {
        applyServerYearData();
    }

    @Test
    public void storedThemeColoursTheScreenAndTheStatusBar() {
        setPreference("appTheme", "teal");
        // The theme is applied while the activity is built, so the preference must be set before
        // buildActivity. A screen built earlier keeps its old colours, which is why a second
        // screen is built further down.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        // With resolveRefs set to true, resolveAttribute follows colour references down to the
        // final ARGB int in primary.data, so it can be compared with ContextCompat.getColor.
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(screen, R.color.teal_primary), primary.data);
        assertEquals(ContextCompat.getColor(screen, R.color.teal_primary_dark), screen.getWindow().getStatusBarColor());

        // Nothing stored: deep orange.
        setPreference("appTheme", "");
        // An empty string is stored rather than the key removed; the test expects the deep orange
        // status bar colour for that value.
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(screen, R.color.deeporange_primary_dark), screen.getWindow().getStatusBarColor());
    }

    @Test
    public void colorPickerScreenTestsTheAlarmAndOpensScreens() {
        ColorPickerActivity tools = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        tools.findViewById(R.id.testButton).performClick();
        // The shadow exposes the alarms scheduled by the test button. peekNextScheduledAlarm does
        // not remove the alarm, so both assertions below read the same one.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tools.getSystemService(Context.ALARM_SERVICE));
        // 60000 ms means the alarm repeats once a minute.
        assertEquals(60000L, alarms.peekNextScheduledAlarm().interval);
        // The scheduled PendingIntent keeps its intent, so the "action" extra can be read back
        // exactly as the screen spelled it.
        assertEquals("dailyAlerm", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("action"));

        tools.findViewById(R.id.testButton2).performClick();
        // getNextStartedActivity pops the intent, so each button is checked right after its own
        // click.
        assertEquals("showDayDetails", shadowOf(tools).getNextStartedActivity().getStringExtra("action"));
        tools.findViewById(R.id.settingButton).performClick();
        startedActivity(tools, SettingActivity.class);
        // Only checks that HomeActivity gets through setup(); nothing is asserted.
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void rashiOpensItsPredictionOfTheYear() {
        // currentYear is static and is read when the screen is built, so it is set first.
        CalendarData.currentYear = 2026;
        AstrologyPredictionCategoryList rashis = Robolectric.buildActivity(AstrologyPredictionCategoryList.class).setup().get();
        LinearLayout list = rashis.findViewById(R.id.rashi_list);
        assertEquals(12, list.getChildCount());
        // Child 11 is the last of the twelve rows, and it is expected to open the document
        // "rashi_12", so document numbers start at 1.
        list.getChildAt(11).performClick();
        StoryDetailsWebActivity prediction = startedActivity(rashis, StoryDetailsWebActivity.class);
        assertEquals("rashi_12", prediction.documentName);
        assertEquals("મીન રાશિ", ((TextView) prediction.findViewById(R.id.storyHeadline)).getText().toString());
    }

    @Test
    public void lifeEventFindsThisYearsDayOfItsTithi() {
        CalendarData.currentYear = 2026;
        LifeEventsActivity event = Robolectric.buildActivity(LifeEventsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LifeEventsActivity.class).putExtra("LIFE_EVENTS_TYPE", "MARRIAGE_DATE")).setup().get();
        assertEquals("લગ્ન તિથિ", ((TextView) event.findViewById(R.id.life_event_title)).getText().toString());
        event.findViewById(R.id.pick_date_button).performClick();
        // The click on pick_date_button shows a DatePickerDialog, and getLatestDialog returns that
        // newest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Holi 2025, Phagun sud 15; Holi 2026 is on 3 March.
        picker.updateDate(2025, 2, 14);
        // updateDate takes a zero-based month, so the 2 above is the third month. The positive
        // button hands the picked date to the screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the pending main-looper work before the result views are read.
        idle();
        // endsWith is used because a label comes before the colon in the tithi text.
        assertTrue(((TextView) event.findViewById(R.id.event_tithi_text)).getText().toString().endsWith(": ફાગણ સુદ ૧૫"));
        assertEquals("આ વર્ષે : ૩ માર્ચ ૨૦૨૬", ((TextView) event.findViewById(R.id.this_year_date_text)).getText().toString());
    }

    /**
     * Fills the name, picks a fixed birth date, sets the given hour and minute, idles, then taps
     * save. It returns the text of the last row in kundli_list, which is the entry just added. The
     * month 7 passed to updateDate is the eighth month, matching the /08/ in the saved text.
     */
    private static String saveKundli(MyKundliList kundlis, String name, int hour, int minute) {
        ((EditText) kundlis.findViewById(R.id.kundli_name)).setText(name);
        kundlis.findViewById(R.id.kundli_date_button).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1985, 7, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        kundlis.findViewById(R.id.kundli_time_button).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes 24-hour values; for example, 22 and 45 show up as 10:45 PM in the saved
        // row.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        kundlis.findViewById(R.id.kundli_save_button).performClick();
        LinearLayout list = kundlis.findViewById(R.id.kundli_list);
        return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void kundliIsSavedWithTheMoonAtItsBirthTime() {
        MyKundliList kundlis = Robolectric.buildActivity(MyKundliList.class).setup().get();
        LinearLayout list = kundlis.findViewById(R.id.kundli_list);
        // No name, nothing saved.
        kundlis.findViewById(R.id.kundli_save_button).performClick();
        // A save with an empty name adds no row.
        assertEquals(0, list.getChildCount());

        // One day, two times: the moon moves on from Pushya into Ashlesha, and the tithi to amas.
        String morning = saveKundli(kundlis, "રમેશ", 6, 0);
        // The whole row text is passed as the assertion message, so a failure prints what was
        // actually saved.
        assertTrue(morning, morning.startsWith("રમેશ - 15/08/1985 06:00 AM"));
        // Index 7 in the morning and index 8 at night are neighbouring entries of nakshatraNames,
        // so the two rows differ only by the moon's progress during the day.
        assertTrue(morning, morning.contains("ચંદ્ર રાશિ : કર્ક રાશિ") && morning.contains("નક્ષત્ર : " + PanchangNames.nakshatraNames[7]) && morning.contains("તિથિ : વદ ૧૪"));
        String night = saveKundli(kundlis, "સુરેશ", 22, 45);
        assertTrue(night, night.startsWith("સુરેશ - 15/08/1985 10:45 PM"));
        assertTrue(night, night.contains("ચંદ્ર રાશિ : કર્ક રાશિ") && night.contains("નક્ષત્ર : " + PanchangNames.nakshatraNames[8]) && night.contains("તિથિ : અમાસ"));
        // Kept for the next visit.
        MyKundliList again = Robolectric.buildActivity(MyKundliList.class).setup().get();
        // A fresh activity instance lists both rows, so the entries were persisted and not only
        // held in the first instance's views.
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.kundli_list)).getChildCount());
    }
}
