/*
 * Handles a click on the load-more footer by showing its spinner and asking the view's listener
 * for more items.
 */
package news;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final PullDownView pullDownView;
	LoadMoreClickListener(PullDownView pullDownView){
	  this.pullDownView=pullDownView;	
	}
	@Override
	public void onClick(View v) {
		// isLoadingMore blocks repeat clicks until PullDownHandler clears it in cases 5, 8 or 9.
		if (!pullDownView.isLoadingMore) {
			pullDownView.isLoadingMore = true;
			pullDownView.footerLoadingView.setVisibility(View.VISIBLE);
			pullDownView.listener.onLoadMore();
		}

	}

}
