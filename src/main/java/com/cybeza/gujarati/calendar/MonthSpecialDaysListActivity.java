/*
 * Lists the festivals and special days of one month as cards. The month and year come in as intent
 * extras. A background task reads each day's row from CalendarData, splits its special-day field
 * into entries and builds one SpecialDayCard per entry, and onPostExecute adds the cards to the
 * list on the UI thread. Unlike the holiday list, no day is skipped for being a Sunday, and one
 * day can yield several cards. Previous and next restart this activity with a shifted month and
 * finish the current one. Taps are logged to analytics, and a banner ad loads when AdManager
 * supplies a request.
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
import app.calendar.AdManager;
import app.story.icons.FestivalIcons;
import app.story.icons.HolidayTranslator;
import app.calendar.view.SpecialDayCard;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthSpecialDaysListActivity extends ThemedActivity {

	/**
	 * Set in onCreate and read by every click handler that logs an event.
	 */
	public FirebaseAnalytics analytics;

	/**
	 * Zero-based month as in Calendar.MONTH; it is converted to one-based for monthName and
	 * getMonthRow.
	 */
	public int monthIndex;
	/**
	 * Year taken from the intent; the navigation handlers forward it unchanged.
	 */
	public int year;
	public AdView adView;
	/**
	 * Application context used to create the spacer views between cards.
	 */
	public Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_month_special_days_list);
		appContext = getApplicationContext();
		// Setup failures are recorded to Crashlytics instead of stopping onCreate.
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
		// Both extras must be present as Integer values, because the cast unboxes them; they are
		// passed to the task as month first, year second.
		monthIndex = (int) getIntent( ).getExtras( ).get ("monthIndex");
		year = (int) getIntent( ).getExtras( ).get ("year");

		(new MonthSpecialDaysListActivity.SpecialDayLoadTask()).execute(new Integer[]{monthIndex, year});
		ImageView backArrow = (ImageView)findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MonthSpecialDaysListActivity.this.goBack();

			}
		});
		FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			// Per-listener toggle that starts as true, taking the list to begin at the top; true
			// means the next tap scrolls to the bottom.
			public boolean expanded = true;

			@Override
			public void onClick(View view) {
				ScrollView sv = (ScrollView)findViewById(R.id.holiday_list);

				// On the first tap the list scrolls down and the button turns to 180 degrees; on
				// the second tap it scrolls up and returns to 0.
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
				params.putString("item_id", "subhdin_floating_nav");
				params.putString("item_name", "subhdin_floating_nav_clicked");
				params.putString("content_type", "Button");
				analytics.logEvent("select_content", params);

			}

		});
		TextView monthText = (TextView)findViewById(R.id.monthText);
		// Unlike the holiday list, the title has no heading line, only the month name and the
		// translated year.
		monthText.setText(CalendarData.monthName(monthIndex + 1) + ", " + CalendarData.translateText(String.valueOf(year)));

	}

	/**
	 * Restarts this activity for the previous month, wrapping 0 to 11 with the same year; finish()
	 * keeps the back stack from growing per step.
	 */
	public void onSpecialDaysPreviousButtonClicked(View view) {
		int newMonth = monthIndex - 1;
		if (newMonth < 0) {
			newMonth = 11;
		}

		//go to the new activity and send month details
		Intent intent = new Intent(MonthSpecialDaysListActivity.this, MonthSpecialDaysListActivity.class);
		intent.putExtra("monthIndex", newMonth);
		intent.putExtra("year", year);

		startActivity(intent);
		finish();
		Bundle params= new Bundle();
		params.putString("item_id", "SPECIAL_DAY_PREVIOUS_LIST");
		params.putString("item_name", "SPECIAL_DAY_PREVIOUS_LIST_CLICKED");
		params.putString("content_type", "Button");
		analytics.logEvent("select_content", params);

	}

	/**
	 * Mirror of the previous handler: month 11 wraps to 0 with the year unchanged.
	 */
	public void onSpecialDaysNextButtonClicked(View view) {

		int newMonth = monthIndex + 1;
		if (newMonth > 11) {
			newMonth = 0;
		}

		//go to the new activity and send month details
		Intent intent = new Intent(MonthSpecialDaysListActivity.this, MonthSpecialDaysListActivity.class);
		intent.putExtra("monthIndex", newMonth);
		intent.putExtra("year", year);

		startActivity(intent);
		finish();
		Bundle params= new Bundle();
		params.putString("item_id", "SPECIAL_DAY_NEXT_LIST");
		params.putString("item_name", "SPECIAL_DAY__NEXTLIST_CLICKED");
		params.putString("content_type", "Button");
		analytics.logEvent("select_content", params);
	}

	// hands the back press to the activity's back dispatcher
	private void goBack() {
		this.getOnBackPressedDispatcher().onBackPressed();
	}


	/**
	 * Loads the cards in doInBackground off the UI thread; onPostExecute attaches them on the UI
	 * thread.
	 */
	public class SpecialDayLoadTask extends AsyncTask<Integer, Void, ArrayList<SpecialDayCard>> {


		@Override
		public void onProgressUpdate(Void... progress) {
		}

		@Override
		public void onPostExecute(ArrayList<SpecialDayCard> result) {
			LinearLayout list = (LinearLayout)findViewById(R.id.specialDayList);
			for (SpecialDayCard view : result) {
				list.addView(view);
				//lable spacer
				Space spacer = new Space(appContext);
				// The spacer is 10dp in pixels with rounding: density 3.0 gives 30.5, cast to 30.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (10 * MonthSpecialDaysListActivity.this.getResources().getDisplayMetrics().density + 0.5f)
				);
				spacer.setLayoutParams(lp);
				list.addView(spacer);
			}
			// Hidden after all cards are added, and also when no card was built.
			ProgressBar bar = (ProgressBar)findViewById(R.id.loading_bar);
			bar.setVisibility(View.GONE);
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public ArrayList<SpecialDayCard> doInBackground(Integer... params) {

			try {
				// Waits one second on the background thread before loading.
				Thread.currentThread().sleep(1000);
			} catch (Exception e) {
				//ignore
			}
			// params[0] is the zero-based month and params[1] the year.
			return loadSpecialDays(params[0], params[1]);
		}
	}


	//monthIndex is 0 to 11

	public ArrayList<SpecialDayCard> loadSpecialDays(int month, int year) {
		// The day is set to 1 first so a late current date cannot push the month forward; the 30th
		// with the month set to February would land in March.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.YEAR, year);
		ArrayList<SpecialDayCard> viewList = new ArrayList<SpecialDayCard>();

		// Runs once per day and stops when the added day moves into the next month.
		while (c.get(Calendar.MONTH) == month) {
			// The catch wraps the whole day, so an exception in one entry drops the remaining
			// entries of that day.
			try {
				int day = c.get(Calendar.DAY_OF_MONTH);
				int mon = c.get(Calendar.MONTH) + 1;
				// Fields 1 to 3 of the row hold month code, tithi and paksha, and field 4 holds
				// the special days of that date.
				String[] info = CalendarData.getMonthRow(day, mon);
				String monthCode = info[1];
				String tithi = info[2];
				String paksha = info[3];
				// Entries are separated by '#', and each has the form name&description: "A&B#C"
				// gives card A with description B and card C with an empty description. An empty
				// field splits into one empty string, which the isEmpty test skips.
				String[] specialDays = info[4].split("#");
				if (specialDays != null && specialDays.length > 0) {
					for (String s : specialDays) {
						if (s != null && !s.isEmpty()) {
							String[] f = s.split("&");
							String fest = f[0];
							String festDesc = "";
							if (f.length > 1) {
								festDesc = f[1];
							}
							// Icon order: an exact match of the untranslated name in festivalIcons
							// comes first, then any name containing the fixed text gets the
							// ekadashi drawable, and otherwise the om drawable is used.
							int icon = R.drawable.ic_om;
							Integer iconInt = FestivalIcons.festivalIcons.get(fest);
							if (iconInt != null) {
								icon = iconInt;
							} else if (fest.contains("એકાદશી")) {
								icon = R.drawable.ic_sp_ekadashi;
							}
							//day of week
							String dayOfWeek = PanchangNames.weekdayNames[c.get(Calendar.DAY_OF_WEEK) - 1];
							String dateString = CalendarData.translateText(String.valueOf(c.get(Calendar.DAY_OF_MONTH))) + " " + CalendarData.monthName(c.get(Calendar.MONTH) + 1);
							String tithiString = CalendarData.translateToken(monthCode) + " " + CalendarData.translateToken(paksha) + " " + CalendarData.translateText(tithi) + "(" + dayOfWeek + ")";
							// Translated only after the icon lookup, because festivalIcons is
							// keyed by the raw name.
							fest = HolidayTranslator.translate(fest);
							// A clone is stored because c is moved forward after this day is done.
							viewList.add(new SpecialDayCard(this, icon, fest, festDesc, dateString, tithiString, (Calendar) c.clone()));
						}
					}
				}
			} catch (Exception e) {
				//ignore
			}
			// Advanced outside the try, so a failing day is skipped and the loop still ends.
			c.add(Calendar.DAY_OF_MONTH, 1);

		}
		return viewList;
	}

}
