/*
 * Splash screen that takes an optional Integer year from the intent and uses it to set
 * CalendarData.currentYear and the label. After 300 ms it selects the nearest time zone and starts
 * CalendarMain, passing the year on as year_data_available when one was given.
 */
package com.cybeza.gujarati.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.TimeZoneHelper;
import app.calendar.ui.ThemedActivity;

public class YearLauncherActivity extends ThemedActivity {
	/**
	 * Static, so it holds the year of the latest launch; it is reset to 0 on each onCreate, and 0
	 * means no year was given.
	 */
	public static int year;
	public static YearLauncherActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_year_launcher);

		ImageView splashImage = (ImageView) findViewById(R.id.splash_image);
		TextView calendar_label = (TextView) findViewById(R.id.calendar_label);
		year = 0;
		Bundle bundle = getIntent().getExtras();
		// getExtras must be non-null here, but the year extra itself is optional.
		if(bundle.get("year") != null) {
			year = (int)(Integer) getIntent().getExtras().get("year");
			CalendarData.currentYear = year;
			calendar_label.setText("ગુજરાતી કેલેન્ડર - " + CalendarData.translateText(String.valueOf(CalendarData.currentYear)));
		}

		splashImage.postDelayed(new Runnable() {
			public void run() {

				TimeZoneHelper.selectNearestTimeZone();

				Intent intent = new Intent(getBaseContext(), CalendarMain.class);
				intent.putExtra("end_year_launcher", "YES");
				if(year > 0) {
					intent.putExtra("year_data_available", year);
				}
				startActivity(intent);
			}
		}, 300L);

	}
}
