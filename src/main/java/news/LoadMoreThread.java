/*
 * Fetches the next ten items starting at the adapter's current count, hands them to
 * NewsActivity.applyNewsItems, then reports to the activity's handler.
 */
package news;

import android.os.Message;

import java.util.ArrayList;

class LoadMoreThread extends Thread {
	final NewsActivity activity;
	LoadMoreThread(NewsActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			ArrayList<NewsItem> summarys = NewsApi.fetchNews(activity.newsAdapter.getCount(), 10);
			Message msg = new Message();
			// A short page, e.g. 4 items, sends 6; a full page of ten sends 1.
			if (summarys.size() < 10) {
				msg.what = 6;
			} else {
				msg.what = 1;
			}
			NewsActivity.applyNewsItems(activity, summarys);
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = null;
			activity.handler.sendMessage(msg);
			e.printStackTrace();

		}
	}
}
