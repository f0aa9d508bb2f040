/*
 * Handles taps on a story card's preview by starting the details activity from the tapped view's
 * context.
 */
package app.calendar.view;

import android.content.Intent;
import android.view.View;

import com.cybeza.gujarati.calendar.StoryDetailsActivity;

/**
 * Opens StoryDetailsActivity, passing the story's image URL, headline and details.
 */
public class StoryClickListener implements View.OnClickListener {

    public final StoryCard card;

    public StoryClickListener(StoryCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(v.getContext(), StoryDetailsActivity.class);
        // The story is read from the card at click time, so a story set after bind is the one
        // sent.
        i.putExtra("imageURL", card.story.image);
        i.putExtra("textHeadLine", card.story.headline);
        i.putExtra("textDetails", card.story.details);
        v.getContext().startActivity(i);
    }
}
