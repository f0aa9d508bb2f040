/*
 * Sets and cancels a one-shot alarm that broadcasts to one of two widget classes:
 * CalendarSimpleDateTimeWidget for action "AUTO_UPDATE_TWO" (ignoring case), CalenderSimpleWidget
 * otherwise. Both methods build the PendingIntent from the same context, requestCode and target
 * class, so cancelWidgetUpdate matches what scheduleWidgetUpdate set. Each scheduling call sets
 * one alarm only.
 */
package app.calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cybeza.gujarati.calendar.CalendarSimpleDateTimeWidget;
import com.cybeza.gujarati.calendar.CalenderSimpleWidget;

import java.util.Calendar;

public class WidgetAlarmScheduler {

    public Context context;
    public String action;
    public int requestCode = 0;

    public WidgetAlarmScheduler(Context context, String action, int requestCode) {
        this.context = context;
        this.action = action;
        this.requestCode = requestCode;
    }

    /**
     * Schedules the next widget update at the start of the next minute or
     * 15 seconds from now, whichever comes first.
     */
    public void scheduleWidgetUpdate() {
        Calendar calendar = Calendar.getInstance();
        Intent intent;
        if (action.equalsIgnoreCase("AUTO_UPDATE_TWO")) {
            intent = new Intent(context, CalendarSimpleDateTimeWidget.class);
        } else {
            intent = new Intent(context, CalenderSimpleWidget.class);
        }
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same request code and intent
        // before making a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Example: at 10:20:50 the minute mark is 10 s away and wins over the 15 s interval; at
        // 10:20:30 the interval, 10:20:45, wins. Milliseconds are not removed, so the minute mark
        // lands slightly after the exact minute.
        int offset = (60 - calendar.get(Calendar.SECOND)) * 1000;
        long updateTime = calendar.getTimeInMillis() + offset;
        long intervalTime = calendar.getTimeInMillis() + 15 * 1000;
        // RTC alarms use wall-clock time and do not wake a sleeping device.
        alarmManager.set(AlarmManager.RTC, intervalTime < updateTime ? intervalTime : updateTime, pendingIntent);
    }

    public void cancelWidgetUpdate() {
        // Rebuilds the same target class and requestCode that scheduleWidgetUpdate used, so the
        // alarm set there is the one cancelled.
        Intent intent = new Intent(context, action.equalsIgnoreCase("AUTO_UPDATE_TWO") ? CalendarSimpleDateTimeWidget.class : CalenderSimpleWidget.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
