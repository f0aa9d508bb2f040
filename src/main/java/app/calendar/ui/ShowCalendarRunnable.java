/*
 * When run, shows the given DialogFragment through the caller's support fragment manager under the
 * tag "cal".
 */
package app.calendar.ui;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cybeza.gujarati.calendar.CalendarMain;

public class ShowCalendarRunnable implements Runnable {
    public final CalendarMain caller;
    public final DialogFragment host;

    public ShowCalendarRunnable(CalendarMain caller, DialogFragment host){
        this.caller = caller;
        this.host = host;
    }
    @Override
    public void run() {
        // The manager is fetched when run executes rather than at construction, so it matches the
        // caller's current fragment state.
        final FragmentManager fragManager = caller.getSupportFragmentManager();
        host.show(fragManager,"cal");
    }
}
