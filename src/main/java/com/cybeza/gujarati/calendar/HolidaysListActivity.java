/*
 * Shows the public holidays of one month. The month and year arrive as intent extras. A background
 * task walks each day of that month through HolidayCalendar and CalendarData, and the resulting
 * HolidayView rows are appended to the list on the UI thread before the loading bar is hidden. The
 * previous and next handlers restart this same activity with a shifted month and finish the
 * current one, so each instance shows one month. Taps on the floating button and on the navigation
 * buttons are logged to analytics, and a banner ad loads when AdManager returns a request.
 */
package com.cybeza.gujarati.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.calendar.ui.ThemedActivity;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.PanchangNames;
import app.holiday.HolidayCalendar;
import app.calendar.AdManager;
import app.calendar.view.HolidayView;
import app.calendar.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class HolidaysListActivity extends ThemedActivity {
	
	/**
	 * Set in onCreate and read by every click handler that logs an event.
	 */
	public FirebaseAnalytics analytics;
	
	/**
	 * Zero-based month as used by Calendar.MONTH, where 0 is January and 11 is December; it is
	 * converted to one-based before calling CalendarData.monthName.
	 */
	public int monthIndex;
	/**
	 * Year taken from the intent; the navigation handlers forward it unchanged and only wrap the
	 * month.
	 */
	public int year ;
	public AdView adView;
	/**
	 * Application context, used to create the spacer views in onPostExecute.
	 */
	public Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_holidays_list);
		appContext = getApplicationContext();
		// Crashlytics logging and analytics setup are guarded, so an exception here is recorded
		// and onCreate goes on.
		try {
		//	 Obtain the FirebaseAnalytics instance.
			FirebaseCrashlytics.getInstance().log(this.getClass().getName() + " > ");
			 analytics = FirebaseAnalytics.getInstance(this);
	}catch(Exception e) {
		FirebaseCrashlytics.getInstance().recordException(e);
	}
		//initializing admob sdk
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
		//banner admob
		adView = (AdView) findViewById(R.id.adView);
		// A null result from AdManager leaves the banner without a request.
		AdRequest adRequest = AdManager.buildAdRequest(this);
		if (adRequest != null) {
			adView.loadAd(adRequest);
		}
		// Callers must supply both extras as Integer values, because the cast unboxes whatever get
		// returns; they are then passed to the task as month first, year second.
		monthIndex = (int) getIntent( ).getExtras( ).get ("monthIndex");
		year = (int) getIntent( ).getExtras( ).get ("year");
		
		(new HolidayLoadTask()).execute(new Integer[]{monthIndex, year});
		ImageView backArrow = (ImageView)findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				HolidaysListActivity.this.goBack();

			}
		});
		FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			// Per-listener toggle that starts as true on the assumption that the list begins at
			// the top; true means the next tap scrolls to the bottom.
			public boolean expanded = true;

			@Override
			public void onClick(View view) {
				ScrollView sv = (ScrollView)findViewById(R.id.holiday_list);

				// On the first tap the list scrolls down and the button turns to 180 degrees; on
				// the second tap it scrolls back up and returns to 0, so the arrow tracks the next
				// scroll direction.
				if (this.expanded) {
					sv.smoothScrollTo(0, sv.getBottom());
					this.expanded = false;

					ViewPropertyAnimatorCompat vpa = ViewCompat.animate(fab);
					vpa.rotation(180);
					vpa.withLayer();
					vpa.setDuration(300);
					vpa.setInterpolator(new OvershootInterpolator());
					vpa.start();

				} else {
					sv.smoothScrollTo(0, sv.getTop());
					this.expanded = true;

					ViewPropertyAnimatorCompat vpa = ViewCompat.animate(fab);
					vpa.rotation(0);
					vpa.withLayer();
					vpa.setDuration(300);
					vpa.setInterpolator(new OvershootInterpolator());
					vpa.start();
				}
				Bundle params= new Bundle();
				params.putString("item_id", "bankholiday_floating_nav");
				params.putString("item_name", "bankholiday_floating_nav_clicked");
				params.putString("content_type", "Button");
				analytics.logEvent("select_content", params);

			}

		});
		TextView monthText = (TextView)findViewById(R.id.monthText);
		// The title is the fixed heading line, then the month name and the translated year;
		// monthIndex 0 is looked up as monthName(1).
		monthText.setText(CalendarUtils.newBuilderOf("ગુજરાત - જાહેર રજાઓ\n").append(CalendarData.monthName(monthIndex + 1)).append(", ").append(CalendarData.translateText(String.valueOf(year))).toString());
		
	}
	
	/**
	 * Restarts this activity for the month before. From monthIndex 0 it wraps to 11 with the same
	 * year, and finish() drops the current screen so back does not step through every visited
	 * month.
	 */
	public void onBankPreviousButtonClicked(View view) {
		int newMonth = monthIndex - 1;
		if (newMonth < 0) {
			newMonth = 11;
		}
		
		//go to the new activity and send month details
		Intent intent = new Intent(HolidaysListActivity.this, HolidaysListActivity.class);
		intent.putExtra("monthIndex", newMonth);
		intent.putExtra("year", year);
		
		startActivity(intent);
		finish();
		Bundle params= new Bundle();
		params.putString("item_id", "BANK_HOLIDAYS_PREVIOUS_LIST");
		params.putString("item_name", "BANK_HOLIDAYS_PREVIOUS_LIST_CLICKED");
		params.putString("content_type", "Button");
		analytics.logEvent("select_content", params);
		
	}
	
/**
 * Mirror of the previous handler: month 11 wraps to 0 and the year is passed unchanged.
 */
public void onBankNextButtonClicked(View view) {
		
		int newMonth = monthIndex + 1;
		if (newMonth > 11) {
			newMonth = 0;
		}
		
		//go to the new activity and send month details
		Intent intent = new Intent(HolidaysListActivity.this, HolidaysListActivity.class);
		intent.putExtra("monthIndex", newMonth);
		intent.putExtra("year", year);
		
		startActivity(intent);
		finish();
		Bundle params= new Bundle();
		params.putString("item_id", "BANK_HOLIDAYS_NEXT_LIST");
		params.putString("item_name", "BANK_HOLIDAYS_NEXT_LIST_CLICKED");
		params.putString("content_type", "Button");
		analytics.logEvent("select_content", params);
	}
	
	// hands the back press to the activity's back dispatcher
	private void goBack() {
		this.getOnBackPressedDispatcher().onBackPressed();
	}
			
	
	 /**
	  * Builds the rows in doInBackground off the UI thread and hands them to onPostExecute, which
	  * runs on the UI thread and may change the layout.
	  */
	 public class HolidayLoadTask extends AsyncTask<Integer, Void, ArrayList<HolidayView>> {
	     

			@Override
			public void onProgressUpdate(Void... progress) {
	        }

	        @Override
	        public void onPostExecute(ArrayList<HolidayView> result) {
	            LinearLayout list = (LinearLayout)findViewById(R.id.specialDayList);
	            for (HolidayView view : result) {
					list.addView(view);
					//lable spacer
					Space spacer = new Space(appContext);
					// The spacer height is 10dp converted to pixels with rounding: density 2.0
					// gives 20.5, cast to 20; density 2.625 gives 26.75, cast to 26.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							(int) (10 * HolidaysListActivity.this.getResources().getDisplayMetrics().density + 0.5f)
					);
					spacer.setLayoutParams(lp);
					list.addView(spacer);
				}
				// Hidden only after every row is added, and also when the list is empty.
				ProgressBar bar = (ProgressBar)findViewById(R.id.loading_bar);
	            bar.setVisibility(View.GONE);
	        }

		@Override
		public void onPreExecute() {
		}

		@Override
		public ArrayList<HolidayView> doInBackground(Integer... params) {
			
			try {
				// Waits one second on the background thread before loading.
				Thread.currentThread().sleep(1000);
			} catch (Exception e) {
				//ignore
			}
			// params[0] is the zero-based month and params[1] the year, in the order onCreate
			// passes them to execute.
			return loadHolidays(params[0], params[1]);
		}
	 }

	/**
	 * Returns one HolidayView per qualifying day of the month by stepping a Calendar forward one
	 * day at a time.
	 */
	private ArrayList<HolidayView> loadHolidays(int month, int year) {
		Calendar c = Calendar.getInstance();
		// The day is set to 1 before the month so it cannot overflow: on the 31st, setting the
		// month to February alone would roll the date into March.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
		ArrayList<HolidayView> viewList = new ArrayList<HolidayView>();

		// Ends once adding a day rolls into the next month; February of a leap year gives 29
		// passes.
		while (c.get(Calendar.MONTH) == month) {
			try {
			// describeDay gives null on days without a holiday. The year test below compares
			// CalendarData.currentYear with the device clock, not with the year argument, so when
			// they differ no row is added.
			String[] s = HolidayCalendar.describeDay(c);
			//skip sundays, days without a holiday and years other than the current one
			if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && s != null && CalendarData.currentYear == Calendar.getInstance().get(Calendar.YEAR)) {
				//process this date
				String[] info = CalendarData.getMonthRow(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1);
				// getMonthRow takes the day and the one-based month; fields 1 to 3 hold month
				// code, tithi and paksha. DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7,
				// hence the minus one when indexing weekdayNames.
				String monthCode = info[1];
				String tithi = info[2];
				String paksha = info[3];
				//day of week
				String dayOfWeek = PanchangNames.weekdayNames[c.get(Calendar.DAY_OF_WEEK) -1];
				String dateString = CalendarData.translateText(String.valueOf(c.get(Calendar.DAY_OF_MONTH))) + " " + CalendarData.monthName(c.get(Calendar.MONTH) + 1);
		  		String tithiString = CalendarData.translateToken(monthCode) + " "+ CalendarData.translateToken(paksha) + " " + CalendarData.translateText(tithi) + "("+ dayOfWeek + ")";
				// A clone is stored because c keeps moving forward in the loop.
				viewList.add(new HolidayView(this, s, dateString, tithiString, (Calendar)c.clone()));
			}
			} catch (Exception e) {
				//ignore
			}
			// Advanced outside the try, so a day that throws is skipped and the loop still reaches
			// its end.
			c.add(Calendar.DAY_OF_MONTH, 1);

		}
		return viewList;
	}

}
