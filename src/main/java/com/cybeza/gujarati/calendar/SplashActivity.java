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

import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.calendar.RemoteCalendarConfig;
import app.calendar.TimeZoneCoordinates;
import app.calendar.ui.ThemedActivity;
import app.holiday.HolidayCalendar;
import d.c.b.b.c.l.c_2;
import d.c.b.b.k.d0;
import d.c.b.b.k.e0;
import d.c.b.b.k.s;
import d.c.b.c.f0.h_2;
import d.c.d.s.g_2;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executor;

/**
 * Picks remote or default year data, seeds the notification keys on first run, and forwards to
 * CalendarMain along with any allowed action.
 */
public class SplashActivity extends ThemedActivity
   implements c_2.b_2, c_2.c_3
 {
	public Intent i;
	public Context appContext;
	public SplashActivity self;
	public g_2 mFirebaseRC = RemoteCalendarConfig.remoteConfig;
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
		Calendar.getInstance().getTimeInMillis();
		super.onCreate(savedInstanceState); 
	      
	      appContext = getApplicationContext();
	      this.self = this;
	      	RelativeLayout myLayout = new RelativeLayout(this);
	      	myLayout.setBackgroundColor(Color.WHITE); //background color
	        android.widget.RelativeLayout.LayoutParams params= new android.widget.RelativeLayout.LayoutParams(
	        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, 
	        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
	      context = getApplicationContext();
	      // Valid year data skips waiting. Main is started first, and the later fetch's result is
	      // ignored.
	      if (RemoteCalendarConfig.isYearDataValid(mFirebaseRC)) {
	      	this.setContentView(myLayout, params);
	      	proceedToMain(self, true);
	  	    mFirebaseRC.a();
		  } else {
		    // This layout must hold messageTxt1 and tryAgain, which the failure branch looks up.
		    this.setContentView(R.layout.activity_splash);
		    d.c.b.b.k.g_2<Boolean> fetchTask = mFirebaseRC.a();
		    d.c.b.b.k.c_2 completeListener = new d.c.b.b.k.c_2<Boolean>() {
		        @Override
		        public void a(d.c.b.b.k.g_2<Boolean> task) {
		          // On failure the message and retry button are shown, but proceedToMain(false)
		          // still runs with default year data.
		          if (task.j()) {
		        	  proceedToMain(self, true);
		        	  // Remote Holiday
		        	  HolidayCalendar.loadRemoteHolidays();
		          } else {
		              final TextView tv11 = (TextView) self.findViewById(R.id.messageTxt1);
		              tv11.setText("Please check internet connection and try again!");
		              
		              Button buttonTryAgain = (Button) self.findViewById(R.id.tryAgain);
		              buttonTryAgain.setVisibility(View.VISIBLE);
		              proceedToMain(self, false);
		          }
		        }
		    };
		    // Listen for completion on the main thread; the listener is dropped when this activity stops
		    d0 taskImpl = (d0) fetchTask;
		    Executor executor = d.c.b.b.k.i_2.a;
		    e0.a(executor);
		    s listenerEntry = new s<>(executor, completeListener);
		    taskImpl.b.b(listenerEntry);
		    d.c.b.b.c.l.i.h_2 lifecycleFragment = LifecycleCallback.b(new d.c.b.b.c.l.i.g_2(this));
		    d0.a stopCallback = lifecycleFragment.f("TaskOnStopCallback", d0.a.class);
		    if (stopCallback == null) {
		        stopCallback = new d0.a(lifecycleFragment);
		    }
		    synchronized (stopCallback.c) {
		        stopCallback.c.add(new WeakReference(listenerEntry));
		    }
		    taskImpl.p();
		  }
	    // A non-numeric stored count makes Integer.valueOf throw. That is logged and the count is
	    // not written this run. The count stops at 200000: "199999" becomes "200000" and stays
	    // there.
	    try {
            int count = 0;
            String counts = h_2.C0("NUMBER_OF_TIMES_APP_OPENED", appContext);
            if(counts != null && !counts.isEmpty()) {
                count = Integer.valueOf(counts);
            }

            if (count < 200000) {
                count += 1;
            }
            // Tracking app opens
            h_2.j1("NUMBER_OF_TIMES_APP_OPENED", String.valueOf(count), appContext);

        } catch(Exception e) {
            Log.e("Tracking",e.getMessage(),e);
        }
	    Calendar.getInstance().getTimeInMillis();
	 } 
	
	/**
	 * show=true applies the fetched remote config, false uses default year data. It always returns
	 * "done".
	 */
	public final String proceedToMain(SplashActivity self, boolean show) {
		 if(show) {
			 RemoteCalendarConfig.applyRemoteConfig(mFirebaseRC);
		 } else {
			RemoteCalendarConfig.useDefaultYearData();	
		 }
		 NotificationManager nManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	     // Cancels every notification this app has posted before main opens.
	     nManager.cancelAll();
	     String test = h_2.C0("notificationChoghadiya",self);
	     String sound = h_2.C0("notificationSound",self);
	     // Keys are seeded only when null or empty, so user choices survive later launches.
	     if(sound == null || sound.isEmpty()) {
	    	 h_2.j1("notificationSound", "on", self.getApplicationContext());
	     }
	     if(test == null  || test.isEmpty()) {
	    	 h_2.j1("notificationChoghadiya", "off", self.getApplicationContext());
	    	 h_2.j1("notificationChoghadiyaAll", "off", self.getApplicationContext());
	    	 h_2.j1("notificationChoghadiyaDay", "off", self.getApplicationContext());
	    	 h_2.j1("notificationChoghadiyaNight", "off", self.getApplicationContext());
	     }
	     
	     h_2.d1(self);
	     h_2.e1(self);
	     h_2.c1(self, Calendar.getInstance().getTimeInMillis());
	     
	     i = new Intent(self, CalendarMain.class);
	     
	     // Only the three listed actions are forwarded, matched ignoring case and passed on
	     // unchanged. The extra must be a String, or the cast throws.
	     if (this.getIntent().getExtras() != null && this.getIntent().getExtras().get("action") != null) {
	    	 String action = (String) this.getIntent().getExtras().get("action");
	    	 if (action.equalsIgnoreCase("showDayDetails") || action.equalsIgnoreCase("showChoghadiya") || action.equalsIgnoreCase("showNextDayDetails") ) {
	    		i.putExtra("action", action);
	    	 }
	     }
	     
		 // Without coarse location, coordinates come from the device time zone ID (latitude at
		 // index 0, longitude at 1) and overwrite the stored ones on every launch. Main then
		 // starts and this screen finishes at once.
		 if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // Location is not allowed
			 if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				    try {
			    		TimeZone tz = Calendar.getInstance().getTimeZone();
			    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
			    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
			    		tz.getID();
	                     h_2.j1("longitude", String.valueOf(lat_lon[1]), getApplicationContext());
			    		h_2.j1("latitude", String.valueOf(lat_lon[0]), getApplicationContext());
			         } catch (Exception e) {
			        	 Log.e("eroor", Log.getStackTraceString(e));
			         }
			    	startActivity(i);
			    	finish();
			 }
	    } else if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) { // location is already allowed
			 	// Latitude and longitude
			 	String lon = h_2.C0("longitude", self.getApplicationContext());
			    if (lon == null || lon.isEmpty()) {
			    	try {
			    		TimeZone tz = Calendar.getInstance().getTimeZone();
			    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
			    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
			    		tz.getID();
	                     h_2.j1("longitude", String.valueOf(lat_lon[1]), self.getApplicationContext());
			    		h_2.j1("latitude", String.valueOf(lat_lon[0]), self.getApplicationContext());
			         } catch (Exception e) {
			        	 Log.e("eroor", Log.getStackTraceString(e));
			         }
			    }
			    if(apiClient == null) {
			    	
			    	    // Built once, with this activity passed to both b and c.
			    	    c_2.a builder =  new c_2.a(self);
			    	    builder.b(self);
			    	    builder.c(self);
			    	    builder.a(d.c.b.b.g.a.c);
			    	    apiClient = builder.d();
		    	  }
			    startActivity(i);
	    }
	    return "done";
	}
	
		
	@Override
	public void onStart() {
		// apiClient stays null unless proceedToMain took the permission branch.
		if (apiClient != null )      {
	        apiClient.d();
	    }
	    super.onStart();
	}
	
	@Override
	public void onStop() {
	    if (apiClient != null) {
	        apiClient.e();
	    }
	    super.onStop();
	}
	
	/**
	 * Finishes even when permission is missing. A non-null last location replaces the time-zone
	 * coordinates; a null one leaves them as they were.
	 */
	@Override
	public void g0(Bundle bundle) {
		Calendar.getInstance().getTimeInMillis();
		int k = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		String s = String.valueOf(k);
		if(k == PackageManager.PERMISSION_GRANTED) {
			
	        h_2.j1("SplashChecksLocation", "yes", getApplicationContext());
	        
		    lastLocation = d.c.b.b.g.a.d.a(apiClient);
		    if (lastLocation != null) {
		    	String lat = String.valueOf(lastLocation.getLatitude());
		    	String lon = String.valueOf(lastLocation.getLongitude());
		    	h_2.j1("longitude", String.valueOf(lastLocation.getLongitude()), getApplicationContext());
	    		h_2.j1("latitude", String.valueOf(lastLocation.getLatitude()), getApplicationContext());
		    }
	    }
		
		this.finish();
		Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Restarts the splash so the whole fetch runs again from a new instance.
	 */
	public void onTryAgainClick(View view) {
		
        finish();
        startActivity(new Intent(this, SplashActivity.class));
	}

	
	/**
	 * Falls back to time-zone coordinates, overwriting any stored ones, then finishes.
	 */
	@Override
	public void I(int i2) {
		try {
    		TimeZone tz = Calendar.getInstance().getTimeZone();
    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
    		tz.getID();
            h_2.j1("longitude", String.valueOf(lat_lon[1]), getApplicationContext());
    		h_2.j1("latitude", String.valueOf(lat_lon[0]), getApplicationContext());
         } catch (Exception e) {
        	 Log.e("error", Log.getStackTraceString(e));
         }
		finish();
	}
	/**
	 * Same fallback as I: time-zone coordinates overwrite stored ones, then finish.
	 */
	@Override
	public void V(d.c.b.b.c.b_2 b2) {
		try {
    		TimeZone tz = Calendar.getInstance().getTimeZone();
    		TimeZoneCoordinates coordinates = new TimeZoneCoordinates();
    		double[] lat_lon = coordinates.findCoordinates(tz.getID());
    		tz.getID();
            h_2.j1("longitude", String.valueOf(lat_lon[1]), getApplicationContext());
    		h_2.j1("latitude", String.valueOf(lat_lon[0]), getApplicationContext());
         } catch (Exception e) {
        	 Log.e("error", Log.getStackTraceString(e));
         }
		finish();
	}

	
	

	
	
}
