/*
 * Handles the app's repeating alarm broadcast and picks its work from the intent's "action" extra.
 * "dailyAlerm" computes today's panchang for the stored location and posts a festival
 * notification. "choghadiyaAlarm" posts a notification for the choghadiya period 20 minutes ahead,
 * unless that period was already notified. "preEventAlarm" computes tomorrow's panchang and posts
 * an advance notice for festivals listed in remote config. After any branch, or after any
 * exception, the daily, choghadiya and pre-event alarms are armed again, so each run schedules the
 * next one.
 */
package com.cybeza.gujarati.calendar.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.cybeza.gujarati.calendar.ChoghadiyaDetails;
import com.cybeza.gujarati.calendar.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.core.ui.prefs.helper.PreferenceHelper;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;
import app.calendar.ChoghadiyaCalculator;
import app.calendar.PanchangCalculator;
import app.calendar.RemoteCalendarConfig;
import app.holiday.HolidayCalendar;
import app.story.icons.FestivalIcons;
import app.story.icons.HolidayTranslator;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class DailyAlermReceiver extends BroadcastReceiver {

  /**
   * Stays null when obtaining it fails in onReceive; each analytics event checks for that.
   */
  public FirebaseAnalytics analytics;
  /**
   * Read when the receiver is constructed; only the pre-event branch uses it, to fetch the remote
   * list of events.
   */
  public FirebaseRemoteConfig settings = RemoteCalendarConfig.remoteConfig;

  // This method is called when the BroadcastReceiver is receiving an Intent broadcast.
  @Override
  public void onReceive(Context context, Intent intent) {

    try {
      // Logging the process to Firebase crashlytics
      FirebaseCrashlytics.getInstance().log(getClass().getName() + " > " + "onReceive");

      analytics=FirebaseAnalytics.getInstance(context);
    }catch (Exception ex){
      FirebaseCrashlytics.getInstance().recordException(ex);
    }

    // Everything after this point runs inside one try, so an exception in any branch skips the
    // rest and falls to the catch, which retries the choghadiya alarm in 5 minutes instead of 20.
    try {
      FirebaseCrashlytics.getInstance().log(getClass().getName() + " > " + "Starting processing");

      RemoteCalendarConfig.loadCalendarData();

    String action = "";
    Bundle extras = intent.getExtras();


    // The action stays empty, and so matches no branch, when the extras are empty or carry no
    // action; the alarms are still re-armed below.
    if (!extras.isEmpty() && extras.get("action") != null) {
      action = (String) extras.get("action");
    }


    // The actions are compared without case in separate ifs, and since the strings differ, at most
    // one branch runs.
    if (action.equalsIgnoreCase("dailyAlerm")) {

      FirebaseCrashlytics.getInstance().log(getClass().getName() + " > " + "inside daily_alarm_action");

      Calendar cal = Calendar.getInstance();

      DayDetails2 panchang = new DayDetails2();

      String getlongitude = PreferenceHelper.getPreference("longitude",context);
      String getlatitude = PreferenceHelper.getPreference("latitude",context);
      double longitude;
      double latitude;
      // Double.valueOf throws on a null or non-numeric preference, and the catch then uses fixed
      // fallback coordinates; both values fall back together even if only one failed.
      try{
        longitude = Double.valueOf(getlongitude);
        latitude = Double.valueOf(getlatitude);
      }catch (Exception e){
        Log.e("error", Log.getStackTraceString(e));
        latitude = 23.0225;
        longitude = 72.5714;
      }

      PanchangCalculator.computePanchang(panchang, cal,longitude,latitude);


      String token = panchang.getTithi();
      if (token != null) {
        // Entries in the festival string are separated by '#', and each starts with a token before
        // '&'. When the tithi is the translated S_PUN or V_AMA and no festival is listed, that
        // token is inserted as a one-entry list so the day still gets a notification.
        if (token.equalsIgnoreCase(CalendarData.translateToken("S_PUN")) ||
          token.equalsIgnoreCase(CalendarData.translateToken("V_AMA"))) {

          if ((panchang.getFestivals() == null || panchang.getFestivals().trim().isEmpty())
            && token.equalsIgnoreCase(CalendarData.translateToken("S_PUN"))){
            panchang.setFestivals("S_PUN&#");
          } else if ((panchang.getFestivals() == null || panchang.getFestivals().trim().isEmpty())
            && token.equalsIgnoreCase(CalendarData.translateToken("V_AMA"))){
            panchang.setFestivals("V_AMA&#");
          }
        }
      }

      String festivalIconStr = "";
      // Stays true while every festival token is a SHARADH one
      boolean onlySharadh = true,findFestivals = false, holidayFound=false;
      int notificationIcon = R.drawable.ic_om;
      if (panchang.getFestivals() != null && !panchang.getFestivals().trim().isEmpty()) {
        // Example: "A&x#SHARADH_1&#" splits into "A&x" and "SHARADH_1&", which gives the tokens A
        // and SHARADH_1; A clears onlySharadh, and the text becomes both translations, each
        // followed by ';'.
        String[] todayFestivalArray = panchang.getFestivals().split("#");
          for (int i=0;i<todayFestivalArray.length;i++) {
                String tokenFestival = todayFestivalArray[i].split("&")[0];
                if(!tokenFestival.contains("SHARADH")) {
                  onlySharadh = false;
                }
                festivalIconStr += HolidayTranslator.translate(tokenFestival) + ";";
                findFestivals = true;
            }

        try {
          // The holiday lookup uses the current date and appends its first two elements joined by
          // " : "; a failure is recorded, and the festival text is still shown.
          String[] holidayDetails = HolidayCalendar.describeDay(Calendar.getInstance());
          if(holidayDetails!=null){
            festivalIconStr += holidayDetails[0] + " : " + holidayDetails[1] + ";";
            holidayFound=true;
          }
        }catch (Exception ex){
          FirebaseCrashlytics.getInstance().recordException(ex);
        }

      // For the icon, a token containing the Gujarati ekadashi word sets the ekadashi icon, but
      // the first token with a FestivalIcons entry overrides it and ends the search. Tokens are
      // trimmed here but not in the text loop above.
      for(String t:todayFestivalArray){

        String token1 = t.split("&")[0].trim();

        if(token1.contains("એકાદશી")){
          notificationIcon = R.drawable.ic_sp_ekadashi;
        }

        if(FestivalIcons.festivalIcons.get(token1) != null){
          notificationIcon =  FestivalIcons.festivalIcons.get(token1);
          break;
        }
      }

      // The launcher icon is used only when no icon was chosen, the split produced no tokens and a
      // holiday was found.
      if(notificationIcon == R.drawable.ic_om && !findFestivals && holidayFound){
        notificationIcon = R.mipmap.ic_launcher;
      }

      // A day whose tokens are all SHARADH ones gets no notification, even if a holiday was
      // appended.
      if(!onlySharadh){
          PreferenceHelper.showNotification(context, notificationIcon, "ગુજરાતી કૅલેન્ડર - આજે ", festivalIconStr, 1101, "showDayDetails");

          if(analytics!=null){
            Bundle bundle = new Bundle();
            bundle.putString("main_text", festivalIconStr);
            analytics.logEvent("daily_notification",bundle);
          }
        }
      }

      }


      if (action.equalsIgnoreCase("choghadiyaAlarm")) {

        FirebaseCrashlytics.getInstance().log(getClass().getName() + " > " + "inside choghadiya_alarm_action");

        // The period is looked up 20 minutes ahead, which matches the interval at which this alarm
        // is re-armed below.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MINUTE,20);

        String choghadiyaTitle = "";
        String choghadiyaData[] = ChoghadiyaCalculator.computeChoghadiya(context, instance);

        if(choghadiyaData!=null){
          String getLastNotifyID = PreferenceHelper.getPreference("choghadiyaPreviousNotificationID",context);

          // The key joins the three computed fields with the date and Calendar's zero-based month;
          // for fields "A", "B", "C" on 14 January it is "AB C*14*0". Comparing it with the stored
          // key stops repeat notifications for the same period while the alarms keep firing.
          choghadiyaTitle = choghadiyaData[0]+ choghadiyaData[1]+ " " + choghadiyaData[2]+"*"+instance.get(Calendar.DATE) + "*"+ instance.get(Calendar.MONTH);

          if(getLastNotifyID == null || !getLastNotifyID.equalsIgnoreCase(choghadiyaTitle)){

            String typeDay = "("+ CalendarData.translateText(choghadiyaData[2]) +")";

            String choghadiyaSummary = ChoghadiyaDetails.localize(choghadiyaData[0]) +" "+ typeDay;

            // The second field is appended after ';' only when its localized text is non-empty.
            if(ChoghadiyaDetails.localize(choghadiyaData[1]) !=null &&
              !ChoghadiyaDetails.localize(choghadiyaData[1]).isEmpty() ){
              choghadiyaSummary += ";"+ChoghadiyaDetails.localize(choghadiyaData[1]);
            }

            PreferenceHelper.showNotification(context, R.drawable.ic_sp_hour_glass, "ગુજરાતી કૅલેન્ડર - ચોઘડિયા",
              choghadiyaSummary, 1102, "showChoghadiya");

            // The key is saved only after the notification is posted, so a failure before this
            // point leaves the period eligible on the next run.
            PreferenceHelper.setPreference("choghadiyaPreviousNotificationID",choghadiyaTitle,context);
          }
        }
      }

      if (action.equalsIgnoreCase("preEventAlarm")) {

        FirebaseCrashlytics.getInstance().log(getClass().getName() + " > " + "inside preevent_alarm_action");

        Calendar cal = Calendar.getInstance();
        // Uses tomorrow's date, so the same panchang steps as the daily branch describe the next
        // day.
        cal.add(Calendar.DAY_OF_MONTH,1);

        DayDetails2 panchang2 = new DayDetails2();

        String getlongitude2 = PreferenceHelper.getPreference("longitude",context);
        String getlatitude2 = PreferenceHelper.getPreference("latitude",context);
        double longitude2;
        double latitude2;
        try{
          longitude2 = Double.valueOf(getlongitude2);
          latitude2 = Double.valueOf(getlatitude2);
        }catch (Exception e){
          Log.e("error", Log.getStackTraceString(e));
          latitude2 = 23.0225;
          longitude2 = 72.5714;
        }

        PanchangCalculator.computePanchang(panchang2, cal, longitude2, latitude2);

        String token2 = panchang2.getTithi();
        if (token2 != null) {
          if (token2.equalsIgnoreCase(CalendarData.translateToken("S_PUN")) ||
            token2.equalsIgnoreCase(CalendarData.translateToken("V_AMA"))) {

            if ((panchang2.getFestivals() == null || panchang2.getFestivals().trim().isEmpty())
              && token2.equalsIgnoreCase(CalendarData.translateToken("S_PUN"))){
              panchang2.setFestivals("S_PUN&#");
            } else if ((panchang2.getFestivals() == null || panchang2.getFestivals().trim().isEmpty())
              && token2.equalsIgnoreCase(CalendarData.translateToken("V_AMA"))){
              panchang2.setFestivals("V_AMA&#");
            }
          }
        }

        String festivalIconStr2 = "";
        // Stays true while every festival token is a SHARADH one
        boolean onlySharadhTokens = true,findFestivals=false,holidayFound=false;
        int notificationIcon2 = R.drawable.ic_om;

        boolean findPreEvent = false;

        if (panchang2.getFestivals() != null && !panchang2.getFestivals().trim().isEmpty()) {
          String[] todayFestivalArray = panchang2.getFestivals().split("#");
              for (int i=0;i<todayFestivalArray.length;i++) {
                String tokenFestival2 = todayFestivalArray[i].split("&")[0];
                if(!tokenFestival2.contains("SHARADH")) {
                  onlySharadhTokens = false;
                }
                festivalIconStr2 += HolidayTranslator.translate(tokenFestival2) + ";";
                findFestivals = true;
            }

          try {
            String[] holidayDetails = HolidayCalendar.describeDay(cal);
            if(holidayDetails!=null){
              festivalIconStr2 += holidayDetails[0] + " : " + holidayDetails[1] + ";";
              holidayFound=true;
            }
          }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
          }

        for(String t:todayFestivalArray){

          String token2ForIcon = t.split("&")[0].trim();

          // Events that get a notification the day before, from remote config
          String preEvents = settings.getString("pre_event_notification");
          // An empty remote value falls back to the ekadashi word. The list is '&'-separated and
          // is read again for every token.
          if (preEvents.isEmpty()) {
            preEvents = "એકાદશી&";
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each char becomes one ISO-8859-1 byte and the bytes are decoded as UTF-8, which
            // restores Gujarati text whose UTF-8 bytes were read as Latin-1; this step is skipped
            // below KitKat.
            preEvents = new String(preEvents.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
          }

          // A token matches when it contains any listed event; its FestivalIcons entry is used if
          // present, otherwise the ekadashi icon, and findPreEvent records the match.
          for(String event:preEvents.split("&")){
            if(token2ForIcon.contains(event)){
              if(FestivalIcons.festivalIcons.get(token2ForIcon) != null){
                notificationIcon2 =  FestivalIcons.festivalIcons.get(token2ForIcon);
              } else {
                notificationIcon2 = R.drawable.ic_sp_ekadashi;
              }
              findPreEvent = true;
              break;
            }
          }

          // Once a pre-event is found, a token with a mapped icon gives the icon and ends the loop.
          if(findPreEvent && FestivalIcons.festivalIcons.get(token2ForIcon) != null){
            notificationIcon2 =  FestivalIcons.festivalIcons.get(token2ForIcon);
            break;
          }

        }

        if(notificationIcon2 == R.drawable.ic_om && !findFestivals && holidayFound){
          notificationIcon2 = R.mipmap.ic_launcher;
        }

        // Tomorrow's notice needs both a non-SHARADH token and a matched pre-event; other
        // festivals alone do not trigger it.
        if(!onlySharadhTokens && findPreEvent){
            PreferenceHelper.showNotification(context, notificationIcon2, "ગુજરાતી કૅલેન્ડર - આવતી કાલ", festivalIconStr2, 2001, "showNextDayDetails");
            if(analytics!=null){
              Bundle bundle = new Bundle();
              bundle.putString("main_text", festivalIconStr2);
              analytics.logEvent("daily_pre_notification",bundle);
            }
          }
        }
      }

      //Log if the whole process of notification is completed using Firebase Crashlytics
      FirebaseCrashlytics.getInstance().log(getClass().getName() + " > " + "all done setting next alarm");

      // Schedule the next run in 20 minutes
      Calendar cl = Calendar.getInstance();
      // Alarms are re-armed on every run, including for unknown actions. The choghadiya alarm is
      // set 20 minutes ahead, while the daily and pre-event times are left to PreferenceHelper.
      cl.add(Calendar.MINUTE,20);

      PreferenceHelper.setDailyAlarm(context);
      PreferenceHelper.setChoghadiyaAlarm(context, cl.getTimeInMillis());
      PreferenceHelper.setPreEventAlarm(context);

    }catch (Exception ex){
      FirebaseCrashlytics.getInstance().recordException(ex);
      Log.e("error", Log.getStackTraceString(ex));
      Calendar cl = Calendar.getInstance();
      // After a failure, the choghadiya alarm retries in 5 minutes instead of 20 and the other two
      // are armed as usual, so an error does not end the chain of alarms.
      cl.add(Calendar.MINUTE,5);
      PreferenceHelper.setDailyAlarm(context);
      PreferenceHelper.setChoghadiyaAlarm(context, cl.getTimeInMillis());
      PreferenceHelper.setPreEventAlarm(context);
    }
  }
}
