/*
 * Lets the user pick a date and works out its amanta lunar date with PanchangCalculator. It then
 * walks each day of CalendarData.currentYear until CalendarData.getMonthRow gives the same month
 * code, paksha and tithi. The date picker feeds showEvent, which calls lunarDate and fills two
 * TextViews. lunarDate is static and builds its own calculator on every call, so calls share no
 * state.
 */
package com.cybeza.gujarati.calendar;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.calendar.PanchangCalculator;
import app.calendar.panchang.CalendarData;
import app.calendar.ui.ThemedActivity;

import java.util.Calendar;

/**
 * A birthday, marriage date or death date ("LIFE_EVENTS_TYPE" BIRTHDAY, MARRIAGE_DATE or
 * DEATH_DATE): the picked date's lunar month, paksha and tithi, and the day of the displayed year
 * that has the same ones.
 */
public class LifeEventsActivity extends ThemedActivity {
    /** Month codes of the amanta months that begin with the sun in Meen, Mesh, ... Kumbh. */
    public static final String[] LUNAR_MONTHS = {"CHA", "VAI", "JET", "ASH", "SHR", "BHA", "ASO", "KAR", "MAG", "POS", "MAH", "PHA"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_events);
        String type = getIntent().getStringExtra("LIFE_EVENTS_TYPE");
        TextView title = (TextView) findViewById(R.id.life_event_title);
        // The type match ignores case; an unknown or missing type keeps the layout's own title.
        if ("BIRTHDAY".equalsIgnoreCase(type)) {
            title.setText("જન્મ તિથિ");
        } else if ("MARRIAGE_DATE".equalsIgnoreCase(type)) {
            title.setText("લગ્ન તિથિ");
        } else if ("DEATH_DATE".equalsIgnoreCase(type)) {
            title.setText("પુણ્ય તિથિ");
        }
        findViewById(R.id.pick_date_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(LifeEventsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar date = Calendar.getInstance();
                        // set keeps the time of day from getInstance. lunarDate reads the date
                        // fields, plus the zone offset at that instant.
                        date.set(year, month, dayOfMonth);
                        showEvent(date);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)).show();
            }
        });
    }

    public void showEvent(Calendar date) {
        // lunar holds the month code, "S" or "V", and the tithi 1 to 15 as text.
        String[] lunar = lunarDate(date);
        ((TextView) findViewById(R.id.event_tithi_text)).setText(
                CalendarData.translateText(date.get(Calendar.DATE) + " ") + CalendarData.monthName(date.get(Calendar.MONTH) + 1)
                        + " " + CalendarData.translateText(String.valueOf(date.get(Calendar.YEAR))) + " : "
                        + CalendarData.translateToken(lunar[0]) + " " + CalendarData.translateToken(lunar[1]) + " " + CalendarData.translateText(lunar[2]));
        String thisYear = "આ વર્ષે આ તિથિ નથી";
        Calendar day = Calendar.getInstance();
        day.set(CalendarData.currentYear, Calendar.JANUARY, 1);
        // Walks from 1 January while the year is unchanged, at most 366 steps, and stops at the
        // first match. With no match the "not this year" text stays.
        while (day.get(Calendar.YEAR) == CalendarData.currentYear) {
            // getMonthRow takes the day of month and a 1-based month. Fields 1, 3 and 2 are
            // compared with the month code, the paksha and the tithi.
            String[] row = CalendarData.getMonthRow(day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1);
            // This is plain string equality, so row[2] must hold the same unpadded number text
            // that lunarDate builds with String.valueOf.
            if (row[1].equals(lunar[0]) && row[3].equals(lunar[1]) && row[2].equals(lunar[2])) {
                thisYear = "આ વર્ષે : " + CalendarData.translateText(String.valueOf(day.get(Calendar.DATE))) + " "
                        + CalendarData.monthName(day.get(Calendar.MONTH) + 1) + " " + CalendarData.translateText(String.valueOf(CalendarData.currentYear));
                break;
            }
            day.add(Calendar.DATE, 1);
        }
        ((TextView) findViewById(R.id.this_year_date_text)).setText(thisYear);
    }

    /**
     * {month code, paksha, tithi} at 6:00 on the day: the tithi from the moon's elongation, the
     * month from the sun's sidereal rashi at the new moon before it.
     */
    public static String[] lunarDate(Calendar day) {
        PanchangCalculator calculator = new PanchangCalculator();
        calculator.initTables();
        // The zone offset in hours at that instant, including daylight saving, e.g. 5.5 for India.
        double offset = day.getTimeZone().getOffset(day.getTimeInMillis()) / 3600000.0;
        // Adds (6 - offset)/24 of a day to toJulianDay's result, e.g. half an hour for an offset
        // of 5.5.
        double jd = calculator.toJulianDay(day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE), day.get(Calendar.YEAR)) + (6 - offset) / 24.0;
        double elongation = calculator.normalizeDegrees(calculator.computeMoonLongitude(jd) - calculator.computeSunLongitude(jd));
        // Each tithi spans 12 degrees of elongation, so 0 to 360 degrees maps to 1 to 30, e.g. 150
        // degrees gives floor(12.5) + 1 = 13.
        int tithi = (int) Math.floor(elongation / 12.0) + 1;
        // The elongation grows by about 12.19 degrees a day.
        double newMoon = jd - elongation / 12.19;
        for (int i = 0; i < 5; i++) {
            // Measures the elongation left at the guess. Wrapping it into -180..180 moves a guess
            // just after new moon back, and one just before it forward.
            double error = calculator.normalizeDegrees(calculator.computeMoonLongitude(newMoon) - calculator.computeSunLongitude(newMoon));
            newMoon -= (error > 180 ? error - 360 : error) / 12.19;
        }
        // Takes the sun's longitude plus computeAyanamsa at that new moon, normalised, in
        // 30-degree signs numbered from 0.
        int sign = (int) Math.floor(calculator.normalizeDegrees(calculator.computeSunLongitude(newMoon) + calculator.computeAyanamsa(newMoon)) / 30.0);
        // (sign + 1) % 12 turns sign 11 into CHA and sign 0 into VAI. Tithis 16 to 30 become V 1
        // to 15, e.g. 22 gives V and 7.
        return new String[]{LUNAR_MONTHS[(sign + 1) % 12], tithi <= 15 ? "S" : "V", String.valueOf(tithi <= 15 ? tithi : tithi - 15)};
    }
}
