/*
 * Tests the story list, story detail and web story screens against the firestore file named by
 * firestore.file. openList builds StoryListActivity and idles, so the first page query completes
 * before any check. Paging is driven three ways: by scrolling the list, by attaching
 * StoriesLoadListener to the page query directly, and through StoryScrollListener. @After resets
 * firestore.file so that one test's temporary file does not reach the next test.
 */
package com.cybeza.gujarati.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.TaskExecutors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.calendar.panchang.CalendarData;
import app.calendar.ui.StoriesLoadListener;
import app.calendar.ui.StoryScrollListener;
import app.calendar.view.StoryCard;

public class StoriesTest extends AppTestBase {

    @Before
    public void yearData() {
        applyServerYearData();
    }

    @After
    public void serverFile() {
        System.setProperty("firestore.file", "stubs/firestore.json");
    }

    private static StoryListActivity openList() {
        StoryListActivity list = Robolectric.buildActivity(StoryListActivity.class).setup().get();
        // idle lets the first page query deliver its results to the activity.
        idle();
        return list;
    }

    @Test
    public void storiesAreListedTenAtATimeInSequenceOrder() {
        StoryListActivity list = openList();
        // The first page holds ten stories. Twelve after the scroll means the second page adds the
        // remaining two.
        assertEquals(10, list.stories.size());
        assertEquals("એકાદશી વ્રત કથા", list.stories.get(0).headline);
        assertEquals(View.GONE, list.findViewById(R.id.loading_bar).getVisibility());

        RecyclerView view = list.findViewById(R.id.storyList);
        // A scroll far past the end reaches the last item, which starts loading the next page.
        view.scrollBy(0, 100000);
        idle();
        assertEquals(12, list.stories.size());
        assertEquals("હનુમાન જયંતી કથા", list.stories.get(11).headline);
        // The adapter count follows the list after the second page is appended.
        assertEquals(12, list.adapter.getItemCount());

        // A tap on a card opens the story.
        view.scrollToPosition(0);
        // measure and layout with fixed bounds make the layout manager attach a view for position
        // 0; without a layout pass, findViewByPosition returns null.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        StoryCard card = (StoryCard) view.getLayoutManager().findViewByPosition(0);
        card.findViewById(R.id.storyPreview).performClick();
        StoryDetailsActivity story = startedActivity(list, StoryDetailsActivity.class);
        assertEquals("એકાદશી વ્રત કથા", ((TextView) story.findViewById(R.id.storyHeadline)).getText().toString());
    }

    @Test
    public void emptyCollectionKeepsTheLoader() throws Exception {
        File empty = File.createTempFile("firestore", ".json");
        empty.deleteOnExit();
        Files.write(empty.toPath(), "{}".getBytes());
        System.setProperty("firestore.file", empty.getPath());
        StoryListActivity list = openList();
        assertEquals(0, list.stories.size());
        // With an empty collection the adapter is never created and the loading bar stays visible.
        assertNull(list.adapter);
        assertEquals(View.VISIBLE, list.findViewById(R.id.loading_bar).getVisibility());
    }

    @Test
    public void pageListenerAndScrollListenerHandTheNextPageOn() {
        StoryListActivity list = openList();
        // With page 1, the listener appends the rest of the collection to the ten stories already
        // shown.
        list.pageQuery.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new StoriesLoadListener(list, 1));
        idle();
        assertEquals(12, list.stories.size());
        // The query moved past the last page.
        list.pageQuery.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new StoriesLoadListener(list, 2));
        idle();
        assertEquals(12, list.stories.size());

        // An array is used so that the anonymous host below can write the reported page and item
        // count.
        final int[] requested = new int[2];
        RecyclerView view = list.findViewById(R.id.storyList);
        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
        view.addOnScrollListener(new StoryScrollListener(new StoryListActivity.StoryListHost() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                requested[0] = page;
                requested[1] = totalItemsCount;
            }
        }, manager));
        // On reaching the end, the scroll listener is expected to report page 1 and the twelve
        // items held by the adapter.
        view.scrollBy(0, 100000);
        assertEquals(1, requested[0]);
        assertEquals(12, requested[1]);
    }

    @Test
    public void storyDetailsShortenTheHeadlineAndShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailsActivity.class)
                .putExtra("textHeadLine", "Ekadashi Vrat Katha - Kamada Ekadashi")
                .putExtra("textDetails", "પહેલી લીટી<br>બીજી લીટી<br />ત્રીજી");
        StoryDetailsActivity story = Robolectric.buildActivity(StoryDetailsActivity.class, intent).setup().get();
        // The headline is cut to 24 characters plus "...". For example, the 37-character input
        // keeps "Ekadashi Vrat Katha - Ka".
        assertEquals("Ekadashi Vrat Katha - Ka...", ((TextView) story.findViewById(R.id.storyHeadline)).getText().toString());
        // Both "<br>" and "<br />" become newlines.
        assertEquals("પહેલી લીટી\nબીજી લીટી\nત્રીજી", ((TextView) story.findViewById(R.id.storyDetails)).getText().toString());

        // The share handlers are called with a null View.
        story.onShareClicked(null);
        Intent share = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the shortened headline, then " - ", then the details.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ekadashi Vrat Katha - Ka... - પહેલી લીટી\n"));
        story.onWhatsAppShareClicked(null);
        // The second share button sets a target package on its intent.
        assertEquals("com.whatsapp", shadowOf(story).getNextStartedActivity().getPackage());
    }

    /**
     * Returns the data most recently passed to loadDataWithBaseURL on the story WebView.
     */
    private static String page(StoryDetailsWebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.storyDetailsWeb)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void webStoryShowsEachYearOfTheRange() {
        // A two-year range lets next move from the first year to the second.
        CalendarData.yearRange = new int[]{2026, 2027};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailsWebActivity.class)
                .putExtra("documentName", "marriage_date").putExtra("pageTitle", "શુભ લગ્નની તારીખ").putExtra("year", 2026);
        StoryDetailsWebActivity web = Robolectric.buildActivity(StoryDetailsWebActivity.class, intent).setup().get();
        idle();
        // The heading shows the year in Gujarati digits after the page title.
        assertTrue(page(web).startsWith("<h3>શુભ લગ્નની તારીખ ૨૦૨૬</h3>"));
        web.onNextClick(null);
        // onNextClick reloads the page, and idle lets that load finish.
        idle();
        assertEquals("૨૦૨૭", ((TextView) web.findViewById(R.id.yearText)).getText().toString());
        assertTrue(page(web).startsWith("<h3>શુભ લગ્નની તારીખ ૨૦૨૭</h3>"));
    }

    @Test
    public void missingWebStoryLeavesThePageEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailsWebActivity.class)
                .putExtra("documentName", "no_such_story").putExtra("pageTitle", "").putExtra("year", 2026);
        StoryDetailsWebActivity web = Robolectric.buildActivity(StoryDetailsWebActivity.class, intent).setup().get();
        idle();
        // A document that does not exist loads an empty string.
        assertEquals("", page(web));
    }
}
