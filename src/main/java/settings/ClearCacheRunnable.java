package settings;

import news.NewsApi;
import news.NewsContract;

/**
 * Clears the news cache: the image files, the cached items and the images in memory.
 */
class ClearCacheRunnable implements Runnable {
	final SettingsActivity activity;

	ClearCacheRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clearDirectory(SettingsActivity.newsCacheDir);
		activity.contentResolver.delete(NewsContract.itemUri, null, null);
		NewsApi.cache.bitmapCache.clear();
		activity.showClearDoneDialog();
	}
}
