/*
 * Provider for the simple calendar widget: it renders the clock, today's details and the running
 * choghadiya into calender_simple_widget_v2 and keeps them current with a scheduler of its own.
 * Before anything else, each callback refreshes the year's calendar data. It then applies remote
 * config and loads remote holidays if the year data checks out, or switches to built-in defaults.
 * Placing the first instance starts the scheduled updates and removing the last cancels them.
 * Every broadcast redraws all instances and reschedules while any exist.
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
public class CalenderSimpleWidget extends AppWidgetProvider {

    /**
     * One scheduler shared by all provider instances, built on first use with the name
     * "AUTO_UPDATE" and number 0, which differ from the date-time widget's pair.
     */
    public static WidgetAlarmScheduler updateScheduler;
    /**
     * Remote config handle whose validity decides between remote and default year data.
     */
    public FirebaseRemoteConfig preferences;

    public CalenderSimpleWidget() {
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
            updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE", 0);
        }
        // Stops the scheduled updates once the last instance is gone.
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
            updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE", 0);
        }
        // Starts the scheduled updates when the first instance appears.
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
            // Base dispatch runs first; on an update broadcast it calls onUpdate itself, so the
            // views get built twice.
            super.onReceive(context, intent);
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            // Redraws every placed instance of this provider, whatever ids the intent names.
            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
            onUpdate(context, instance, appWidgetIds);
            if (updateScheduler == null) {
                updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE", 0);
            }
            int length = appWidgetIds.length;
            boolean hasWidgets = length >= 1;


            // With no placed instance there is nothing to reschedule.
            if (hasWidgets) {
                updateScheduler.scheduleWidgetUpdate();
            }
        } catch (Exception e) {
            // Errors are sent to Crashlytics and Logcat, and updates are scheduled anyway.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("widget", Log.getStackTraceString(e));
            if (updateScheduler == null) {
                updateScheduler = new WidgetAlarmScheduler(context.getApplicationContext(), "AUTO_UPDATE", 0);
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
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.calender_simple_widget_v2);

        // For example, 11:40 at night gives "11:40 PM", which splits into the time "11:40" and the
        // marker "PM".
        String[] clockArray = new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime()).split(" ");
        remoteViews.setTextViewText(R.id.clock, clockArray[0]);
        remoteViews.setTextViewText(R.id.ampm, clockArray[1]);

        String[] todayArray = PanchangCalculator.getTodayInfo(context);
        // Index 0 goes in as plain text; index 1 is drawn as a bitmap.
        remoteViews.setTextViewText(R.id.detailEng, todayArray[0]);
        remoteViews.setImageViewBitmap(R.id.date_local, PreferenceHelper.createTextBitmap(context, todayArray[1], 10, -1));

        String[] choghadiyaArray = ChoghadiyaCalculator.getCurrentChoghadiya(context);

        // The fixed label, the choghadiya name (index 0) and its time range (index 1) are all
        // passed as bitmaps.
        remoteViews.setImageViewBitmap(R.id.choghadiya_label, PreferenceHelper.createTextBitmap(context, "ચોઘડિયા", 14, -1));
        remoteViews.setImageViewBitmap(R.id.choghadiya_name, PreferenceHelper.createTextBitmap(context, choghadiyaArray[0], 12, -1));
        remoteViews.setImageViewBitmap(R.id.choghadiya_time_range, PreferenceHelper.createTextBitmap(context, choghadiyaArray[1], 12, -1));


        // A tap on the widget root launches SplashActivity.
        PendingIntent activity = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0);

        remoteViews.setOnClickPendingIntent(R.id.widget, activity);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
