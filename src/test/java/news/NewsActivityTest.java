/*
 * Robolectric tests of the news list against the StandIns web server, driven by simulated finger
 * input from Touch. They cover the first page of ten rows, the "more" row that appends the next
 * page, pull-down refresh with short and full pulls, a refresh that fails, and a relaunch that
 * falls back to the cached list. Two pieces of state outlive a test and are reset in restore: the
 * "server.url" system property, which some tests point at an unreachable address, and the StandIns
 * feed, to which the refresh test prepends rows.
 */
package news;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.ListView;

import com.dji.vision.StandIns;
import com.dji.vision.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /**
     * Holds the "server.url" value read before each test, so restore can put it back after a test
     * has pointed the property elsewhere.
     */
    private String serverUrl;

    @Before
    public void servers() {
        StandIns.start();
        serverUrl = System.getProperty("server.url");
    }

    @After
    public void restore() {
        System.setProperty("server.url", serverUrl);
        // Each feed row is {name, date, abstract}, as added in eachPullDownRefreshesTheNews. Rows
        // that test prepended are dropped here, so later tests see the feed as it was.
        StandIns.web.news.removeIf(n -> n[0].startsWith("Pulled"));
    }

    @Test
    public void firstPageComesFromTheServerIsCachedAndMoreAppendsTheNext() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        StandIns.await(() -> news.newsAdapter.getCount() == 10, 10000);
        // totalNewsCount is static, so it carries state across activities and tests. Here it must
        // match the ten rows of the first page.
        assertEquals(10, NewsActivity.totalNewsCount);

        tapMore(news);
        // The next page adds two rows, so the list grows from 10 to 12.
        StandIns.await(() -> news.newsAdapter.getCount() == 12, 10000);
    }

    @Test
    public void eachPullDownRefreshesTheNews() {
        NewsActivity news = openByFinger();
        // The window y of the list's top edge (at[1]) anchors every swipe. Each starts 10 px below
        // that edge, so the finger lands on the list.
        View list = news.pullDownView.getListView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // A short pull before any refresh must close the header without refreshing.
        shortPull(news, at[1]);
        for (String name : new String[] {"Pulled once", "Pulled twice"}) {
            // Prepending a new item gives each refresh something new to show at the top. Looping
            // twice checks that the second pull refreshes as well as the first.
            StandIns.web.news.add(0, new String[] {name, "2026-12-16", "Just published."});
            Touch.swipe(list.getRootView(), 100, at[1] + 10, 100, at[1] + 300);
            // Waits until the new name is in the first row and the refresh has ended, so the next
            // pull starts from an idle header.
            StandIns.await(() -> name.equals(name(news, 0)) && !news.pullDownView.isRefreshing, 10000);
        }
        // Checks that a short pull still only closes the header after full refreshes have run.
        shortPull(news, at[1]);

        // More goes on with the feed's next items
        tapMore(news);
        // Loads the rest of the feed. The list must then hold exactly as many rows as the feed.
        StandIns.await(() -> news.newsAdapter.getCount() == StandIns.web.news.size(), 10000);
        // Compares row by row in feed order, so a row repeated or skipped where the refreshed
        // first page meets the next page shows up as a mismatch.
        for (int i = 0; i < StandIns.web.news.size(); i++) {
            assertEquals(StandIns.web.news.get(i)[0], name(news, i));
        }
    }

    @Test
    public void afterAFailedRefreshARowStillOpensAndTheNextPullReadsAsNew() {
        NewsActivity news = openByFinger();
        ListView list = news.pullDownView.getListView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The loopback address at port 9 makes the refresh fail.
        System.setProperty("server.url", "http://127.0.0.1:9");
        Touch.swipe(list.getRootView(), 100, at[1] + 10, 100, at[1] + 300);
        String failed = news.getString(com.dji.vision.R.string.news_refresh_fail_retry);
        // The header tip switches to the "refresh failed, retry" text once the failed request
        // returns.
        StandIns.await(() -> failed.equals(news.pullDownView.headerTipText.getText().toString()), 10000);

        // The first row still opens the detail screen after the failure, and the header is no
        // longer refreshing.
        Touch.tap(list.getChildAt(0));
        assertEquals(NewsDetailActivity.class.getName(),
                shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        assertFalse(news.pullDownView.isRefreshing);

        System.setProperty("server.url", serverUrl);
        // The list's position is read again before the next swipe, so the swipe starts just below
        // its current top.
        list.getLocationInWindow(at);
        Touch.swipe(list.getRootView(), 100, at[1] + 10, 100, at[1] + 300);
        // With the server restored, a full pull completes and the header closes to height 0.
        StandIns.await(() -> news.pullDownView.headerParams.height == 0, 10000);
        shortPull(news, at[1]);
        // After the failure, a short pull must show the plain pull-to-refresh tip again, not the
        // failure text.
        assertEquals(news.getString(com.dji.vision.R.string.news_pulldown_for_refresh), news.pullDownView.headerTipText.getText().toString());
    }

    /** Opened by a finger, as on a phone (no view takes focus and scrolls the list), with its first page shown. */
    private static NewsActivity openByFinger() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        StandIns.await(() -> news.newsAdapter.getCount() == 10, 10000);
        return news;
    }

    /** Scrolls the list to its end by finger and taps the "more" row there. */
    private static void tapMore(NewsActivity news) {
        ListView list = news.pullDownView.getListView();
        View root = list.getRootView();
        // Each swipe goes from 80% to 20% of the root height (640 to 160 on an 800 px root), which
        // scrolls the list toward its end. Swiping repeats until the last row is visible.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            Touch.swipe(root, 100, root.getHeight() * 0.8f, 100, root.getHeight() * 0.2f);
        }
        // The last child on screen is the "more" row at the end of the list.
        Touch.tap(list.getChildAt(list.getChildCount() - 1));
    }

    /** A short pull closes its header and refreshes nothing, also after a refresh. */
    private static void shortPull(NewsActivity news, int top) {
        // A 90 px drag, starting 10 px below the list top. The assertion that follows requires it
        // to start no refresh.
        Touch.swipe(news.pullDownView.getRootView(), 100, top + 10, 100, top + 100);
        assertFalse(news.pullDownView.isRefreshing);
        // The header must then shrink back to height 0.
        StandIns.await(() -> news.pullDownView.headerParams.height == 0, 5000);
    }

    private static String name(NewsActivity news, int position) {
        // The adapter's items are row Views here. The name is read from each row's item_name text.
        return ((android.widget.TextView) ((View) news.newsAdapter.getItem(position)).findViewById(com.dji.vision.R.id.item_name)).getText().toString();
    }

    @Test
    public void aRefusingServerLeavesTheCachedList() {
        ActivityController<NewsActivity> first = Robolectric.buildActivity(NewsActivity.class).setup();
        StandIns.await(() -> first.get().newsAdapter.getCount() == 10, 10000);
        // The first activity is fully destroyed, so the next build is a fresh launch.
        first.pause().stop().destroy();

        System.setProperty("server.url", "http://127.0.0.1:9");
        NewsActivity again = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // With the server unreachable, ten rows still appear. They can only come from what the
        // first launch stored.
        StandIns.await(() -> again.newsAdapter.getCount() == 10, 10000);
        assertEquals(10, NewsActivity.totalNewsCount);
    }
}
