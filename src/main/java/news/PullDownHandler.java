/*
 * Applies header and footer state changes to a PullDownView by message code, on the thread whose
 * Looper it was created on. Codes 2, 3, 6, 7 and 4 drive the pull-to-refresh header (start,
 * success, failure, disconnected, height tracking), 5 and 8 end a load-more with success or
 * failure text, and 1 and 9 collapse the header and stamp the update time, with 9 also ending both
 * refresh and load-more. Unlisted codes are ignored.
 */
package news;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dji.vision.R;

import java.util.Date;

class PullDownHandler extends Handler {
	final PullDownView pullDownView;
	PullDownHandler(PullDownView pullDownView){
		this.pullDownView=pullDownView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Collapses the header, looks up the date view again and stamps it with the current
			// time.
			pullDownView.headerParams.height = 0;
			pullDownView.progressBar.setVisibility(View.GONE);
			pullDownView.headerTipText
					.setText(R.string.news_pulldown_for_refresh);
			pullDownView.headerDateText = (TextView) pullDownView.headerView
					.findViewById(R.id.pulldown_header_date);
			pullDownView.headerDateText.setVisibility(View.VISIBLE);
			pullDownView.headerDateText.setText(pullDownView.getResources()
					.getString(R.string.news_update_date)
					+ PullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			pullDownView.arrowImage.setVisibility(View.VISIBLE);
			pullDownView.resetHeader();
			pullDownView.footerLoadingView.setVisibility(View.GONE);
			break;
		case 2:
			// 刷新开始
			pullDownView.arrowImage.clearAnimation();
			pullDownView.arrowImage.setVisibility(View.INVISIBLE);
			pullDownView.progressBar.setVisibility(View.VISIBLE);
			// onRefresh is called only after the spinner is shown; the loading work itself is left
			// to the listener.
			pullDownView.listener.onRefresh();
			break;
		case 3:
			// Refresh success: clears isRefreshing, resets currentPage to 0 and restores the
			// footer's more text.
			pullDownView.isRefreshing = false;
			pullDownView.currentPage = 0;
			pullDownView.arrowImage.setVisibility(View.VISIBLE);
			pullDownView.progressBar.setVisibility(View.GONE);
			pullDownView.headerTipText
					.setText(R.string.news_pulldown_for_refresh);
			pullDownView.headerDateText
					.setText(pullDownView.getResources().getString(
							R.string.news_update_date)
							+ PullDownView.dateFormat.format(new Date(System
									.currentTimeMillis())));
			pullDownView.resetHeader();
			pullDownView.footerText.setText(R.string.news_more);
			break;
		case 6:
			// Failure leaves the header showing retry text; unlike case 3 it does not call
			// resetHeader.
			pullDownView.isRefreshing = false;
			pullDownView.currentPage = 0;
			pullDownView.headerTipText
					.setText(R.string.news_refresh_fail_retry);
			pullDownView.arrowImage.setVisibility(View.VISIBLE);
			pullDownView.progressBar.setVisibility(View.GONE);
			break;
		case 7:
			pullDownView.progressBar.setVisibility(View.GONE);
			pullDownView.headerTipText
					.setText(R.string.news_disconnect_checknetwork);
			break;
		case 4:
			// Sets the header height to the current scrollOffset.
			pullDownView.setHeaderHeight(pullDownView.scrollOffset);
			break;
		case 5:
			// Clearing isLoadingMore lets LoadMoreClickListener accept the next click.
			pullDownView.isLoadingMore = false;
			pullDownView.footerText.setText(R.string.news_more);
			pullDownView.footerLoadingView.setVisibility(View.GONE);
			break;
		case 8:
			pullDownView.isLoadingMore = false;
			pullDownView.footerText.setText(R.string.news_loading_fail);
			pullDownView.footerLoadingView.setVisibility(View.GONE);
			break;
		case 9:
			pullDownView.headerParams.height = 0;
			pullDownView.progressBar.setVisibility(View.GONE);
			pullDownView.headerTipText
					.setText(R.string.news_pulldown_for_refresh);
			pullDownView.headerDateText = (TextView) pullDownView.headerView
					.findViewById(R.id.pulldown_header_date);
			pullDownView.headerDateText.setVisibility(View.VISIBLE);
			pullDownView.headerDateText.setText(pullDownView.getResources()
					.getString(R.string.news_update_date)
					+ PullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			pullDownView.arrowImage.setVisibility(View.VISIBLE);
			pullDownView.resetHeader();
			pullDownView.footerLoadingView.setVisibility(View.GONE);

			// Beyond what case 1 does, marks loading finished and clears both busy flags.
			pullDownView.isLoadingMore = false;
			pullDownView.footerText.setText(R.string.news_loading_finished);
			pullDownView.footerLoadingView.setVisibility(View.GONE);
			pullDownView.isRefreshing = false;

			break;
		}
	}
}
