/*
 * Reuses MonthSpecialDaysListActivity in full. It puts month 0 and the current year into the
 * intent, retitles the screen and hides month navigation. Its loadSpecialDays joins all twelve
 * months' cards.
 */
package com.cybeza.gujarati.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.calendar.panchang.CalendarData;
import app.calendar.view.SpecialDayCard;

import java.util.ArrayList;

/**
 * The special days of the whole displayed year, listed as MonthSpecialDaysListActivity lists a
 * month's.
 */
public class FestivalListActivity extends MonthSpecialDaysListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras go into the intent before super.onCreate, so they are already present while
        // the parent sets up.
        getIntent().putExtra("monthIndex", 0);
        getIntent().putExtra("year", CalendarData.currentYear);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.monthText)).setText("વર્ષના તહેવારો, " + CalendarData.translateText(String.valueOf(year)));
        // Navigation is hidden because loadSpecialDays ignores the month it is given.
        findViewById(R.id.previous_button).setVisibility(View.GONE);
        findViewById(R.id.next_button).setVisibility(View.GONE);
    }

    /** Every month of the year in turn, whatever month is asked for. */
    @Override
    public ArrayList<SpecialDayCard> loadSpecialDays(int month, int year) {
        ArrayList<SpecialDayCard> cards = new ArrayList<>();
        // Months are appended in index order 0 to 11, so cards keep month order.
        for (int m = 0; m < 12; m++) {
            cards.addAll(super.loadSpecialDays(m, year));
        }
        return cards;
    }
}
