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
