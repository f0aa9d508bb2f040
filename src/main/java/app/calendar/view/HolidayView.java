/*
 * Draws one holiday-list row, inflated from layout_holiday_for_holidaylist: a title taken from
 * names and a "label : text" date line. A tap goes to HolidayClickListener, which reads names,
 * date and context from this view's public fields.
 */
package app.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeza.gujarati.calendar.R;

import java.util.Calendar;

public class HolidayView extends RelativeLayout {

    public String[] names;

    public Context context;
    public String dateText;
    public String dateLabel;
    public Calendar date;

    public HolidayView(Context context, String[] names, String dateLabel, String dateText, Calendar date) {
        super(context);
        this.names = names;
        this.context = context;
        this.dateLabel = dateLabel;
        this.dateText = dateText;
        this.date = date;

        View root = View.inflate(context, R.layout.layout_holiday_for_holidaylist, this);
        TextView title = findViewById(R.id.special_day_text1);
        TextView dateView = findViewById(R.id.dateString);

        // names[1] is always the title. names[0] is appended in parentheses only when it matches
        // this fixed text, ignoring case, so names {A, B} give "B ( A )".
        if (this.names[0] != null && this.names[0].equalsIgnoreCase("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4 - \u0aac\u0ac7\u0aa8\u0acd\u200d\u0a95\u0acb \u0aae\u0abe\u0a9f\u0ac7 \u0a9c\u0abe\u0ab9\u0ac7\u0ab0 \u0ab0\u0a9c\u0abe")) {
            title.setText(this.names[1] + " ( " + this.names[0] + " )");
        } else {
            title.setText(this.names[1]);
        }

        // Shown as "dateLabel : dateText", so "A" and "B" give "A : B".
        dateView.setText(this.dateLabel + " : " + this.dateText);

        root.setOnClickListener(new HolidayClickListener(this));
    }
}
