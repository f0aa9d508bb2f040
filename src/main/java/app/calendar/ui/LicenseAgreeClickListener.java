package app.calendar.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.cybeza.gujarati.calendar.CalendarMain;

import app.core.ui.prefs.helper.PreferenceHelper;

/**
 * On click this passes "licenseAgreed" and "on" with the application context to
 * PreferenceHelper.setPreference. It then dismisses the dialog and hands a fixed "select_content"
 * bundle to caller.firebaseAnalytics.
 */
public class LicenseAgreeClickListener implements View.OnClickListener {
    public final CalendarMain caller;
    public final Dialog dialog;

    public LicenseAgreeClickListener(CalendarMain caller, Dialog dialog){
        this.caller = caller;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        PreferenceHelper.setPreference("licenseAgreed", "on", caller.getApplicationContext());
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("item_id","I_Agree");
        bundle.putString("item_name","I_Agree_completed");
        bundle.putString("content_type","Button");
        caller.firebaseAnalytics.logEvent("select_content",bundle);
    }
}
