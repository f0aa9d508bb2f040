/*
 * Wraps one story in a card that looks up its child views by id and does not inflate them. Before
 * bind is called, the story must be set and a layout with the headline, preview and image ids must
 * be attached.
 */
package app.calendar.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeza.gujarati.calendar.R;

import calendar.model.TitledText;

public class StoryCard extends RelativeLayout {

	public TitledText story;

	public StoryCard(Context context) {
		super(context);
	}
	
	public void bind() {
		// A null or empty headline leaves the label's current text as it was.
		if (null != story.headline
				&& !story.headline.isEmpty()) {
			TextView label = (TextView)findViewById(R.id.textHeadLine);
			label.setText(story.headline);
		}

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.storyPreview);

        layout.setOnClickListener(new StoryClickListener(this));
	}
	
	
	public ImageView getImageView() {
		return (ImageView)this.findViewById(R.id.vartImage);
	}

	public TitledText getStory() {
		return story;
	}

	public void setStory(TitledText story) {
		this.story = story;
	}

}
