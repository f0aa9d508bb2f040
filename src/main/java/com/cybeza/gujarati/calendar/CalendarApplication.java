/*
 * At application start, asks PreferenceHelper.overrideFont to map the MONOSPACE font name to the
 * bundled Lohit-Gujarati.ttf file.
 */
package com.cybeza.gujarati.calendar;

import android.app.Application;

import androidx.annotation.Keep;

import app.core.ui.prefs.helper.PreferenceHelper;

@Keep
public class CalendarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.overrideFont(this, "MONOSPACE", "Lohit-Gujarati.ttf");
    }
}
