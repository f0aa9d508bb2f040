/*
 * Builds, in its constructor, a horizontal strip with one coloured view per COLORS entry. A tap on
 * a swatch passes its resolved ARGB colour to the listener set at the time of the tap.
 */
package app.theme.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cybeza.gujarati.calendar.R;

/**
 * A row of the sixteen theme colours; tapping one hands its colour to the listener.
 */
public class ColorPicker extends LinearLayout {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * These are colour resource ids, not colour values; the constructor resolves each with
     * ContextCompat.getColor.
     */
    public static final int[] COLORS = {
            R.color.red_primary, R.color.pink_primary, R.color.purple_primary, R.color.deeppurple_primary,
            R.color.indigo_primary, R.color.blue_primary, R.color.lightblue_primary, R.color.cyan_primary,
            R.color.teal_primary, R.color.green_primary, R.color.lightgreen_primary, R.color.amber_primary,
            R.color.orange_primary, R.color.deeporange_primary, R.color.brown_primary, R.color.bluegrey_primary
    };

    public OnColorSelectedListener listener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int colorId : COLORS) {
            // Declared final so each click listener captures its own swatch's resolved colour.
            final int color = ContextCompat.getColor(context, colorId);
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // A width of 0 with weight 1 splits the row's width equally among all swatches.
            swatch.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set after construction still
                    // receives taps; with no listener a tap does nothing.
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
