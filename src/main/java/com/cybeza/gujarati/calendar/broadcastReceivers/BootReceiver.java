/*
 * Restores notification defaults and re-arms the app's alarms each time this receiver gets a
 * broadcast. It loads calendar data, fills in missing sound and choghadiya preferences, then arms
 * the daily, pre-event and choghadiya alarms through PreferenceHelper, and finally logs an
 * analytics event when analytics could be obtained.
 */
package com.cybeza.gujarati.calendar.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.core.ui.prefs.helper.PreferenceHelper;
import app.calendar.RemoteCalendarConfig;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

  public FirebaseAnalytics analytics;

  public BootReceiver() {
    FirebaseRemoteConfig settings = RemoteCalendarConfig.remoteConfig;
  }

  // This method is called when the BroadcastReceiver is receiving an Intent broadcast.
  @Override
  public void onReceive(Context context, Intent intent) {

    // Failures here are only recorded, so analytics stays null and the event at the end is
    // skipped.
    try {
      // Logging the process to Firebase crashlytics
      FirebaseCrashlytics.getInstance().log(getClass().getName() + " > " + "onReceive");

      analytics=FirebaseAnalytics.getInstance(context);
    }catch (Exception ex){
      FirebaseCrashlytics.getInstance().recordException(ex);
    }

    RemoteCalendarConfig.loadCalendarData();

    String isNotification = PreferenceHelper.getPreference("notificationChoghadiya",context);
    String notificationSound = PreferenceHelper.getPreference("notificationSound",context);

    // Defaults are written only when the stored value is null or empty, so a choice already saved
    // is kept.
    if(notificationSound == null || notificationSound.isEmpty()){
      PreferenceHelper.setPreference("notificationSound", "on",context);
    }

    // Only the master choghadiya key is checked; when it is unset, it and the all, day and night
    // keys are all set to off, even if some of those were already stored.
    if(isNotification == null || isNotification.isEmpty()){
      PreferenceHelper.setPreference("notificationChoghadiya", "off",context);
      PreferenceHelper.setPreference("notificationChoghadiyaAll", "off",context);
      PreferenceHelper.setPreference("notificationChoghadiyaDay", "off",context);
      PreferenceHelper.setPreference("notificationChoghadiyaNight", "off",context);
    }

    // Setting up the alarms
    PreferenceHelper.setDailyAlarm(context);
    PreferenceHelper.setPreEventAlarm(context);
    // The choghadiya alarm is anchored at the current time here, while the alarm receiver passes a
    // time 20 minutes ahead.
    PreferenceHelper.setChoghadiyaAlarm(context, Calendar.getInstance().getTimeInMillis());

    if(analytics!=null){
      Bundle bundle = new Bundle();
      bundle.putString("boot_receiver", "completed");
      analytics.logEvent("boot_receiver_alarm_setup",bundle);
    }
  }
}
