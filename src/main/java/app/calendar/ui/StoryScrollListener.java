/*
 * Forwards each onLoadMore call from the EndlessScrollListener base, which receives the list's
 * LinearLayoutManager, to the StoryListHost.
 */
package app.calendar.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeza.gujarati.calendar.StoryListActivity;

public class StoryScrollListener extends app.calendar.EndlessScrollListener {
    public final StoryListActivity.StoryListHost listener;

    public StoryScrollListener(StoryListActivity.StoryListHost listener,LinearLayoutManager l){
        super(l);
        this.listener = listener;

    }

    @Override
    protected void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Page, item count and view are passed unchanged, and nothing is adjusted here.
        listener.onLoadMore(page, totalItemsCount, view);
    }
}
