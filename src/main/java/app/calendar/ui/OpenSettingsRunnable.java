/*
 * When run, starts SettingActivity from the caller's base context and adds no extras, so the
 * settings screen gets no state from the caller.
 */
package app.calendar.ui;

import android.content.Intent;

import com.cybeza.gujarati.calendar.CalendarMain;
import com.cybeza.gujarati.calendar.SettingActivity;

public class OpenSettingsRunnable implements Runnable {
    public final CalendarMain caller;

    public OpenSettingsRunnable(CalendarMain caller){
        this.caller = caller;
    }
    @Override
    public void run() {
        Intent intent = new Intent(caller.getBaseContext(), SettingActivity.class);
        caller.startActivity(intent);
    }
}
