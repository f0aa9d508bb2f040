/*
 * Lists stories from the Firestore stories collection, ordered by sequence, ten at a time.
 * onCreate runs the first query, fills the shared stories list, and attaches the RecyclerView,
 * adapter and an EndlessScrollListener. It then stores in pageQuery a cursor that starts after the
 * last document fetched. Each later page runs pageQuery, appends to the same list, advances the
 * cursor and notifies the adapter. Interstitial ads are loaded at creation, shown on resume and on
 * back press when AdManager allows it and the remote config flag is on, and reloaded after each
 * close.
 */
package com.cybeza.gujarati.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.calendar.AdManager;
import app.calendar.EndlessScrollListener;
import app.calendar.RemoteCalendarConfig;
import app.calendar.StoryAdapter;
import calendar.model.TitledText;
import app.calendar.ui.ThemedActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StoryListActivity extends ThemedActivity {
    /**
     * Backing list for the adapter; the first page and every later page are appended here in query
     * order.
     */
    public ArrayList<TitledText> stories;
    public EndlessScrollListener scrollListener;
    public StoryAdapter adapter;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig remoteConfig = RemoteCalendarConfig.remoteConfig;
    public FirebaseFirestore firestore;
    /**
     * Cursor for the next page, rebuilt after each fetched page to start after that page's last
     * document; it stays null until the first page arrives.
     */
    public Query pageQuery;

    /** Takes the page requests that a StoryScrollListener hands on. */
    public interface StoryListHost {
        void onLoadMore(int page, int totalItemsCount, RecyclerView view);
    }

    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Defaults to showing ads when the remote config value cannot be read.
        boolean isShowAds = true;
        try {
            isShowAds = remoteConfig.getBoolean("show_hide_interstitial_ads");
        } catch (Exception e) {}

        // When an ad is shown, the back press is consumed: closing the ad only loads a new one, so
        // the activity stays open.
        if(AdManager.canShowInterstitial(interstitialAd) && isShowAds) {
            interstitialAd.show();
        } else {
            StoryListActivity.super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any query so the success listener can append to it.
        stories = new ArrayList<TitledText>();
        setContentView(R.layout.activity_story_list);

        context = this;
        try {
            FirebaseCrashlytics.getInstance().log(getClass().getName() + " > ");
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        adView = (AdView) StoryListActivity.this.findViewById(R.id.adView);



        AdRequest adRequest = AdManager.buildAdRequest(this);

        if (adRequest != null) {
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }

        context = this;

        // A VerifyError thrown while configuring the interstitial is reported to Crashlytics
        // instead of ending onCreate.
        interstitialAd = new InterstitialAd(this);

        try {
            interstitialAd.setAdUnitId(AdManager.getAdUnitId("storyList"));
            interstitialAd.loadAd(AdManager.buildAdRequest(this));

            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    // Loads the next ad right after one closes, so a later back press or resume
                    // can find one ready.
                    interstitialAd.loadAd(AdManager.buildAdRequest(context));
                }

                @Override
                public void onAdOpened() {
                    // Records in the shared AdManager field when an interstitial was last opened.
                    AdManager.lastInterstitialTime = Calendar.getInstance();
                    new StringBuilder("lastIntertitialPlayTime updated = ")
                            .append(AdManager.lastInterstitialTime.getTime()).toString();
                }
            });

        } catch (VerifyError ve){
            FirebaseCrashlytics.getInstance().recordException(ve);
        }

        firestore = FirebaseFirestore.getInstance();

        // First page: ten documents in sequence order, with the result delivered on the main
        // thread so views can be touched.
        firestore.collection("stories").orderBy("sequence").limit(10L).get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        QuerySnapshot querySnapshot = (QuerySnapshot) o;
                        int size = querySnapshot.size();
                        // With no documents, the list is never set up and the loading bar stays
                        // visible.
                        if(size > 0) {
                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_bar);

                            List<DocumentSnapshot> documents = querySnapshot.getDocuments();
                            int lastElementIndex = querySnapshot.size() - 1;
                            // The last document of this page becomes the cursor for the next one.
                            DocumentSnapshot lastDocument = documents.get(lastElementIndex);
                            for (DocumentSnapshot document : querySnapshot.getDocuments()) {

                                TitledText story = new TitledText();
                                // A missing field yields null.
                                story.image = (String) document.getData().get("image");
                                story.headline = (String) document.getData().get("headline");
                                story.details = (String) document.getData().get("details");

                                StoryListActivity.this.stories.add(story);
                            }

                            final RecyclerView rv = (RecyclerView) findViewById(R.id.storyList);

                            // use a linear layout manager
                            LinearLayoutManager rvLayoutManager = new LinearLayoutManager(StoryListActivity.this.context, RecyclerView.VERTICAL, false);
                            rv.setLayoutManager(rvLayoutManager);

                            // specify an adapter from the StoryAdapter class
                            adapter = new StoryAdapter(StoryListActivity.this.stories);
                            rv.setAdapter(adapter);

                            scrollListener = new EndlessScrollListener(rvLayoutManager) {
                                @Override
                                protected void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                                    // Skips the fetch while the list already holds more than page
                                    // * 10 stories. For example, page 2 with 20 stories fetches
                                    // (20 < 20 is false), but page 1 with 20 stories does not (10
                                    // < 20).
                                    if((page * 10) < stories.size()) {
                                        return;
                                    }

                                    // pageQuery is assigned at the end of the first success
                                    // handler, right after this listener is attached, so it is set
                                    // by the time scrolling asks for a page.
                                    pageQuery.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            QuerySnapshot querySnapshot = (QuerySnapshot) o;

                                            int lastElementIndex = querySnapshot.size() - 1;
                                            List<DocumentSnapshot> documents = querySnapshot.getDocuments();
                                            // An empty page leaves pageQuery unchanged, so the
                                            // next scroll-triggered request reruns the same query.
                                            if(documents.isEmpty()) {
                                                return;
                                            }

                                            DocumentSnapshot lastDocument = documents.get(lastElementIndex);

                                            for (DocumentSnapshot document : querySnapshot.getDocuments()) {

                                                TitledText story = new TitledText();
                                                story.image = (String) document.getData().get("image");
                                                story.headline = (String) document.getData().get("headline");
                                                story.details = (String) document.getData().get("details");

                                                StoryListActivity.this.stories.add(story);
                                            }

                                            // Advances the cursor before the adapter refresh, so a
                                            // following request reads the page after this one.
                                            pageQuery = firestore.collection("stories").orderBy("sequence").startAfter(lastDocument).limit(10L);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            };

                            rv.addOnScrollListener(scrollListener);
                            // The loading bar is hidden only once the first page is in the list.
                            progressBar.setVisibility(View.GONE);

                            pageQuery = firestore.collection("stories").orderBy("sequence").startAfter(lastDocument).limit(10L);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isShowAds = true;
        try {
            isShowAds = remoteConfig.getBoolean("show_hide_interstitial_ads");
        } catch (Exception e){}
        // Shows a ready interstitial every time the activity resumes, under the same two checks as
        // the back press.
        if (AdManager.canShowInterstitial(interstitialAd) && isShowAds) {
            interstitialAd.show();
        }
    }
}
