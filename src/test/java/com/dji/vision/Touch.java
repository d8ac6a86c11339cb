package com.dji.vision;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finger on the screen: events go through the window's real touch path, at the view's place. */
public final class Touch {

    /** Asserts that the view is shown inside its window and returns its centre there. */
    public static float[] onScreen(View view) {
        View root = view.getRootView();
        Rect rect = new Rect();
        assertTrue(view + " is not shown", view.isShown() && view.getGlobalVisibleRect(rect));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " lies outside the window", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        return new float[] {x, y};
    }

    /** Presses the view for the given time and lifts the finger. */
    public static void press(View view, long ms) {
        float[] at = onScreen(view);
        press(view.getRootView(), at[0], at[1], ms);
    }

    public static void tap(View view) {
        press(view, 50);
    }

    /** Presses the window at (x, y) for the given time, on the device's clock and the host's. */
    public static void press(View root, float x, float y, long ms) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger across the root view from (x0, y0) to (x1, y1) in a tenth of a second. */
    public static void swipe(View root, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass with the screen refreshing: a frame drawn every 16 ms (scroll animations run on draws). */
    public static void frames(View root, long ms) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(canvas);
        }
    }
}
