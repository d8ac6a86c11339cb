/*
 * Reloads the first page on a worker thread through loadNews and posts it to the activity handler,
 * as message 2 when more than ten items exist in total and 6 otherwise.
 */
package news;

import android.os.Message;

import java.util.ArrayList;

class RefreshNewsThread extends Thread {
	final NewsActivity activity;
	RefreshNewsThread(NewsActivity activity){
		this.activity =activity;
	}

	@Override
	public void run() {
		if(NewsActivity.totalNewsCount > 10) {
			ArrayList<NewsItem> summarys = activity.loadNews(1, 10);
		    	Message msg = new Message();
	    		msg.what = 2;
	    		msg.obj = summarys;
	    		activity.handler.sendMessage(msg);
		} else if (NewsActivity.totalNewsCount == 10){
			ArrayList<NewsItem> summarys = activity.loadNews(1, 10);
			Message msg = new Message();
			msg.what = 6;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		} else {
			// With fewer than ten in total, e.g. 4, it loads (1, 4).
			ArrayList<NewsItem> summarys = activity.loadNews(1, NewsActivity.totalNewsCount);
			Message msg = new Message();
			msg.what = 6;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);
		}
	}
}
