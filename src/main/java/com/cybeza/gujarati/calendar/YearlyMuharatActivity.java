/*
 * Shows, for one year, the periods of the muhurta named by the MUHURTA_NAME extra, either VINCHUDO
 * or PANCHAK. onCreate and the previous and next buttons each set the year field, clear the list,
 * show the loading bar and start a MuharatLoadTask. The task copies the year and scans it day by
 * day with PanchangCalculator to find each period's start and end. It then wraps the periods in
 * MuhurtaView objects, and onPostExecute replaces the list with them and hides the bar. A banner
 * ad is requested at creation.
 */
package com.cybeza.gujarati.calendar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.calendar.AdManager;
import app.calendar.PanchangCalculator;
import app.calendar.panchang.CalendarData;
import calendar.model.MuhurtaPeriod;
import app.calendar.view.MuhurtaView;
import app.calendar.ui.ThemedActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class YearlyMuharatActivity extends ThemedActivity {
    public int year;
    public String muhurtaName;
    public AdView adView;

    /**
     * Wraps each period in a MuhurtaView for the activity, keeping the periods' order; inserting
     * at index i++ is the same as appending.
     */
    public static ArrayList<MuhurtaView> buildEventViews(YearlyMuharatActivity activity, ArrayList<MuhurtaPeriod> periods) {
        ArrayList<MuhurtaView> eventViews = new ArrayList<MuhurtaView>();
        int i = 0;
        for(MuhurtaPeriod period : periods) {
            eventViews.add(i++, new MuhurtaView(activity, period));
        }
        return eventViews;
    }

    public void onBackPress(View view) {
        onBackPressed();
    }

    /**
     * Moves one year back, with no lower bound, and restarts the load. The list is cleared at once
     * so the previous year's periods are not shown under the new year.
     */
    public void onBeforeClick(View view) {
        year--;
        TextView yearView = (TextView) findViewById(R.id.yearText);
        yearView.setText(CalendarData.translateText(String.valueOf(year)));

        LinearLayout eventList = (LinearLayout) findViewById(R.id.event_list);
        eventList.removeAllViews();

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_bar);
        progressBar.setVisibility(View.VISIBLE);

        new MuharatLoadTask().execute(muhurtaName);
    }

    /**
     * Same steps as onBeforeClick, one year forward.
     */
    public void onNextClick(View view) {
        year++;
        TextView yearView = (TextView) findViewById(R.id.yearText);
        yearView.setText(CalendarData.translateText(String.valueOf(year)));

        LinearLayout eventList = (LinearLayout) findViewById(R.id.event_list);
        eventList.removeAllViews();

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_bar);
        progressBar.setVisibility(View.VISIBLE);

        new MuharatLoadTask().execute(muhurtaName);
    }

    /**
     * An inner class, so it reads the activity's fields and finds its views directly.
     */
    public class MuharatLoadTask extends AsyncTask<String, Void, Object> {
        // The year when the task is made, so a later tap doesn't change the year it computes.
        public final int year = YearlyMuharatActivity.this.year;

        public void onPreExecute() {
        }

        public Object doInBackground(String... msgs) {

            try {
                // Waits half a second before computing; an interrupt simply ends the wait early.
                Thread.currentThread().sleep(500);
            } catch (Exception e) {
                ;
            }

            // With no name given, the task returns null.
            if (msgs == null || msgs.length <= 0) {
                return null;
            }

            // Names are matched without regard to case, and any other name returns null.
            if(msgs[0].equalsIgnoreCase("VINCHUDO")) {

                PanchangCalculator calculator = new PanchangCalculator();
                calculator.initTables();

                Calendar matchDate = Calendar.getInstance();
                // set(year, 0, 1) moves to January 1 of the task's year while keeping the current
                // time of day. YEAR keeps that year so the scan stops once dates roll into the
                // next one.
                matchDate.set(year,0,1);
                final int YEAR = matchDate.get(Calendar.YEAR);

                ArrayList<MuhurtaPeriod> periods = new ArrayList<MuhurtaPeriod>();

                while (matchDate.get(Calendar.YEAR) == YEAR) {
                    // On a day where matchesRashi holds for 7, findPreviousMatch and findNextMatch
                    // give the bounds of that run, and one period is recorded for it.
                    if(calculator.matchesRashi(matchDate, 7)) {
                        Calendar match = calculator.findPreviousMatch(matchDate, 7);
                        Calendar start = match;

                        match = calculator.findNextMatch(matchDate, 7);
                        Calendar end = match;

                        System.out.println("Start : " + start.getTime() + " || End : " + end.getTime());
                        MuhurtaPeriod period = new MuhurtaPeriod();
                        period.type = "VINCHUDO";
                        period.start = start;
                        period.end = end;
                        periods.add(period);

                        // Resumes five hours past the period's end, so the next check falls
                        // outside the run just recorded instead of finding it again.
                        matchDate = (Calendar) end.clone();
                        matchDate.add(Calendar.HOUR, 5);
                        continue;
                    }
                    // Days with no match advance by one full day.
                    matchDate.add(Calendar.DATE, 1);
                }

                return buildEventViews(YearlyMuharatActivity.this, periods);

            } else if(msgs[0].equalsIgnoreCase("PANCHAK")) {
                PanchangCalculator calculator = new PanchangCalculator();
                calculator.initTables();

                Calendar matchDate = Calendar.getInstance();
                matchDate.set(year,0,1);
                final int YEAR = matchDate.get(Calendar.YEAR);

                ArrayList<MuhurtaPeriod> periods = new ArrayList<MuhurtaPeriod>();

                // Periods here begin on a run matching 10 and end on a run matching 11. Whichever
                // side is found first, the other bound is reached by stepping whole days.
                while (matchDate.get(Calendar.YEAR) == YEAR) {
                    boolean isStartMatch = calculator.matchesRashi(matchDate, 10);
                    boolean isEndMatch = calculator.matchesRashi(matchDate, 11);
                    if(isStartMatch || isEndMatch) {
                        Calendar start = null;
                        Calendar end = null;
                        if(isStartMatch) {
                            Calendar match = calculator.findPreviousMatch(matchDate, 10);

                            start = match;

                            // From a start match, steps forward one day at a time until 11
                            // matches, then takes the end of that run as the period's end.
                            while(!isEndMatch) {
                                matchDate.add(Calendar.DATE, 1);
                                isEndMatch = calculator.matchesRashi(matchDate, 11);
                            }
                            match = calculator.findNextMatch(matchDate, 11);

                            end = match;
                        } else {
                            // Only the end side matched, so its run's end is taken first. Days are
                            // then stepped back until 10 matches to find the start. matchDate is
                            // left on that earlier day, but it is replaced from end below.
                            Calendar match = calculator.findNextMatch(matchDate, 11);

                            end = match;

                            while(!isStartMatch) {
                                matchDate.add(Calendar.DATE, -1);
                                isStartMatch = calculator.matchesRashi(matchDate, 10);
                            }

                            match = calculator.findPreviousMatch(matchDate, 10);

                            start = match;
                        }

                        System.out.println("Start : " + start.getTime() + " || End : " + end.getTime());
                        MuhurtaPeriod period = new MuhurtaPeriod();
                        period.type = "PANCHAK";
                        period.start = start;
                        period.end = end;
                        periods.add(period);

                        // Continuing from five hours past the end keeps the scan from matching
                        // this period again.
                        matchDate = (Calendar) end.clone();
                        matchDate.add(Calendar.HOUR, 5);
                        continue;
                    }

                    matchDate.add(Calendar.DATE, 1);
                }

                return buildEventViews(YearlyMuharatActivity.this, periods);
            }

            return null;
        }

        public void onProgressUpdate(Void... progress) {
        }

        public void onPostExecute(Object result) {
            // Assumes the task returned a list; the views replace the list's, in computed order,
            // so of several tasks started by quick taps the last to finish is shown alone.
            ArrayList<MuhurtaView> views = (ArrayList<MuhurtaView>) result;

            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_bar);
            LinearLayout eventList = (LinearLayout) findViewById(R.id.event_list);
            eventList.removeAllViews();
            for(MuhurtaView view : views) {
                eventList.addView(view);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yearly_muharat);

        getApplicationContext();
        try {
            FirebaseCrashlytics.getInstance().log(getClass().getName() + " > ");
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        adView = (AdView) findViewById(R.id.adView);



        AdRequest adRequest = AdManager.buildAdRequest(this);

        if (adRequest != null) {
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }

        // Any failure while reading the extras or setting up the screen, such as a missing YEAR or
        // MUHURTA_NAME, finishes the activity.
        try {
            Bundle extras = getIntent().getExtras();

            // YEAR must be stored as an Integer for this unboxing cast.
            year = (int)extras.get("YEAR");
            muhurtaName = (String) extras.get("MUHURTA_NAME");
            TextView titleView = (TextView) findViewById(R.id.action_bar_title);
            // Names other than the two known ones leave the title as the layout sets it.
            if(muhurtaName.equalsIgnoreCase("VINCHUDO")) {
                titleView.setText("વિંછુડો ");
            } else if(muhurtaName.equalsIgnoreCase("PANCHAK")) {
                titleView.setText("પંચક ");
            }

            TextView yearView = (TextView) findViewById(R.id.yearText);
            yearView.setText(CalendarData.translateText(String.valueOf(year)));
            // Started only after year and muhurtaName are set, since the task copies the year when
            // it is constructed.
            new MuharatLoadTask().execute(muhurtaName);
        } catch (Exception e) {
            finish();
        }
    }
}
