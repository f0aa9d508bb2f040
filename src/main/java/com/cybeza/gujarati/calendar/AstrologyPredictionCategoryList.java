/*
 * Fills the rashi_list layout with one clickable TextView per zodiacNames entry, each with the
 * matching zodiacIcons drawable at its start. A tap starts StoryDetailsWebActivity with the
 * document name, the row title and CalendarData.currentYear as extras.
 */
package com.cybeza.gujarati.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.panchang.CalendarData;
import app.calendar.panchang.PanchangNames;
import app.calendar.ui.ThemedActivity;

/**
 * The twelve rashis. A tap opens the displayed year's prediction for that rashi, the web story
 * "rashi_1" (Mesh) to "rashi_12" (Meen).
 */
public class AstrologyPredictionCategoryList extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astrology_list);
        LinearLayout list = (LinearLayout) findViewById(R.id.rashi_list);
        // zodiacIcons is read with the same index, so it must be at least as long as zodiacNames.
        for (int i = 0; i < PanchangNames.zodiacNames.length; i++) {
            final String title = PanchangNames.zodiacNames[i] + " રાશિ";
            // Document numbers start at 1, so index 0 gives "rashi_1".
            final String documentName = "rashi_" + (i + 1);
            TextView row = new TextView(this);
            row.setText(title);
            row.setTextSize(18);
            // setPadding takes raw pixels, so these rows are not scaled by screen density.
            row.setPadding(24, 24, 24, 24);
            row.setCompoundDrawablePadding(24);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(PanchangNames.zodiacIcons[i], 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AstrologyPredictionCategoryList.this, StoryDetailsWebActivity.class);
                    intent.putExtra("documentName", documentName);
                    intent.putExtra("pageTitle", title);
                    // currentYear is read when the row is tapped, so it follows any change made
                    // after the list was built.
                    intent.putExtra("year", CalendarData.currentYear);
                    startActivity(intent);
                }
            });
            list.addView(row);
        }
    }
}
