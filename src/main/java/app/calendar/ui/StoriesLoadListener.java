package app.calendar.ui;

import com.cybeza.gujarati.calendar.StoryListActivity;

import calendar.model.TitledText;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

public class StoriesLoadListener implements OnSuccessListener {
    public final StoryListActivity activity;
    public final int pageIndex;

    public StoriesLoadListener(StoryListActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Object documentSnapshots) {
        QuerySnapshot document = (QuerySnapshot) documentSnapshots;
        // An empty page changes nothing: pageQuery keeps its previous value and no further page is
        // prepared.
        if(document.size() > 0) {
            final List<DocumentSnapshot> allQuery = document.getDocuments();
            int endIndex = document.size() - 1;
            // The last document of this page is handed to startAfter below as the anchor for the next
            // batch.
            DocumentSnapshot endDoc = allQuery.get(endIndex);

            for (DocumentSnapshot snap : document.getDocuments()) {
                TitledText row = new TitledText();
                row.image = (String) snap.getData().get("image");
                row.headline = (String) snap.getData().get("headline");
                row.details = (String) snap.getData().get("details");
                activity.stories.add(row);
            }
            // The start position pageIndex * 10 matches the stories list only if every earlier
            // page held the 10 set by limit(10L) below. For example, page 2 starts at 20.
            activity.adapter.notifyItemRangeInserted(pageIndex * 10, document.size());
            // Get the next batch of posts
            activity.pageQuery = activity.firestore.collection("stories")
                    .orderBy("sequence")
                    .startAfter(endDoc)
                    .limit(10L);
        }
    }
}
