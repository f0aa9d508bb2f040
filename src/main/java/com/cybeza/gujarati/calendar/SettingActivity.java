/*
 * Shows and edits the notification settings: a sound switch, a choghadiya switch, and
 * all/day/night radio buttons, each backed by an "on"/"off" string preference. The switch
 * listeners and Reset write these preferences and then redraw the controls through
 * updateSwitchStates. onCreate and onResume also redraw, while radio clicks only write. Save,
 * Reset and Back re-arm the daily and choghadiya alarms through PreferenceHelper, using the
 * current time, so scheduling follows the stored values. Save and Reset confirm with a toast whose
 * message is drawn as a bitmap by createTextBitmap.
 */
package com.cybeza.gujarati.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.calendar.AdManager;
import app.calendar.ui.ThemedActivity;
import app.core.ui.prefs.helper.PreferenceHelper;

import java.util.Calendar;

/**
 * Settings screen. The controls are never the source of truth: they are always redrawn by
 * updateSwitchStates from the "on"/"off" strings that PreferenceHelper.getPreference returns for
 * each notification key.
 */
public class SettingActivity extends ThemedActivity {
	
	/**
	 * Assigned to this in onCreate. The listeners and onRadioButtonClicked reach the application
	 * context through it, so it must be set before any control can fire.
	 */
	public Activity activity;
	/**
	 * Application context passed to createTextBitmap when building the toast images.
	 */
	public Context appContext;
	public SwitchCompat notificationSoundSwitch;
	public SwitchCompat choghadiyaSwitch;
	/**
	 * Enabled only while the choghadiya preference reads "on". updateSwitchStates checks one of
	 * them, and falls back to All when no sub-key is "on".
	 */
	public RadioButton allChoghadiyaRadio;
	public RadioButton dayChoghadiyaRadio;
	public RadioButton nightChoghadiyaRadio;
	public AdView mAdView;
	
	/**
	 * Static wrapper that the anonymous switch listeners call to redraw every control from the
	 * stored preferences.
	 */
	public static void refreshSettings(SettingActivity activity) {
        activity.updateSwitchStates();
	}
	
	/**
	 * The back arrow's exit path, routed through the back-press dispatcher.
	 */
	public static void exitScreen(SettingActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
	}

	/**
	 * super.onBackPressed() is never called, so the default back handling does not run. Back makes
	 * the same back-dispatcher call as the back arrow, then the same two alarm calls, with the current time,
	 * that Save makes.
	 */
	@Override
    public void onBackPressed() {
		getOnBackPressedDispatcher().onBackPressed();
    	PreferenceHelper.setDailyAlarm(this);
    	PreferenceHelper.setChoghadiyaAlarm(this, Calendar.getInstance().getTimeInMillis());
	}
	

     @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_setting);
    	// AdManager.buildAdRequest may return null; in that case loadAd is skipped and the banner
    	// stays empty.
    	MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
    	mAdView = (AdView) findViewById(R.id.adView);
    	AdRequest adRequest = AdManager.buildAdRequest(this);
    	if(adRequest != null) {
    		mAdView.loadAd(adRequest);
    	} 
        appContext = getApplicationContext();
        activity = this;
		// These lookups must come before the updateSwitchStates call at the end of onCreate, which
		// dereferences all five control fields.
		notificationSoundSwitch = (SwitchCompat)findViewById(R.id.switchNotificationSound);
	    choghadiyaSwitch = (SwitchCompat)findViewById(R.id.switchChoghadiyaNotification);
	    allChoghadiyaRadio = (RadioButton)findViewById(R.id.rdAllChoghadiya);
	    dayChoghadiyaRadio = (RadioButton)findViewById(R.id.rdDayChoghadiya);
	    nightChoghadiyaRadio = (RadioButton)findViewById(R.id.rdNightChoghadiya);
	    
	    
	    notificationSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean mIsChecked) {
                // setChecked from updateSwitchStates also fires this listener. isPressed is false
                // then, so only a user touch writes the preference and the redraw cannot write
                // back.
                if(compoundButton.isPressed()) {
                    if(mIsChecked) {
                    	PreferenceHelper.setPreference("notificationSound", "on", activity.getApplicationContext());
                    } else {
                    	PreferenceHelper.setPreference("notificationSound", "off", activity.getApplicationContext());
                    }
                    refreshSettings(SettingActivity.this);
                }
            }
        });
	    choghadiyaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean mIsChecked) {
                if(compoundButton.isPressed()) {
                    // Turning the switch on selects All by default and clears Day and Night, so
                    // only one sub-key is "on" while the switch is on.
                    if(mIsChecked) {
                    	PreferenceHelper.setPreference("notificationChoghadiya", "on", activity.getApplicationContext());
                    	PreferenceHelper.setPreference("notificationChoghadiyaAll", "on", activity.getApplicationContext());
                    	PreferenceHelper.setPreference("notificationChoghadiyaDay", "off", activity.getApplicationContext());
                    	PreferenceHelper.setPreference("notificationChoghadiyaNight", "off", activity.getApplicationContext());
                    } else {
                    	// Turning it off clears all four keys, so a later switch-on starts from
                    	// All again.
                    	PreferenceHelper.setPreference("notificationChoghadiya", "off", activity.getApplicationContext());
                    	PreferenceHelper.setPreference("notificationChoghadiyaAll", "off", activity.getApplicationContext());
                    	PreferenceHelper.setPreference("notificationChoghadiyaDay", "off", activity.getApplicationContext());
                    	PreferenceHelper.setPreference("notificationChoghadiyaNight", "off", activity.getApplicationContext());
                    }
                    // The redraw enables or disables the three radios to match the new switch
                    // value.
                    refreshSettings(SettingActivity.this);
                }
            }
        });
	    
	    final Button saveButton = (Button)findViewById(R.id.save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Save writes no preferences, because each control stored its value when it
				// changed. It only re-arms the alarms from those values and shows the
				// confirmation.
				PreferenceHelper.setDailyAlarm(activity);
		    	PreferenceHelper.setChoghadiyaAlarm(activity, Calendar.getInstance().getTimeInMillis());
			    
		    	LayoutInflater inflater = getLayoutInflater();
	
	            // The inflated toast view is searched for the toast_text ImageView, which receives
	            // the rendered message.
	            View layout = inflater.inflate(R.layout.layout_toast, (ViewGroup) findViewById(R.id.custom_toast_container));
	
	            ImageView text = (ImageView) layout.findViewById(R.id.toast_text);
	            // Size 14 and colour 0xFFFFFFFF (opaque white in ARGB) are passed to createTextBitmap, and
	            // its Bitmap is shown in place of plain text.
	            Bitmap gujtext = PreferenceHelper.createTextBitmap(appContext, "\u0AB8\u0A82\u0A97\u0ACD\u0AB0\u0AB9 \u0AA5\u0AAF\u0AC7\u0AB2 \u0A9B\u0AC7!", 14, 0xFFFFFFFF);
	            text.setImageBitmap(gujtext);
	
	            // A toast with a custom view, centred horizontally with zero offsets, shown for
	            // the short duration.
	            Toast toast = new Toast(getApplicationContext());
	            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
	            toast.setDuration(Toast.LENGTH_SHORT);
	            toast.setView(layout);
				toast.show();
			}
		});
		
		final Button resetButton = (Button)findViewById(R.id.reset);
		resetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// These defaults match the ones SplashActivity.proceedToMain seeds on first run:
				// sound on, every choghadiya key off.
				PreferenceHelper.setPreference("notificationSound", "on", activity.getApplicationContext());
		    	PreferenceHelper.setPreference("notificationChoghadiya", "off", activity.getApplicationContext());
		    	PreferenceHelper.setPreference("notificationChoghadiyaAll", "off", activity.getApplicationContext());
		    	PreferenceHelper.setPreference("notificationChoghadiyaDay", "off", activity.getApplicationContext());
		    	PreferenceHelper.setPreference("notificationChoghadiyaNight", "off", activity.getApplicationContext());
		    	// The controls are redrawn here because these writes bypass the switch listeners.
		    	updateSwitchStates();
		    	
		    	// The alarms are re-armed after the reset, so scheduling follows the restored
		    	// defaults straight away.
		    	PreferenceHelper.setDailyAlarm(activity);
		    	PreferenceHelper.setChoghadiyaAlarm(activity, Calendar.getInstance().getTimeInMillis());
		    	LayoutInflater inflater = getLayoutInflater();

	            View layout = inflater.inflate(R.layout.layout_toast, (ViewGroup) findViewById(R.id.custom_toast_container));

	            ImageView text = (ImageView) layout.findViewById(R.id.toast_text);
	            Bitmap gujtext = PreferenceHelper.createTextBitmap(appContext, "\u0AB0\u0AC0\u0AB8\u0AC7\u0A9F \u0AAA\u0AC2\u0AB0\u0ACD\u0AA3 \u0AA5\u0AAF\u0AC1\u0A82!", 14, 0xFFFFFFFF);
	            text.setImageBitmap(gujtext);

	            Toast toast = new Toast(getApplicationContext());
	            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
	            toast.setDuration(Toast.LENGTH_SHORT);
	            toast.setView(layout);
				toast.show();
			}
		});
		
		// The back arrow leaves through exitScreen.
		final ImageView backarrow = (ImageView)findViewById(R.id.back_arrow);
		backarrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				SettingActivity.exitScreen(SettingActivity.this); 
			}
		});
		
	    updateSwitchStates();
	    
    }
	 
	
	
	
	/**
	 * The clicked button's key becomes "on" and the other two "off", but only when it ends
	 * checked. No redraw or alarm update follows; Save or Back re-arms the alarms.
	 */
	public void onRadioButtonClicked(View view) {
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    switch(view.getId()) {
	        case R.id.rdAllChoghadiya:
	            if (checked) {
	                	PreferenceHelper.setPreference("notificationChoghadiyaAll", "on", activity.getApplicationContext());
	                	PreferenceHelper.setPreference("notificationChoghadiyaDay", "off", activity.getApplicationContext());
	                	PreferenceHelper.setPreference("notificationChoghadiyaNight", "off", activity.getApplicationContext());
	            	}
	            break;
	        case R.id.rdDayChoghadiya:
	            if (checked) {
                		PreferenceHelper.setPreference("notificationChoghadiyaAll", "off", activity.getApplicationContext());
	                	PreferenceHelper.setPreference("notificationChoghadiyaDay", "on", activity.getApplicationContext());
	                	PreferenceHelper.setPreference("notificationChoghadiyaNight", "off", activity.getApplicationContext());
	            	}
	            break;
	        case R.id.rdNightChoghadiya:
	            if (checked) {
	                	PreferenceHelper.setPreference("notificationChoghadiyaAll", "off", activity.getApplicationContext());
	                	PreferenceHelper.setPreference("notificationChoghadiyaDay", "off", activity.getApplicationContext());
	                	PreferenceHelper.setPreference("notificationChoghadiyaNight", "on", activity.getApplicationContext());
	            	}
	            break;
	    }
	}
	
	/**
	 * Redrawing on resume shows any preference changed while this screen was paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateSwitchStates();
	}
	
	/**
	 * Null values and any value other than "on" (case-insensitive) count as off. When the
	 * choghadiya switch is off, the radios are disabled but their checked state is left as it was.
	 */
	public final void updateSwitchStates() {
		String choghadiyanotif = PreferenceHelper.getPreference("notificationChoghadiya", this);
	    String sound = PreferenceHelper.getPreference("notificationSound", this);
	    String choghadiyaall = PreferenceHelper.getPreference("notificationChoghadiyaAll", this);
	    String choghadiyaday = PreferenceHelper.getPreference("notificationChoghadiyaDay", this);
	    String choghadiyanight = PreferenceHelper.getPreference("notificationChoghadiyaNight", this);
		
		if (sound != null && sound.equalsIgnoreCase("on")) {
	    	notificationSoundSwitch.setChecked(true);
	    } else {
	    	notificationSoundSwitch.setChecked(false);
	    }
	    
	    if (choghadiyanotif != null && choghadiyanotif.equalsIgnoreCase("on")) {
	    	choghadiyaSwitch.setChecked(true);
	    	allChoghadiyaRadio.setEnabled(true);
	    	dayChoghadiyaRadio.setEnabled(true);
	    	nightChoghadiyaRadio.setEnabled(true);
	    	
	    	// When several sub-keys read "on", All wins, then Day, then Night. For example,
	    	// choghadiya "on", all "off", day "off" and night null reaches the final else and
	    	// checks All.
	    	if (choghadiyaall != null && choghadiyaall.equalsIgnoreCase("on")) {
		    	allChoghadiyaRadio.setChecked(true);
		    } else if (choghadiyaday != null && choghadiyaday.equalsIgnoreCase("on")) {
		    	dayChoghadiyaRadio.setChecked(true);
		    } else if (choghadiyanight != null && choghadiyanight.equalsIgnoreCase("on")) {
		    	nightChoghadiyaRadio.setChecked(true);
		    } else {
		    	allChoghadiyaRadio.setChecked(true);
		    }
	    } else {
	    	choghadiyaSwitch.setChecked(false);
	    	allChoghadiyaRadio.setEnabled(false);
	    	dayChoghadiyaRadio.setEnabled(false);
	    	nightChoghadiyaRadio.setEnabled(false);
	    }
	}
	
	
}
