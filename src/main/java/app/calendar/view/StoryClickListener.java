package app.calendar.view;

import android.content.Intent;
import android.view.View;

import com.cybeza.gujarati.calendar.StoryDetailsActivity;

/**
 * Opens StoryDetailsActivity, passing the story's primary, secondary and tertiary values as image
 * URL, headline and details.
 */
public class StoryClickListener implements View.OnClickListener {

    public final StoryCard card;

    public StoryClickListener(StoryCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(v.getContext(), StoryDetailsActivity.class);
        i.putExtra("imageURL", card.story.primary);
        i.putExtra("textHeadLine", card.story.secondary);
        i.putExtra("textDetails", card.story.tertiary);
        v.getContext().startActivity(i);
    }
}
