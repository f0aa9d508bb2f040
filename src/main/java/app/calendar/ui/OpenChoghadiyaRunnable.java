/*
 * When run, opens ChoghadiyaDetails from the caller and passes the caller's calendar and
 * dayDetails as extras.
 */
package app.calendar.ui;

import android.content.Intent;

import com.cybeza.gujarati.calendar.CalendarMain;
import com.cybeza.gujarati.calendar.ChoghadiyaDetails;

public class OpenChoghadiyaRunnable implements Runnable {
    public final CalendarMain caller;

    public OpenChoghadiyaRunnable(CalendarMain caller){

        this.caller = caller;
    }
    @Override
    public void run() {
        Intent intent = new Intent(caller.getBaseContext(), ChoghadiyaDetails.class);
        // Both fields are read when run executes, not at construction, so the extras hold the
        // caller's values at that moment.
        intent.putExtra("cal",caller.calendar);
        intent.putExtra("daydetails",caller.dayDetails);
        caller.startActivity(intent);
    }
}
