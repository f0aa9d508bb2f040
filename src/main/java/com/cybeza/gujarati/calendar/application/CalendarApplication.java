package com.cybeza.gujarati.calendar.application;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import androidx.annotation.Keep;

import app.core.ui.prefs.helper.PreferenceHelper;

@Keep
public class CalendarApplication extends Application {

  @Override public void onCreate() {
    super.onCreate();
    // Called once per process start, before any activity opens, so the MONOSPACE override to the
    // Gujarati font is already in place.
    PreferenceHelper.overrideFont(this, "MONOSPACE", "Lohit-Gujarati.ttf");
    // Relaunch the app from its launcher activity after an uncaught exception
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread paramThread,
                                    Throwable paramThrowable) {
        // Only the throwable's message is logged, not its stack trace.
        Log.e(new StringBuilder().append("Error").append(Thread.currentThread().getStackTrace()[2]).toString(), String.valueOf(paramThrowable.getLocalizedMessage()));
        Intent intent = getBaseContext()
          .getPackageManager()
          .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // A new task, as the application context has no task of its own; the crashed process then
        // ends, so the launcher activity starts in a fresh one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Process.killProcess(Process.myPid());
      }
    });
  }
}
