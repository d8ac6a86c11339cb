package news;

import android.os.Message;

import java.util.ArrayList;

class InitialLoadThread extends Thread {
	final NewsActivity activity;

	InitialLoadThread(NewsActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ArrayList<NewsItem> summarys = NewsApi.fetchNews(0,10); 
			// a feed whose first item changed replaces the cache, so the cache keeps the feed's order
			if (NewsActivity.loadedCount > 0 && summarys != null && !summarys.isEmpty())
				NewsActivity.showFirstItem(activity, summarys.get(0).name);
			NewsActivity.applyNewsItems(activity, summarys);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = summarys;
			activity.handler.sendMessage(msg);

		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 4;
			msg.obj = null;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
