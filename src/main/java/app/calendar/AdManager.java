/*
 * Gives static ad helpers: an empty AdRequest, a case-insensitive lookup from screen keys to ad
 * unit IDs that returns null for unknown keys, and a gate that lets an interstitial show only when
 * it is loaded and lastInterstitialTime is at least 15 seconds in the past.
 */
package app.calendar;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class AdManager {
    public static Calendar lastInterstitialTime = Calendar.getInstance();

    static {
        int show_time = 15;
        try {
            // If the value cannot be read or parsed, the error is only logged and show_time stays
            // 15.
            show_time = Integer.valueOf(RemoteCalendarConfig.remoteConfig.getString("init_interstitial_show_time")).intValue();
        } catch (Exception e) {
            Log.e("Remote_config", e.getMessage(), e);
        }
        // Backdating the timestamp lets the first interstitial show show_time - 45 seconds after
        // class load. With show_time 60 that is 15 s; with the default 15 it is allowed at once.
        lastInterstitialTime.add(Calendar.SECOND, show_time - 60);
    }

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static boolean canShowInterstitial(InterstitialAd ad) {
        boolean canShow = false;
        if (ad.isLoaded()) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.SECOND, -15);
            // A null timestamp always allows showing; the equals check makes exactly 15 seconds
            // count as enough.
            if (lastInterstitialTime == null || lastInterstitialTime.before(now) || lastInterstitialTime.equals(now)) {
                canShow = true;
            }
        }
        return canShow;
    }

    public static String getAdUnitId(String adFor) {
        if (adFor.equalsIgnoreCase("CalMain")) {
            return "YOUR_CAL_MAIN_AD_UNIT_ID";
        }
        if (adFor.equalsIgnoreCase("storyList")) {
            return "YOUR_STORY_LIST_AD_UNIT_ID";
        }
        if (adFor.equalsIgnoreCase("dayDetails")) {
            return "YOUR_DAY_DETAILS_AD_UNIT_ID";
        }
        if (adFor.equalsIgnoreCase("webStory")) {
            return "YOUR_WEB_STORY_AD_UNIT_ID";
        }
        return null;
    }
}
