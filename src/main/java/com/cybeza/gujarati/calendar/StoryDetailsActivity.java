/*
 * Shows one story from the intent extras "imageURL", "textHeadLine" and "textDetails": a shortened
 * headline, details with break tags turned into newlines, and an image loaded by Picasso over a
 * placeholder, with a banner ad. The two share handlers send the same plain-text excerpt, one to
 * any ACTION_SEND handler and one to the WhatsApp package only.
 */
package com.cybeza.gujarati.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.calendar.AdManager;
import app.calendar.ui.ThemedActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class StoryDetailsActivity extends ThemedActivity {
	
	public String imageUrl;
	public String headline;
	public String details;
	public AdView mAdView;
	
	/**
	 * A View-taking entry point for the back control that defers to onBackPressed.
	 */
	public void onBackPress(View v){
	      onBackPressed();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_story_details);
          MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
          mAdView = (AdView) findViewById(R.id.adView);
          AdRequest adRequest = AdManager.buildAdRequest(this);
          if(adRequest != null) {
          	mAdView.loadAd(adRequest);
          } 
          // Both the extras and "textDetails" must be present, because details is dereferenced by
          // replaceAll right away.
          imageUrl = (String)getIntent().getExtras().get("imageURL");
          headline = (String)getIntent().getExtras().get("textHeadLine");
          // A 30-character headline becomes its first 24 characters plus "...", 27 in all. A
          // headline of 25 characters or fewer is kept as is.
          if(headline != null && headline.length() > 25) {
          	headline = headline.substring(0, 24)+"...";
          }
          details = (String)getIntent().getExtras().get("textDetails");
          // The pattern matches "<br>", "<br >", "<br/>" and "<br />", case-sensitively, so "<BR>"
          // stays unchanged.
          details = details.replaceAll("<br ?/?>", "\n");
          TextView headlinetxt = (TextView) findViewById(R.id.storyHeadline);
          TextView detailstxt = (TextView) findViewById(R.id.storyDetails);
          ImageView imageview = (ImageView) findViewById(R.id.storyImage);
          Picasso.get()
          .load(imageUrl)
          .placeholder(R.drawable.ic_om)
          .into(imageview, new Callback() {
              // A failed load is only logged, and the placeholder stays in the ImageView.
              @Override
              public void onError(Exception vart) {
                      Log.e("vart", String.valueOf(vart.getMessage()));
                      vart.printStackTrace();
              }

              @Override
              public void onSuccess() {
              }
          });
          headlinetxt.setText(headline);
          detailstxt.setText(details);
	}
	
	public void onShareClicked(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// The excerpt is the first 50 characters of details, or all of them if shorter, always
		// followed by "..." and a fixed link.
		intent.putExtra(Intent.EXTRA_TEXT,headline+" - "+(details.length() > 50? details.substring(0,50): details)+"... https://calendar.example/app");
		intent.setType("text/plain");
		startActivity(intent);
	}
	
	public void onWhatsAppShareClicked(View view) {
		try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, headline+" - "+(details.length() > 50? details.substring(0,50): details)+"... https://calendar.example/app");
            sendIntent.setType("text/plain");
            // Restricting the intent to this package makes startActivity throw when WhatsApp is
            // missing; the catch below only prints the error.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}
	
	
	
}
