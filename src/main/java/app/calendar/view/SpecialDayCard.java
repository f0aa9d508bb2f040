/*
 * Builds a clickable card for one special day. The constructor stores every argument in public
 * fields, inflates the card layout into this view, then fills the image, title, subtitle and date
 * line from them. Clicks go to a SpecialDayClickListener, which reads those stored fields later.
 */
package app.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeza.gujarati.calendar.R;

import java.util.Calendar;

public class SpecialDayCard extends RelativeLayout {

	public int imageResId;
	public String title;
    public String subtitle;
    public Context context;
    public String dateLabel;
    public String dateValue;
    public Calendar date;

	public SpecialDayCard(Context context, 
			int imageResId, String title, String subtitle, String dateLabel, String dateValue, Calendar date) {
		super(context);
		this.imageResId = imageResId;
		this.title = title;
        this.subtitle = subtitle;
        this.context = context;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.date = date;

		// This must come before the lookups below, which find only views that the inflated layout
		// adds to this card.
		View.inflate(context, R.layout.layout_special_day_card_for_month_list, this);
		
		ImageView imageTv = (ImageView)this.findViewById(R.id.special_day_img1);
		TextView titleTv = (TextView)this.findViewById(R.id.special_day_text1);
		TextView addTv = (TextView)this.findViewById(R.id.special_day_add_text1);
		TextView dateTv = (TextView)this.findViewById(R.id.dateString);

		imageTv.setImageResource(imageResId);
		titleTv.setText(this.title);
		// A null or empty subtitle is hidden with GONE, so its view takes no space.
		if (null != this.subtitle && !this.subtitle.isEmpty()) {
            addTv.setText(this.subtitle);
        } else {
		    addTv.setVisibility(View.GONE);
        }

        // A label "A" and a value "B" show as "A : B".
        dateTv.setText(dateLabel + " : " + dateValue);

        this.setOnClickListener(new SpecialDayClickListener(this));
	}

}
