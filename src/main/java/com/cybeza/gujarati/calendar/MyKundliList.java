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
import app.calendar.panchang.DayDetails2;
import app.calendar.ui.ThemedActivity;
import app.core.ui.prefs.helper.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Saved kundlis: a name with a birth date and time, each listed with the moon rashi, nakshatra
 * and tithi of its day. They are kept in the "kundli_list" preference as a JSON array.
 */
public class MyKundliList extends ThemedActivity {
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
                if (name.isEmpty()) {
                    return;
                }
                try {
                    JSONArray kundlis = savedKundlis();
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
        return saved == null || saved.isEmpty() ? new JSONArray() : new JSONArray(saved);
    }

    public void showKundlis() {
        LinearLayout list = (LinearLayout) findViewById(R.id.kundli_list);
        list.removeAllViews();
        double longitude;
        double latitude;
        try {
            longitude = Double.valueOf(PreferenceHelper.getPreference("longitude", this));
            latitude = Double.valueOf(PreferenceHelper.getPreference("latitude", this));
        } catch (Exception e) {
            longitude = 72.5714;
            latitude = 23.0225;
        }
        try {
            JSONArray kundlis = savedKundlis();
            for (int i = 0; i < kundlis.length(); i++) {
                JSONObject kundli = kundlis.getJSONObject(i);
                Calendar born = Calendar.getInstance();
                born.setTimeInMillis(kundli.getLong("birth"));
                DayDetails2 details = PanchangCalculator.computePanchang(new DayDetails2(), born, longitude, latitude);
                TextView row = new TextView(this);
                row.setPadding(24, 24, 24, 24);
                row.setText(kundli.getString("name") + " - " + new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(born.getTime())
                        + "\nચંદ્ર રાશિ : " + details.moonRashiText + "\nનક્ષત્ર : " + details.nakshatraName + "\nતિથિ : " + details.tithiName);
                list.addView(row);
            }
        } catch (JSONException e) {
            Log.e("kundli", Log.getStackTraceString(e));
        }
    }
}
