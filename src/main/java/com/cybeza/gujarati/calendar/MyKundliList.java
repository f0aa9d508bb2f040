/*
 * Keeps one Calendar, birth, which the date and time dialogs edit in place. Save appends a name
 * and that instant to a JSON array stored as a string preference. showKundlis rebuilds the whole
 * list from storage each time. For each entry it turns the birth instant into a Julian Day with
 * delta T and takes moon and sun longitudes from PanchangCalculator. From those it derives the
 * rashi, nakshatra and tithi.
 */
package com.cybeza.gujarati.calendar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.calendar.PanchangCalculator;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.PanchangNames;
import app.calendar.ui.ThemedActivity;
import app.core.ui.prefs.helper.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Saved kundlis: a name with a birth date and time, each listed with the moon rashi, nakshatra
 * and tithi at its birth time. They are kept in the "kundli_list" preference as a JSON array.
 */
public class MyKundliList extends ThemedActivity {
    /**
     * Starts at the current moment. Each dialog changes only the date or only the hour and minute,
     * so the other fields, seconds included, keep their earlier values.
     */
    public Calendar birth = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kundli);
        findViewById(R.id.kundli_date_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(MyKundliList.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is 0-based, as Calendar.set expects.
                        birth.set(year, month, dayOfMonth);
                    }
                }, birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DATE)).show();
            }
        });
        findViewById(R.id.kundli_time_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(MyKundliList.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        birth.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        birth.set(Calendar.MINUTE, minute);
                    }
                }, birth.get(Calendar.HOUR_OF_DAY), birth.get(Calendar.MINUTE), false).show();
            }
        });
        findViewById(R.id.kundli_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) findViewById(R.id.kundli_name)).getText().toString().trim();
                // A blank name saves nothing and leaves the list as it was.
                if (name.isEmpty()) {
                    return;
                }
                try {
                    // The whole array is read, appended to and written back; duplicate names and
                    // times are kept.
                    JSONArray kundlis = savedKundlis();
                    // The birth time is stored as epoch millis, so the entry keeps the instant
                    // itself, not a wall-clock time in some zone.
                    kundlis.put(new JSONObject().put("name", name).put("birth", birth.getTimeInMillis()));
                    PreferenceHelper.setPreference("kundli_list", kundlis.toString(), getApplicationContext());
                } catch (JSONException e) {
                    Log.e("kundli", Log.getStackTraceString(e));
                }
                showKundlis();
            }
        });
        showKundlis();
    }

    public JSONArray savedKundlis() throws JSONException {
        String saved = PreferenceHelper.getPreference("kundli_list", this);
        // A missing or empty preference means no kundlis. Malformed text makes the JSONArray
        // constructor throw JSONException to the caller.
        return saved == null || saved.isEmpty() ? new JSONArray() : new JSONArray(saved);
    }

    public void showKundlis() {
        LinearLayout list = (LinearLayout) findViewById(R.id.kundli_list);
        // The list is cleared first, so redrawing after a save does not duplicate rows.
        list.removeAllViews();
        PanchangCalculator calculator = new PanchangCalculator();
        calculator.initTables();
        try {
            JSONArray kundlis = savedKundlis();
            for (int i = 0; i < kundlis.length(); i++) {
                JSONObject kundli = kundlis.getJSONObject(i);
                Calendar born = Calendar.getInstance();
                born.setTimeInMillis(kundli.getLong("birth"));
                // The moon and sun at the birth time in universal time, as computePanchang takes them at 6:00.
                double jd = calculator.toJulianDay(born.get(Calendar.MONTH) + 1, born.get(Calendar.DATE), born.get(Calendar.YEAR))
                        + (born.get(Calendar.HOUR_OF_DAY) + born.get(Calendar.MINUTE) / 60.0 - born.getTimeZone().getOffset(born.getTimeInMillis()) / 3600000.0) / 24.0;
                // computeDeltaT's result is divided by 24, so it is in hours. The hour term before
                // it is local clock time less the zone offset, e.g. 14:30 at offset 5.5 gives 9.0
                // hours.
                jd += calculator.computeDeltaT(jd) / 24.0;
                double moon = calculator.computeMoonLongitude(jd);
                // The sidereal moon longitude is computeMoonLongitude plus computeAyanamsa,
                // normalised with normalizeDegrees.
                double sidereal = calculator.normalizeDegrees(moon + calculator.computeAyanamsa(jd));
                // The same 12-degree rule as in LifeEventsActivity.lunarDate, giving tithis 1 to
                // 30.
                int tithi = (int) Math.floor(calculator.normalizeDegrees(moon - calculator.computeSunLongitude(jd)) / 12.0) + 1;
                // Multiples of 15 get names: 15 is S_PUN and 30 is V_AMA. Others show the paksha
                // and tithi % 15, e.g. 22 gives V 7.
                String tithiName = tithi % 15 == 0 ? CalendarData.translateToken(tithi == 15 ? "S_PUN" : "V_AMA")
                        : CalendarData.translateToken(tithi < 15 ? "S" : "V") + " " + CalendarData.translateText(String.valueOf(tithi % 15));
                TextView row = new TextView(this);
                row.setPadding(24, 24, 24, 24);
                // Each nakshatra spans 80/6 degrees, so sidereal * 6 / 80 is its index, e.g. 100
                // degrees gives 7.5 and so index 7.
                row.setText(kundli.getString("name") + " - " + new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(born.getTime())
                        + "\nચંદ્ર રાશિ : " + calculator.formatRashi(sidereal) + "\nનક્ષત્ર : " + PanchangNames.nakshatraNames[(int) Math.floor(sidereal * 6.0 / 80.0)]
                        + "\nતિથિ : " + tithiName);
                list.addView(row);
            }
        } catch (JSONException e) {
            Log.e("kundli", Log.getStackTraceString(e));
        }
    }
}
