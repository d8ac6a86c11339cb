package android.kankan.wheel.widget;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener { 
    /**
     * Callback method to be invoked when scrolling started.
     * 当滚动开始时候的回调函数
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 当滚动结束的时候触发的回调函数
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);

}
