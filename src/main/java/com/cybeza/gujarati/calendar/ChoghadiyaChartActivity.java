/*
 * Shows the choghadiya chart layout with a banner ad, logs the screen to Crashlytics and sends
 * back navigation through the dispatcher.
 */
package com.cybeza.gujarati.calendar;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.calendar.AdManager;
import app.calendar.ui.ThemedActivity;

public class ChoghadiyaChartActivity extends ThemedActivity {

    public AdView adView;

    /**
     * Public with a single View parameter, the form a layout onClick handler takes; it goes back
     * the same way the system button does.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A failure in this logging and analytics setup is recorded and does not stop the screen
        // from loading.
        try {
            FirebaseCrashlytics.getInstance().log(getClass().getName() + " > ");
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        setContentView(R.layout.activity_choghadiya_chart);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = AdManager.buildAdRequest(this);
        // A null request from AdManager leaves the ad view without an ad.
        if (adRequest != null) {
            this.adView.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // Hands back presses to the dispatcher so that registered callbacks can handle them.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
