/*
 * Fills layout_muhurta with a MuhurtaPeriod's start and end. Each is built as the day, month name
 * and formatted time, then passed through CalendarData.translateText. Only VINCHUDO and PANCHAK
 * periods, matched ignoring case, hide the tithi and nakshatra rows and write the two times. A
 * null period or any other type leaves the inflated layout as it is.
 */
package app.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeza.gujarati.calendar.R;

import java.util.Calendar;

import app.calendar.PanchangCalculator;
import app.calendar.panchang.CalendarData;
import calendar.model.MuhurtaPeriod;

public class MuhurtaView extends RelativeLayout {

    public MuhurtaPeriod period;

    public MuhurtaView(Context context, MuhurtaPeriod period) {
        super(context);
        this.period = period;

        View.inflate(getContext(), R.layout.layout_muhurta, this);

        if (this.period != null) {
            // Adding 1 turns the zero-based Calendar.MONTH into 1 to 12 before monthName. For
            // example, March 5 becomes "5 " + monthName(3) + ", " + the formatted hour and minute.
            String start = this.period.start.get(Calendar.DAY_OF_MONTH)
                    + " "
                    + CalendarData.monthName(this.period.start.get(Calendar.MONTH) + 1)
                    + ", "
                    + PanchangCalculator.formatTime(this.period.start.get(Calendar.HOUR_OF_DAY),
                    this.period.start.get(Calendar.MINUTE));

            String end = this.period.end.get(Calendar.DAY_OF_MONTH)
                    + " "
                    + CalendarData.monthName(this.period.end.get(Calendar.MONTH) + 1)
                    + ", "
                    + PanchangCalculator.formatTime(this.period.end.get(Calendar.HOUR_OF_DAY),
                    this.period.end.get(Calendar.MINUTE));

            start = CalendarData.translateText(start);
            end = CalendarData.translateText(end);

            if (this.period.type.equalsIgnoreCase("VINCHUDO") || this.period.type.equalsIgnoreCase("PANCHAK")) {
                findViewById(R.id.tithi).setVisibility(GONE);
                findViewById(R.id.tithi_label).setVisibility(GONE);
                findViewById(R.id.naksatra).setVisibility(GONE);
                findViewById(R.id.naksatra_label).setVisibility(GONE);

                TextView startTime = findViewById(R.id.start_on);
                TextView endTime = findViewById(R.id.end_on);

                startTime.setText(start);
                endTime.setText(end);
            }
        }
    }
}
