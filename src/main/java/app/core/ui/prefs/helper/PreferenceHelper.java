/*
 * Wraps one private SharedPreferences file in which every setting is a string, and swaps the app
 * font in by reflection. It schedules alarms that all target DailyAlermReceiver, told apart by
 * request code and the "action" extra, and posts notifications on one channel that open
 * SplashActivity. The astronomy half computes sun and moon altitude from low-precision formulas.
 * It scans a local day hour by hour for a change of sign, bisects that hour to a time, and formats
 * the results for DayDetails2. getSunTimes and fillLocationDetails are the entry points, with
 * findCrossing, altitudeAboveHorizon and the degree-based sin and cos beneath them.
 */
package app.core.ui.prefs.helper;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cybeza.gujarati.calendar.SplashActivity;
import com.cybeza.gujarati.calendar.broadcastReceivers.DailyAlermReceiver;

import app.calendar.ChoghadiyaCalculator;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stored settings (all strings), the app font, the alarms that drive DailyAlermReceiver, its
 * notifications, and the sun and moon times of a day at a place.
 */
public class PreferenceHelper {
    /**
     * Every setting lives in this one file; getPreference and setPreference both open it in
     * private mode.
     */
    public static final String PREFERENCES_NAME = "calendar_preferences";
    public static final String FONT_ASSET = "Lohit-Gujarati.ttf";
    public static final String NOTIFICATION_CHANNEL = "calendar_notifications";
    /**
     * Request codes keep the three alarm PendingIntents apart; scheduling with an existing code
     * replaces that alarm.
     */
    public static final int DAILY_ALARM_CODE = 1002;
    public static final int PRE_EVENT_ALARM_CODE = 1003;
    public static final int CHOGHADIYA_ALARM_CODE = 1004;

    /** The stored value, or null when the key was never set. */
    public static String getPreference(String key, Context context) {
        // Only String values are read, so every caller must store settings through setPreference.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setPreference(String key, String value, Context context) {
        // apply commits in memory at once and writes to disk in the background, so an immediate
        // getPreference already sees the value.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Replaces a static default typeface such as Typeface.MONOSPACE with the asset font. */
    public static void overrideFont(Context context, String defaultFontName, String assetFontName) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), assetFontName);
            // A name that is not a declared field of Typeface throws NoSuchFieldException; the
            // catch logs it and leaves the default font unchanged.
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            // A null target works because the field is static; the change affects every later
            // lookup of that default typeface in the process.
            field.set(null, font);
        } catch (Exception e) {
            Log.e("PreferenceHelper", "Could not override the " + defaultFontName + " font", e);
        }
    }

    /** The text in one line of the app font, size in sp, drawn into a bitmap just large enough. */
    public static Bitmap createTextBitmap(Context context, String text, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The asset font is loaded again on every call.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), FONT_ASSET));
        // scaledDensity turns sp into pixels, e.g. size 14 at scaledDensity 3 gives 42 px text.
        paint.setTextSize(size * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Math.max keeps both sides at least 1 px, because createBitmap throws on a zero width,
        // which an empty text would give.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ascent is negative, so a baseline at -ascent puts the top of the tallest glyph at row 0
        // and leaves exactly the descent below.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /** Today's festivals, every day at 7:00. */
    public static void setDailyAlarm(Context context) {
        // nextTimeOfDay moves to tomorrow once 7:00 has passed, so the first firing is never in
        // the past.
        scheduleAlarm(context, "dailyAlerm", DAILY_ALARM_CODE, nextTimeOfDay(7), AlarmManager.INTERVAL_DAY);
    }

    /** Tomorrow's festivals, every day at 19:00. */
    public static void setPreEventAlarm(Context context) {
        scheduleAlarm(context, "preEventAlarm", PRE_EVENT_ALARM_CODE, nextTimeOfDay(19), AlarmManager.INTERVAL_DAY);
    }

    /**
     * While choghadiya notifications are on, one alarm at the next choghadiya that the settings
     * ask for, from time on. Otherwise any such alarm is cancelled.
     */
    public static void setChoghadiyaAlarm(Context context, long time) {
        String enabled = getPreference("notificationChoghadiya", context);
        if (enabled != null && enabled.equalsIgnoreCase("on")) {
            // An interval of 0 makes this a one-shot alarm, so nothing more fires unless this
            // method is called again.
            scheduleAlarm(context, "choghadiyaAlarm", CHOGHADIYA_ALARM_CODE,
                    ChoghadiyaCalculator.getNextNotificationTime(context, time), 0);
        } else {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling needs a PendingIntent that matches the scheduled one: the same receiver
            // and request code. The extra takes no part in the match.
            alarmManager.cancel(alarmIntent(context, "choghadiyaAlarm", CHOGHADIYA_ALARM_CODE, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Broadcasts DailyAlermReceiver with the "action" extra name at firstMillis, then every
     * intervalMillis; an interval of 0 fires once. A later call with the same code replaces it.
     */
    public static void scheduleAlarm(Context context, String name, int requestCode, long firstMillis, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = alarmIntent(context, name, requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
        // Any interval of zero or less takes the one-shot path.
        if (intervalMillis > 0) {
            // RTC_WAKEUP counts in wall-clock epoch millis and wakes the device; since Android
            // 4.4, repeating alarms are inexact and may be delivered late.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis, intervalMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstMillis, pendingIntent);
        }
    }

    public static boolean isAlarmSet(Context context, String name, int requestCode) {
        // FLAG_NO_CREATE returns null instead of creating an intent, so a non-null result means a
        // matching PendingIntent still exists.
        return alarmIntent(context, name, requestCode, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public static PendingIntent alarmIntent(Context context, String name, int requestCode, int flags) {
        Intent intent = new Intent(context, DailyAlermReceiver.class);
        intent.putExtra("action", name);
        // With FLAG_UPDATE_CURRENT an existing PendingIntent for this code keeps its identity but
        // takes the new "action" extra.
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /**
     * Returns the next hour:00 in the device's default time zone, e.g. at 19:30 nextTimeOfDay(19)
     * gives 19:00 tomorrow.
     */
    public static long nextTimeOfDay(int hour) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // The <= test means a call made exactly on the hour also schedules tomorrow instead of a
        // moment already reached.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DATE, 1);
        }
        return next.getTimeInMillis();
    }

    /**
     * Posts notification id; a tap opens SplashActivity with the "action" extra, which it forwards
     * to CalendarMain. It sounds only while the "notificationSound" setting is on.
     */
    public static void showNotification(Context context, int icon, String title, String text, int id, String action) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0. Creating a channel that already
        // exists again keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    "ગુજરાતી કૅલેન્ડર", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("action", action);
        // CLEAR_TOP closes any activities above an existing SplashActivity, so a tap brings that
        // activity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as the request code, so each id keeps its own PendingIntent
        // and its own action extra.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String sound = getPreference("notificationSound", context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // An unset key, or any value other than "on" in any case, posts silently.
        if (sound != null && sound.equalsIgnoreCase("on")) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        } else {
            builder.setSilent(true);
        }
        // Posting again with an id that is already shown replaces that notification.
        manager.notify(id, builder.build());
    }

    /**
     * Sunrise, sunset, arunoday (96 minutes, two muhurtas, before sunrise) and solar noon of day's
     * date in day's time zone, at longitude lon and latitude lat in degrees (east and north
     * positive).
     */
    public static Calendar[] getSunTimes(Calendar day, double lon, double lat) {
        // Both crossings are searched in the 24 hours after midnight of the day's date, in epoch
        // millis.
        long midnight = localMidnight(day);
        long sunrise = findCrossing(false, midnight, lon, lat, true);
        long sunset = findCrossing(false, midnight, lon, lat, false);
        return new Calendar[]{
                calendarAt(day, sunrise),
                calendarAt(day, sunset),
                calendarAt(day, sunrise - 96 * 60000L),
                calendarAt(day, (sunrise + sunset) / 2)};
    }

    /** kind 1 to 4 labels sunrise, sunset, arunoday and noon, e.g. "સૂર્યોદય : ૭:૦૫ AM". */
    public static String formatSunTime(Calendar time, Calendar day, int kind) {
        String[] labels = {"સૂર્યોદય", "સૂર્યાસ્ત", "અરુણોદય", "મધ્યાહ્ન"};
        // A kind outside 1 to 4 throws ArrayIndexOutOfBoundsException.
        String text = labels[kind - 1] + " : ";
        // A time whose day of year differs from the day's own, such as a sunset after midnight,
        // gets the next-day prefix.
        if (time.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
            text += "આવતો દિવસ ";
        }
        return text + formatClock(time);
    }

    /**
     * Adds to data the sunrise, sunset and next day's sunrise of day at the place, and the texts of
     * sunrise, sunset, moonrise and moonset ("--" when the moon does not rise or set that day).
     */
    public static void fillLocationDetails(DayDetails2 data, Calendar day, double lon, double lat) {
        Calendar[] sunTimes = getSunTimes(day, lon, lat);
        // Cloning leaves the caller's day untouched, and add(DATE, 1) rolls over month and year
        // ends.
        Calendar nextDay = (Calendar) day.clone();
        nextDay.add(Calendar.DATE, 1);
        data.sunrise = sunTimes[0];
        data.sunset = sunTimes[1];
        // The next sunrise comes from a second full search on the following date, not from sunrise
        // plus 24 hours.
        data.nextSunrise = getSunTimes(nextDay, lon, lat)[0];
        data.sunriseText = formatClock(data.sunrise);
        data.sunsetText = formatClock(data.sunset);
        long midnight = localMidnight(day);
        // The moon rises and sets about 50 minutes later each day, so some dates have no rise or
        // no set in the window; those searches return -1.
        long moonrise = findCrossing(true, midnight, lon, lat, true);
        long moonset = findCrossing(true, midnight, lon, lat, false);
        data.moonriseText = moonrise < 0 ? "--" : formatClock(calendarAt(day, moonrise));
        data.moonsetText = moonset < 0 ? "--" : formatClock(calendarAt(day, moonset));
    }

    public static String formatClock(Calendar time) {
        // The Date is formatted in the device's default locale and time zone, whatever zone time
        // carries.
        return CalendarData.translateText(new SimpleDateFormat("h:mm a").format(time.getTime()));
    }

    /**
     * Returns midnight of the day's date in the day's own time zone.
     */
    public static long localMidnight(Calendar day) {
        Calendar midnight = (Calendar) day.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis();
    }

    /** millis in day's time zone, cut to the whole minute as the app's callers use sun times. */
    public static Calendar calendarAt(Calendar day, long millis) {
        Calendar calendar = (Calendar) day.clone();
        // For non-negative millis, subtracting millis % 60000 drops seconds and milliseconds, e.g.
        // 06:10:42.5 becomes 06:10:00.
        calendar.setTimeInMillis(millis - millis % 60000L);
        return calendar;
    }

    /**
     * The first time within the 24 hours from midnight at which the moon's (or the sun's) upper
     * limb rises (rising) or sets, found by hourly steps and bisection; -1 when there is none. For
     * the sun a day without one (polar day or night) takes local noon.
     */
    public static long findCrossing(boolean moon, long midnight, double lon, double lat, boolean rising) {
        // Altitude is measured against the rising threshold, so a change of sign between two
        // samples brackets a crossing.
        double before = altitudeAboveHorizon(moon, midnight, lon, lat);
        for (int hour = 1; hour <= 24; hour++) {
            long start = midnight + (hour - 1) * 3600000L;
            long end = midnight + hour * 3600000L;
            double after = altitudeAboveHorizon(moon, end, lon, lat);
            // Rising needs below-then-above, and setting needs above-then-below. Only the first
            // such hour is used, so a second rise on the same day is ignored.
            if (rising ? (before < 0 && after >= 0) : (before >= 0 && after < 0)) {
                // Twenty halvings of a 3,600,000 ms hour leave about 3.4 ms, far finer than the
                // minute that calendarAt keeps.
                for (int i = 0; i < 20; i++) {
                    long middle = (start + end) / 2;
                    boolean above = altitudeAboveHorizon(moon, middle, lon, lat) >= 0;
                    // Keeps the half that still holds the change: a rising middle that is already
                    // above, or a setting middle that is already below, moves end in. Otherwise
                    // start moves up.
                    if (above == rising) {
                        end = middle;
                    } else {
                        start = middle;
                    }
                }
                return (start + end) / 2;
            }
            // Each hour reuses the previous end sample, so the scan costs 25 altitude evaluations
            // before any bisection.
            before = after;
        }
        return moon ? -1 : midnight + 12 * 3600000L;
    }

    /**
     * Altitude in degrees above the rising altitude (-0.833 for the sun; 0.7275 of the horizontal
     * parallax less 0.567 for the moon), from the low-precision positions of the Astronomical
     * Almanac.
     */
    public static double altitudeAboveHorizon(boolean moon, long millis, double lon, double lat) {
        // Gives days since J2000.0: epoch millis become a Julian Day (the Unix epoch is JD
        // 2440587.5), less JD 2451545.0. t is the same span in Julian centuries.
        double d = millis / 86400000.0 + 2440587.5 - 2451545.0;
        double t = d / 36525.0;
        double lambda;
        double beta = 0;
        double threshold = -0.833;
        if (moon) {
            // The moon's ecliptic longitude in degrees is its mean longitude plus six periodic
            // terms. It is left unnormalised, since only its sine and cosine are used later.
            lambda = 218.32 + 481267.881 * t
                    + 6.29 * sin(134.9 + 477198.85 * t) - 1.27 * sin(259.2 - 413335.38 * t)
                    + 0.66 * sin(235.7 + 890534.23 * t) + 0.21 * sin(269.9 + 954397.70 * t)
                    - 0.19 * sin(357.5 + 35999.05 * t) - 0.11 * sin(186.6 + 966404.05 * t);
            beta = 5.13 * sin(93.3 + 483202.03 * t) + 0.28 * sin(228.2 + 960400.87 * t)
                    - 0.28 * sin(318.3 + 6003.18 * t) - 0.17 * sin(217.6 - 407332.20 * t);
            double parallax = 0.9508 + 0.0518 * cos(134.9 + 477198.85 * t)
                    + 0.0095 * cos(259.2 - 413335.38 * t) + 0.0078 * cos(235.7 + 890534.23 * t)
                    + 0.0028 * cos(269.9 + 954397.70 * t);
            // With the mean parallax 0.9508 this gives 0.6917 - 0.5667 ≈ 0.125 degrees, in place
            // of the sun's fixed -0.833.
            threshold = 0.7275 * parallax - 0.5667;
        } else {
            // g is the sun's mean anomaly. The longitude adds the equation of centre, and beta
            // stays 0 for the sun.
            double g = 357.528 + 0.9856003 * d;
            lambda = 280.460 + 0.9856474 * d + 1.915 * sin(g) + 0.020 * sin(2 * g);
        }
        // The obliquity of the ecliptic, which drifts slowly with d.
        double epsilon = 23.439 - 0.0000004 * d;
        // atan2 puts right ascension in the correct quadrant. A negative result does no harm,
        // because only the cosine of the hour angle is used.
        double rightAscension = Math.toDegrees(Math.atan2(
                sin(lambda) * cos(epsilon) - Math.tan(Math.toRadians(beta)) * sin(epsilon), cos(lambda)));
        double declination = Math.toDegrees(Math.asin(
                sin(beta) * cos(epsilon) + cos(beta) * sin(epsilon) * sin(lambda)));
        // Greenwich mean sidereal time in degrees plus east longitude gives local sidereal time;
        // subtracting right ascension gives the hour angle.
        double hourAngle = 280.46061837 + 360.98564736629 * d + lon - rightAscension;
        double altitude = Math.toDegrees(Math.asin(sin(lat) * sin(declination)
                + cos(lat) * cos(declination) * cos(hourAngle)));
        // A positive result means above the rising line, e.g. a sun at -0.5 degrees returns 0.333
        // and counts as risen.
        return altitude - threshold;
    }

    public static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }
}
