/*
 * Shows the eight day and eight night choghadiya strips for one date, using the Calendar and
 * DayDetails2 passed in the launching intent. onCreate reads the stored calculation method and
 * sets up one of three screens: fixed 6:00/18:00 boundaries, location-based sun times, or the
 * panel for choosing a method. LoadChoghadiyaTask then builds the strip views in the background,
 * and onPostExecute places them on the UI thread. The next and previous buttons replace the
 * calendar and dayDetails fields and run the task again. Choosing a method saves the preference,
 * starts a fresh instance with recomputed extras and finishes this one. A location permission
 * grant connects a Google API client, whose onConnected saves the last known coordinates as
 * preferences.
 */
package com.cybeza.gujarati.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;
import app.calendar.AdManager;
import app.calendar.ChoghadiyaCalculator;
import app.calendar.PanchangCalculator;
import app.calendar.ChoghadiyaPeriod;
import location.permission.LocationPermissionFragment;
import app.calendar.view.ChoghadiyaView;
import app.calendar.ui.ThemedActivity;

import app.core.ui.prefs.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ChoghadiyaDetails extends ThemedActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    public AdView mAdView;
    /**
     * Looks the label up in labelTranslations and returns the label unchanged when there is no
     * entry or the entry is empty, so untranslated keys still display.
     */
    public static String localize(String label) {
        String translated = ChoghadiyaCalculator.labelTranslations.get(label);
        return (translated == null || translated.isEmpty()) ? label : translated;
    }

    /**
     * Carries the built views from doInBackground to onPostExecute. currentLabel stays null when
     * no strip contains the present instant, and onPostExecute then hides the "now" text.
     */
    public class ChoghadiyaSlots
    {
        public ArrayList<ChoghadiyaView> dayItems = new ArrayList<>();
        public ArrayList<ChoghadiyaView> nightItems = new ArrayList<>();
        public String currentLabel = null;
    }
    /**
     * The date shown. onCreate takes it from the intent, and next/previous replace it with a
     * shifted clone rather than changing it in place.
     */
    public Calendar calendar;
    /**
     * When useGps is true, the task overwrites the hour and minute of its sunrise, sunset and
     * nextSunrise, so the next/previous handlers and the restart paths build a fresh instance
     * instead of reusing this one.
     */
    public DayDetails2 dayDetails;
    /**
     * Read from the "longitude"/"latitude" preferences in onCreate. They are not updated when
     * onConnected later writes new preference values.
     */
    public double longitude;
    public double latitude;
    /**
     * Made visible whenever the coarse location permission is not held. Tapping it opens the
     * permission dialog fragment.
     */
    public ImageView locationOffIcon;
    public Activity activity;

    /**
     * True only when the stored method equals the "_gps" value. It makes the task replace the sun
     * boundaries with fixed hours.
     */
    public boolean useGps;
    public FirebaseAnalytics analytics;
    /**
     * Set by onUseGPSClick so that onRequestPermissionsResult restarts the activity after the
     * permission dialog closes, whether or not permission was granted.
     */
    public boolean gpsPending;
    /**
     * While true, back hides the method panel instead of closing the screen.
     */
    public boolean editingCalculationMethod;

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Runs after apiClient.connect() succeeds. It does nothing without the coarse permission, and
     * it leaves the preferences unchanged when no last location is known. The saved strings are
     * what onCreate parses on the next launch.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // get last know location.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(permissionCheck == PackageManager.PERMISSION_GRANTED){//Can add more as per requirement
            PreferenceHelper.setPreference("SplashChecksLocation","yes",getApplicationContext());
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if(lastLocation != null){
                double lati = lastLocation.getLatitude();
                String la = String.valueOf(lati);
                double longi = lastLocation.getLongitude();
                String lo = String.valueOf(longi);
                PreferenceHelper.setPreference("longitude",lo,getApplicationContext());
                PreferenceHelper.setPreference("latitude",la,getApplicationContext());
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Restores the main content that onEditCalculationMethodClick hid.
        if (editingCalculationMethod) {
            editingCalculationMethod = false;
            ((RelativeLayout) findViewById(R.id.change_calculation_method_layout)).setVisibility(View.GONE);
            ((ScrollView) findViewById(R.id.main_content)).setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Builds every strip view off the UI thread. Each run reads the outer calendar, dayDetails and
     * useGps at that moment, so the fields must be set before execute() is called.
     */
    private class LoadChoghadiyaTask extends AsyncTask<Void, Void, ChoghadiyaSlots>
    {
        @Override
        public void onPreExecute() { }

        @Override
        public ChoghadiyaSlots doInBackground(Void... arg0)
        {
            // Waits half a second before building. Any interruption is swallowed and the build
            // goes ahead.
            try {
                Thread.sleep(500L);
            } catch (Exception ignored) {}

            ChoghadiyaSlots slots = new ChoghadiyaSlots();
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives 0 to 6 for indexing
            // weekdayIndices and the sequence helpers.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Used only to mark the Rahu Kaal strip at index initialOffset - 1. For example, an
            // offset of 3 marks the third day strip, and an offset of 0 marks none.
            int initialOffset = ChoghadiyaCalculator.weekdayIndices[dayOfWeek];

            // The last argument selects the sequence: 1 for the day, 0 for the night. The same
            // flags are passed to getPeriodTag below.
            String[] dayPhases = ChoghadiyaCalculator.buildDaySequence(dayOfWeek, 1);
            String[] nightPhases = ChoghadiyaCalculator.buildDaySequence(dayOfWeek, 0);

            // This writes into the shared dayDetails calendars in place. Only hour and minute
            // change, so nextSunrise keeps its own date, and seconds and milliseconds are left as they
            // were.
            if (useGps) {
                // Fixed 6:00 / 18:00 / 6:00 boundaries for the chart method
                dayDetails.sunrise.set(Calendar.HOUR_OF_DAY, 6);
                dayDetails.sunrise.set(Calendar.MINUTE, 0);
                dayDetails.sunset.set(Calendar.HOUR_OF_DAY, 18);
                dayDetails.sunset.set(Calendar.MINUTE, 0);
                dayDetails.nextSunrise.set(Calendar.HOUR_OF_DAY, 6);
                dayDetails.nextSunrise.set(Calendar.MINUTE, 0);
            }

            // Both spans are cut into 8 periods. The night span runs from sunset to the following
            // sunrise, which is why its strips can carry the nextDay flag.
            ChoghadiyaPeriod[] dayPeriods = ChoghadiyaCalculator.buildPeriods(dayDetails.sunrise, dayDetails.sunset, 8);
            ChoghadiyaPeriod[] nightPeriods = ChoghadiyaCalculator.buildPeriods(dayDetails.sunset, dayDetails.nextSunrise, 8);

            // Build and highlight morning cycle tasks
            for(int dayLoop = 0; dayLoop < 8; dayLoop++)
            {
                boolean isCurrent = false;
                String periodTag = ChoghadiyaCalculator.getPeriodTag(dayOfWeek, dayPhases[dayLoop], 1);

                String nextDayText = "";
                // This marker appears only on strips whose nextDay flag is set; other strips get an
                // empty string.
                if(dayPeriods[dayLoop].nextDay == true) nextDayText = "આવતો દિવસ";

                // The time is read on every pass and the test includes both ends. At an exact
                // boundary instant, two neighbouring strips both match, and the later one's text
                // overwrites currentLabel. A night match also overwrites a day match, because the
                // night loop runs second.
                long nowInstant = Calendar.getInstance().getTimeInMillis();
                if (dayPeriods[dayLoop].startMillis <= nowInstant && nowInstant <= dayPeriods[dayLoop].endMillis) {
                    isCurrent = true;
                    // The period tag is added in parentheses only when it is non-empty.
                    if (periodTag.length() > 0) {
                        slots.currentLabel = "હવે : " + ChoghadiyaDetails.localize(dayPhases[dayLoop]) + " (" + ChoghadiyaDetails.localize(periodTag) + ")";
                    } else {
                        slots.currentLabel = "હવે : " + ChoghadiyaDetails.localize(dayPhases[dayLoop]);
                    }
                }

                boolean isNeutral = ChoghadiyaCalculator.isNeutralPeriod(dayPhases[dayLoop], periodTag);
                boolean isRahuKaal = dayLoop == initialOffset - 1;
                ChoghadiyaView dayView = new ChoghadiyaView(ChoghadiyaDetails.this,
                        isCurrent,
                        CalendarData.translateText(dayPeriods[dayLoop].label),
                        ChoghadiyaDetails.localize(dayPhases[dayLoop]),
                        ChoghadiyaDetails.localize(periodTag),
                        nextDayText,
                        isNeutral, isRahuKaal);
                // Inserting at index dayLoop is the same as appending, because the loop fills the
                // list in order from 0.
                slots.dayItems.add(dayLoop, dayView);
            }

            // Iterate loops generating evening lists
            for(int nightLoop = 0; nightLoop < 8; nightLoop++)
            {
                boolean isCurrent = false;
                String nextDayText = "";
                if(nightPeriods[nightLoop].nextDay == true) nextDayText = "આવતો દિવસ";

                // Flag 0 asks for the night tag, matching the night sequence built above.
                String periodTag = ChoghadiyaCalculator.getPeriodTag(dayOfWeek, nightPhases[nightLoop], 0);

                long nowInstant = Calendar.getInstance().getTimeInMillis();
                if (nightPeriods[nightLoop].startMillis <= nowInstant && nowInstant <= nightPeriods[nightLoop].endMillis) {
                    isCurrent = true;
                    if (periodTag.length() > 0) {
                        slots.currentLabel = "હવે : " + ChoghadiyaDetails.localize(nightPhases[nightLoop]) + " (" + ChoghadiyaDetails.localize(periodTag) + ")";
                    } else {
                        slots.currentLabel = "હવે : " + ChoghadiyaDetails.localize(nightPhases[nightLoop]);
                    }
                }

                boolean isNeutral = ChoghadiyaCalculator.isNeutralPeriod(nightPhases[nightLoop], periodTag);
                ChoghadiyaView nightView = new ChoghadiyaView(ChoghadiyaDetails.this,
                        isCurrent,
                        CalendarData.translateText(nightPeriods[nightLoop].label),
                        ChoghadiyaDetails.localize(nightPhases[nightLoop]),
                        ChoghadiyaDetails.localize(periodTag),
                        nextDayText,
                        isNeutral, false);
                slots.nightItems.add(nightLoop, nightView);
            }

            return slots;
        }

        @Override
        public void onProgressUpdate(Void... values) { }

        /**
         * Runs on the UI thread. It clears the two containers before adding its tiles, so when
         * quick taps start several tasks, the last one to finish is shown alone.
         */
        @Override
        public void onPostExecute(ChoghadiyaSlots result)
        {
            LinearLayout morningWrapper = (LinearLayout)findViewById(R.id.day_choghadiya_list);
            LinearLayout eveningWrapper = (LinearLayout)findViewById(R.id.night_choghadiya_list);
            TextView currentLabelView = (TextView)findViewById(R.id.now_choghadiya);
            // Reached through the stored activity reference. next/previous show this spinner, and
            // it is hidden again only here.
            ProgressBar spinnerLoader = (ProgressBar)activity.findViewById(R.id.choghadiya_progressbar);

            // An empty string is treated the same as null, so the "now" line is hidden.
            if(result.currentLabel != null && result.currentLabel.isEmpty() == false)
            {
                currentLabelView.setVisibility(View.VISIBLE);
                currentLabelView.setText(result.currentLabel);
            }
            else
            {
                currentLabelView.setVisibility(View.GONE);
            }

            // The containers are cleared before filling, so when several tasks finish, only the
            // tiles of the last one to finish remain.
            morningWrapper.removeAllViews();
            eveningWrapper.removeAllViews();
            for(int dayRender = 0; dayRender < result.dayItems.size(); dayRender++)
            {
                ChoghadiyaView choghadiyaView = result.dayItems.get(dayRender);
                morningWrapper.addView(choghadiyaView);
            }

            for(int nightRender = 0; nightRender < result.nightItems.size(); nightRender++)
            {
                ChoghadiyaView choghadiyaView = result.nightItems.get(nightRender);
                eveningWrapper.addView(choghadiyaView);
            }

            spinnerLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three flags start false, and the method branch below then decides useGps.
        useGps = false;
        gpsPending = false;
        editingCalculationMethod = false;
        // If analytics setup throws, the exception is reported to Crashlytics and the screen
        // carries on loading.
        try {
            FirebaseCrashlytics.getInstance().log(getClass().getName() + " > ");
            analytics = FirebaseAnalytics.getInstance(this);
        }
        catch(Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        activity = this;
        setContentView(R.layout.activity_choghadiya_details);
        // mobile add items
        MobileAds.initialize(getApplicationContext(),"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = AdManager.buildAdRequest(this);
        // The ad is requested only when AdManager returns a request.
        if(adRequest!=null) {
            mAdView.loadAd(adRequest);
        }
        // till here

        Bundle extras = getIntent().getExtras();
        // The intent must carry both "cal" and "daydetails" extras, because the code below
        // dereferences them without checks.
        calendar = (Calendar)(extras.get("cal"));
        dayDetails = (DayDetails2)extras.get("daydetails");

        setTextViewText(R.id.eng_date_textfield, dayDetails.dateText);
        setTextViewText(R.id.local_date_textfield, dayDetails.samvatText);

        ImageView backArrow = (ImageView)findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        locationOffIcon = findViewById(R.id.location_off_icon);
        locationOffIcon.setVisibility(View.GONE);
        locationOffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The fragment is given the activity reference before it is shown.
                LocationPermissionFragment f = new LocationPermissionFragment();
                f.activity = activity;
                f.show(fragmentManager, "Location Permission Fragment");
            }
        });
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            locationOffIcon.setVisibility(View.VISIBLE);
        }
        ImageView settingShourtcut = (ImageView) findViewById(R.id.settingShortcut);
        settingShourtcut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(activity, SettingActivity.class);
                startActivity(myIntent);
            }
        });
        // get longitude and latitutde
        String longi = PreferenceHelper.getPreference("longitude",this);
        String lati = PreferenceHelper.getPreference("latitude",this);
        try {
            this.longitude = Double.valueOf(longi);
            this.latitude = Double.valueOf(lati);
        }catch (Exception ex){
            Log.e("error",Log.getStackTraceString(ex));
            this.longitude = 72.5714;
            this.latitude = 23.0225;
        }

        // check which calculation method is selected
        String method = PreferenceHelper.getPreference("choghadiya_calculation_method",this);
        // On first use no method is stored, so the "_gps" value is saved and re-read, and the
        // fixed-hour branch runs.
        if (method == null || method.isEmpty()) {
            PreferenceHelper.setPreference("choghadiya_calculation_method", "choghadiya_calculation_method_gps", this);
            method = PreferenceHelper.getPreference("choghadiya_calculation_method",this);
        }
        // The "_gps" value shows the chart label, hides the sun row and makes the task use fixed
        // hours. The "_chart" value shows location-based sun times. Any other value shows only the
        // method panel and starts no task.
        if (method != null && !method.isEmpty() && method.equalsIgnoreCase("choghadiya_calculation_method_gps")) {
            useGps = true;
            TextView t = (TextView) findViewById(R.id.choghadiya_calculation_method_text);
            t.setText("ગણતરી પદ્ધતિ : ચોઘડિયા ચાર્ટ ");
            LinearLayout l = (LinearLayout) findViewById(R.id.sun_layout);
            l.setVisibility(View.GONE);
            RelativeLayout rv = (RelativeLayout) findViewById(R.id.view_chart_layout);
            rv.setVisibility(View.VISIBLE);
            new LoadChoghadiyaTask().execute();
        } else if (method != null && !method.isEmpty() && method.equalsIgnoreCase("choghadiya_calculation_method_chart"))
        {
            useGps = false;
            TextView t = (TextView) findViewById(R.id.choghadiya_calculation_method_text);
            t.setText("ગણતરી પદ્ધતિ : સ્થાન આધારિત ");
            LinearLayout l = (LinearLayout) findViewById(R.id.sun_layout);
            l.setVisibility(View.VISIBLE);
            RelativeLayout rv = (RelativeLayout) findViewById(R.id.view_chart_layout);
            rv.setVisibility(View.GONE);
            // display sun tme
            final Calendar dayParam = calendar;
            final double lngParam = this.longitude;
            final double latParam = this.latitude;
            // Index 0 is formatted as sunrise and index 1 as sunset. These strings only fill the
            // two text views, and the strips are still cut from dayDetails' own sunrise and
            // sunset.
            Calendar[] sunTimes = PreferenceHelper.getSunTimes(dayParam, lngParam, latParam);

            String sunrise = PreferenceHelper.formatSunTime(sunTimes[0], dayParam, 1);
            String sunset = PreferenceHelper.formatSunTime(sunTimes[1], dayParam, 2);



            TextView srText = (TextView) findViewById(R.id.sunrise_text);
            TextView ssText = (TextView) findViewById(R.id.sunset_text);
            srText.setText(sunrise);
            ssText.setText(sunset);

            new LoadChoghadiyaTask().execute();
        }
        else {
            useGps = false;
            RelativeLayout l = (RelativeLayout) findViewById(R.id.change_calculation_method_layout);
            l.setVisibility(View.VISIBLE);
            ScrollView sl = (ScrollView)findViewById(R.id.main_content);
            sl.setVisibility(View.GONE);
        }
    }

    public void onEditCalculationMethodClick(View view) {
        // The flag lets onBackPressed return to the strips instead of finishing.
        editingCalculationMethod = true;
        RelativeLayout l = (RelativeLayout) findViewById(R.id.change_calculation_method_layout);
        l.setVisibility(View.VISIBLE);
        ScrollView sl = (ScrollView)findViewById(R.id.main_content);
        sl.setVisibility(View.GONE);
    }

    public void onChoghadiyaListClicked(View view) {
        Intent intent = new Intent(getBaseContext(), ChoghadiyaChartActivity.class);
        startActivity(intent);
    }
    public void onViewChartClick(View view) {

    }
    /**
     * Stores the "_gps" value, which onCreate maps to the fixed-hour chart mode. The restart gets
     * a freshly computed DayDetails2 for a clone of the current date, and this instance finishes
     * after logging.
     */
    public void onUseChartClick(View view) {
        PreferenceHelper.setPreference("choghadiya_calculation_method", "choghadiya_calculation_method_gps", this);
        Calendar calendar_new = (Calendar)this.calendar.clone();
        DayDetails2 details = new DayDetails2();
        PanchangCalculator.computePanchang(details, calendar_new, this.longitude, this.latitude);
        Intent intent = new Intent(getBaseContext(), ChoghadiyaDetails.class);
        intent.putExtra("cal", calendar_new);
        intent.putExtra("daydetails", details);
        intent.putExtra("longitude", this.longitude);
        intent.putExtra("latitude", this.latitude);
        startActivity(intent);


        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "choghadiya_use_chart");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "choghadiya_use_chart_clicked");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        this.analytics.logEvent("select_content", params);

        this.analytics.setUserProperty("choghadiya_method", "chart");
        finish();
    }

    /**
     * Stores the "_chart" value, which onCreate maps to the location-based mode. If permission is
     * already held, the activity restarts at once. Otherwise permission is requested with code 5,
     * and gpsPending lets the result handler restart it. The analytics event is logged on both
     * paths.
     */
    public void onUseGPSClick(View view) {
        PreferenceHelper.setPreference("choghadiya_calculation_method", "choghadiya_calculation_method_chart", this);


        this.gpsPending = true;
        int hasPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if(hasPermission == PackageManager.PERMISSION_GRANTED){
            // call activity
            Calendar calendar_new = (Calendar)this.calendar.clone();
            DayDetails2 details = new DayDetails2();
            PanchangCalculator.computePanchang(details, calendar_new, this.longitude, this.latitude);
            Intent intent = new Intent(getBaseContext(), ChoghadiyaDetails.class);
            intent.putExtra("cal", calendar_new);
            intent.putExtra("daydetails", details);
            intent.putExtra("longitude", this.longitude);
            intent.putExtra("latitude", this.latitude);
            startActivity(intent);
            finish();
        }
        else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 5);
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "choghadiya_use_gps");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "choghadiya_use_gps_clicked");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        this.analytics.logEvent("select_content", params);

        this.analytics.setUserProperty("choghadiya_method", "gps");
    }




    public void onNextButtonClicked(View view)
    {
        // The spinner stays visible until the new task's onPostExecute hides it.
        ProgressBar spinnerLoader = (ProgressBar)activity.findViewById(R.id.choghadiya_progressbar);
        spinnerLoader.setVisibility(View.VISIBLE);
        // get next date
        Calendar newCal = (Calendar)calendar.clone();
        // Adding to DATE rolls over month and year, so 31 January becomes 1 February.
        newCal.add(Calendar.DATE,1);

        // change dayDetails
        DayDetails2 details = new DayDetails2();
        PanchangCalculator.computePanchang(details, newCal, this.longitude, this.latitude);

        // Both fields must be replaced before refreshViews and the task run, because both read
        // them.
        calendar = newCal;
        dayDetails = details;

        // This clears the previous day's tiles at once, while the new task builds its own.
        refreshViews();
        new LoadChoghadiyaTask().execute();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "next_choghadiya");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "next_choghadiya_clicked");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        this.analytics.logEvent("select_content", params);
    }

    public void onBeforeButtonClicked(View view) {
        ProgressBar spinnerLoader = (ProgressBar) this.activity.findViewById(R.id.choghadiya_progressbar);
        spinnerLoader.setVisibility(View.VISIBLE);
        Calendar newCal = (Calendar) this.calendar.clone();
        // Same flow as the next button but one day back, for example 1 March to the last day of
        // February.
        newCal.add(Calendar.DATE, -1);
        DayDetails2 details = new DayDetails2();
        PanchangCalculator.computePanchang(details, newCal, this.longitude, this.latitude);
        this.calendar = newCal;
        this.dayDetails = details;
        refreshViews();
        new LoadChoghadiyaTask().execute();
        Bundle params = new Bundle();
        // The keys are written as plain strings that carry the same names as the constants used by
        // the next button.
        params.putString("item_id", "previous_choghadiya");
        params.putString("item_name", "previous_choghadiya_clicked");
        params.putString("content_type", "Button");
        this.analytics.logEvent("select_content", params);
    }


    /**
     * Clears the old tiles at once and shows the date texts of the current dayDetails, while a
     * task builds the new tiles.
     */
    public final void refreshViews()
    {
        LinearLayout morningWrapper = (LinearLayout)findViewById(R.id.day_choghadiya_list);
        LinearLayout eveningWrapper = (LinearLayout)findViewById(R.id.night_choghadiya_list);
        morningWrapper.removeAllViews();
        eveningWrapper.removeAllViews();

        setTextViewText(R.id.eng_date_textfield, dayDetails.dateText);
        setTextViewText(R.id.local_date_textfield, dayDetails.samvatText);
    }

    public final void setTextViewText(int viewId, String str) {
        TextView tv = (TextView)findViewById(viewId);
        tv.setText(str);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // This flag is stored for every request code, before the code is checked.
        PreferenceHelper.setPreference("showPermissionDialogFlag","no",getApplicationContext());
        switch (requestCode)
        {
            // Code 5 is the request sent from onUseGPSClick.
            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // The client is built once and reused on later grants. connect() leads to
                    // onConnected, which saves the coordinates.
                    if (apiClient == null) {
                        // Create an instance of GoogleAPIClient.
                        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                        builder.addConnectionCallbacks(this);
                        builder.addOnConnectionFailedListener(this);
                        builder.addApi(LocationServices.API);
                        apiClient = builder.build();
                    }
                    // connect to location services
                    apiClient.connect();
                    // turn off location off flag
                    this.locationOffIcon.setVisibility(View.GONE);

                }
                else
                {
                    this.locationOffIcon.setVisibility(View.VISIBLE);
                }

                // if came from want to use gps then refresh activity
                if(gpsPending)
                {
                    Calendar newCal = (Calendar)calendar.clone();
                    // change dayDetails
                    DayDetails2 details = new DayDetails2();
                    PanchangCalculator.computePanchang(details, newCal, this.longitude, this.latitude);
                    // call activity
                    Intent myIntent = new Intent(getBaseContext(), ChoghadiyaDetails.class);
                    myIntent.putExtra("cal", newCal);
                    myIntent.putExtra("daydetails", details);
                    myIntent.putExtra("longitude", this.longitude);
                    myIntent.putExtra("latitude", this.latitude);
                    startActivity(myIntent);
                    finish();
                }
            }
        }

    }


}
