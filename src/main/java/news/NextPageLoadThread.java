/*
 * Loads the page after the adapter's current rows through loadNews and posts it to the activity
 * handler: message 1 when more than ten items remained before this page, else 6.
 */
package news;

import android.os.Message;

import java.util.ArrayList;

class NextPageLoadThread extends Thread {
	final NewsActivity activity;
	NextPageLoadThread(NewsActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		int count = activity.newsAdapter.getCount();
		// With 35 total and 20 shown this loads (21, 30) as 1; with 30 total it sends 6; with 25
		// it loads (21, 25) as 6.
		if(NewsActivity.totalNewsCount-count > 10){
			ArrayList<NewsItem> summarys = activity.loadNews(count+1, count + 10);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		} else if(NewsActivity.totalNewsCount-count == 10){
			ArrayList<NewsItem> summarys = activity.loadNews(count+1, count + 10);
			Message msg = new Message();
			msg.what = 6;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		} else {
			ArrayList<NewsItem> summarys = activity.loadNews(count + 1, NewsActivity.totalNewsCount);
			Message msg = new Message();
			msg.what = 6;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		}
	}
}
