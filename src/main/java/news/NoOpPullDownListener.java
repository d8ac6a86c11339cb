/*
 * Implements PullDownListener with empty refresh and load-more callbacks, so calling them does
 * nothing.
 */
package news;

class NoOpPullDownListener implements PullDownListener {
	final PullDownView pullDownView;

	NoOpPullDownListener(PullDownView pullDownView) {
		this.pullDownView=pullDownView;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
