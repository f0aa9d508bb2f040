package app.calendar.ui;

import c.m.a.j;

import com.cybeza.gujarati.calendar.CalendarMain;

public class ShowCalendarRunnable implements Runnable {
    public final CalendarMain caller;
    public final d.a.a.a host;

    public ShowCalendarRunnable(CalendarMain caller, d.a.a.a host){
        this.caller = caller;
        this.host = host;
    }
    @Override
    public void run() {
        // The manager is fetched at run time, not at construction, so whichever one caller returns
        // then is used.
        final j fragManager = caller.m();
        host.v0(fragManager,"cal");
    }
}
