/*
 * Home-screen widget provider that shows the time, today's date details and the current
 * choghadiya, and keeps itself refreshed through a shared alarm scheduler. Each callback first
 * refreshes the year's calendar data. It then applies remote config and loads remote holidays when
 * the year data is valid, or falls back to built-in defaults otherwise. onEnabled starts the
 * scheduled updates and onDisabled cancels them. onReceive redraws every instance on each
 * broadcast and reschedules, and onUpdate builds one RemoteViews and pushes it to all the given
 * ids.
 */
package com.cybeza.gujarati.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.core.ui.prefs.helper.PreferenceHelper;
import app.calendar.WidgetAlarmScheduler;
import app.calendar.ChoghadiyaCalculator;
import app.calendar.RemoteCalendarConfig;
import app.calendar.PanchangCalculator;
import app.calendar.panchang.CalendarData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class CalendarSimpleDateTimeWidget extends AppWidgetProvider {
    /**
     * Static, so every provider instance reuses one scheduler. It is built on first use with the
     * name "AUTO_UPDATE_TWO" and number 1, which differ from the other widget's pair.
     */
    public static WidgetAlarmScheduler updateScheduler;
    /**
     * Remote config handle whose validity check chooses between remote and default year data.
     */
    public FirebaseRemoteConfig preferences;

    public CalendarSimpleDateTimeWidget() {
        this.preferences = FirebaseRemoteConfig.getInstance();
    }

    @Override
    public void onDisabled(Context context) {
        CalendarData.refreshYearIfChanged();
        if (RemoteCalendarConfig.isYearDataValid(this.preferences)) {
            RemoteCalendarConfig.applyRemoteConfig(this.preferences);
            app.holiday.HolidayCalendar.loadRemoteHolidays();
        } else {
            RemoteCalendarConfig.useDefaultYearData();
        }
        if (updateScheduler == null) {
            updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE_TWO", 1);
        }
        // The platform calls this when the last instance is removed, so the scheduled updates stop
        // here.
        updateScheduler.cancelWidgetUpdate();
    }

    @Override
    public void onEnabled(Context context) {
        CalendarData.refreshYearIfChanged();
        if (RemoteCalendarConfig.isYearDataValid(this.preferences)) {
            RemoteCalendarConfig.applyRemoteConfig(this.preferences);
            app.holiday.HolidayCalendar.loadRemoteHolidays();
        } else {
            RemoteCalendarConfig.useDefaultYearData();
        }
        if (updateScheduler == null) {
            updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE_TWO", 1);
        }
        // Runs when the first instance is placed and starts the scheduled updates.
        updateScheduler.scheduleWidgetUpdate();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CalendarData.refreshYearIfChanged();
        if (RemoteCalendarConfig.isYearDataValid(this.preferences)) {
            RemoteCalendarConfig.applyRemoteConfig(this.preferences);
            app.holiday.HolidayCalendar.loadRemoteHolidays();
        } else {
            RemoteCalendarConfig.useDefaultYearData();
        }
        try {
            // The base class dispatches the standard widget actions first. On an update broadcast
            // it already calls onUpdate, so the explicit call below renders a second time.
            super.onReceive(context, intent);
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            // Collects every placed instance of this provider, so any broadcast redraws them all,
            // not just the ids carried in the intent.
            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
            onUpdate(context, instance, appWidgetIds);
            if (updateScheduler == null) {
                updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE_TWO", 1);
            }
            int length = appWidgetIds.length;
            boolean hasWidgets = length >= 1;


            // When no instances remain, rescheduling is skipped.
            if (hasWidgets) {
                updateScheduler.scheduleWidgetUpdate();
            }
        } catch (Exception e) {
            // Any failure is reported to Crashlytics and Logcat, and the update schedule is still
            // set.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("widget", Log.getStackTraceString(e));
            if (updateScheduler == null) {
                updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE_TWO", 1);
            }
            updateScheduler.scheduleWidgetUpdate();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        CalendarData.refreshYearIfChanged();
        if (RemoteCalendarConfig.isYearDataValid(this.preferences)) {
            RemoteCalendarConfig.applyRemoteConfig(this.preferences);
            app.holiday.HolidayCalendar.loadRemoteHolidays();
        } else {
            RemoteCalendarConfig.useDefaultYearData();
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.calendar_simple_date_time_widget_v2);

        // Example: 3:05 in the afternoon formats as "03:05 PM", which splits on the space into
        // "03:05" for the clock and "PM" for the marker.
        String[] clockArray = new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime()).split(" ");
        remoteViews.setTextViewText(R.id.clock, clockArray[0]);
        remoteViews.setTextViewText(R.id.ampm, clockArray[1]);

        String[] todayArray = PanchangCalculator.getTodayInfo(context);
        // Index 0 is set as plain text, while index 1 is drawn into a bitmap through
        // PreferenceHelper.
        remoteViews.setTextViewText(R.id.detailEng, todayArray[0]);
        remoteViews.setImageViewBitmap(R.id.date_local, PreferenceHelper.createTextBitmap(context, todayArray[1], 10, -1));

        String[] choghadiyaArray = ChoghadiyaCalculator.getCurrentChoghadiya(context);

        // The fixed label and the current choghadiya's name (index 0) and time range (index 1) are
        // all rendered as bitmaps rather than text.
        remoteViews.setImageViewBitmap(R.id.choghadiya_lebel, PreferenceHelper.createTextBitmap(context, "ચોઘડિયા", 14, -1));
        remoteViews.setImageViewBitmap(R.id.choghadiya_name, PreferenceHelper.createTextBitmap(context, choghadiyaArray[0], 12, -1));
        remoteViews.setImageViewBitmap(R.id.choghadiya_time_range, PreferenceHelper.createTextBitmap(context, choghadiyaArray[1], 12, -1));


        // Tapping anywhere on the widget root opens SplashActivity.
        PendingIntent activity = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0);

        remoteViews.setOnClickPendingIntent(R.id.widget, activity);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
