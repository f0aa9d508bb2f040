/*
 * Fires paged loading for a RecyclerView as the user nears the end of the list. Each scroll finds
 * the last visible position, and the loading flag blocks new requests until the item count grows
 * past previousTotal, the count recorded when the last load finished. A shrinking count resets
 * paging to startingPage. Subclasses implement onLoadMore to fetch the requested page.
 */
package app.calendar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

	/**
	 * visibleThreshold is how many positions before the end a load is triggered; previousTotal and
	 * loading start at 0 and true, so the first batch of items only clears the flag.
	 */
	public int visibleThreshold = 5;
	public int currentPage = 0;
	public int previousTotal = 0;
	public boolean loading = true;
	public int startingPage = 0;
	public RecyclerView.LayoutManager layoutManager;

	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

		int totalItemCount = layoutManager.getItemCount();
		int lastVisibleItemPosition = 0;

		if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
			// last visible child of each span, honouring reverse layout
			int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
			// Takes the largest position across all spans.
			for (int i = 0; i < lastVisibleItemPositions.length; i++) {
				if (i == 0) {
					lastVisibleItemPosition = lastVisibleItemPositions[i];
				}
				else if (lastVisibleItemPositions[i] > lastVisibleItemPosition) {
					lastVisibleItemPosition = lastVisibleItemPositions[i];
				}
			}
		} else if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
			lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
		}

		// A smaller count means the data was replaced; an empty list also re-arms loading so the
		// next growth counts as a finished load.
		if (totalItemCount < previousTotal) {
			this.currentPage = this.startingPage;
			this.previousTotal = totalItemCount;
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}

		if (loading && (totalItemCount > previousTotal)) {
			loading = false;
			previousTotal = totalItemCount;
		}

		// Example with visibleThreshold 5 and 20 items: a last visible position of 15 gives 20,
		// not above 20, so nothing happens; 16 gives 21 and page 1 is requested. loading then
		// stays true until more items arrive.
		if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
			currentPage++;
			onLoadMore(currentPage, totalItemCount, recyclerView);
			loading = true;
		}
	}

	/** Called when the list nears its end and the given page should be loaded. */
	protected abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

}
