/*
 * Intercepts touches on the map in edit mode to tap or drag mission markers. A press picks the
 * nearest marker and, for index 1 and up, starts a background EventViewPollTask; once the shared
 * moveActive flag is set, moves drive a PaintView overlay while the real markers are hidden.
 * Lifting the finger, a cancel or leaving edit mode goes through endMove, which writes the dragged
 * position back and restores the markers. init must run first, since it creates the PaintView and
 * fetches the point manager.
 */
package dji.gs.views;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.utils.DisplayUtil;
import dji.gs.control.GsManager;
import dji.gs.control.GsManager.UserMode;
import dji.gs.interfaces.PointManager;
import dji.log.LogHelper;

public class EventView extends RelativeLayout {
    /**
     * Static and volatile so other threads and EditBar read the current drag state; this class
     * itself only clears it.
     */
    public static volatile boolean moveActive = false;
    int handOffset;
    volatile long pressTime;
    PaintView paintView;
    private PointManager missionLines;
    private GsManager missionController;
    private int selectedIndex, touchX, touchY;
    private ImageView handView;
    private Context context;
    Handler handler = new Handler(new EventViewHandlerCallback(this));
    TouchState moveState = TouchState.NORMAL;

    public EventView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public void destroy() {
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;
        // Outside EDIT mode any drag is ended and the event reaches the children as usual.
        if (this.missionController == null || this.missionController.getUserMode() != UserMode.EDIT) {
            LogHelper.getInstance().log("", "no EDIT", true, false);
            endMove();
            return super.dispatchTouchEvent(event);
        } else if (!this.missionLines.allowMapEvent()) {
            LogHelper.getInstance().log("", "allowMapEvent", true, false);
            endMove();
            return result;
        } else {
            int action = event.getActionMasked();
            // Extra pointers are swallowed while a marker is being moved
            if ((action == 5 || action == 6) && this.moveState != TouchState.NORMAL) {
                LogHelper.getInstance().log("", "pointer " + this.moveState.toString(), true, false);
                return false;
            }
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
            Point touchPoint = new Point(this.touchX, this.touchY);
            // Action 0 is the first finger down; a leftover non-NORMAL state is cleared and that
            // press is not passed on.
            if (action == 0) {
                this.pressTime = System.currentTimeMillis();
                if (this.moveState != TouchState.NORMAL) {
                    endMove();
                    return false;
                }
                this.selectedIndex = this.missionLines.getNearByMarkerId(touchPoint);
                // Only markers from index 1 up can be dragged or tapped here; a lower index starts
                // nothing.
                if (this.selectedIndex >= 1) {
                    startMoveThread();
                }
            } else if (action == 2) {
                if (moveActive) {
                    // From MOVE_START the first move prepares the PaintView for the picked index
                    // and hides the markers; later moves only track the finger.
                    if (this.moveState == TouchState.MOVE_START) {
                        this.paintView.init(this.selectedIndex);
                        this.missionLines.hideAll();
                        this.moveState = TouchState.MOVE_ING;
                        return result;
                    } else if (this.moveState == TouchState.MOVE_ING) {
                        this.paintView.update(this.touchX, this.touchY);
                        return result;
                    }
                }
            } else if (action == 1) {
                boolean wasMoving = this.moveState == TouchState.MOVE_ING;
                endMove();
                if (wasMoving || this.selectedIndex <= 0) {
                    LogHelper.getInstance().log("", "action=" + action, true, false);
                    return super.dispatchTouchEvent(event);
                }
                // A short tap on a marker selects it
                if (System.currentTimeMillis() - this.pressTime < 200) {
                    this.missionLines.onMarkerClick(this.selectedIndex);
                }
                LogHelper.getInstance().log("", "onMarkerClick", true, false);
                return false;
            } else {
                endMove();
            }
            LogHelper.getInstance().log("", "action=" + action, true, false);
            return super.dispatchTouchEvent(event);
        }
    }

    private void endMove() {
        LogHelper.getInstance().log("", "moveEnd 1", true, false);
        LogHelper.getInstance().log("", "moveEnd 2", true, false);
        int pos;
        // Commits only when a marker was picked and the PaintView is still attached with its point
        // list set.
        if (this.selectedIndex >= 1 && indexOfChild(this.paintView) >= 0 && this.paintView.points != null) {
            this.missionLines.setPoint(this.selectedIndex, this.paintView.points.get(this.selectedIndex));
            this.missionLines.updataMarker(this.missionLines.getItem(this.selectedIndex).getMarker());
            pos = this.selectedIndex + 1;
            // The next point is written too when home was appended to the end and it is not the
            // last index; with 5 points, moving index 2 also writes index 3, but moving index 3
            // skips index 4.
            if (pos < this.missionLines.size() && this.missionLines.getHasAddHomeToLast() && pos != this.missionLines.size() - 1) {
                this.missionLines.setPoint(pos, this.paintView.points.get(pos));
                this.missionLines.updataMarker(this.missionLines.getItem(pos).getMarker());
            }
        }
        // An attached PaintView marks a drag in progress; removing it here is what ends the
        // overlay.
        if (indexOfChild(this.paintView) >= 0) {
            this.missionLines.showAll();
            removeView(this.paintView);
            LogHelper.getInstance().log("", "moveEnd 3", true, false);
        }
        this.moveState = TouchState.NORMAL;
        moveActive = false;
    }

    /**
     * Adds the PaintView and goes straight to MOVE_ING at the current finger position, skipping
     * the MOVE_START step.
     */
    final void startMove() {
        addView(this.paintView);
        this.paintView.init(this.selectedIndex);
        this.missionLines.hideAll();
        this.moveState = TouchState.MOVE_ING;
        this.paintView.update(this.touchX, this.touchY);
        LogHelper.getInstance().log("", "moveStart", true, false);
    }

    public void init(GsManager controller) {
        this.missionController = controller;
        this.missionLines = controller.getPointManager();
        this.paintView = new PaintView(this.context, this.missionLines);
    }

    public void setHand(ImageView handView) {
        this.handView = handView;
        int offsetX = DisplayUtil.dpToPx(getContext(), 100.0f);
        // The hand image is a square of the converted size and handOffset is half of it, so 200 px
        // gives 100.
        this.handOffset = offsetX / 2;
        this.handView.setLayoutParams(new LayoutParams(offsetX, offsetX));
    }

    private void startMoveThread() {
        new Thread(new EventViewPollTask(this)).start();
    }
}
