package news;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.dji.vision.R;

import java.util.ArrayList;

/**
 * The news list: cached items first, then the feed; pull down to refresh, "more" at the end for
 * the next page (from the cache while it has more, else from the feed).
 */
public class NewsActivity extends Activity implements PullDownListener, AdapterView.OnItemClickListener {
	static int totalNewsCount;
	static int loadedCount;
	Handler handler;
	NewsAdapter newsAdapter;
	PullDownView pullDownView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);
		handler = new NewsMessageHandler(this);
		pullDownView = (PullDownView) findViewById(R.id.news_pull_down);
		pullDownView.setOnPullDownListener(this);
		newsAdapter = new NewsAdapter(this);
		pullDownView.getListView().setAdapter(newsAdapter);
		pullDownView.getListView().setOnItemClickListener(this);
		totalNewsCount = countCached();
		loadedCount = totalNewsCount;
		handler.post(new ActivityTaskRunnable(this));
	}

	private int countCached() {
		Bundle count = getContentResolver().call(NewsContract.itemUri, "METHOD_GET_ITEM_COUNT", NewsContract.itemUri.toString(), null);
		return count == null ? 0 : count.getInt("KEY_ITEM_COUNT");
	}

	/** The cached first page and then the feed, or the feed alone when nothing is cached. */
	void loadNews() {
		if (totalNewsCount > 0) {
			new FirstPageLoadThread(this).start();
			new NewsLoadThread(this).start();
		} else {
			new InitialLoadThread(this).start();
		}
	}

	/** Cached items from..to, counted from 1. */
	ArrayList<NewsItem> loadNews(int from, int to) {
		ArrayList<NewsItem> items = new ArrayList<NewsItem>();
		for (int i = from; i <= to; i++) {
			Cursor c = getContentResolver().query(Uri.withAppendedPath(NewsContract.posUri, String.valueOf(i - 1)),
					NewsContract.columns, null, null, null);
			if (c == null) continue;
			if (c.moveToFirst()) {
				NewsItem item = new NewsItem();
				item.name = c.getString(1);
				item.date = c.getString(2);
				item.abstractText = c.getString(3);
				item.imageUrl = c.getString(4);
				item.detailUrl = c.getString(5);
				items.add(item);
			}
			c.close();
		}
		return items;
	}

	/** Caches the items (the provider skips names it holds) and counts them. */
	static void applyNewsItems(NewsActivity activity, ArrayList<NewsItem> items) {
		if (items == null) return;
		for (NewsItem item : items) {
			ContentValues values = new ContentValues();
			values.put("Name", item.name);
			values.put("Date", item.date);
			values.put("Abstract", item.abstractText);
			values.put("ImageUrl", item.imageUrl);
			values.put("DetailsUrl", item.detailUrl);
			activity.getContentResolver().insert(NewsContract.itemUri, values);
		}
		totalNewsCount = activity.countCached();
		loadedCount = totalNewsCount;
	}

	static void addNewsList(NewsActivity activity, ArrayList<NewsItem> items) {
		applyNewsItems(activity, items);
	}

	/** A refreshed feed whose first item is not the cached first item replaces the cache. */
	static void showFirstItem(NewsActivity activity, String firstName) {
		ArrayList<NewsItem> first = activity.loadNews(1, 1);
		if (!first.isEmpty() && !first.get(0).name.equals(firstName)) {
			activity.getContentResolver().delete(NewsContract.itemUri, null, null);
			totalNewsCount = 0;
			loadedCount = 0;
		}
	}

	@Override
	public void onRefresh() {
		new InitialLoadThread(this).start();
	}

	@Override
	public void onLoadMore() {
		if (newsAdapter.getCount() < totalNewsCount) {
			new NextPageLoadThread(this).start();
		} else {
			new LoadMoreThread(this).start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= newsAdapter.getCount()) return;
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra(NewsDetailActivity.EXTRA_URL, newsAdapter.getDetailUrl(position));
		startActivity(intent);
	}

	public void onReturn(View view) {
		finish();
	}
}
