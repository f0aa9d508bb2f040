/*
 * When a holiday row is tapped, opens the DayDetails screen for its date. It passes the day as a
 * String, month and year as ints, the Calendar itself, and an analytics tag built from names[1].
 */
package app.calendar.view;

import android.content.Intent;
import android.view.View;

import com.cybeza.gujarati.calendar.DayDetails;

import java.util.Calendar;

public class HolidayClickListener implements View.OnClickListener {
    public final HolidayView holidayView;

    public HolidayClickListener(HolidayView holidayView) {
        this.holidayView = holidayView;
    }

    @Override
    public void onClick(View v) {
        Intent calendarIntent = new Intent(holidayView.context, DayDetails.class);
        // Calendar.MONTH is zero-based, so January is sent as 0.
        calendarIntent.putExtra("day", String.valueOf(holidayView.date.get(Calendar.DATE)));
        calendarIntent.putExtra("month", holidayView.date.get(Calendar.MONTH));
        calendarIntent.putExtra("year", holidayView.date.get(Calendar.YEAR));
        calendarIntent.putExtra("cal", holidayView.date);
        calendarIntent.putExtra("analytics", "HOLIDAY_DAY_" + holidayView.names[1]);
        holidayView.context.startActivity(calendarIntent);
    }
}
