package android.kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.wheel.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel widget library's picker (no registry serves the library): a vertical
 * column showing the current item between its neighbours. A vertical swipe moves the current item
 * (reported to the scrolling listeners), a tap on an item reports it to the clicking listeners.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE = 3;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private WheelViewAdapter adapter;
    private int currentItem;
    private final GestureDetector gestures;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int row = (int) (e.getY() * VISIBLE / Math.max(1, getHeight()));
                int index = currentItem - VISIBLE / 2 + row;
                if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
                    for (OnWheelClickedListener l : clickingListeners) l.onItemClicked(WheelView.this, index);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling moves exactly one item here, in whichever direction it goes. The
                // library's wheel scrolls on with the fling's speed.
                scrollBy(vy < 0 ? 1 : -1);
                return true;
            }
        });
    }

    private void scrollBy(int items) {
        for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
        setCurrentItem(currentItem + items);
        for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // An index out of range is clamped to the first or last item here. The library's
        // non-cyclic wheel ignores such an index.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        removeAllViews();
        for (int i = currentItem - VISIBLE / 2; i <= currentItem + VISIBLE / 2; i++) {
            View item = i >= 0 && i < count ? adapter.getItem(i, null, this) : adapter == null ? null : adapter.getEmptyItem(null, this);
            if (item == null) item = new View(getContext());
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
