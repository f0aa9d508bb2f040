/*
 * Shows one story for a chosen year. The title and year come from the launching intent, then
 * loadStory fetches web_stories/years/<year>/<documentName> from Firestore and renders its content
 * field as HTML, with its image field loaded into the header image. The year and documentName
 * fields hold the current selection and are shared by onCreate and onNextClick. Each load checks
 * the year field again when its result arrives, so only the year on screen is drawn. A banner ad
 * is requested at creation when AdManager returns a request.
 */
package com.cybeza.gujarati.calendar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.calendar.AdManager;
import app.calendar.RemoteCalendarConfig;
import app.calendar.panchang.CalendarData;
import app.calendar.ui.ThemedActivity;

import java.util.Calendar;
import java.util.concurrent.Executor;

public class StoryDetailsWebActivity extends ThemedActivity {

    public AdView adView;
    private FirebaseRemoteConfig remoteConfig = RemoteCalendarConfig.remoteConfig;
    public FirebaseFirestore firestore;
    public String year;
    /**
     * Firestore document id inside the year's collection; it is kept so that switching years loads
     * the same story.
     */
    public String documentName;

    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story_details_web);

        context = this;
        try {
            FirebaseCrashlytics.getInstance().log(getClass().getName() + " > ");
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        adView = (AdView) StoryDetailsWebActivity.this.findViewById(R.id.adView);



        AdRequest adRequest = AdManager.buildAdRequest(this);

        if (adRequest != null) {
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }

        context = this;

        // The extras must hold documentName, pageTitle and an Integer year, and the casts read
        // them as stored.
        documentName = (String) getIntent().getExtras().get("documentName");
        String pageTitle = (String) getIntent().getExtras().get("pageTitle");
        year = String.valueOf(((Integer) getIntent().getExtras().get("year")).intValue());

        if (year == null || year.isEmpty()) {
            Calendar cal = Calendar.getInstance();
            year = String.valueOf(cal.get(Calendar.YEAR));
        }
        TextView headlineView = (TextView) findViewById(R.id.storyHeadline);
        headlineView.setText(pageTitle);

        TextView yearView = (TextView) findViewById(R.id.yearText);
        yearView.setText(CalendarData.translateText(year));

        // Only this first load passes true, so the story image is fetched once and stays in place
        // while years are switched.
        this.loadStory(year, documentName, true);
    }

    /**
     * Toggles between the two entries of CalendarData.yearRange: on yearRange[0] it moves to
     * yearRange[1], and from any other year it moves to yearRange[0]. The field is set before
     * loadStory, so the stale-result check compares against the new year.
     */
    public void onNextClick(View view) {
        int yearValue = Integer.valueOf(year);

        if (CalendarData.yearRange[0] == yearValue) {
            year = String.valueOf(CalendarData.yearRange[1]);
        } else {
            year = String.valueOf(CalendarData.yearRange[0]);
        }

        this.loadStory(year, documentName, false);
    }

    /**
     * The year parameter names the collection to read, while the field this.year is what the
     * screen shows. Callers pass the field, and the listener compares the two once the fetch
     * completes.
     */
    public final void loadStory(String year, String documentName, boolean addImage) {

        TextView yearView = (TextView) findViewById(R.id.yearText);
        yearView.setText(CalendarData.translateText(this.year));

        WebView webView = (WebView) findViewById(R.id.storyDetailsWeb);
        // Blanking the page first keeps the previous year's story from showing while the new one
        // loads, or when no document is found.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        firestore = FirebaseFirestore.getInstance();

        // Resolve the story document web_stories/years/<year>/<documentName>
        DocumentReference storyDocument = firestore.collection("web_stories").document("years")
                .collection(year).document(documentName);

        // Fetch the story document once from the default source
        Source source = Source.DEFAULT;
        Task<DocumentSnapshot> resultTask = storyDocument.get(source);

        // Copied into a final local so the anonymous listener can read it.
        final boolean loadImage = addImage;
        OnCompleteListener<DocumentSnapshot> storyListener = new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                // A failed task or a missing document does nothing, which leaves the view cleared,
                // and so does a result for a year no longer shown.
                if (task.isSuccessful() && year.equals(StoryDetailsWebActivity.this.year)) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        WebView webView = (WebView) findViewById(R.id.storyDetailsWeb);

                        // Picasso shows the ic_om drawable until the URL from the document's image
                        // field loads. A failed load is logged, reported to Crashlytics and leaves
                        // the placeholder in place.
                        if (loadImage) {
                            ImageView storyImageView = (ImageView) findViewById(R.id.storyImage);
                            RequestCreator requestCreator = Picasso.get()
                                    .load((String) document.get("image"));
                            requestCreator.placeholder(R.drawable.ic_om);
                            requestCreator.into(storyImageView, new Callback() {
                                @Override
                                public void onError(Exception e) {
                                    Log.e("web_story", String.valueOf(e.getMessage()));
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        }

                        // The content field is rendered as UTF-8 HTML with a null base URL.
                        webView.loadDataWithBaseURL(null, (String) document.get("content"),
                                "text/html", "utf-8", null);
                    }
                }
            }
        };

        // Deliver the result on the main thread
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        resultTask.addOnCompleteListener(mainExecutor, storyListener);
    }
}
