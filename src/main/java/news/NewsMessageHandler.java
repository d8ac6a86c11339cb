/*
 * Applies news load results on the handler's thread to the activity's adapter and pull-down view.
 * The message.what code chooses the action. Codes 0 and 2 replace the items and end a refresh or
 * load. Codes 1 and 6 append items and end a load-more. Codes 3, 4 and 5 only report failure.
 */
package news;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class NewsMessageHandler extends Handler {
	final NewsActivity activity;

	NewsMessageHandler(NewsActivity newsactivity) {
		activity = newsactivity;
	}

	public void handleMessage(Message message) {
		// The cast is unchecked; failure messages carry a null obj, which casts to null and is
		// never read in those branches.
		ArrayList<NewsItem> list = (ArrayList<NewsItem>) message.obj;
		switch (message.what) {
		default:
			break;

		case 0:
			activity.newsAdapter.setItems(list);
			activity.pullDownView.notifyDidRefresh();
			break;

		case 2:
			activity.newsAdapter.setItems(list);
			activity.pullDownView.notifyDidLoad();
			break;

		case 3:
			activity.pullDownView.notifyDidLoadFailed();
			break;

		case 4:
			activity.pullDownView.notifyDidRefreshFailed();
			break;

		case 1:
			activity.newsAdapter.appendItems(list);
			activity.pullDownView.notifyDidMore();
			break;

		case 5:
			activity.pullDownView.notifyDidMoreFailed();
			break;

		case 6:
			activity.newsAdapter.appendItems(list);
			// Differs from code 1 only in calling notifyDidMoreComplete instead of notifyDidMore.
			activity.pullDownView.notifyDidMoreComplete();
			break;
		}
	}
}
