/*
 * Runnable that calls loadNews on its stored NewsActivity when run.
 */
package news;

class ActivityTaskRunnable implements Runnable {
	final NewsActivity activity;

	ActivityTaskRunnable(NewsActivity newsactivity) {
		activity = newsactivity;
	}

	public void run() {
		activity.loadNews();
	}
}
