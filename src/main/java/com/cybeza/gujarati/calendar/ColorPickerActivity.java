/*
 * Test screen with three buttons: one schedules an alarm named "dailyAlerm" when isAlarmSet
 * reports none, one opens SplashActivity with action "showDayDetails", and one opens the settings
 * screen.
 */
package com.cybeza.gujarati.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.calendar.ui.ThemedActivity;
import app.core.ui.prefs.helper.PreferenceHelper;

public class ColorPickerActivity extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);

        // Inside the anonymous listeners, this refers to the listener, so the activity is captured
        // here.
        final ColorPickerActivity self = this;
        Button b = (Button) findViewById(R.id.testButton);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String alarmName = "dailyAlerm";
                boolean alarmSet = PreferenceHelper.isAlarmSet(self, alarmName, 1002);
                // When none is reported, it schedules one starting now, passing 1 * 60 * 1000 =
                // 60,000 ms as the last argument.
                if(! alarmSet) {
                    // schedule a new alarm
                    PreferenceHelper.scheduleAlarm(self, alarmName, 1001, System.currentTimeMillis(), 1 * 60 * 1000L);
                }
            }
        });

        b = (Button) findViewById(R.id.testButton2);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, SplashActivity.class);
                intent.putExtra("action", "showDayDetails");
                self.startActivity(intent);
            }
        });

        Button settingButton = (Button) findViewById(R.id.settingButton);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(self, SettingActivity.class);
                self.startActivity(myIntent);
            }
        });
    }
}
