/*
 * Shows one choghadiya row, inflated from view_choghadiyav2, with a title, time range, next-day
 * text and a status icon. The constructor chooses all of these once from its arguments. The
 * setters store a new value and call invalidate and requestLayout, but the text views are filled
 * only in the constructor. Tapping the row shows its label in a toast through ToastClickListener.
 */
package app.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cybeza.gujarati.calendar.R;

import app.calendar.ChoghadiyaCalculator;

public class ChoghadiyaView extends RelativeLayout {

    public String timeRange;
    public String chogadiyaName;
    public String specialNote;
    public boolean highlighted;
    public String nextDayText;
    public boolean isNeutral;
    public Context context;
    public boolean isRahuKaal;


    public String getChogadiyaName() {
        return chogadiyaName;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setNow(boolean mNow) {
        this.highlighted = mNow;
        invalidate();
        requestLayout();
    }

    public void setChogadiyaName(String chogadiyaName) {
        this.chogadiyaName = chogadiyaName;
        invalidate();
        requestLayout();
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
        invalidate();
        requestLayout();
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
        invalidate();
        requestLayout();
    }

    public ChoghadiyaView(Context context, boolean highlighted, String timeRange, String chogadiyaName,
                          String specialNote, String nextDayText,
                          boolean isNeutral, boolean isRahuKaal) {
        super(context);
        this.highlighted = highlighted;
        this.timeRange = timeRange;
        this.chogadiyaName = chogadiyaName;
        this.specialNote = specialNote;
        this.nextDayText = nextDayText;
        this.isNeutral = isNeutral;
        this.context = context;
        this.isRahuKaal = isRahuKaal;

        // Passing this as the root attaches the inflated layout to this view, so root is this view
        // and findViewById searches the inflated children.
        View root = View.inflate(context, R.layout.view_choghadiyav2, this);

        ImageView row_icon = root.findViewById(R.id.row_icon_choghadiya);


        TextView title_choghadiya = root.findViewById(R.id.choghadiya_name);
        TextView chogadiya_times = root.findViewById(R.id.choghadiya_times);
        TextView next_day_text = root.findViewById(R.id.next_day_text);

        RelativeLayout highlighter = root.findViewById(R.id.highlighter);

        /* highlight the current choghadiya */
        if (this.highlighted) {
            // Only highlighted rows get a color; every other row keeps the background from the
            // layout.
            highlighter.setBackgroundColor(ContextCompat.getColor(this.context, R.color.highlighter));
        }

        // labelText is what the toast shows. With name "A" and note "B", the title is "A (B)" and
        // the label is "B"; with an empty or null note, both are "A". Rahu kaal rows replace the
        // label with fixed text below.
        String labelText;
        if (this.specialNote != null && this.specialNote.length() > 0) {
            title_choghadiya.setText(this.chogadiyaName + " (" + this.specialNote + ")");
            labelText = this.specialNote;
        } else {
            title_choghadiya.setText(this.chogadiyaName);
            labelText = this.chogadiyaName;
        }
        chogadiya_times.setText(this.timeRange);

        next_day_text.setText(this.nextDayText);

        if (this.isNeutral) {
            if (!this.isRahuKaal) {
                // Neutral rows get the om icon unless the name equals the "C" translation, ignoring
                // case; that row gets a gray dot. labelTranslations must hold "C", or this throws.
                // Other rows always use a red dot. isRahuKaal rows use the rahu icon either way.
                if (!ChoghadiyaCalculator.labelTranslations.get("C").equalsIgnoreCase(this.chogadiyaName)) {
                    row_icon.setImageResource(R.drawable.ic_om);
                } else {
                    row_icon.setImageResource(R.drawable.gray_dot);
                }
            } else {
                row_icon.setImageResource(R.drawable.ic_rahu);
                labelText = "\u0ab0\u0abe\u0ab9\u0ac1 \u0a95\u0abe\u0ab3";
            }
        } else {
            if (!this.isRahuKaal) {
                row_icon.setImageResource(R.drawable.red_dot);
            } else {
                row_icon.setImageResource(R.drawable.ic_rahu);
                labelText = "\u0ab0\u0abe\u0ab9\u0ac1 \u0a95\u0abe\u0ab3";
            }
        }
        // The listener holds the label chosen here, so later setter calls do not change what the
        // toast shows.
        setOnClickListener(new ToastClickListener(this, labelText));
    }
}
