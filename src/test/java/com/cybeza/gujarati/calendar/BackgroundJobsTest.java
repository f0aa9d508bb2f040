/*
 * Runs the app's broadcast receivers and home-screen widgets end to end: boot setup, the daily
 * festival alarm, the pre-event alarm, the choghadiya alarm, and both widgets. Posted
 * notifications and scheduled alarms are read back through the Robolectric NotificationManager and
 * AlarmManager shadows. serveEvents writes generated year data so that today's and tomorrow's
 * events are fixed whatever day the suite runs. @Before loads the stock data and @After restores
 * the stock file.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;
import java.util.zip.Deflater;

import app.calendar.PanchangCalculator;
import app.calendar.RemoteCalendarConfig;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;
import app.core.ui.prefs.helper.PreferenceHelper;
import com.cybeza.gujarati.calendar.broadcastReceivers.BootReceiver;
import com.cybeza.gujarati.calendar.broadcastReceivers.DailyAlermReceiver;

public class BackgroundJobsTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void yearData() {
        applyServerYearData();
    }

    @After
    public void serverFile() {
        System.setProperty("remoteconfig.file", "stubs/remote_config.json");
        RemoteCalendarConfig.remoteConfig.fetchAndActivate();
    }

    /**
     * Serves year data for this year and the next in which every month counts on from a bright
     * first, and today and tomorrow have the given events.
     */
    private static void serveEvents(String todayEvents, String tomorrowEvents) throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        JSONObject year = new JSONObject();
        // Every month gets day 1 as MAG sud 1, and unlisted days count on from it. Today and
        // tomorrow are then written as sud 5 and 6 with the given events.
        for (int month = 1; month <= 12; month++) {
            year.put(String.valueOf(month), new JSONObject().put("1", "2083,MAG,1,S,"));
        }
        // The month key is Calendar's month plus one. If today is the 1st, its row replaces the
        // seeded day 1.
        year.getJSONObject(String.valueOf(today.get(Calendar.MONTH) + 1)).put(String.valueOf(today.get(Calendar.DATE)), "2083,MAG,5,S," + todayEvents);
        year.getJSONObject(String.valueOf(tomorrow.get(Calendar.MONTH) + 1)).put(String.valueOf(tomorrow.get(Calendar.DATE)), "2083,MAG,6,S," + tomorrowEvents);
        // Deflater with nowrap true writes raw deflate data at level 9; the result is then Base64
        // encoded.
        Deflater deflater = new Deflater(9, true);
        deflater.setInput(year.toString().getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Each deflate call fills part of the buffer, and only the bytes it reports are copied.
        while (!deflater.finished()) {
            raw.write(buffer, 0, deflater.deflate(buffer));
        }
        String data = Base64.getEncoder().encodeToString(raw.toByteArray());
        int thisYear = today.get(Calendar.YEAR);
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File("stubs/remote_config.json").toPath()), StandardCharsets.UTF_8))
                .put("year", String.valueOf(thisYear)).put("year_list", thisYear + "," + (thisYear + 1))
                .put("year_data_" + thisYear, data).put("year_data_" + (thisYear + 1), data);
        File file = File.createTempFile("remote_config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
        RemoteCalendarConfig.remoteConfig.fetchAndActivate();
    }

    private void receive(String action) {
        // The "action" extra selects which job the receiver runs.
        new DailyAlermReceiver().onReceive(context, new Intent(context, DailyAlermReceiver.class).putExtra("action", action));
    }

    private Notification notification(int id) {
        // Gives null when no notification with that id is showing.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void bootSeedsTheSettingsAndSetsTheAlarms() {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("on", PreferenceHelper.getPreference("notificationSound", context));
        assertEquals("off", PreferenceHelper.getPreference("notificationChoghadiya", context));
        // Today's and tomorrow's festivals; choghadiya notifications are off.
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertTrue(PreferenceHelper.isAlarmSet(context, "dailyAlerm", PreferenceHelper.DAILY_ALARM_CODE));
        assertTrue(PreferenceHelper.isAlarmSet(context, "preEventAlarm", PreferenceHelper.PRE_EVENT_ALARM_CODE));
    }

    @Test
    public void dailyAlarmNotifiesTodaysFestivalsAndOpensTheDay() throws Exception {
        serveEvents("GANESH CHATURTHI&#", "");
        receive("dailyAlerm");
        Notification today = notification(1101);
        assertEquals("ગુજરાતી કૅલેન્ડર - આજે ", today.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(today.extras.getString(Notification.EXTRA_TEXT).startsWith("ગણેશ ચતુર્થી;"));
        // Tapping opens SplashActivity, and the "action" extra tells it to show the day.
        Intent tap = shadowOf(today.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("showDayDetails", tap.getStringExtra("action"));
        // After handling the alarm, the receiver has the daily alarm set again.
        assertTrue(PreferenceHelper.isAlarmSet(context, "dailyAlerm", PreferenceHelper.DAILY_ALARM_CODE));
    }

    @Test
    public void dailyAlarmIsSilentOnADayWithoutFestivals() throws Exception {
        serveEvents("", "");
        receive("dailyAlerm");
        // Only a full or new moon day has something to tell without festivals.
        DayDetails2 now = PanchangCalculator.computePanchang(new DayDetails2(), Calendar.getInstance(), 72.5714, 23.0225);
        boolean moonDay = now.tithiName.equals(CalendarData.translateToken("S_PUN")) || now.tithiName.equals(CalendarData.translateToken("V_AMA"));
        assertEquals(moonDay, notification(1101) != null);

        // This event alone does not change the outcome: the notification comes on exactly the same
        // days as without it.
        serveEvents("PRATIPADA SHARADH&#", "");
        receive("dailyAlerm");
        assertEquals(moonDay, notification(1101) != null);
    }

    @Test
    public void preEventAlarmNotifiesTomorrowsListedEventsOnly() throws Exception {
        serveEvents("", "DIWALI&#");
        receive("preEventAlarm");
        Notification tomorrow = notification(2001);
        assertTrue(tomorrow.extras.getString(Notification.EXTRA_TEXT).startsWith("દિવાળી;"));
        assertEquals("showNextDayDetails", shadowOf(tomorrow.contentIntent).getSavedIntent().getStringExtra("action"));

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        serveEvents("", "RATH YATRA&#");
        receive("preEventAlarm");
        // This event is not one that is notified on its own.
        assertNull(notification(2001));

        // A listed event after an unlisted one with its own icon is still told.
        serveEvents("", "RATH YATRA&#GANESH CHATURTHI&#");
        receive("preEventAlarm");
        assertTrue(notification(2001).extras.getString(Notification.EXTRA_TEXT).startsWith("રથયાત્રા;ગણેશ ચતુર્થી;"));
    }

    @Test
    public void choghadiyaAlarmNotifiesEachPeriodOnce() {
        setPreference("notificationChoghadiya", "on");
        setPreference("notificationChoghadiyaAll", "on");
        receive("choghadiyaAlarm");
        Notification choghadiya = notification(1102);
        assertEquals("ગુજરાતી કૅલેન્ડર - ચોઘડિયા", choghadiya.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(PreferenceHelper.isAlarmSet(context, "choghadiyaAlarm", PreferenceHelper.CHOGHADIYA_ALARM_CODE));

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The second alarm falls in a period already notified, so nothing is posted.
        receive("choghadiyaAlarm");
        assertNull(notification(1102));
    }

    @Test
    public void widgetsShowTheDayAndScheduleTheirNextUpdate() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creating a widget runs its update, which renders the views read below.
        int simple = widgets.createWidget(CalenderSimpleWidget.class, R.layout.calender_simple_widget_v2);
        int dateTime = widgets.createWidget(CalendarSimpleDateTimeWidget.class, R.layout.calendar_simple_date_time_widget_v2);
        for (int id : new int[]{simple, dateTime}) {
            View widget = widgets.getViewFor(id);
            assertTrue(((TextView) widget.findViewById(R.id.clock)).getText().toString().matches("\\d\\d:\\d\\d"));
            assertEquals(PanchangCalculator.getTodayInfo(context)[0], ((TextView) widget.findViewById(R.id.detailEng)).getText().toString());
            assertNotNull(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.choghadiya_name)).getDrawable()).getBitmap());
            widget.findViewById(R.id.widget).performClick();
            // getNextStartedActivity removes each intent, so every widget's click is checked on
            // its own.
            assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }

        new CalenderSimpleWidget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        new CalendarSimpleDateTimeWidget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertEquals(2, alarms().getScheduledAlarms().size());
        // The earliest scheduled update is at most one minute away.
        assertTrue(alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis() <= 60000L);

        new CalenderSimpleWidget().onDisabled(context);
        new CalendarSimpleDateTimeWidget().onDisabled(context);
        // Disabling the widgets cancels both update alarms.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }
}
