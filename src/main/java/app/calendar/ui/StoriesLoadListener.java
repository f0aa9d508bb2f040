package app.calendar.ui;

import com.cybeza.gujarati.calendar.StoryListActivity;

import calendar.model.TitledText;

import d.c.d.m.f_2;
import d.c.d.m.r;

import java.util.List;

public class StoriesLoadListener implements d.c.b.b.k.e_2 {
    public final StoryListActivity activity;
    public final int pageIndex;

    public StoriesLoadListener(StoryListActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Object documentSnapshots) {
        r document = (r) documentSnapshots;
        // An empty page changes nothing: pageQuery keeps its previous value and no further page is
        // prepared.
        if(document.size() > 0) {
            final List<f_2> allQuery = document.d();
            int endIndex = document.size() - 1;
            // The last document of this page is handed to .d below as the anchor for the next
            // batch.
            f_2 endDoc = allQuery.get(endIndex);

            for (f_2 snap : document.d()) {
                TitledText row = new TitledText();
                row.primary = (String) snap.c().get("image");
                row.secondary = (String) snap.c().get("headline");
                row.tertiary = (String) snap.c().get("details");
                activity.stories.add(row);
            }
            // The start position pageIndex * 10 matches the stories list only if every earlier
            // page held the 10 set by .b(10L) below. For example, page 2 starts at 20.
            activity.adapter.a.c(pageIndex * 10, document.size());
            // Get the next batch of posts
            activity.pageQuery = activity.firestore.a("stories")
                    .c("sequence")
                    .d(endDoc)
                    .b(10L);
        }
    }
}
