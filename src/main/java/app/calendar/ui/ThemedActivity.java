/*
 * Base activity that applies a stored color theme on creation and again on every resume.
 * applyTheme reads the "appTheme" preference and falls back to "deeporange" when it is null or
 * empty. It sets the matching style and, on Lollipop and later, colors the status bar with that
 * theme's dark primary color. Subclasses get this through onCreate and onResume, so an override of
 * either must call super. The apiClient, lastLocation and context fields are declared here but
 * never assigned or read here.
 */
package app.calendar.ui;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;

import com.cybeza.gujarati.calendar.R;

import app.core.ui.prefs.helper.PreferenceHelper;

public abstract class ThemedActivity extends AppCompatActivity {
    public GoogleApiClient apiClient;
    public Location lastLocation;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme only affects views inflated after it runs, so a subclass should call
        // setContentView after super.onCreate returns.
        applyTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplying here picks up a theme chosen on another screen while this one was paused.
        // Views already inflated keep their old style, but the status bar color set below changes
        // on the window at once.
        applyTheme();
    }

    public void applyTheme() {
        String theme = PreferenceHelper.getPreference("appTheme", getApplicationContext());
        // With no stored value, theme becomes "deeporange", and both chains below then select the
        // deeporange style and status bar color.
        if (theme == null || theme.isEmpty()) theme = "deeporange";

        // Matching ignores case, so "Blue" and "BLUE" both select AppThemeBlue. A name that
        // matches no branch never calls setTheme, and the activity keeps the theme it already had.
        if (theme.equalsIgnoreCase("blue"))
            setTheme(R.style.AppThemeBlue);
        else if (theme.equalsIgnoreCase("red"))
            setTheme(R.style.AppThemeRed);
        else if (theme.equalsIgnoreCase("pink"))
            setTheme(R.style.AppThemePink);
        else if (theme.equalsIgnoreCase("purple"))
            setTheme(R.style.AppThemePurple);
        else if (theme.equalsIgnoreCase("deeppurple"))
            setTheme(R.style.AppThemeDeeppurple);
        else if (theme.equalsIgnoreCase("indigo"))
            setTheme(R.style.AppThemeIndigo);
        else if (theme.equalsIgnoreCase("lightblue"))
            setTheme(R.style.AppThemeLightblue);
        else if (theme.equalsIgnoreCase("cyan"))
            setTheme(R.style.AppThemeCyan);
        else if (theme.equalsIgnoreCase("teal"))
            setTheme(R.style.AppThemeTeal);
        else if (theme.equalsIgnoreCase("green"))
            setTheme(R.style.AppThemeGreen);
        else if (theme.equalsIgnoreCase("lightgreen"))
            setTheme(R.style.AppThemeLightgreen);
        else if (theme.equalsIgnoreCase("amber"))
            setTheme(R.style.AppThemeAmber);
        else if (theme.equalsIgnoreCase("orange"))
            setTheme(R.style.AppThemeOrange);
        else if (theme.equalsIgnoreCase("deeporange"))
            setTheme(R.style.AppThemeDeeporange);
        else if (theme.equalsIgnoreCase("brown"))
            setTheme(R.style.AppThemeBrown);
        else if (theme.equalsIgnoreCase("bluegrey"))
            setTheme(R.style.AppThemeBluegrey);

        // The system-bar flag and setStatusBarColor exist only from API 21, so older devices get
        // the style alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds, or the status bar color set next
            // has no effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This chain mirrors the style chain above name for name. A theme added there without
            // a branch here gets its style but keeps the previous status bar color.
            if (theme.equalsIgnoreCase("blue"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue_primary_dark));
            else if (theme.equalsIgnoreCase("red"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.red_primary_dark));
            else if (theme.equalsIgnoreCase("pink"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.pink_primary_dark));
            else if (theme.equalsIgnoreCase("purple"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.purple_primary_dark));
            else if (theme.equalsIgnoreCase("deeppurple"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.deeppurple_primary_dark));
            else if (theme.equalsIgnoreCase("indigo"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.indigo_primary_dark));
            else if (theme.equalsIgnoreCase("lightblue"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.lightblue_primary_dark));
            else if (theme.equalsIgnoreCase("cyan"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.cyan_primary_dark));
            else if (theme.equalsIgnoreCase("teal"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.teal_primary_dark));
            else if (theme.equalsIgnoreCase("green"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.green_primary_dark));
            else if (theme.equalsIgnoreCase("lightgreen"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.lightgreen_primary_dark));
            else if (theme.equalsIgnoreCase("amber"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.amber_primary_dark));
            else if (theme.equalsIgnoreCase("orange"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.orange_primary_dark));
            else if (theme.equalsIgnoreCase("deeporange"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.deeporange_primary_dark));
            else if (theme.equalsIgnoreCase("brown"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.brown_primary_dark));
            else if (theme.equalsIgnoreCase("bluegrey"))
                getWindow().setStatusBarColor(getResources().getColor(R.color.bluegrey_primary_dark));
        }
    }
}
