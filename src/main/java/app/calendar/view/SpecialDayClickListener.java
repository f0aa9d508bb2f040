/*
 * Opens the day details screen for the card's date. It reads the card's date and title when the
 * click happens.
 */
package app.calendar.view;

import android.content.Intent;
import android.view.View;

import com.cybeza.gujarati.calendar.DayDetails;

import java.util.Calendar;

public class SpecialDayClickListener implements View.OnClickListener {

    public final SpecialDayCard card;

    public SpecialDayClickListener(SpecialDayCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(card.context, DayDetails.class);
        // The day goes as a String, but month and year go as ints. The month stays zero-based, so
        // January sends 0.
        i.putExtra("day",String.valueOf(card.date.get(Calendar.DATE)));
        i.putExtra("month", card.date.get(Calendar.MONTH));
        i.putExtra("year", card.date.get(Calendar.YEAR));
        i.putExtra("cal", card.date);
        i.putExtra("analytics", "SPECIAL_DAY_" + card.title);
        card.context.startActivity(i);
    }
}
