package app.calendar;

import android.util.Log;
import android.view.View;

import app.calendar.view.StoryCard;

import com.cybeza.gujarati.calendar.R;

import d.d.b.e_2;

/**
 * Holds only the card; the adapter passed to the constructor is not stored.
 */
public class ProgressCallback implements e_2 {
    public final StoryCard storyView;

    public ProgressCallback(StoryAdapter adapter, StoryCard storyView) {
        this.storyView = storyView;
    }


    // Image loaded: hide the progress bar of the card
    @Override
    public void b() {
        // INVISIBLE keeps the bar's layout space, so the card does not reflow.
        storyView.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
    }

    // Image failed to load
    @Override
    public void a(Exception e) {
        Log.e("vart", e.getMessage());
        e.printStackTrace();
    }
}
