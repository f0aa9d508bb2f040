/*
 * Works out Choghadiya slots: sunrise to sunset and sunset to next sunrise are each cut into eight
 * equal periods, and each period gets a ruler from a seven-entry cycle seeded by weekday, plus an
 * optional special tag. computeChoghadiya finds the slot holding a time, getCurrentChoghadiya
 * turns it into a Gujarati label cached until the slot ends, and getNextNotificationTime picks the
 * next slot start to alert on from on/off preferences. Sun times come from PanchangCalculator
 * filling one reused DayDetails2 from stored coordinates or a fallback pair. They are pinned to
 * 06:00, 18:00 and 06:00 when the GPS-named method preference is set.
 */
package app.calendar;

import android.content.Context;
import android.util.Log;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;

import app.core.ui.prefs.helper.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ChoghadiyaCalculator {

	/**
	 * Day slots (mode 1) read from the forward cycle and night slots from the reverse one;
	 * buildDaySequence indexes both modulo 7.
	 */
	public static final String[] dayOrderForward = { "U", "C", "L", "A", "K", "S", "R" };
	public static final String[] dayOrderReverse = { "S", "A", "C", "R", "K", "L", "U" };
	/**
	 * Indexed by weekdayIndex, Sunday 0 through Saturday 6 (DAY_OF_WEEK minus one); getPeriodTag
	 * tags a day slot VV when its ruler equals this entry.
	 */
	public static final String[] weekdayRulers = { "A", "L", "U", "R", "S", "A", "L" };
	public static final int[] weekdayIndices = { 8, 2, 7, 5, 6, 4, 3 };

	/**
	 * Holds both ruler keys and tag keys, so translateLabel serves both parts of the "ruler (tag)"
	 * text.
	 */
	public static Map<String, String> labelTranslations = new HashMap<String, String>();
	static {
		labelTranslations.put("U", "ઉદ્વેગ"); // Udveg
		labelTranslations.put("C", "ચલ"); // Chal
		labelTranslations.put("L", "લાભ"); // Labh
		labelTranslations.put("A", "અમૃત"); // Amrut
		labelTranslations.put("K", "કાળ"); // Kaal
		labelTranslations.put("S", "શુભ"); // Shubh
		labelTranslations.put("R", "રોગ"); // Rog
		labelTranslations.put("KV", "કાલ વેળા"); // Kaal Vela
		labelTranslations.put("VV", "વાર વેળા"); // Var Vela
		labelTranslations.put("KR", "કાલ રાત્રિ"); // Kaal Ratri
	}

	/**
	 * Shared result of getCurrentChoghadiya: [0] is the translated label and [1] the translated
	 * time range. cacheExpiry holds the end of the cached slot in milliseconds, and its starting
	 * value of 0 forces a computation on the first call.
	 */
	public static String[] cachedChoghadiya = new String[2];
	public static long cacheExpiry = 0;

	/**
	 * Builds the 8-slot sequence of basic ruler abbreviations for a day/night
	 * period. "Day" mode walks through the first cycle starting at (weekday*3),
	 * "night" mode walks through the second cycle starting at (weekday*2).
	 */
	public static String[] buildDaySequence(int weekdayIndex, int mode) {
		// Example: Monday (1) by day starts at 3 and yields A,K,S,R,U,C,L,A; by night it starts at
		// 2 in the reverse cycle and yields C,R,K,L,U,S,A,C. Eight steps through a seven-entry
		// cycle always make the eighth slot equal to the first. Any mode other than 1 is treated
		// as night.
		int start = ( mode == 1 ) ? weekdayIndex * 3 : weekdayIndex * 2;
		start %= 7;
		String[] sequence = new String[8];
		int idx = start;
		for (int i = 0; i < 8; i++) {
			if (mode == 1) {
				sequence[i] = dayOrderForward[idx];
				idx = (idx + 1) % 7;
			} else {
				sequence[i] = dayOrderReverse[idx];
				idx = (idx + 1) % 7;
			}
		}
		return sequence;
	}

	/**
	 * Returns the translation key for the Kaal-Vela (KV), Var-Vela (VV) or
	 * Kaal-Ratri (KR) marker of the given period, or an empty string if the
	 * period simply takes its basic ruler.
	 */
	public static String getPeriodTag(int weekdayIndex, String basicRuler, int mode) {
		// KV is checked before VV, so a K slot never gets VV. Example for Monday, whose weekday
		// ruler is L: in the day slots A,K,S,R,U,C,L,A the second is tagged KV and the seventh VV.
		// In the night slots C,R,K,L,U,S,A,C the fourth is tagged KR. weekdayIndex must be 0 to 6
		// because it indexes weekdayRulers.
		if (mode == 1) {
			if ( basicRuler.equalsIgnoreCase("K")) {
				return "KV";
			} else if( weekdayRulers[weekdayIndex].equalsIgnoreCase(basicRuler)) {
				return "VV";
			}
		} else {
			if ( basicRuler.equalsIgnoreCase("L")) {
				return "KR";
			}
		}
		return "";
	}

	/**
	 * Whether a period is untagged and not ruled by Rog, Kaal or Udveg.
	 */
	public static boolean isNeutralPeriod(String basicRuler, String periodTag) {
		// Any tag makes a period non-neutral, whatever its ruler.
		if (periodTag.length() > 0) {
			return false;
		}
		if ((basicRuler != null && basicRuler.equalsIgnoreCase("R"))
				|| basicRuler.equalsIgnoreCase("K") || basicRuler.equalsIgnoreCase("U")) {
			return false;
		}
		return true;
	}

	/**
	 * Splits the interval between startTime and endTime into the given number
	 * of equal, minute-aligned periods and labels each one 'h:mm a - h:mm a',
	 * with a 'next day' marker before the end time when the period crosses
	 * into the following day.
	 */
	public static ChoghadiyaPeriod[] buildPeriods(Calendar startTime, Calendar endTime, int numberOfPeriods) {
		ChoghadiyaPeriod[] periods = new ChoghadiyaPeriod[numberOfPeriods];
		for (int i = 1; i <= numberOfPeriods; i++) {
			ChoghadiyaPeriod period = new ChoghadiyaPeriod();
			long start = startTime.getTimeInMillis();
			// Every boundary is measured from the unrounded start, not from the previous rounded
			// boundary, so rounding error does not build up across the periods. Example: 06:00 to
			// 18:00 split in 8 gives 5,400,000 ms, so periods start at 06:00, 07:30, 09:00 and so
			// on.
			int durationMillis = (int) ((endTime.getTimeInMillis() - start) / numberOfPeriods);
			Calendar periodStart = Calendar.getInstance();
			periodStart.setTimeInMillis(start + (i - 1) * durationMillis);
			// Period i's end and period i+1's start come from the same instant and round the same
			// way, so adjacent periods share an exact boundary.
			roundToMinute(periodStart);
			Calendar periodEnd = Calendar.getInstance();
			periodEnd.setTimeInMillis(start + (i * durationMillis));
			roundToMinute(periodEnd);
			period.startMillis = periodStart.getTimeInMillis();
			period.endMillis = periodEnd.getTimeInMillis();
			SimpleDateFormat format = new SimpleDateFormat("h:mm a");
			String value = format.format(periodStart.getTime()) + " - ";
			// A change of day-of-month between start and end marks a period that crosses midnight,
			// e.g. 23:15 to 00:45, and puts the Gujarati next-day marker before the end time.
			if (periodStart.get(Calendar.DAY_OF_MONTH) != periodEnd.get(Calendar.DAY_OF_MONTH)) {
				value += "આવતો દિવસ " + format.format(periodEnd.getTime());
			} else {
				value = new StringBuilder(value).append(format.format(periodEnd.getTime())).toString();
			}
			period.label = value;
			// nextDay compares the period start's day-of-month with that of the span's start, not
			// with the period's own end.
			if (periodStart.get(Calendar.DAY_OF_MONTH) > startTime.get(Calendar.DAY_OF_MONTH)) {
				period.nextDay = true;
			} else {
				period.nextDay = false;
			}
			System.out.println(value + " (" + period.nextDay + ")");
			periods[i - 1] = period;
		}
		return periods;
	}

	/**
	 * Works out the 16 Choghadiya slots (8 day slots + 8 night slots) and
	 * returns, for the slot containing timeContext: [0] the ruler key, [1] the
	 * Kaal-Vela/Var-Vela/Kaal-Ratri key or an empty string, [2] the slot's
	 * time range, [3] its end time in milliseconds.
	 * Returns null if timeContext doesn't fall inside any slot.
	 */
	public static String[] computeChoghadiya(Context context, Calendar timeContext) {
		String calculationMethod = PreferenceHelper.getPreference("choghadiya_calculation_method", context);
		// The GPS branch is taken only when the preference equals the GPS method key, ignoring
		// case; any other value or a missing preference keeps the computed sun times.
		boolean basedOnGps = ( calculationMethod != null && !calculationMethod.isEmpty() && calculationMethod.equalsIgnoreCase("choghadiya_calculation_method_gps") );
		// All slot matching below uses this copy, taken before timeContext is handed to
		// computePanchang.
		Calendar timeSnapshot = (Calendar) timeContext.clone();
		DayDetails2 todayDetails = new DayDetails2();
		String strLon = PreferenceHelper.getPreference("longitude", context);
		String strLat = PreferenceHelper.getPreference("latitude", context);
		double lon;
		double lat;
		try {
			// A missing (null) or malformed coordinate throws, and then both values fall back to
			// the fixed pair together, even if only one string was bad.
			lon = Double.valueOf(strLon);
			lat = Double.valueOf(strLat);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
			lon = 72.5714;
			lat = 23.0225;
		}
		PanchangCalculator.computePanchang(todayDetails, timeContext, lon, lat);
		// Only hour and minute are overwritten; the date and seconds stay as computePanchang set
		// them, and buildPeriods later rounds those seconds through roundToMinute.
		if ( basedOnGps ) {
			todayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
			todayDetails.sunrise.set(Calendar.MINUTE, 0);
			todayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
			todayDetails.sunset.set(Calendar.MINUTE, 0);
			todayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
			todayDetails.nextSunrise.set(Calendar.MINUTE, 0);
		}
		Calendar dayContext;
		// Before the sunrise of its date, timeContext belongs to the previous day's night, so the
		// panchang and weekday come from the day before. Example: 04:30 Tuesday uses Monday's
		// night slots, from Monday's sunset to Tuesday's sunrise.
		if (todayDetails.sunrise.compareTo(timeSnapshot) > 0) {
			dayContext = (Calendar) timeSnapshot.clone();
			dayContext.add(Calendar.DATE, -1);
			// The same DayDetails2 is refilled, replacing the sun times read above with the
			// previous day's.
			PanchangCalculator.computePanchang(todayDetails, dayContext, lon, lat);
			if ( basedOnGps ) {
				todayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
				todayDetails.sunrise.set(Calendar.MINUTE, 0);
				todayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
				todayDetails.sunset.set(Calendar.MINUTE, 0);
				todayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
				todayDetails.nextSunrise.set(Calendar.MINUTE, 0);
			}
		} else {
			// timeContext itself is used here, not a copy; only its weekday is read below.
			dayContext = timeContext;
		}
		// Sunday gives 0 and Saturday 6, matching weekdayRulers and the seeds in buildDaySequence.
		int weekdayIndex = dayContext.get(Calendar.DAY_OF_WEEK) - 1;
		String[] dayRulers = buildDaySequence(weekdayIndex, 1);
		String[] nightRulers = buildDaySequence(weekdayIndex, 0);
		ChoghadiyaPeriod[] dayPeriods = buildPeriods(todayDetails.sunrise, todayDetails.sunset, 8);
		ChoghadiyaPeriod[] nightPeriods = buildPeriods(todayDetails.sunset, todayDetails.nextSunrise, 8);
		for (int i = 0; i < 8; i++) {
			String periodTag = getPeriodTag(weekdayIndex, dayRulers[i], 1);
			// Both ends are inclusive and day slots are tried first, so an instant on a shared
			// boundary, sunset included, matches the earlier slot. The label loses its next-day
			// marker, and [3] carries the slot end that getCurrentChoghadiya uses as its cache
			// expiry.
			if (dayPeriods[i].startMillis <= timeSnapshot.getTimeInMillis() && timeSnapshot.getTimeInMillis() <= dayPeriods[i].endMillis) {
				if (periodTag.length() > 0) {
					return new String[] { dayRulers[i], periodTag, dayPeriods[i].label.replace("આવતો દિવસ ", ""), String.valueOf(dayPeriods[i].endMillis) };
				} else {
					return new String[] { dayRulers[i], "", dayPeriods[i].label.replace("આવતો દિવસ ", ""), String.valueOf(dayPeriods[i].endMillis) };
				}
			}
		}
		for (int i = 0; i < 8; i++) {
			String periodTag = getPeriodTag(weekdayIndex, nightRulers[i], 0);
			// Night slots are reached only when no day slot matched. Before sunrise this scans the
			// previous date's night, which runs up to this date's sunrise.
			if (nightPeriods[i].startMillis <= timeSnapshot.getTimeInMillis() && timeSnapshot.getTimeInMillis() <= nightPeriods[i].endMillis) {
				if (periodTag.length() > 0) {
					return new String[] { nightRulers[i], periodTag, nightPeriods[i].label.replace("આવતો દિવસ ", ""), String.valueOf(nightPeriods[i].endMillis) };
				} else {
					return new String[] { nightRulers[i], "", nightPeriods[i].label.replace("આવતો દિવસ ", ""), String.valueOf(nightPeriods[i].endMillis) };
				}
			}
		}
		// Callers receive null when no slot boundaries enclose the snapshot.
		return null;
	}

	/**
	 * Returns the translated label of the current Choghadiya, e.g.
	 * 'લાભ (કાલ વેળા)', and the period's time range as the second element,
	 * cached until that period ends.
	 */
	public static synchronized String[] getCurrentChoghadiya(Context context) {
		// The cache is reused while now is at or before the stored slot end, so there is one
		// computation per slot. Because the method is static synchronized, concurrent callers take
		// turns on the class lock while the shared array is refilled.
		if (cacheExpiry < Calendar.getInstance().getTimeInMillis()) {
			String[] result = computeChoghadiya(context, Calendar.getInstance());
			// Example: Monday's seventh day slot gives ruler L with tag VV and the label "લાભ (વાર
			// વેળા)"; an untagged slot shows the ruler alone.
			if ( result[1]!=null && !result[1].isEmpty()) {
				cachedChoghadiya[0] = translateLabel(result[0])+" ("+translateLabel(result[1])+")";
			} else {
				cachedChoghadiya[0] = translateLabel(result[0]);
			}
			cachedChoghadiya[1] = CalendarData.translateText(result[2]);
			cacheExpiry = Long.valueOf(result[3]);
		}
		// The shared array itself is returned, so callers that keep it see later refreshes.
		return cachedChoghadiya;
	}

	/**
	 * Returns the timestamp (in milliseconds) at which the next Choghadiya
	 * notification should fire after baseTimestamp, depending on which of the
	 * all/day/night notification settings are on.
	 */
	public static long getNextNotificationTime(Context context, long baseTimestamp) {
		// A setting counts only when it equals "on" or "off", ignoring case. A missing one matches
		// neither, so the day-only shortcuts below need notificationAll set to "off" explicitly.
		String notificationAll = PreferenceHelper.getPreference("notificationChoghadiyaAll", context);
		String notificationDay = PreferenceHelper.getPreference("notificationChoghadiyaDay", context);
		String notificationNight = PreferenceHelper.getPreference("notificationChoghadiyaNight", context);
		String calculationMethod = PreferenceHelper.getPreference("choghadiya_calculation_method", context);
		boolean basedOnGps = ( calculationMethod != null && !calculationMethod.isEmpty() && calculationMethod.equalsIgnoreCase("choghadiya_calculation_method_gps") );
		Calendar dayContext = Calendar.getInstance();

		DayDetails2 todayDetails = new DayDetails2();
		String strLon = PreferenceHelper.getPreference("longitude", context);
		String strLat = PreferenceHelper.getPreference("latitude", context);
		double lon;
		double lat;
		try {
			lon = Double.valueOf(strLon);
			lat = Double.valueOf(strLat);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
			lon = 72.5714;
			lat = 23.0225;
		}

		dayContext.setTimeInMillis(baseTimestamp);
		PanchangCalculator.computePanchang(todayDetails, dayContext, lon, lat);
		if ( basedOnGps ) {
			todayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
			todayDetails.sunrise.set(Calendar.MINUTE, 0);
			todayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
			todayDetails.sunset.set(Calendar.MINUTE, 0);
			todayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
			todayDetails.nextSunrise.set(Calendar.MINUTE, 0);
		}
		// Sunrise of baseTimestamp's date is captured before any refill, because the
		// before-sunrise branch overwrites todayDetails with the previous day's times.
		long expiryDate = todayDetails.sunrise.getTimeInMillis();
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(baseTimestamp);
		// Before sunrise the slots come from the previous date, whose day slots have all passed.
		// With only day alerts on, the next alert is therefore this date's sunrise, returned at
		// once.
		if (todayDetails.sunrise.compareTo(now) > 0) {
			expiryDate = todayDetails.sunrise.getTimeInMillis();
			dayContext = Calendar.getInstance();
			dayContext.setTimeInMillis(baseTimestamp);
			dayContext.add(Calendar.DATE, -1);
			PanchangCalculator.computePanchang(todayDetails, dayContext, lon, lat);
			if ( basedOnGps ) {
				todayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
				todayDetails.sunrise.set(Calendar.MINUTE, 0);
				todayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
				todayDetails.sunset.set(Calendar.MINUTE, 0);
				todayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
				todayDetails.nextSunrise.set(Calendar.MINUTE, 0);
			}
			if (notificationAll != null && notificationAll.equalsIgnoreCase("off")) {
				if (notificationDay != null && notificationDay.equalsIgnoreCase("on")) {
					return expiryDate;
				}
			}
		}

		int weekdayIndex = dayContext.get(Calendar.DAY_OF_WEEK) - 1;
		String[] dayRulers = buildDaySequence(weekdayIndex, 1);
		String[] nightRulers = buildDaySequence(weekdayIndex, 0);
		ChoghadiyaPeriod[] dayPeriods = buildPeriods(todayDetails.sunrise, todayDetails.sunset, 8);
		ChoghadiyaPeriod[] nightPeriods = buildPeriods(todayDetails.sunset, todayDetails.nextSunrise, 8);
		for (int i = 0; i < 8; i++) {
			String periodTag = getPeriodTag(weekdayIndex, dayRulers[i], 1);
			// The first day slot starting at or after baseTimestamp wins, but only when all or day
			// alerts are on. Example with 06:00 and 18:00 sun times: slots start at 06:00, 07:30,
			// up to 16:30, so a 14:00 base returns 15:00.
			if (baseTimestamp <= dayPeriods[i].startMillis) {
				if ((notificationAll != null && notificationAll.equalsIgnoreCase("on"))
						|| (notificationDay != null && notificationDay.equalsIgnoreCase("on"))) {
					expiryDate = dayPeriods[i].startMillis;
					return dayPeriods[i].startMillis;
				}
			}
		}
		// With only day alerts on and no day slot left, the next alert is the sunrise of the
		// following date.
		if (notificationAll != null && notificationAll.equalsIgnoreCase("off")) {
			if (notificationDay != null && notificationDay.equalsIgnoreCase("on")) {
				dayContext = Calendar.getInstance();
				dayContext.setTimeInMillis(baseTimestamp);
				dayContext.add(Calendar.DATE, 1);
				PanchangCalculator.computePanchang(todayDetails, dayContext, lon, lat);
				if ( basedOnGps ) {
					todayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
					todayDetails.sunrise.set(Calendar.MINUTE, 0);
					todayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
					todayDetails.sunset.set(Calendar.MINUTE, 0);
					todayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
					todayDetails.nextSunrise.set(Calendar.MINUTE, 0);
				}
				expiryDate = todayDetails.sunrise.getTimeInMillis();
				return expiryDate;
			}
		}
		for (int i = 0; i < 8; i++) {
			String periodTag = getPeriodTag(weekdayIndex, nightRulers[i], 0);
			// Same search over night slots, allowed by the all or night setting. Example: night
			// slots from 18:00 start every 90 minutes, so a 23:00 base returns 00:00.
			if (baseTimestamp <= nightPeriods[i].startMillis) {
				if ((notificationAll != null && notificationAll.equalsIgnoreCase("on"))
						|| (notificationNight != null && notificationNight.equalsIgnoreCase("on"))) {
					expiryDate = nightPeriods[i].startMillis;
					return nightPeriods[i].startMillis;
				}
			}
		}
		// Night alerts with no night slot left go to sunset of the day after the night just
		// scanned, which before sunrise is baseTimestamp's own date.
		if (notificationNight != null && notificationNight.equalsIgnoreCase("on")) {
			dayContext = Calendar.getInstance();
			dayContext.setTimeInMillis(todayDetails.sunset.getTimeInMillis());
			dayContext.add(Calendar.DATE, 1);
			PanchangCalculator.computePanchang(todayDetails, dayContext, lon, lat);
			if ( basedOnGps ) {
				todayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
				todayDetails.sunrise.set(Calendar.MINUTE, 0);
				todayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
				todayDetails.sunset.set(Calendar.MINUTE, 0);
				todayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
				todayDetails.nextSunrise.set(Calendar.MINUTE, 0);
			}
			expiryDate = todayDetails.sunset.getTimeInMillis();
			return expiryDate;
		}
		// This is the fallback when no rule above returned: the sunrise computed for
		// baseTimestamp's own date. Example: all alerts on at 05:50 before a 06:10 sunrise, night
		// alerts not set on, and the previous night's last slot already started.
		dayContext = Calendar.getInstance();
		dayContext.setTimeInMillis(baseTimestamp);
		PanchangCalculator.computePanchang(todayDetails, dayContext, lon, lat);
		if ( basedOnGps ) {
			todayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
			todayDetails.sunrise.set(Calendar.MINUTE, 0);
			todayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
			todayDetails.sunset.set(Calendar.MINUTE, 0);
			todayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
			todayDetails.nextSunrise.set(Calendar.MINUTE, 0);
		}
		expiryDate = todayDetails.sunrise.getTimeInMillis();
		return expiryDate;
	}

	/**
	 * Seconds above 15 push the minute up and 0 to 15 are dropped, e.g. 06:12:40 becomes 06:13:00
	 * and 06:12:10 becomes 06:12:00. Minute 60 rolls into the next hour through the lenient
	 * Calendar, so 06:59:30 becomes 07:00:00. The argument is changed in place and returned.
	 */
	public static Calendar roundToMinute(Calendar calendar) {
		if (calendar.get(Calendar.SECOND) > 15) {
			calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1);
		}
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * An unknown key, or one with an empty translation, comes back unchanged.
	 */
	public static String translateLabel(String key) {
		String translated = labelTranslations.get(key);
		return (translated != null && !translated.isEmpty()) ? translated : key;
	}
}
