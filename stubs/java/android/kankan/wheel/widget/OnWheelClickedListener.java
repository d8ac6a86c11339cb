package android.kankan.wheel.widget;

/**
 * Stand-in for the wheel widget library's click listener (no registry serves the library).
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
