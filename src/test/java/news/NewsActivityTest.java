package news;

import com.dji.vision.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    private String serverUrl;

    @Before
    public void servers() {
        StandIns.start();
        serverUrl = System.getProperty("server.url");
    }

    @After
    public void restore() {
        System.setProperty("server.url", serverUrl);
    }

    @Test
    public void firstPageComesFromTheServerIsCachedAndMoreAppendsTheNext() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        StandIns.await(() -> news.newsAdapter.getCount() == 10, 10000);
        assertEquals(10, NewsActivity.totalNewsCount);

        news.onLoadMore();
        StandIns.await(() -> news.newsAdapter.getCount() == 12, 10000);

        news.onRefresh();
        StandIns.await(() -> news.newsAdapter.getCount() == 10, 10000);
    }

    @Test
    public void aRefusingServerLeavesTheCachedList() {
        ActivityController<NewsActivity> first = Robolectric.buildActivity(NewsActivity.class).setup();
        StandIns.await(() -> first.get().newsAdapter.getCount() == 10, 10000);
        first.pause().stop().destroy();

        System.setProperty("server.url", "http://127.0.0.1:9");
        NewsActivity again = Robolectric.buildActivity(NewsActivity.class).setup().get();
        StandIns.await(() -> again.newsAdapter.getCount() == 10, 10000);
        assertEquals(10, NewsActivity.totalNewsCount);
    }
}
