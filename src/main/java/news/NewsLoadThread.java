/*
 * Background thread that fetches the first page of news and reports the result to the activity's
 * handler with a message code. Code 2 carries a non-empty list, and NewsMessageHandler shows it
 * and calls notifyDidLoad. Code 3 marks an empty result or an exception and leads to
 * notifyDidLoadFailed.
 */
package news;

import android.os.Message;

import java.util.ArrayList;

class NewsLoadThread extends Thread {
	final NewsActivity activity;

	NewsLoadThread(NewsActivity newsactivity) {
		activity = newsactivity;
	}

	public void run() {
		try {
			// Requests from index 0 with a count of 10.
			ArrayList<NewsItem> list = NewsApi.fetchNews(0, 10);
			Message message = new Message();
			if (list == null || list.size() == 0) {
				message.what = 3;
			} else {
				message.what = 2;
				// NewsActivity.showFirstItem and addNewsList are called on this worker thread
				// before the message is posted.
				if (NewsActivity.loadedCount > 0)
					NewsActivity.showFirstItem(activity, list.get(0).name);
				NewsActivity.addNewsList(activity, list);
			}
			message.obj = list;
			activity.handler.sendMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
			Message message = new Message();
			message.what = 3;
			message.obj = null;
			activity.handler.sendMessage(message);
			System.out.println("");
		}
	}
}
