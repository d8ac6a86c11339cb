package news;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dji.vision.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;

/**
 * A list with a pull-down header (release past it to refresh) and a "more" footer. The loads run
 * elsewhere; they report back through the notify methods, which PullDownHandler turns into the
 * header and footer states.
 */
public class PullDownView extends LinearLayout implements ScrollOverListener {
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	PullDownListener listener = new NoOpPullDownListener(this);
	final Handler handler = new PullDownHandler(this);
	View headerView;
	LayoutParams headerParams;
	int headerFullHeight;
	ProgressBar progressBar;
	ImageView arrowImage;
	TextView headerTipText;
	TextView headerDateText;
	TextView footerText;
	View footerLoadingView;
	boolean isRefreshing;
	boolean isLoadingMore;
	boolean stopped;
	boolean refreshTriggered;
	/** Whether the touch now down has resized the header; only such a touch acts on its lift. */
	boolean headerMoved;
	int currentPage;
	int scrollOffset;
	private final ScrollOverListView listView;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.news_pulldown_header, this, false);
		// The scroll-back tasks stop at 105 px, the header's full height.
		headerFullHeight = 105;
		headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(headerView, headerParams);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pulldown_header_loading);
		arrowImage = (ImageView) headerView.findViewById(R.id.pulldown_header_arrow);
		headerTipText = (TextView) headerView.findViewById(R.id.pulldown_header_text);
		headerDateText = (TextView) headerView.findViewById(R.id.pulldown_header_date);
		listView = new ScrollOverListView(context);
		listView.setOnScrollOverListener(this);
		View footer = inflater.inflate(R.layout.news_pulldown_footer, listView, false);
		footerText = (TextView) footer.findViewById(R.id.pulldown_footer_text);
		footerLoadingView = footer.findViewById(R.id.pulldown_footer_loading);
		footer.setOnClickListener(new LoadMoreClickListener(this));
		listView.addFooterView(footer);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPullDownListener(PullDownListener listener) {
		this.listener = listener;
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	void resetHeader() {
		scrollOffset = 0;
		refreshTriggered = false;
		setHeaderHeight(0);
	}

	void setHeaderHeight(int height) {
		headerParams.height = Math.max(0, height);
		headerView.setLayoutParams(headerParams);
	}

	public void notifyDidLoad() {
		handler.sendEmptyMessage(1);
	}

	public void notifyDidRefresh() {
		handler.sendEmptyMessage(3);
	}

	public void notifyDidRefreshFailed() {
		handler.sendEmptyMessage(6);
	}

	public void notifyDidLoadFailed() {
		handler.sendEmptyMessage(7);
	}

	public void notifyDidMore() {
		handler.sendEmptyMessage(5);
	}

	public void notifyDidMoreFailed() {
		handler.sendEmptyMessage(8);
	}

	public void notifyDidMoreComplete() {
		handler.sendEmptyMessage(9);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopped = true;
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onMotionDown(MotionEvent event) {
		headerMoved = false;
		return false;
	}

	@Override
	public boolean onMotionMove(MotionEvent event, int delta) {
		// While the header is out, a move resizes it instead of scrolling the list.
		if (headerParams.height > 0 && !isRefreshing) {
			headerMoved = true;
			scrollOffset = Math.max(0, scrollOffset + delta / 2);
			setHeaderHeight(scrollOffset);
			return true;
		}
		return false;
	}

	@Override
	public boolean onMotionUp(MotionEvent event) {
		if (!headerMoved || headerParams.height <= 0 || isRefreshing) return false;
		// Released past the full header: scroll back to it and refresh; else back to the top.
		if (scrollOffset >= headerFullHeight) {
			isRefreshing = true;
			refreshTriggered = false;
			new Timer().schedule(new ScrollBackToHeaderTask(this), 0, 10);
		} else {
			new Timer().schedule(new ScrollBackToTopTask(this), 0, 10);
		}
		return true;
	}

	@Override
	public boolean onListViewTopAndPullDown(int delta) {
		if (isRefreshing) return false;
		headerMoved = true;
		scrollOffset = Math.max(0, scrollOffset + delta / 2);
		setHeaderHeight(scrollOffset);
		return true;
	}

	@Override
	public boolean onListViewBottomAndPullUp(int delta) {
		return false;
	}
}
