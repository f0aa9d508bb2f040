/*
 * Shows the almanac details of one calendar day. The day arrives as a Calendar extra, and the
 * observer's location is read from stored preferences. The activity computes the day's panchang
 * into a DayDetails2 object and fills the text, icon, holiday and special-day cards from it. It
 * wires buttons to the choghadiya and story screens and logs analytics events. It also runs a
 * coarse-location permission flow, which can connect a location client; once connected,
 * onConnected stores the last location and, while the screen is in the foreground, reopens the
 * same day with it.
 */
package com.cybeza.gujarati.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.calendar.AdManager;
import app.calendar.PanchangCalculator;
import app.story.icons.FestivalIcons;
import app.story.icons.HolidayTranslator;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;
import app.holiday.HolidayCalendar;
import location.permission.LocationPermissionFragment;
import app.calendar.ui.ThemedActivity;

import app.core.ui.prefs.helper.PreferenceHelper;

import java.util.Calendar;

/**
 * Acts as the location client's callbacks, so the connect() calls made in onCreate and
 * onRequestPermissionsResult report back here.
 */
public class DayDetails extends ThemedActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener  {
    /**
     * Stays null if getInstance throws in onCreate; every click listener below logs through it.
     */
    public FirebaseAnalytics analytics;

    /**
     * Set true in onCreate and onResume and false in onPause; onConnected relaunches the screen
     * only while it is true.
     */
    public boolean resumed;
    /**
     * Holds this activity so anonymous listeners and the permission fragment can reach it.
     */
    public Activity activity;
    /**
     * The permission card and the location-off icon take turns: at most one is visible, depending
     * on the permission state and the stored showPermissionDialogFlag.
     */
    public RelativeLayout permissionCard;
    public ImageView locationOffIcon;
    /**
     * The application context, kept for the listeners' preference and permission calls.
     */
    public Context appContext;
    public AdView adView;

    /**
     * A suspended connection is ignored, so no location is stored and the screen stays open.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is also ignored; unlike onConnected, it does not finish the activity.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    // Once the location client is connected, store the last known location and reopen this screen with it.
    @Override
    public void onConnected(Bundle bundle) {
        // The permission may have been revoked between connect() and this callback, so it is
        // checked again before the last location is read.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Once this flag is "yes", onCreate no longer connects the client on later visits,
            // even if no location was available.
            PreferenceHelper.setPreference("SplashChecksLocation", "yes", getApplicationContext());
            // getLastLocation can return null, for example when no fix is cached; the stored
            // coordinates then stay unchanged.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (lastLocation != null) {
                PreferenceHelper.setPreference("longitude", String.valueOf(lastLocation.getLongitude()), getApplicationContext());
                PreferenceHelper.setPreference("latitude", String.valueOf(lastLocation.getLatitude()), getApplicationContext());
            }
            // The new intent carries the same day extras as the original, plus the coordinates
            // that were just stored, so the fresh screen recomputes the panchang for them.
            if (resumed) {
                Calendar calendar = (Calendar) getIntent().getExtras().get("cal");
                Intent intent = new Intent(getApplicationContext(), DayDetails.class);
                intent.putExtra("day", String.valueOf((calendar.get(Calendar.DAY_OF_MONTH))));
                intent.putExtra("month", calendar.get(Calendar.MONTH));
                intent.putExtra("year", calendar.get(Calendar.YEAR));
                intent.putExtra("cal", calendar);
                String longitudeText = PreferenceHelper.getPreference("longitude", getApplicationContext());
                String latitude = PreferenceHelper.getPreference("latitude", getApplicationContext());
                intent.putExtra("longitude", longitudeText);
                intent.putExtra("latitude", latitude);
                // NEW_TASK is needed because the start goes through the application context, not
                // an activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(intent);
                activity.finish();
            }
        }

        // Runs on every path, so a connected client always closes this screen, whether or not a
        // relaunch happened.
        finish();
    }

    /**
     * Back simply closes the screen, the same as the back arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the whole screen in one pass. It reads the intent extras and the stored coordinates,
     * computes the panchang, and fills every card from the result. After that it decides the
     * permission UI and, if needed, starts the location client.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics logging and analytics setup are wrapped so that a failure is recorded
        // instead of stopping the screen.
        try {
            FirebaseCrashlytics.getInstance().log(getClass().getName() + " > ");
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        appContext = getApplicationContext();
        activity = this;
        // Set here as well as in onResume, so the screen counts as in the foreground from
        // creation.
        resumed = true;
        setContentView(R.layout.activity_day_details);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = this.findViewById(R.id.adView);
        // AdManager may return no request; the ad view is then left without an ad.
        AdRequest request = AdManager.buildAdRequest(this);
        if (request != null) {
            adView.loadAd(request);

        }
        // The "analytics" extra is optional. Any exception while reading it, such as missing
        // extras, is swallowed and no event is logged.
        try {
            String analyticsId = (String) getIntent().getExtras().get("analytics");
            if (analyticsId != null && !analyticsId.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, analyticsId);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPECIAL_DAY_CLICKED");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        } catch (Exception e) {
        }
        // The "day" string is read here but not used further in this method.
        String day = (String) getIntent().getExtras().get("day");
        TextView log = (TextView) this.findViewById(R.id.day_details_log);
        // The Calendar extra is the single source of the date for every computation below and for
        // the choghadiya screen.
        final Calendar calendar = (Calendar) getIntent().getExtras().get("cal");
        final String longitudeText = PreferenceHelper.getPreference("longitude", this);
        final String latitude = PreferenceHelper.getPreference("latitude", this);
        double longitude, latVal;
        // A missing or non-numeric stored value makes Double.valueOf throw, so both coordinates
        // switch to the fixed fallback pair together.
        try {
            longitude = Double.valueOf(longitudeText);
            latVal = Double.valueOf(latitude);
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
            longitude = 72.5714;
            latVal = 23.0225;
        }
        // describeDay returns a pair: index 0 is shown as the holiday type and index 1 as the
        // holiday name.
        String[] names = HolidayCalendar.describeDay(calendar);

        RelativeLayout holidayLayout = findViewById(R.id.bank_holiday_layout);
        // The holiday card shows only when the day is not a Sunday, describeDay returned data, and
        // CalendarData.currentYear equals the device's current year. Otherwise the whole layout is
        // hidden.
        if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && names != null && CalendarData.currentYear ==
                Calendar.getInstance().get(Calendar.YEAR)) {
            setTextForId(R.id.local_bank_holiday_textfield, names[1]);
            setTextForId(R.id.holiday_type, names[0]);

        } else {
            holidayLayout.setVisibility(View.GONE);
        }
        // computePanchang fills this object in place. Every label, icon and the special-day card
        // below read their values from it.
        final DayDetails2 details = new DayDetails2();
        PanchangCalculator.computePanchang(details, calendar, longitude, latVal);
        // Builds a plain multi-line summary for the day_details_log view, ending with the latitude
        // and longitude actually used; the permission branch appends more lines later.
        StringBuilder builder = new StringBuilder("Eng : ");
        builder.append(details.dateText).append(" \n").append("tithi : ");
        builder.append(details.tithiName).append(" ");
        builder.append(details.tithiTime).append(" \n").append("naksatra :");
        builder.append(details.nakshatraName).append(" \n").append("karna :");
        builder.append(details.karanaName).append(" \n").append("yoga :");
        builder.append(details.yogaName).append(" \n").append("Sunsign :");
        builder.append(details.sunRashiText).append(" \n").append("moonsign :");
        builder.append(details.moonRashiText).append(" \n").append("Sun Rise/set :");
        builder.append(details.sunriseText).append("/");
        builder.append(details.sunsetText).append(" \n").append("moon rise/set : ");
        builder.append(details.moonriseText).append("/").append(details.moonsetText).append(" \n");
        String logString = builder.toString();
        logString += "\n" + latVal + "/" + longitude;
        log.setText(logString);

        Button btn = (Button) findViewById(R.id.choghadiya_btn);

        // The listener captures the final calendar, details and coordinate strings built above.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DayDetails.this.getBaseContext(), ChoghadiyaDetails.class);
                intent.putExtra("cal", calendar);
                // Passes the computed details along, together with the raw stored coordinate
                // strings rather than the parsed or fallback numbers.
                intent.putExtra("daydetails", details);
                intent.putExtra("longitude", longitudeText);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "daydetail_choghadiya");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "daydetail_choghadiya_clicked");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });


        // Shows the Gregorian date and the samvat date as produced by the calculator.
        setTextForId(R.id.eng_date_textfield, details.dateText);
        setTextForId(R.id.local_date_textfield, details.samvatText);

        // monthNote holds entries separated by "#", each shaped "name&extra". Only the first
        // four entries are shown. For example, "A&B#C" fills set 1 with A plus extra B, fills set
        // 2 with C and no extra, and hides sets 3 and 4.
        if(details.monthNote != null && details.monthNote.length() > 0) {
            String[] specialDays = details.monthNote.split("#");
            setSpecialDaySet(specialDays, 1, R.id.specialDaySet1, 0, R.id.special_day_text1, R.id.special_day_add_text1, R.id.special_day_img1);
            setSpecialDaySet(specialDays, 2, R.id.specialDaySet2, R.id.sd_divider1, R.id.special_day_text2, R.id.special_day_add_text2, R.id.special_day_img2);
            setSpecialDaySet(specialDays, 3, R.id.specialDaySet3, R.id.sd_divider2, R.id.special_day_text3, R.id.special_day_add_text3, R.id.special_day_img3);
            setSpecialDaySet(specialDays, 4, R.id.specialDaySet4, R.id.sd_divider3, R.id.special_day_text4, R.id.special_day_add_text4, R.id.special_day_img4);
        } else {
            RelativeLayout layout = findViewById(R.id.special_card);
            layout.setVisibility(View.GONE);
        }
        // Each rise and set field shows a Gujarati label on the first line and the computed time
        // on the second.
        setTextForId(R.id.sunrise_text, new StringBuilder("સૂર્યોદય" + "\n").append(details.sunriseText).toString());
        setTextForId(R.id.sunset_text, ("સૂર્યાસ્ત" + "\n") + details.sunsetText);
        setTextForId(R.id.moonrise_text, ("ચંદ્રોદય" + "\n") + details.moonriseText);
        setTextForId(R.id.moonset_text, ("ચંદ્રાસ્ત" + "\n") + details.moonsetText);

        setTextForId(R.id.naksatra_name, details.nakshatraName);
        setTextForId(R.id.naksatra_times, details.nakshatraTime);
        setTextForId(R.id.karna_name, details.karanaName);
        setTextForId(R.id.karna_times, details.karanaTime);
        setTextForId(R.id.yoga_name, details.yogaName);
        setTextForId(R.id.yoga_times, details.yogaTime);
        setTextForId(R.id.tithi_name, details.tithiName);
        setTextForId(R.id.tithi_times, details.tithiTime);
        setTextForId(R.id.sunsign_text, details.sunRashiText);
        setTextForId(R.id.moonsign_text, details.moonRashiText);


        ImageView sunsignImage = (ImageView) findViewById(R.id.sunsign);
        ImageView moonsignImage = (ImageView) findViewById(R.id.moonsign);
        // The rashi icons are drawable resource ids chosen by the calculator.
        sunsignImage.setImageResource(details.sunRashiIcon);
        moonsignImage.setImageResource(details.moonRashiIcon);


        /**
         *  back arrow
         * */
        ImageView backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * Floating Action Button
         *
         * */
        final FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            // Tracks the button's toggle state for this listener only. It starts true, so the
            // first tap scrolls down and turns the arrow by 180 degrees, and the next tap scrolls
            // up and turns it back to 0.
            public boolean expanded = true;

            @Override
            public void onClick(View view) {
                ScrollView scrollView = DayDetails.this.findViewById(R.id.day_details_scroll_view);
                if (expanded) {
                    scrollView.smoothScrollTo(0, scrollView.getBottom());
                    expanded = false;
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
                    animator.rotation(180.0F);
                    animator.withLayer();
                    animator.setDuration(300L);
                    animator.setInterpolator(new OvershootInterpolator());
                    animator.start();
                } else {
                    scrollView.smoothScrollTo(0, scrollView.getTop());
                    expanded = true;
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
                    animator.rotation(0.0F);
                    animator.withLayer();
                    animator.setDuration(300L);
                    animator.setInterpolator(new OvershootInterpolator());
                    animator.start();
                }
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "daydetail_floating_nav");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "daydetail_floating_nav_clicked");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        // Both views are stored in fields because the cancel button, onRequestPermissionsResult
        // and onResume toggle them later.
        permissionCard = findViewById(R.id.permission_card);
        locationOffIcon = findViewById(R.id.location_off_icon);
        locationOffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager dialogFragment = getSupportFragmentManager();
                LocationPermissionFragment locationPermissionFragment = new LocationPermissionFragment();
                locationPermissionFragment.activity = activity;
                locationPermissionFragment.show(dialogFragment, "Location Permission Fragment");
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "location_permission_top_option");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "location_permission_top_option_clicked");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        // The icon starts hidden; the checks below reveal it only when permission is missing and
        // the card was dismissed before.
        locationOffIcon.setVisibility(View.GONE);
        String showFlag = PreferenceHelper.getPreference("showPermissionDialogFlag", getApplicationContext());

        // When permission is missing and the flag is not "no", nothing changes here, so the
        // permission card keeps its layout visibility.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (showFlag != null && showFlag.equalsIgnoreCase("no")) {
                permissionCard.setVisibility(View.GONE);
                locationOffIcon.setVisibility(View.VISIBLE);
            }
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationOffIcon.setVisibility(View.GONE);
            permissionCard.setVisibility(View.GONE);
            String splashChecksLocation = PreferenceHelper.getPreference("SplashChecksLocation", getApplicationContext());
            // Appends the flag value to the debug log; "null" appears when it was never stored.
            log.setText(log.getText() + "\n" + splashChecksLocation);
            if (splashChecksLocation == null || !splashChecksLocation.equalsIgnoreCase("yes")) {
                log.setText(log.getText() + "\n" + "inside calling locationapi");
                // Reuses an existing client so a second connect does not build a duplicate.
                if (apiClient == null) {
                    GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
                    clientBuilder.addConnectionCallbacks(this);
                    clientBuilder.addOnConnectionFailedListener(this);
                    clientBuilder.addApi(LocationServices.API);
                    apiClient = clientBuilder.build();
                }
                apiClient.connect();
            }
        }

        Button btnPermission = findViewById(R.id.brief_permission_btn);
        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests permission only when it is missing. The request code 5 is what
                // onRequestPermissionsResult matches on.
                if (ContextCompat.checkSelfPermission(appContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 5);
                }
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "location_permission_allow");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "location_permission_allow_clicked");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        Button btnCancel = findViewById(R.id.brief_permission_calcel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing "no" keeps the card hidden on later visits, because onCreate then shows
                // the icon instead.
                PreferenceHelper.setPreference("showPermissionDialogFlag", "no", appContext);
                locationOffIcon.setVisibility(View.VISIBLE);
                permissionCard.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "location_permission_cancel");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "location_permission_cancel_clicked");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        // This button is also made visible by setSpecialDaySet when an entry gets the ekadashi
        // icon.
        Button vartKathaButton = findViewById(R.id.varthKatha_btn);
        vartKathaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(appContext, StoryListActivity.class);
                intent.putExtra("story_type", "VART_KATHA");
                startActivity(intent);
            }
        });


        Button storiesButton = findViewById(R.id.testButton3);
        storiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DayDetails.this.getBaseContext(), StoryListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops onConnected from relaunching the screen while it is not in the foreground.
        resumed = false;
    }

    /**
     * Handles the answer to the request made by the allow button. A grant connects the location
     * client, which may then relaunch the screen from onConnected.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stored before the result is checked, so the card is not offered again on later visits,
        // whether the user allowed or denied.
        PreferenceHelper.setPreference("showPermissionDialogFlag", "no", appContext);
        switch (requestCode) {
            case 5: {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial and shows the location-off icon.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (apiClient == null) {
                        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
                        clientBuilder.addConnectionCallbacks(this);
                        clientBuilder.addOnConnectionFailedListener(this);
                        clientBuilder.addApi(LocationServices.API);
                        apiClient = clientBuilder.build();
                    }
                    apiClient.connect();
                    locationOffIcon.setVisibility(View.GONE);
                    permissionCard.setVisibility(View.GONE);
                } else {
                    locationOffIcon.setVisibility(View.VISIBLE);
                }
                // Other request codes fall through the switch and do nothing.
                return;
            }
        }
    }

    /**
     * Fills one of the four special-day rows from the split monthNote. position is 1-based; setId,
     * divider, textId, addTextId and imageView are that row's view ids, and a divider of 0 means
     * the row has none.
     */
    public final void setSpecialDaySet(String[] specialDays, int position, int setId, int divider, int textId, int addTextId, int imageView) {
        // A row beyond the number of entries is hidden. For example, with 2 entries, position 3
        // hides specialDaySet3 and sd_divider2.
        if (specialDays.length >= position) {
            // For example, "A&" splits to just ["A"], because split drops trailing empty strings,
            // so the extra line stays hidden.
            String[] parts = specialDays[position - 1].split("&");
            // The translated name is used only for display; the icon lookup below uses the
            // untranslated name.
            String name = HolidayTranslator.translate(parts[0]);
            TextView textView = (TextView) findViewById(textId);
            textView.setText(name);
            ImageView imageViewItem = (ImageView) findViewById(imageView);
            // A name found in the festival map gets its own icon. Otherwise a name containing the
            // Gujarati word checked below gets the ekadashi icon and reveals the vart katha
            // button, and any other name gets the om icon.
            Integer specialDayImageId = FestivalIcons.festivalIcons.get(parts[0]);
            Button vartKathaButton = (Button) findViewById(R.id.varthKatha_btn);
            if (specialDayImageId != null) {
                imageViewItem.setImageResource(specialDayImageId);
            } else {
                if (parts[0].contains("એકાદશી")) {
                    imageViewItem.setImageResource(R.drawable.ic_sp_ekadashi);
                    vartKathaButton.setVisibility(View.VISIBLE);
                } else {
                    imageViewItem.setImageResource(R.drawable.ic_om);
                }
            }
            // The extra line appears only when a non-empty second part exists; otherwise the view
            // keeps its layout visibility.
            if (parts.length >= 2 && parts[1].length() > 0) {
                TextView textViewAdd = (TextView) findViewById(addTextId);
                textViewAdd.setVisibility(View.VISIBLE);
                textViewAdd.setText(parts[1]);
            }
        } else {
            RelativeLayout layout = (RelativeLayout) findViewById(setId);
            layout.setVisibility(View.GONE);
            // Row 1 passes 0 because it has no divider above it; findViewById is not called with
            // 0.
            if (divider != 0)
                findViewById(divider).setVisibility(View.GONE);
        }
    }

    /**
     * Assumes the id names a TextView in the current layout.
     */
    public final void setTextForId(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
    }

    /**
     * Reasserts the foreground flag for onConnected. It also hides both permission prompts when
     * permission is granted, so a grant made while the screen was paused clears them.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Guards against the views not having been looked up yet.
            if (locationOffIcon != null && permissionCard != null) {
                locationOffIcon.setVisibility(View.GONE);
                permissionCard.setVisibility(View.GONE);
            }
        }

    }
}
