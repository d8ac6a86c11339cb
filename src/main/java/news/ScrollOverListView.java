/*
 * Routes each touch to the listener before the list handles it: down, every move, then up or
 * cancel, plus a downward move at the top or an upward move at the bottom as a pull past that
 * edge. Events the listener does not consume fall through to normal ListView handling.
 */
package news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that reports touches, and a pull past its top or bottom edge, to its listener; the
 * listener consumes the event by returning true.
 */
public class ScrollOverListView extends ListView {
	private ScrollOverListener listener = new ScrollOverListenerAdapter(this);
	private float lastY;

	public ScrollOverListView(Context context) {
		super(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollOverListener(ScrollOverListener listener) {
		this.listener = listener;
	}

	private boolean atTop() {
		// An empty list counts as at its top, as does a first row whose top is not above the top
		// padding.
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop());
	}

	private boolean atBottom() {
		// getCount includes footer rows; an empty list counts as at its bottom.
		int count = getCount();
		return count == 0 || (getLastVisiblePosition() == count - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getListPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			if (listener.onMotionDown(ev)) return true;
			break;
		case MotionEvent.ACTION_MOVE: {
			// Delta is the raw Y change since the previous event, positive when the finger moves
			// down: 500 then 530 gives 30.
			int delta = (int) (ev.getRawY() - lastY);
			lastY = ev.getRawY();
			if (listener.onMotionMove(ev, delta)) return true;
			// The edge checks run only when onMotionMove declined the move.
			if (delta > 0 && atTop() && listener.onListViewTopAndPullDown(delta)) return true;
			if (delta < 0 && atBottom() && listener.onListViewBottomAndPullUp(delta)) return true;
			break;
		}
		case MotionEvent.ACTION_UP:
		// A cancel is handled like a lift, so a partly pulled state is still settled.
		case MotionEvent.ACTION_CANCEL:
			if (listener.onMotionUp(ev)) return true;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
