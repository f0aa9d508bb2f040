/*
 * Startup screen that applies remote calendar configuration, seeds default notification
 * preferences, re-arms alarms, stores coordinates and opens CalendarMain. If the remote year data
 * is already valid, it shows a plain white layout, proceeds at once and refreshes the config
 * without waiting. Otherwise it waits for fetchAndActivate: success proceeds with the remote data,
 * and failure shows a retry button and proceeds with the default year data. proceedToMain takes
 * coordinates from the time zone when the coarse-location permission is missing. With the
 * permission, it builds a GoogleApiClient whose callbacks store the last known location or a
 * time-zone fallback and finish the activity. Each launch also bumps a stored app-open counter.
 */
package com.cybeza.gujarati.calendar;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.calendar.RemoteCalendarConfig;
import app.calendar.TimeZoneCoordinates;
import app.calendar.ui.ThemedActivity;
import app.holiday.HolidayCalendar;
import app.core.ui.prefs.helper.PreferenceHelper;

import java.util.Calendar;
import java.util.TimeZone;

public class SplashActivity extends ThemedActivity
   implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
 {
	/**
	 * Intent for CalendarMain, built in proceedToMain, which may carry a forwarded "action" extra.
	 */
	public Intent i;
	public Context appContext;
	/**
	 * Same object as this; the anonymous fetch listener reaches the activity through it.
	 */
	public SplashActivity self;
	/**
	 * Shared instance taken from RemoteCalendarConfig when the field is initialised, before
	 * onCreate runs.
	 */
	public FirebaseRemoteConfig mFirebaseRC = RemoteCalendarConfig.remoteConfig;
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
	      
	      appContext = getApplicationContext();
	      this.self = this;
	      	RelativeLayout myLayout = new RelativeLayout(this);
	      	myLayout.setBackgroundColor(Color.WHITE); //background color
	        android.widget.RelativeLayout.LayoutParams params= new android.widget.RelativeLayout.LayoutParams(
	        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, 
	        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
	      context = getApplicationContext();
	      if (RemoteCalendarConfig.isYearDataValid(mFirebaseRC)) {
	      	this.setContentView(myLayout, params);
	      	proceedToMain(self, true);
	  	    // The fetch result is not awaited here; only later reads of mFirebaseRC can see it.
	  	    mFirebaseRC.fetchAndActivate();
		  } else {
		    this.setContentView(R.layout.activity_splash);
		    Task<Boolean> fetchTask = mFirebaseRC.fetchAndActivate();
		    OnCompleteListener<Boolean> completeListener = new OnCompleteListener<Boolean>() {
		        @Override
		        public void onComplete(Task<Boolean> task) {
		          if (task.isSuccessful()) {
		        	  // Remote config is applied through proceedToMain(true) before the remote
		        	  // holidays load.
		        	  proceedToMain(self, true);
		        	  // Remote Holiday
		        	  HolidayCalendar.loadRemoteHolidays();
		          } else {
		              final TextView messageText = (TextView) self.findViewById(R.id.messageTxt1);
		              messageText.setText("Please check internet connection and try again!");
		              
		              Button buttonTryAgain = (Button) self.findViewById(R.id.tryAgain);
		              buttonTryAgain.setVisibility(View.VISIBLE);
		              // Even on failure, proceedToMain runs with the default year data and starts
		              // CalendarMain.
		              proceedToMain(self, false);
		          }
		        }
		    };
		    // Listen for completion on the main thread; the listener is dropped when this activity stops
		    fetchTask.addOnCompleteListener(this, completeListener);
		  }
	    try {
            // Example: a stored "41" saves "42", and a stored 200000 saves 200000 again. A
            // non-numeric value throws, gets logged, and leaves the stored value unchanged.
            int count = 0;
            String counts = PreferenceHelper.getPreference("NUMBER_OF_TIMES_APP_OPENED", appContext);
            if(counts != null && !counts.isEmpty()) {
                count = Integer.valueOf(counts);
            }

            if (count < 200000) {
                count += 1;
            }
            // Tracking app opens
            PreferenceHelper.setPreference("NUMBER_OF_TIMES_APP_OPENED", String.valueOf(count), appContext);

        } catch(Exception e) {
            Log.e("Tracking",e.getMessage(),e);
        }
	 } 
	
	/**
	 * show chooses between applying the remote config and the default year data. The return value
	 * is always "done".
	 */
	public final String proceedToMain(SplashActivity self, boolean show) {
		 if(show) {
			 RemoteCalendarConfig.applyRemoteConfig(mFirebaseRC);
		 } else {
			RemoteCalendarConfig.useDefaultYearData();	
		 }
		 // Every notification posted by the app is cleared before the alarms are re-armed.
		 NotificationManager nManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	     nManager.cancelAll();
	     String choghadiyaNotification = PreferenceHelper.getPreference("notificationChoghadiya",self);
	     String sound = PreferenceHelper.getPreference("notificationSound",self);
	     // Defaults are written only when a key is missing or empty, so user choices survive later
	     // launches.
	     if(sound == null || sound.isEmpty()) {
	    	 PreferenceHelper.setPreference("notificationSound", "on", self.getApplicationContext());
	     }
	     if(choghadiyaNotification == null  || choghadiyaNotification.isEmpty()) {
	    	 PreferenceHelper.setPreference("notificationChoghadiya", "off", self.getApplicationContext());
	    	 PreferenceHelper.setPreference("notificationChoghadiyaAll", "off", self.getApplicationContext());
	    	 PreferenceHelper.setPreference("notificationChoghadiyaDay", "off", self.getApplicationContext());
	    	 PreferenceHelper.setPreference("notificationChoghadiyaNight", "off", self.getApplicationContext());
	     }
	     
	     // Re-arms the daily, pre-event and choghadiya alarms, the last one from the current time.
	     PreferenceHelper.setDailyAlarm(self);
	     PreferenceHelper.setPreEventAlarm(self);
	     PreferenceHelper.setChoghadiyaAlarm(self, Calendar.getInstance().getTimeInMillis());
	     
	     i = new Intent(self, CalendarMain.class);
	     
	     // Only these three action values (case-insensitive) are forwarded to CalendarMain; any
	     // other value is dropped.
	     if (this.getIntent().getExtras() != null && this.getIntent().getExtras().get("action") != null) {
	    	 String action = (String) this.getIntent().getExtras().get("action");
	    	 if (action.equalsIgnoreCase("showDayDetails") || action.equalsIgnoreCase("showChoghadiya") || action.equalsIgnoreCase("showNextDayDetails") ) {
	    		i.putExtra("action", action);
	    	 }
	     }
	     
		 // Without permission, the time-zone coordinates overwrite any stored ones. lat_lon[0] is
		 // stored as latitude and lat_lon[1] as longitude, and then the screen hands over to
		 // CalendarMain and finishes.
		 if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // Location is not allowed
			 if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				    try {
			    		TimeZone tz = Calendar.getInstance().getTimeZone();
			    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
			    		// Any exception from the lookup or the writes is logged, and the stored
			    		// coordinates stay as they were.
			    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
	                     PreferenceHelper.setPreference("longitude", String.valueOf(lat_lon[1]), getApplicationContext());
			    		PreferenceHelper.setPreference("latitude", String.valueOf(lat_lon[0]), getApplicationContext());
			         } catch (Exception e) {
			        	 Log.e("eroor", Log.getStackTraceString(e));
			         }
			    	startActivity(i);
			    	finish();
			 }
	    } else if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) { // location is already allowed
			 	// Latitude and longitude
			 	String lon = PreferenceHelper.getPreference("longitude", self.getApplicationContext());
			    // With permission, the time-zone coordinates only fill a missing longitude, so an
			    // earlier location fix is kept.
			    if (lon == null || lon.isEmpty()) {
			    	try {
			    		TimeZone tz = Calendar.getInstance().getTimeZone();
			    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
			    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
	                     PreferenceHelper.setPreference("longitude", String.valueOf(lat_lon[1]), self.getApplicationContext());
			    		PreferenceHelper.setPreference("latitude", String.valueOf(lat_lon[0]), self.getApplicationContext());
			         } catch (Exception e) {
			        	 Log.e("eroor", Log.getStackTraceString(e));
			         }
			    }
			    if(apiClient == null) {
			    	
			    	    // Built once, with this activity passed as both listeners.
			    	    GoogleApiClient.Builder builder =  new GoogleApiClient.Builder(self);
			    	    builder.addConnectionCallbacks(self);
			    	    builder.addOnConnectionFailedListener(self);
			    	    builder.addApi(LocationServices.API);
			    	    apiClient = builder.build();
			    	    // onStart may have run already, when this follows the fetch.
			    	    apiClient.connect();
		    	  }
			    // This branch does not finish here; onConnected, onConnectionSuspended or
			    // onConnectionFailed call finish later.
			    startActivity(i);
	    }
	    return "done";
	}
	
		
	@Override
	public void onStart() {
		// apiClient stays null unless proceedToMain took the permission branch, which connects it
		// when it is built.
		if (apiClient != null )      {
	        apiClient.connect();
	    }
	    super.onStart();
	}
	
	/**
	 * The connection is dropped while stopped, and onStart reconnects it.
	 */
	@Override
	public void onStop() {
	    if (apiClient != null) {
	        apiClient.disconnect();
	    }
	    super.onStop();
	}
	
	/**
	 * Marks "SplashChecksLocation" as "yes" and stores the last known fix. When that fix is null,
	 * the earlier coordinates stay. The activity finishes in every case.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
			
	        PreferenceHelper.setPreference("SplashChecksLocation", "yes", getApplicationContext());
	        
		    lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
		    if (lastLocation != null) {
		    	PreferenceHelper.setPreference("longitude", String.valueOf(lastLocation.getLongitude()), getApplicationContext());
	    		PreferenceHelper.setPreference("latitude", String.valueOf(lastLocation.getLatitude()), getApplicationContext());
		    }
	    }
		
		this.finish();
	}

	/**
	 * Finishing and starting a fresh SplashActivity re-runs the whole launch: the validity check,
	 * the fetch and the app-open count.
	 */
	public void onTryAgainClick(View view) {
		
        finish();
        startActivity(new Intent(this, SplashActivity.class));
	}

	
	/**
	 * Stored coordinates are overwritten with time-zone ones even if an earlier fix existed, and
	 * then the activity finishes.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		try {
    		TimeZone tz = Calendar.getInstance().getTimeZone();
    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
            PreferenceHelper.setPreference("longitude", String.valueOf(lat_lon[1]), getApplicationContext());
    		PreferenceHelper.setPreference("latitude", String.valueOf(lat_lon[0]), getApplicationContext());
         } catch (Exception e) {
        	 Log.e("error", Log.getStackTraceString(e));
         }
		finish();
	}
	/**
	 * Same fallback as onConnectionSuspended: time-zone coordinates overwrite stored ones, then finish.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		try {
    		TimeZone tz = Calendar.getInstance().getTimeZone();
    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
            PreferenceHelper.setPreference("longitude", String.valueOf(lat_lon[1]), getApplicationContext());
    		PreferenceHelper.setPreference("latitude", String.valueOf(lat_lon[0]), getApplicationContext());
         } catch (Exception e) {
        	 Log.e("error", Log.getStackTraceString(e));
         }
		finish();
	}

	
	

	
	
}
