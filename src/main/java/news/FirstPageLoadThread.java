/*
 * On a worker thread, loads the first page of up to ten news items through the activity's loadNews
 * and posts them to the activity's handler as message 0.
 */
package news;

import android.os.Message;

import java.util.ArrayList;

class FirstPageLoadThread extends Thread {
	final NewsActivity activity;
	FirstPageLoadThread(NewsActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		// Every branch sends message 0; only the end bound differs, e.g. a total of 7 loads (1, 7)
		// while 10 or more loads (1, 10).
		if(NewsActivity.totalNewsCount > 10) {
			ArrayList<NewsItem> summarys = activity.loadNews(1, 10);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		} else if (NewsActivity.totalNewsCount == 10){
			ArrayList<NewsItem> summarys = activity.loadNews(1, 10);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		} else {
			ArrayList<NewsItem> summarys = activity.loadNews(1, NewsActivity.totalNewsCount);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		}
	}
}
