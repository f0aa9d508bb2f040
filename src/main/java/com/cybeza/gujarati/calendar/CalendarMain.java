/*
 * Runs the calendar's main screen: a vertical pager of month pages, a navigation drawer, a
 * floating submenu of shortcut lists, a theme colour picker, and banner and interstitial ads.
 * onCreate has to run first. It binds the layout, fills the static month and year TextViews,
 * computes today's panchang into dayDetails, and works out otherCalendarYear from
 * CalendarData.yearRange. Every click handler after that reads those fields. The favSubmenuOpen
 * flag tracks whether the submenu is showing; onBackPressed reads it, and hideFavSubmenu and
 * onResume clear it. Switching years always finishes this activity and opens YearLauncherActivity
 * with otherCalendarYear.
 */
package com.cybeza.gujarati.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sro.calendar.utils.VerticalViewPager;

import app.calendar.ui.ThemedActivity;
import app.calendar.AdManager;
import app.calendar.PanchangCalculator;
import app.calendar.RemoteCalendarConfig;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;
import app.theme.picker.ColorPicker;

import app.core.ui.prefs.helper.PreferenceHelper;

import java.util.Calendar;

/**
 * Serves as the drawer's item listener itself, while the header's colour picker reports to the
 * separate themeColorListener field.
 */
public class CalendarMain extends ThemedActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These view references are static, so each onCreate overwrites them and they always point at
     * the views of the most recently created instance.
     */
    public static TextView secMonthName1View;

    public static TextView secMonthName2View;
    public static TextView mainMonthNameView;
    public static TextView yearSec1View;
    public static TextView yearSec2View;
    public static TextView yearMainView;
    /**
     * The banner loads only when AdManager.buildAdRequest returns a non-null request.
     */
    public AdView adView;
    /**
     * Set in onCreate from the "year_data_available" extra, or from the device's current year when
     * that extra is absent.
     */
    public int displayYear;


    /**
     * Mirrors whether fav_submenu is visible; onBackPressed checks it so that Back closes the
     * submenu instead of leaving or showing an ad.
     */
    public boolean favSubmenuOpen = false;
    /**
     * Holds one page per month, with 0-based indices 0 to 11, the same numbering the month popup
     * and Calendar.MONTH use.
     */
    public VerticalViewPager verticalPager;
    /**
     * Set to "now" in onCreate and passed unchanged to the choghadiya and day-detail screens.
     */
    public Calendar calendar;
    /**
     * Loaded from the "appThemeColor" preference in onCreate and replaced by themeColorListener.
     * If the preference is missing or not an integer, the static keeps whatever value it already
     * held.
     */
    public static int themeColor;

    /**
     * Read only for the "show_hide_interstitial_ads" flag; each reader falls back to true if
     * getBoolean throws.
     */
    public FirebaseRemoteConfig remoteConfig = RemoteCalendarConfig.remoteConfig;

    /**
     * The year of CalendarData.yearRange that is not being shown, set near the end of onCreate;
     * Back, the year FAB and the drawer's year item all hand it to YearLauncherActivity.
     */
    public static int otherCalendarYear;

    /**
     * This class only reads this value, passing it as the "monthIndex" extra to the special-days
     * and holiday lists.
     */
    public static int monthIndex;
    /**
     * Assigned in onCreate before the layout is set.
     */
    public static CalendarMain activeInstance;
    /**
     * Filled once in onCreate by PanchangCalculator; its samvatText goes into the drawer header,
     * and the whole object is passed to ChoghadiyaDetails.
     */
    public DayDetails2 dayDetails;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Created and loading in onCreate; its listener reloads it after every close, so a later show
     * has an ad ready.
     */
    public InterstitialAd interstitialAd;

    /**
     * Back is handled in priority order. An interstitial shows when the drawer and submenu are
     * both closed, AdManager allows it and the remote flag is on; that press is consumed.
     * Otherwise an open submenu is hidden, then an open drawer is closed. When neither is open, a
     * year other than the device's year returns to the year launcher, and the device's year gets
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        // Starts true so ads stay enabled whenever remote config throws.
        boolean show_hide_interstitial_ads = true;


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        try {
            show_hide_interstitial_ads = remoteConfig.getBoolean("show_hide_interstitial_ads");
        } catch (Exception exception) {

        }
        // The ad branch is tested first, but its conditions exclude an open drawer or submenu, so
        // those presses fall through to close them instead.
        if (!drawer.isDrawerOpen(GravityCompat.START) && AdManager.canShowInterstitial(interstitialAd) && show_hide_interstitial_ads && !favSubmenuOpen)
            interstitialAd.show();
        else if (favSubmenuOpen) {
            hideFavSubmenu();
        } else {


            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // For example, viewing next year's calendar and pressing Back opens
                // YearLauncherActivity for otherCalendarYear instead of leaving the app.
                if (CalendarData.currentYear != Calendar.getInstance().get(Calendar.YEAR)) {
                    finish();
                    Intent m = new Intent(getBaseContext(), YearLauncherActivity.class);
                    m.putExtra("year", otherCalendarYear);
                    startActivity(m);
                } else
                    getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    /**
     * Toggles the shortcut submenu and marks "firstTimeFav" as "no" on every tap. Opening it
     * darkens the home icon and logs a click event, ignoring any analytics failure. Closing it
     * plays a fade-out and then restores the icon image and clears the flag.
     */
    public void onFabClicked(View v) {

        PreferenceHelper.setPreference("firstTimeFav", "no", getApplicationContext());
        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        if (favMenu.getVisibility() == View.GONE) {
            favMenu.setVisibility(View.VISIBLE);
            ImageView e = (ImageView) findViewById(R.id.bottom_nav_home);
            // The MULTIPLY filter with the black_overlay colour darkens the icon while the submenu
            // is open; the close branch and hideFavSubmenu both clear it.
            e.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black_overlay), android.graphics.PorterDuff.Mode.MULTIPLY);


            favSubmenuOpen = true;

            try {
                if (firebaseAnalytics != null) {
                    Bundle params = new Bundle();
                    params.putString("bottom_nav", "main om button");
                    firebaseAnalytics.logEvent("button_clicked", params);
                }
            } catch (Exception ex) {
            }

        } else {
            // The close branch does the same reset as hideFavSubmenu, adding a fade-out animation
            // first.
            Animation fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
            favMenu.startAnimation(fadeout);
            favMenu.setVisibility(View.GONE);

            ImageView e = (ImageView) findViewById(R.id.bottom_nav_home);
            e.setColorFilter(null);
            e.setImageResource(R.drawable.ic_om);


            favSubmenuOpen = false;
        }

    }

    /**
     * Hides only the submenu view; the flag and icon are reset by hideFavSubmenu in onResume when
     * this screen comes back. Passing currentYear makes the web page match the year being shown.
     */
    public void onGrihaPraveshDatesClick(View v) {

        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        Intent i = new Intent(this, StoryDetailsWebActivity.class);
        i.putExtra("documentName", "griha_pravesh_date");
        i.putExtra("pageTitle", "ગૃહ પ્રવેશ તારીખ");
        i.putExtra("year", CalendarData.currentYear);
        startActivity(i);
    }

    /**
     * Same web-document screen as the griha pravesh shortcut, differing only in the document name
     * and page title.
     */
    public void onMarriageDatesClick(View v) {

        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        Intent i = new Intent(this, StoryDetailsWebActivity.class);
        i.putExtra("documentName", "marriage_date");
        i.putExtra("pageTitle", "શુભ લગ્નની તારીખ");
        i.putExtra("year", CalendarData.currentYear);
        startActivity(i);
    }

    /**
     * Same web-document screen again, for the vehicle-buying document.
     */
    public void onVehicleBuyingDatesClick(View v) {

        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        Intent i = new Intent(this, StoryDetailsWebActivity.class);
        i.putExtra("documentName", "vehicle_buying_date");
        i.putExtra("pageTitle", "કાર ખરીદવા ની તારીખ");
        i.putExtra("year", CalendarData.currentYear);
        startActivity(i);
    }

    /**
     * Opens the special-days list for the static monthIndex and the shown year, resets the FAB
     * icon to its white variant, and logs a SELECT_CONTENT event.
     */
    public void onShubdinListClicked(View v) {

        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_om_wh);


        Intent showMuh = new Intent(this, MonthSpecialDaysListActivity.class);
        showMuh.putExtra("monthIndex", monthIndex);
        showMuh.putExtra("year", CalendarData.currentYear);
        startActivity(showMuh);

        PreferenceHelper.setPreference("firstTimeFav", "no", getApplicationContext());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "SPECIAL_DAY_LIST");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPECIAL_DAY_LIST_CLICKED");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Holiday lists open only when the shown year is the device's current year. For any other
     * year, a long custom toast says that year's holidays are not yet available, and the submenu
     * is closed directly.
     */
    public void onBankHolidayClicked(View v) {

        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_om_wh);

        if (CalendarData.currentYear == Calendar.getInstance().get(Calendar.YEAR)) {
            Intent showHolidays = new Intent(this, HolidaysListActivity.class);
            showHolidays.putExtra("monthIndex", monthIndex);
            showHolidays.putExtra("year", CalendarData.currentYear);
            startActivity(showHolidays);
            PreferenceHelper.setPreference("firstTimeFav", "no", getApplicationContext());

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "BANK_HOLIDAYS_LIST");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "BANK_HOLIDAYS_LIST_CLICKED");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } else {
            // The year is run through CalendarData.translateText before being placed in the
            // message text.
            String translatedText = CalendarData.translateText(String.valueOf(CalendarData.currentYear));
            String sharpMessage = "વર્ષ " + translatedText + " માટે રજાઓ ટૂંક સમયમાં અપડેટ કરવામાં આવશે";

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.layout_toast,
                    (ViewGroup) findViewById(R.id.custom_toast_container));


            // The message is drawn into a bitmap by PreferenceHelper.createTextBitmap, at size 14
            // in white, and shown in the toast's ImageView instead of as plain text.
            ImageView textView = (ImageView) layout.findViewById(R.id.toast_text);
            textView.setImageBitmap(PreferenceHelper.createTextBitmap(CalendarMain.this, sharpMessage, 14, Color.WHITE));

            Toast toast = new Toast(CalendarMain.this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // No screen opens, so onResume does not run to reset the submenu's flag and icon.
            hideFavSubmenu();
            return;
        }
    }

    /**
     * YearlyMuharatActivity reads upper-case keys, "YEAR" and "MUHURTA_NAME", unlike the
     * lower-case "year" that the other screens here receive.
     */
    public void onPanchakClick(View v) {
        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        Intent i = new Intent(this, YearlyMuharatActivity.class);
        i.putExtra("YEAR", CalendarData.currentYear);
        i.putExtra("MUHURTA_NAME", "PANCHAK");
        startActivity(i);
    }

    /**
     * Same yearly screen as the panchak shortcut, selected with the "VINCHUDO" name.
     */
    public void onVinchudoClick(View v) {
        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        Intent i = new Intent(this, YearlyMuharatActivity.class);
        i.putExtra("YEAR", CalendarData.currentYear);
        i.putExtra("MUHURTA_NAME", "VINCHUDO");
        startActivity(i);
    }

    /**
     * Opens the story list filtered by type; no year is passed.
     */
    public void onVartKathaClick(View v) {
        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        favMenu.setVisibility(View.GONE);
        Intent i = new Intent(this, StoryListActivity.class);
        i.putExtra("story_type", "VART_KATHA");
        startActivity(i);
    }

    /**
     * finish() only schedules this activity's destruction, so the launcher still starts and the
     * analytics event is still logged after it.
     */
    public void onOtherCalendarClicked(View v) {
        finish();
        Intent m = new Intent(getBaseContext(), YearLauncherActivity.class);
        m.putExtra("year", otherCalendarYear);
        startActivity(m);


        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "fab_year");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "fab_year_clicked");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Reuses the calendar and dayDetails computed in onCreate instead of recomputing them. Unlike
     * the "showChoghadiya" launch action, it passes no coordinates. The submenu is left for
     * onResume to hide.
     */
    public void onFavChoghadiyaClicked(View v) {
        Intent m = new Intent(getBaseContext(), ChoghadiyaDetails.class);
        m.putExtra("cal", calendar);
        m.putExtra("daydetails", dayDetails);
        startActivity(m);

        try {
            if (firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("bottom_nav", "onFavChoghadiyaClicked");
                firebaseAnalytics.logEvent("button_clicked", params);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The order of steps matters. Analytics and ads are set up first, then setContentView, which
     * must come before any findViewById. Next come the banner height, year and theme preferences,
     * first-run help, view bindings and pager, drawer, month popup, panchang, optional launch
     * actions, the other-year titles and finally closing the launcher.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Leaves a Crashlytics breadcrumb naming this class, so later crash reports show this
            // screen was opened.
            FirebaseCrashlytics.getInstance().log(getClass().getName() + " > ");
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        // The ad listener below uses this context to build its reload requests.
        context = this;
        interstitialAd = new InterstitialAd(this);
        // Only VerifyError is caught here; any other exception from ad setup propagates out of
        // onCreate.
        try {
            interstitialAd.setAdUnitId(AdManager.getAdUnitId("CalMain"));
            interstitialAd.loadAd(AdManager.buildAdRequest(this));

            // After each close, the listener reloads the interstitial. Each open records the time
            // in AdManager's shared lastInterstitialTime.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(AdManager.buildAdRequest(context));
                }

                @Override
                public void onAdOpened() {

                    AdManager.lastInterstitialTime = Calendar.getInstance();

                }
            });
        } catch (VerifyError ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }


        activeInstance = this;
        setContentView(R.layout.activity_calendar_main);

        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        adView = findViewById(R.id.adView);
        AdRequest request = AdManager.buildAdRequest(this);
        // A null request leaves the banner empty, but the divider below still reserves its height.
        if (request != null)
            adView.loadAd(request);

        Resources contResource = this.getApplication().getResources();
        DisplayMetrics met = contResource.getDisplayMetrics();
        // The screen height is converted to dp, so the thresholds below do not depend on pixel
        // density.
        double screenHeight = ((double) met.heightPixels) / met.density;

        // The initial 50 is always replaced: heights of 400 dp or less give 32, above 400 up to
        // 720 give 50, and above 720 give 90.
        int height = 50;
        if (screenHeight <= 400)
            height = 32;
        else if (screenHeight > 400 && screenHeight <= 720)
            height = 50;
        else if (screenHeight > 720)
            height = 90;

        // Adds 7 dp on top of the banner height. For example, a 1920 px screen at density 3.0 is
        // 640 dp, which gives 50 + 7 = 57 dp and 171 px below.
        height += 7;

        int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources()
                .getDisplayMetrics());
        // The params are changed in place during onCreate, before the first layout pass, so the
        // new height applies without calling setLayoutParams.
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.ads_divider).getLayoutParams();
        layoutParams.height = result;

        displayYear = 0;
        // The "year_data_available" extra must be an Integer, because the cast unboxes it.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("year_data_available") != null) {
            displayYear = (int) getIntent().getExtras().get("year_data_available");
        } else {
            displayYear = Calendar.getInstance().get(Calendar.YEAR);
        }

        // A saved value such as "-65536" becomes themeColor -65536. The value is then written
        // back, so the preference holds a number from here on.
        String themeColorSaved = PreferenceHelper.getPreference("appThemeColor", getApplicationContext());
        if (themeColorSaved != null && !themeColorSaved.isEmpty()) {
            try {
                themeColor = Integer.valueOf(themeColorSaved);
            } catch (Exception ex) {

            }
        }
        PreferenceHelper.setPreference("appThemeColor", String.valueOf(themeColor), getApplicationContext());

        // The help overlay appears only on Lollipop and later, and only on first run. First run
        // also marks "firstTimeUser" and "firstTimeFav" as "no", so the overlay never returns.
        // Tapping the overlay or its button hides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            String firstTimeUser = PreferenceHelper.getPreference("firstTimeUser", getApplicationContext());
            String firstTimeFav = PreferenceHelper.getPreference("firstTimeFav", getApplicationContext());
            if (firstTimeUser == null || firstTimeUser.isEmpty()) {
                PreferenceHelper.setPreference("firstTimeUser", "no", getApplicationContext());
                PreferenceHelper.setPreference("firstTimeFav", "no", getApplicationContext());
                final RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helpLayout.setVisibility(View.GONE);
                    }
                };
                helpLayout.setOnClickListener(onClickListener);

                Button button = (Button) findViewById(R.id.helpButton);
                button.setOnClickListener(onClickListener);
            } else {
                ((RelativeLayout) findViewById(R.id.help_layout)).setVisibility(View.GONE);

                if (firstTimeFav == null || firstTimeFav.isEmpty()) {

                }
            }
        } else {
            ((RelativeLayout) findViewById(R.id.help_layout)).setVisibility(View.GONE);
        }
        // A missing, empty or "off" value is switched to "on"; any other value is left as it is.
        String licenseAgreed = PreferenceHelper.getPreference("licenseAgreed", getApplicationContext());
        if (licenseAgreed == null || licenseAgreed.isEmpty() || licenseAgreed.equalsIgnoreCase("off")) {
            PreferenceHelper.setPreference("licenseAgreed", "on", getApplicationContext());
        }


        mainMonthNameView = (TextView) findViewById(R.id.mainMonthName);
        secMonthName1View = (TextView) findViewById(R.id.secMonthName1);
        secMonthName2View = (TextView) findViewById(R.id.secMonthName2);
        yearSec1View = (TextView) findViewById(R.id.yearSec1);
        yearSec2View = (TextView) findViewById(R.id.yearSec2);
        yearMainView = (TextView) findViewById(R.id.yearMain);
        verticalPager = (VerticalViewPager) findViewById(R.id.vviewPager);
        // The pager gets this activity before a page is selected.
        verticalPager.setCalendarMain(this);
        // The pager opens on today's month only when the shown year is the device's year; any
        // other year opens on January, page 0.
        int currentMonth = 0;
        if (CalendarData.currentYear == Calendar.getInstance().get(Calendar.YEAR)) {
            currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        }
        verticalPager.setCurrentItem(currentMonth, true);





        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The colour picker's listener is a field initializer, so it already exists by the time
        // onCreate runs.
        navigationView.setNavigationItemSelectedListener(this);
        ((ColorPicker) navigationView.getHeaderView(0).findViewById(R.id.color_picker)).setOnColorSelectedListener(themeColorListener);
        // Passing null keeps each drawer icon's own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        ImageView hamburgerIcon = findViewById(R.id.hamburger_action);
        final DrawerLayout finalDrawer = drawer;
        final NavigationView finalNavigationView = navigationView;
        hamburgerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDrawer.openDrawer(finalNavigationView);

            }
        });


        // The popup is always anchored to the view with id tue, whichever of the two month or year
        // views was tapped.
        TextView anchorView = (TextView) findViewById(R.id.tue);
        final TextView finalAnchorView = anchorView;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(CalendarMain.this, finalAnchorView);
                // A separate menu resource is used when the shown year equals yearRange[1]. Both
                // menus are handled by the same id switch, and unknown ids return false.
                if (CalendarData.currentYear == CalendarData.yearRange[1])
                    popup.getMenuInflater().inflate(R.menu.months_menu_2018, popup.getMenu());
                else
                    popup.getMenuInflater().inflate(R.menu.months_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Maps each month item to its 0-based page, for example month_menu_jan to
                        // 0 and month_menu_dec to 11, with a smooth scroll.
                        switch (item.getItemId()) {
                            case R.id.month_menu_jan:
                                verticalPager.setCurrentItem(0, true);
                                return true;
                            case R.id.month_menu_feb:
                                verticalPager.setCurrentItem(1, true);
                                return true;
                            case R.id.month_menu_march:
                                verticalPager.setCurrentItem(2, true);
                                return true;
                            case R.id.month_menu_april:
                                verticalPager.setCurrentItem(3, true);
                                return true;
                            case R.id.month_menu_may:
                                verticalPager.setCurrentItem(4, true);
                                return true;
                            case R.id.month_menu_june:
                                verticalPager.setCurrentItem(5, true);
                                return true;
                            case R.id.month_menu_july:
                                verticalPager.setCurrentItem(6, true);
                                return true;
                            case R.id.month_menu_aug:
                                verticalPager.setCurrentItem(7, true);
                                return true;
                            case R.id.month_menu_sept:
                                verticalPager.setCurrentItem(8, true);
                                return true;
                            case R.id.month_menu_oct:
                                verticalPager.setCurrentItem(9, true);
                                return true;
                            case R.id.month_menu_nov:
                                verticalPager.setCurrentItem(10, true);
                                return true;
                            case R.id.month_menu_dec:
                                verticalPager.setCurrentItem(11, true);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }
        };
        // The month name and the year label open the same month popup.
        mainMonthNameView.setOnClickListener(listener);
        yearMainView.setOnClickListener(listener);


        calendar = Calendar.getInstance();
        double longitude;
        double latitude;
        // A missing coordinate preference makes Double.valueOf throw, and so does a malformed one.
        // Either failure is logged and both coordinates are replaced with the fixed fallback pair.
        String longitudeStr = PreferenceHelper.getPreference("longitude", this);
        String latitudeStr = PreferenceHelper.getPreference("latitude", this);
        try {
            longitude = Double.valueOf(longitudeStr);
            latitude = Double.valueOf(latitudeStr);
        } catch (Exception ex) {
            Log.e("error", Log.getStackTraceString(ex));
            longitude = 72.5714;
            latitude = 23.0225;
        }

        dayDetails = new DayDetails2();
        // Computes today's panchang once. Its samvatText fills the drawer header below.
        PanchangCalculator.computePanchang(dayDetails, calendar, longitude, latitude);

        // The "action" extra, matched case-insensitively, can open a detail screen straight away
        // on top of this one; unknown actions are ignored. Those screens receive the raw
        // preference strings, not the parsed or fallback numbers.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("action") != null) {
            String action = (String) getIntent().getExtras().get("action");
            if (action.equalsIgnoreCase("showDayDetails")) {
                Intent i = new Intent(this, DayDetails.class);
                i.putExtra("day", String.valueOf(calendar.get(Calendar.DATE)));
                i.putExtra("month", calendar.get(Calendar.MONTH));
                i.putExtra("year", calendar.get(Calendar.YEAR));
                i.putExtra("cal", calendar);
                i.putExtra("longitude", longitudeStr);
                i.putExtra("latitude", latitudeStr);
                startActivity(i);
            } else if (action.equalsIgnoreCase("showChoghadiya")) {
                Intent m = new Intent(getBaseContext(), ChoghadiyaDetails.class);
                m.putExtra("cal", calendar);
                m.putExtra("daydetails", dayDetails);
                m.putExtra("longitude", longitudeStr);
                m.putExtra("latitude", latitudeStr);
                startActivity(m);
            } else if (action.equalsIgnoreCase("showNextDayDetails")) {
                Intent i = new Intent(this, DayDetails.class);
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1);
                i.putExtra("day", String.valueOf(cal.get(Calendar.DATE)));
                i.putExtra("month", cal.get(Calendar.MONTH));
                i.putExtra("year", cal.get(Calendar.YEAR));
                i.putExtra("cal", cal);
                i.putExtra("longitude", longitudeStr);
                i.putExtra("latitude", latitudeStr);
                startActivity(i);
            }
        }


        // Shows the samvatText computed by PanchangCalculator above in the drawer header.
        TextView todayLocalTextView = (TextView) finalNavigationView.getHeaderView(0).findViewById(R.id.todays_date_local);
        todayLocalTextView.setText(dayDetails.samvatText);

        MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_year);
        // With yearRange {2024, 2025}, showing 2025 makes 2024 the other year, and showing any
        // other year makes it 2025. The drawer item, the FAB label and otherCalendarYear all get
        // that year.
        if (CalendarData.currentYear == CalendarData.yearRange[1]) {
            String year = CalendarData.translateText(String.valueOf(CalendarData.yearRange[0]));
            String otherYearTitle = "કૅલેન્ડર " + year;
            menuItem.setTitle(otherYearTitle);

            ((TextView) findViewById(R.id.textOtherCal)).setText(otherYearTitle);
            otherCalendarYear = CalendarData.yearRange[0];
        } else {
            String year = CalendarData.translateText(String.valueOf(CalendarData.yearRange[1]));
            String otherYearTitle = "કૅલેન્ડર " + year;
            menuItem.setTitle(otherYearTitle);

            ((TextView) findViewById(R.id.textOtherCal)).setText(otherYearTitle);
            otherCalendarYear = CalendarData.yearRange[1];
        }
        // When launched with "end_year_launcher", this closes YearLauncherActivity's static
        // instance and ignores any exception, such as an instance that is not set.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("end_year_launcher") != null) {
            try {
                YearLauncherActivity.instance.finish();
            } catch (Exception ex) {

            }
        }


        try {
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_calendar_main, menu);
        return true;
    }

    /**
     * The settings item is reported as handled without doing anything; every other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to this screen. It first resets the submenu left open by the shortcut
     * launchers. It may then show an interstitial, under the same AdManager and remote-flag checks
     * as Back but without the drawer test.
     */
    @Override
    public void onResume() {

        super.onResume();
        hideFavSubmenu();

        boolean show_hide_interstitial_ads = true;
        try {
            show_hide_interstitial_ads = remoteConfig.getBoolean("show_hide_interstitial_ads");
        } catch (Exception exception) {

        }
        if (AdManager.canShowInterstitial(interstitialAd) && show_hide_interstitial_ads)
            interstitialAd.show();
    }

    /**
     * Safe to call repeatedly; unlike the close path in onFabClicked it plays no animation, and it
     * resets both the icon image and its filter.
     */
    public final void hideFavSubmenu() {
        LinearLayout favMenu = (LinearLayout) findViewById(R.id.fav_submenu);
        ImageView e = (ImageView) findViewById(R.id.bottom_nav_home);
        e.setColorFilter(null);
        e.setImageResource(R.drawable.ic_om);
        favMenu.setVisibility(View.GONE);
        favSubmenuOpen = false;
    }

    /**
     * Does nothing when the chosen colour equals themeColor. Otherwise it matches the colour
     * against 16 palette colours, stores the matching name in "appTheme", and picks the dark
     * variant for the status bar. An unmatched colour leaves the name empty and darkcolor 0, which
     * is a fully transparent status bar, and "appTheme" unchanged.
     */
    public final ColorPicker.OnColorSelectedListener themeColorListener = new ColorPicker.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int color) {

            String theme = "";
            int darkcolor = 0;
            if (CalendarMain.themeColor != color) {
                CalendarMain.this.themeColor = color;
                // Colours are compared as resolved ARGB ints, and the first match wins.
                if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.red_primary)) {
                    theme = "red";
                    PreferenceHelper.setPreference("appTheme", "red", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.red_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.blue_primary)) {
                    theme = "blue";
                    PreferenceHelper.setPreference("appTheme", "blue", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.blue_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.pink_primary)) {
                    theme = "pink";
                    PreferenceHelper.setPreference("appTheme", "pink", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.pink_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.purple_primary)) {
                    theme = "purple";
                    PreferenceHelper.setPreference("appTheme", "purple", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.purple_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.deeppurple_primary)) {
                    theme = "deeppurple";
                    PreferenceHelper.setPreference("appTheme", "deeppurple", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.deeppurple_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.indigo_primary)) {
                    theme = "indigo";
                    PreferenceHelper.setPreference("appTheme", "indigo", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.indigo_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.lightblue_primary)) {
                    theme = "lightblue";
                    PreferenceHelper.setPreference("appTheme", "lightblue", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.lightblue_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.cyan_primary)) {
                    theme = "cyan";
                    PreferenceHelper.setPreference("appTheme", "cyan", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.cyan_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.teal_primary)) {
                    theme = "teal";
                    PreferenceHelper.setPreference("appTheme", "teal", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.teal_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.green_primary)) {
                    theme = "green";
                    PreferenceHelper.setPreference("appTheme", "green", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.green_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.lightgreen_primary)) {
                    theme = "lightgreen";
                    PreferenceHelper.setPreference("appTheme", "lightgreen", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.lightgreen_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.amber_primary)) {
                    theme = "amber";
                    PreferenceHelper.setPreference("appTheme", "amber", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.amber_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.orange_primary)) {
                    theme = "orange";
                    PreferenceHelper.setPreference("appTheme", "orange", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.orange_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.deeporange_primary)) {
                    theme = "deeporange";
                    PreferenceHelper.setPreference("appTheme", "deeporange", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.deeporange_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.brown_primary)) {
                    theme = "brown";
                    PreferenceHelper.setPreference("appTheme", "brown", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.brown_primary_dark);
                } else if (color == ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.bluegrey_primary)) {
                    theme = "bluegrey";
                    PreferenceHelper.setPreference("appTheme", "bluegrey", CalendarMain.this.getApplicationContext());
                    darkcolor = ContextCompat.getColor(CalendarMain.this.getApplicationContext(), R.color.bluegrey_primary_dark);
                }
                // Any exception while setting the analytics user property is ignored, so
                // recolouring still happens.
                try {
                    CalendarMain.this.firebaseAnalytics.setUserProperty("AppThemeColor", theme);
                } catch (Exception ex) {

                }
                // The chosen colour is saved and the app bar is recoloured whether or not it
                // matched a palette entry.
                PreferenceHelper.setPreference("appThemeColor", String.valueOf(CalendarMain.themeColor), CalendarMain.this.getApplicationContext());
                ((AppBarLayout) CalendarMain.this.findViewById(R.id.mainAppBar)).setBackgroundColor(color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = CalendarMain.this.getWindow();
                    // Without this flag, setStatusBarColor has no visible effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(darkcolor);
                }
                FloatingActionButton fab = (FloatingActionButton) CalendarMain.this.findViewById(R.id.fab);
                // The FAB background takes the primary colour to match the app bar.
                fab.setBackgroundTintList(ColorStateList.valueOf(color));
            }
        }
    };

    /**
     * Each item opens its screen, and the year item instead finishes this activity for the year
     * launcher. The drawer is always closed afterwards, and true is returned for every id,
     * including ones not listed. The bank item here skips the current-year check that
     * onBankHolidayClicked applies.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent i = null;
        switch (id) {
            case R.id.nav_year: {
                finish();

                Intent m = new Intent(getBaseContext(), YearLauncherActivity.class);
                m.putExtra("year", otherCalendarYear);
                startActivity(m);
                break;
            }
            case R.id.nav_birthday: {
                i = new Intent(this, LifeEventsActivity.class);
                i.putExtra("LIFE_EVENTS_TYPE", "BIRTHDAY");
                startActivity(i);
                break;
            }
            case R.id.nav_marriage: {
                i = new Intent(this, LifeEventsActivity.class);
                i.putExtra("LIFE_EVENTS_TYPE", "MARRIAGE_DATE");
                startActivity(i);
                break;
            }
            case R.id.nav_death: {
                i = new Intent(this, LifeEventsActivity.class);
                i.putExtra("LIFE_EVENTS_TYPE", "DEATH_DATE");
                startActivity(i);
                break;
            }
            case R.id.nav_special: {
                i = new Intent(this, MonthSpecialDaysListActivity.class);
                i.putExtra("monthIndex", monthIndex);
                i.putExtra("year", CalendarData.currentYear);
                startActivity(i);
                break;
            }
            case R.id.nav_grah_pravesh: {
                i = new Intent(this, StoryDetailsWebActivity.class);
                i.putExtra("documentName", "griha_pravesh_date");
                i.putExtra("pageTitle", "ગૃહ પ્રવેશ તારીખ");
                i.putExtra("year", CalendarData.currentYear);
                startActivity(i);
                break;
            }
            case R.id.nav_bank: {
                i = new Intent(this, HolidaysListActivity.class);
                i.putExtra("monthIndex", monthIndex);
                i.putExtra("year", CalendarData.currentYear);
                startActivity(i);
                break;
            }
            // The festival list is opened with no extras.
            case R.id.nav_years_festivals: {
                i = new Intent(this, FestivalListActivity.class);

                startActivity(i);
                break;
            }
            case R.id.nav_astrology_prediction: {

                i = new Intent(this, AstrologyPredictionCategoryList.class);
                startActivity(i);
                break;
            }
            case R.id.nav_kundli: {

                i = new Intent(this, MyKundliList.class);
                startActivity(i);
                break;
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
}
