/*
 * RecyclerView adapter that shows a list of TitledText items as StoryCard views. Each holder wraps
 * a StoryCard filled from the preview layout. Binding hands the item to the card and then starts a
 * Picasso image load. That load's ProgressCallback hides the card's progress bar once the image
 * arrives.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.view.StoryCard;

import calendar.model.TitledText;

import com.cybeza.gujarati.calendar.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {
    public List<TitledText> stories;

    public StoryAdapter(List<TitledText> stories) {
        this.stories = stories;
    }

    @Override
    public StoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root and no attach flag, inflate attaches the layout to that new
        // StoryCard and returns the card itself, which is what lets the holder cast the view to
        // StoryCard.
        View view = inflater.inflate(R.layout.view_story_preview, new StoryCard(context));
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        TitledText story = stories.get(position);

        StoryCard storyView = holder.storyView;
        // setStory must come before the image load, because the image URL is read back from the
        // card's story.
        storyView.setStory(story);
        storyView.bind();

        RequestCreator creator = Picasso.get().load(storyView.getStory().image);
        // The hourglass drawable stays in the image view until Picasso finishes, and the progress
        // bar is hidden only on success.
        creator.placeholder(R.drawable.ic_hourglass_empty_white_24dp);
        creator.into(storyView.getImageView(), new ProgressCallback(this, storyView));
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        public StoryCard storyView;

        public StoryViewHolder(View itemView) {
            super(itemView);
            // This cast holds only for views created by onCreateViewHolder, whose root is a
            // StoryCard.
            storyView = (StoryCard) itemView;
        }
    }
}
