package com.cybeza.gujarati.calendar;

import android.app.Application;

import androidx.annotation.Keep;

import d.c.b.c.f0.h_2;

@Keep
public class CalendarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process start, before any activity or receiver is created.
        h_2.f1(this, "MONOSPACE", "Lohit-Gujarati.ttf");
    }
}
