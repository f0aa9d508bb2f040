/*
 * Builds one calendar grid cell in code as a stack of RelativeLayout children: an upper row with
 * text and a small corner image, a full-size festival image, a today badge, the large date number,
 * two bottom labels and a top-right secondary icon. Callers fill these in through public fields.
 * Later children draw over earlier ones, so the add order sets the layering. The cell's data sits
 * in a CalendarDay, which setDay either replaces or gives a copied Calendar. setSpecialImage reads
 * a different festival name on each call, tracked by specialCycle, and chooses which image slot
 * and text layout to use.
 */
package app.calendar.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeza.gujarati.calendar.R;

import java.util.Calendar;

import app.story.icons.FestivalIcons;

public class CalendarDayView extends RelativeLayout {

    public TextView mainDayText, upperText;
    public TextView specialText, specialTextMulti;
    public ImageView specialImage, todayImage, subDayImage, secondarySpecialImage;
    public Context context;
    public CalendarDay day;
    /**
     * Index into the array passed to setSpecialImage. It starts at 0, and each call reads that
     * entry and then advances the index modulo the array length.
     */
    public int specialCycle;

    public CalendarDayView(Context context) {
        super(context);

        this.context = context;
        // Each side gets 1 dp of padding, which keeps every child inside the lineframe border.
        this.setBackgroundResource(R.drawable.lineframe);
        this.setPadding(
                dp(1),
                dp(1),
                dp(1),
                dp(1));

        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        //---------------------------------------------------------- outer upper layout
        RelativeLayout upperDayLayout = new RelativeLayout(this.context);
        upperDayLayout.setId(R.id.engCalDayLayout);

        upperDayLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        //------------------------------------------- upperSpecialText
        TextView upperSpecialText = new TextView(this.context);
        upperSpecialText.setId(R.id.onday_upperText);
        upperSpecialText.setGravity(Gravity.CENTER);
        upperSpecialText.setText("upperText");
        upperSpecialText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        RelativeLayout.LayoutParams upperSpecialTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        upperSpecialText.setLayoutParams(upperSpecialTextParams);
        upperDayLayout.addView(upperSpecialText);

        //----------------- shubh din image
        ImageView upperDiv = new ImageView(this.context);
        upperDiv.setId(R.id.subhDinImg);
        upperDiv.setPadding(
                dp(2),
                dp(2),
                dp(2),
                dp(2));
        // This is an 11 sp square in the top end corner. ALIGN_PARENT_END follows the layout
        // direction, and ALIGN_PARENT_RIGHT sets the same corner as a fixed side.
        RelativeLayout.LayoutParams upperDivParams = new RelativeLayout.LayoutParams(sp(11), sp(11));
        upperDivParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        upperDivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        upperDivParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        upperDiv.setLayoutParams(upperDivParams);
        upperDayLayout.addView(upperDiv);

        this.addView(upperDayLayout);

        //----------------------------------------------------  bottom layout (for primary special event)
        ImageView specialImage = new ImageView(this.context);
        specialImage.setId(R.id.onday_specialImg);
        // The top padding (11 sp) and bottom padding (22 dp) keep the festival image between the
        // upper text row and the bottom labels. The image shows a default drawable until
        // setSpecialImage sets another.
        specialImage.setPadding(
                dp(2),
                sp(11),
                dp(5),
                dp(22));
        specialImage.setImageResource(R.drawable.ic_sp_ganesh);
        specialImage.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addView(specialImage);

        //----------------------------------------------------  todaysImage
        ImageView badgeImage = new ImageView(this.context);
        // The today badge fills the whole cell and is added after the festival image, so it draws
        // on top of it.
        badgeImage.setId(R.id.onday_today);
        badgeImage.setImageResource(R.drawable.todays_cell_background);
        badgeImage.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addView(badgeImage);

        //----------------------------------------------------  mainCalendarDay
        TextView mainCalendarDay = new TextView(this.context);
        mainCalendarDay.setId(R.id.onday_mainCalDay);
        // The 11 sp top padding matches the upper row, and the 15 dp bottom padding keeps the
        // number above the one-line bottom label.
        mainCalendarDay.setPadding(
                dp(2),
                sp(11),
                dp(2),
                dp(15));
        mainCalendarDay.setGravity(Gravity.CENTER);
        mainCalendarDay.setText("32");
        mainCalendarDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        mainCalendarDay.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addView(mainCalendarDay);

        //----------------------------------------------------  specialWriting
        TextView specialText = new TextView(this.context);
        specialText.setId(R.id.onday_specialWriting);
        specialText.setText("Sp eventkkkjkjkjkjkj");
        specialText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        specialText.setLines(1);
        specialText.setGravity(Gravity.CENTER);
        // A marquee with repeat limit -1 scrolls without end. Android animates a marquee only on a
        // selected view, so setSelected(true) further down starts it even though focus is turned
        // off.
        specialText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        specialText.setFocusable(false);
        specialText.setMarqueeRepeatLimit(-1);
        specialText.setHorizontallyScrolling(true);
        RelativeLayout.LayoutParams specialTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dp(15));
        // This is a 15 dp strip pinned to the bottom edge, the same place the two-line label uses.
        specialTextParams.addRule(ALIGN_PARENT_BOTTOM);
        specialText.setLayoutParams(specialTextParams);
        this.addView(specialText);

        //----------------------------------------------------  specialWriting 2
        TextView specialText2 = new TextView(this.context);
        specialText2.setId(R.id.onday_specialWriting2);
        specialText2.setText("Sp special multiline");
        specialText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        specialText2.setLines(2);
        specialText2.setMaxLines(2);
        specialText2.setGravity(Gravity.CENTER);
        specialText2.setSingleLine(false);
        specialText2.setFocusable(false);
        RelativeLayout.LayoutParams specialText2Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dp(22));
        // The two-line label is 22 dp tall, enough for two 8 sp lines. It is pinned to the bottom
        // edge too, so it overlaps the one-line label.
        specialText2Params.addRule(ALIGN_PARENT_BOTTOM);
        specialText2.setLayoutParams(specialText2Params);
        this.addView(specialText2);

        //----------------------------------------------------  secondary special image
        ImageView specialImage2 = new ImageView(this.context);
        specialImage2.setId(R.id.onday_sec_specialImg);
        // This is a 20 sp square in the same top end corner as the 11 sp upper image. It is added
        // last, so it draws above everything else.
        RelativeLayout.LayoutParams specialImage2Params = new RelativeLayout.LayoutParams(sp(20), sp(20));
        specialImage2Params.addRule(RelativeLayout.ALIGN_PARENT_END);
        specialImage2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        specialImage2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        specialImage2.setLayoutParams(specialImage2Params);
        this.addView(specialImage2);

        this.mainDayText = mainCalendarDay;
        this.upperText = upperSpecialText;
        this.specialText = specialText;
        this.specialTextMulti = specialText2;
        this.specialImage = specialImage;
        this.todayImage = badgeImage;
        this.subDayImage = upperDiv;
        this.secondarySpecialImage = specialImage2;

        // Selecting the one-line label is what makes its marquee scroll.
        specialText.setSelected(true);

        // Until setDay is called, the cell holds a new CalendarDay whose calendar is the current
        // time.
        this.day = new CalendarDay();

    }

    public int getCalendarField(int field) {
        return day.calendar.get(field);
    }

    /**
     * Converts dp to pixels by multiplying by density and rounding to the nearest integer. For
     * example, dp(2) at density 2.75 gives 5.5 + 0.5 = 6.
     */
    public final int dp(int px) {
        Resources r = this.getResources();
        return (int) (px * r.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale, and it truncates instead of
     * rounding. For example, sp(11) at 2.625 gives 28.875, which becomes 28.
     */
    public final int sp(int px) {
        Resources r = this.getResources();
        return (int) (px * r.getDisplayMetrics().scaledDensity);
    }


    public Calendar get() {
        return day.calendar;
    }

    public CalendarDay getDay() {
        return this.day;
    }

    public CharSequence getMessage() {
        return day.message;
    }

    /**
     * The Calendar is cloned here and cloned again in CalendarDay.setCalendar, so later changes to
     * the caller's Calendar do not reach this cell.
     */
    public void setDay(Calendar day) {
        this.day.setCalendar((Calendar) day.clone());
    }

    public void setMessage(String message) {
        day.message = message;
    }

    /**
     * Keeps the caller's object itself, so changes made through either reference are shared.
     */
    public void setDay(CalendarDay calDay) {
        this.day = calDay;
    }

    /**
     * Reads names[specialCycle] and advances the cycle; with three names, successive calls read 0,
     * 1, 2, 0. For the four listed monthly observances it first searches names from index 1 for a
     * trimmed name that has an icon in FestivalIcons and switches to the first one found. If none
     * is found and the observance has an icon, that icon goes in the small top-right image,
     * upperText moves to bottom-left, and the method returns. Otherwise the name's icon fills the
     * main image and the date shrinks to 10 sp at bottom-right. Nothing is hidden when no image
     * matches.
     */
    public void setSpecialImage(final String[] names) {
        String fName = names[specialCycle];
        specialCycle = (specialCycle + 1) % names.length;

        if (fName.equalsIgnoreCase("VINAYAKI CHATURTHI")
                || fName.equalsIgnoreCase("SANKASHTA CHATURTHI")
                || fName.equalsIgnoreCase("KALASTHAMI")
                || fName.equalsIgnoreCase("MASHIK DURGASTHAMI")
        ) {
            if (names.length > 1) {
                for (int i = 1; i < names.length; i++) {
                    String item = names[i];
                    Integer drawableId = FestivalIcons.festivalIcons.get(item.trim());
                    if (drawableId != null) {
                        fName = item.trim();
                        break;
                    }
                }
            }
            // no other festival with an icon replaced it: show this one in the corner
            if (fName.equalsIgnoreCase("VINAYAKI CHATURTHI")
                    || fName.equalsIgnoreCase("SANKASHTA CHATURTHI")
                    || fName.equalsIgnoreCase("KALASTHAMI")
                    || fName.equalsIgnoreCase("MASHIK DURGASTHAMI")) {
                // Reaching this lookup means the search found no other icon, so fName is still the
                // observance name.
                Integer drawableId = FestivalIcons.festivalIcons.get(fName);
                if (drawableId != null) {
                    secondarySpecialImage.setVisibility(VISIBLE);
                    secondarySpecialImage.setImageResource(drawableId);
                    upperText.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    return;
                }
            }

        }

        Integer drawableId = FestivalIcons.festivalIcons.get(fName);
        if (drawableId != null) {
            specialImage.setVisibility(VISIBLE);
            specialImage.setImageResource(drawableId);
            mainDayText.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            mainDayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // End padding 0 pushes the number to the right edge, and the 20 dp bottom padding
            // keeps it above the bottom labels.
            mainDayText.setPaddingRelative(
                    dp(2),
                    sp(11),
                    dp(0),
                    dp(20));
        } else if (fName.contains("\u0a8f\u0a95\u0abe\u0aa6\u0ab6\u0ac0")) {
            specialImage.setVisibility(VISIBLE);
            specialImage.setImageResource(R.drawable.ic_sp_ekadashi);
            mainDayText.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            mainDayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mainDayText.setPaddingRelative(
                    dp(2),
                    sp(11),
                    dp(0),
                    dp(20));
        }
    }

}
