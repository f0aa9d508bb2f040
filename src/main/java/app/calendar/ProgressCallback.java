/*
 * Picasso callback tied to one story card: a successful load hides that card's progress bar, and a
 * failed load logs the message under the "vart" tag and prints the stack trace.
 */
package app.calendar;

import android.util.Log;
import android.view.View;

import app.calendar.view.StoryCard;

import com.cybeza.gujarati.calendar.R;

import com.squareup.picasso.Callback;

public class ProgressCallback implements Callback {
    public final StoryCard storyView;

    public ProgressCallback(StoryAdapter adapter, StoryCard storyView) {
        this.storyView = storyView;
    }


    // Image loaded: hide the progress bar of the card
    @Override
    public void onSuccess() {
        storyView.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
    }

    // Image failed to load
    @Override
    public void onError(Exception e) {
        // String.valueOf turns a null message into the text "null", so the log call never receives
        // null.
        Log.e("vart", String.valueOf(e.getMessage()));
        e.printStackTrace();
    }
}
