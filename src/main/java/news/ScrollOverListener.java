/*
 * Callback set for list motion events and for pulls at the top or bottom edge; every method
 * returns a boolean.
 */
package news;

import android.view.MotionEvent;

public interface ScrollOverListener {
	public boolean onMotionDown(MotionEvent paramMotionEvent);

	public boolean onMotionMove(MotionEvent paramMotionEvent, int paramInt);

	public boolean onMotionUp(MotionEvent paramMotionEvent);

	public boolean onListViewTopAndPullDown(int paramInt);

	public boolean onListViewBottomAndPullUp(int paramInt);
}
