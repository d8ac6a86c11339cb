/*
 * Callbacks fired when a refresh or a load-more is requested.
 */
package news;

/**
 * 刷新，加载更多监听器
 */
public interface PullDownListener{
	public void onRefresh();
	public void onLoadMore();
}
