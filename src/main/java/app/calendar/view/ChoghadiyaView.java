package app.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cybeza.gujarati.calendar.R;

import app.calendar.ChoghadiyaCalculator;

/**
 * One row of the choghadiya list. Texts, icon, highlight and tap label are bound once in the
 * constructor. The setters below store the value and request a redraw and layout, but they do not
 * rebind the child views.
 */
public class ChoghadiyaView extends RelativeLayout {

    public String timeRange;
    public String chogadiyaName;
    public String specialNote;
    public boolean highlighted;
    public String nextDayText;
    public boolean isDaytime;
    public Context context;
    public boolean isRahuKaal;


    public String getmChogadiyaName() {
        return chogadiyaName;
    }

    public String getmSpecialNote() {
        return specialNote;
    }

    public String getmTimeRange() {
        return timeRange;
    }

    public void setNow(boolean mNow) {
        this.highlighted = mNow;
        invalidate();
        requestLayout();
    }

    public void setmChogadiyaName(String mChogadiyaName) {
        this.chogadiyaName = mChogadiyaName;
        invalidate();
        requestLayout();
    }

    public void setmSpecialNote(String mSpecialNote) {
        this.specialNote = mSpecialNote;
        invalidate();
        requestLayout();
    }

    public void setmTimeRange(String mTimeRange) {
        this.timeRange = mTimeRange;
        invalidate();
        requestLayout();
    }

    /**
     * ifNew becomes the highlight flag and title becomes the time range. The getm-named arguments
     * become the name and the note.
     */
    public ChoghadiyaView(Context context, boolean ifNew, String title, String getmChogadiyaName,
                          String getmSpecialNote, String nextDayText,
                          boolean isDaytime, boolean isRahuKaal) {
        super(context);
        this.highlighted = ifNew;
        this.timeRange = title;
        this.chogadiyaName = getmChogadiyaName;
        this.specialNote = getmSpecialNote;
        this.nextDayText = nextDayText;
        this.isDaytime = isDaytime;
        this.context = context;
        this.isRahuKaal = isRahuKaal;

        View root = View.inflate(context, R.layout.view_choghadiyav2, this);

        ImageView row_icon = root.findViewById(R.id.row_icon_choghadiya);


        TextView title_choghadiya = root.findViewById(R.id.choghadiya_name);
        TextView chogadiya_times = root.findViewById(R.id.choghadiya_times);
        TextView next_day_text = root.findViewById(R.id.next_day_text);

        RelativeLayout highlighter = root.findViewById(R.id.highlighter);

        /* highlight the current choghadiya */
        if (this.highlighted) {
            // Only the current row gets the highlighter colour; other rows keep the layout's
            // background.
            highlighter.setBackgroundColor(ContextCompat.getColor(this.context, R.color.highlighter));
        }

        // The text the toast shows on tap. It is the note when that is non-empty, otherwise the
        // name; a row flagged isRahuKaal replaces it with a fixed label.
        String labelText;
        // A non-empty note follows the name in parentheses; name "A" with note "B" shows "A (B)".
        // A null or empty note shows the name alone.
        if (this.specialNote != null && this.specialNote.length() > 0) {
            title_choghadiya.setText(this.chogadiyaName + " (" + this.specialNote + ")");
            labelText = this.specialNote;
        } else {
            title_choghadiya.setText(this.chogadiyaName);
            labelText = this.chogadiyaName;
        }
        chogadiya_times.setText(this.timeRange);

        next_day_text.setText(this.nextDayText);

        if (this.isDaytime) {
            if (!this.isRahuKaal) {
                // Day rows get the om icon unless the name equals the "C" translation, ignoring
                // case; that row gets a gray dot. labelTranslations must hold "C", or this throws.
                // Night rows always use a red dot. isRahuKaal rows use the rahu icon by day or
                // night.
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
        // Created after every branch has set labelText, so the listener gets the final label.
        setOnClickListener(new ToastClickListener(this, labelText));
    }
}
