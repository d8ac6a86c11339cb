/*
 * Switches between three bars, the edit bar, the marker preview and the flying control bar, by
 * running two-view transitions built once in the constructor. The constructor loads four slide
 * animations and builds five AnimManager transitions from them. Most show methods check which bar
 * is VISIBLE and start the matching transition only if its hasStarted() is false. Leaving the
 * preview reports true to the GsFlyStateBarProcess listener, entering it reports false, and moves
 * between the edit and flying bars report nothing.
 */
package dji.gs.control;

import android.view.View;
import android.content.Context;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import dji.gs.R;
import dji.gs.interfaces.GsFlyStateBarProcess;
import dji.gs.views.EditBar;
import dji.gs.views.FlyingCtrBar;
import dji.gs.views.MarkersPreview;

public class ViewManager {
    private AnimManager flyToEdit;
    private AnimManager editToPreview;
    private AnimManager previewToFly;
    private AnimManager editToFly;
    private EditBar editBar;
    private MarkersPreview markersPreview;
    private FlyingCtrBar flyBar;
    private Animation rightInAnim;
    private GsFlyStateBarProcess listener;
    private AnimManager previewToEdit;

    public ViewManager(Context context, EditBar editBar, MarkersPreview markersPreview, FlyingCtrBar flyingCtrBar) {
        this.editBar = editBar;
        this.markersPreview = markersPreview;
        this.flyBar = flyingCtrBar;
        // Kept as a field because showEditBar also plays it on a first show; the same instance is
        // shared with previewToFly and editToFly, as the right-out animation is shared by three
        // transitions.
        this.rightInAnim = AnimationUtils.loadAnimation(context, R.anim.gs_slide_right_in);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.gs_slide_right_out);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(context, R.anim.gs_slide_bottom_in);
        Animation loadAnimation3 = AnimationUtils.loadAnimation(context, R.anim.gs_slide_bottom_out);
        // Each AnimManager gets two view and animation pairs in the order its name gives; for
        // previewToEdit that is markersPreview with bottom-out, then editBar with bottom-in.
        this.previewToEdit = new AnimManager(markersPreview, loadAnimation3, editBar, loadAnimation2);
        this.flyToEdit = new AnimManager(flyingCtrBar, loadAnimation, editBar, loadAnimation2);
        this.editToPreview = new AnimManager(editBar, loadAnimation, markersPreview, loadAnimation2);
        this.previewToFly = new AnimManager(markersPreview, loadAnimation3, flyingCtrBar, this.rightInAnim);
        this.editToFly = new AnimManager(editBar, loadAnimation, flyingCtrBar, this.rightInAnim);
    }

    /**
     * With no listener set the call does nothing; setListener replaces any earlier listener.
     */
    private void notifyFlyState(boolean fyStart) {
        if (this.listener != null) {
            this.listener.processGsFlyStateBar(fyStart);
            Log.i("ttt", "ViewManager : processGsFlyStateBar");
        }
    }

    public void showEditBar() {
        // 8 is View.GONE, the state before the edit bar has ever been shown, so it just slides in.
        // 4 is View.INVISIBLE, the state after a swap has hidden it, so the preview-to-edit
        // transition is used. A visible edit bar changes nothing.
        if (this.editBar.getVisibility() == 8) {
            this.editBar.setVisibility(View.VISIBLE);
            this.editBar.startAnimation(this.rightInAnim);
        } else if (this.editBar.getVisibility() == 4 && !this.previewToEdit.hasStarted()) {
            this.previewToEdit.doAnim();
            notifyFlyState(true);
        }
    }

    public void setListener(GsFlyStateBarProcess listener) {
        this.listener = listener;
        Log.i("ttt", "ViewManager : addListener");
    }

    public void setGoHome(boolean z) {
        this.flyBar.isGoHome(z);
    }

    public void showFlyOrPreview() {
        // The flying bar is checked first. If neither bar is VISIBLE, or the matching transition
        // has already started, nothing happens, and both branches lead to the edit bar.
        if (this.flyBar.getVisibility() == 0 && !this.flyToEdit.hasStarted()) {
            this.flyToEdit.doAnim();
        } else if (this.markersPreview.getVisibility() == 0 && !this.previewToEdit.hasStarted()) {
            this.previewToEdit.doAnim();
            notifyFlyState(true);
        }
    }

    /**
     * The call goes only to whichever bar is VISIBLE, the flying bar first; if neither is visible
     * the flag is dropped.
     */
    public void disableGoHome(boolean z) {
        if (this.flyBar.getVisibility() == 0) {
            this.flyBar.disableGoHome(z);
        } else if (this.editBar.getVisibility() == 0) {
            this.editBar.disableGoHome(z);
        }
    }

    public void showPreview() {
        Log.d("", "outView = showPreview" + this.editToPreview.hasStarted());
        // Runs whenever the preview is not VISIBLE, without checking that the edit bar is the one
        // showing.
        if (this.markersPreview.getVisibility() != 0 && !this.editToPreview.hasStarted()) {
            this.editToPreview.doAnim();
            notifyFlyState(false);
        }
    }

    public void showFlyingBar() {
        // Both branches call the no-argument setFLyState after starting their transition; only the
        // branch from the preview notifies the listener.
        if (this.editBar.getVisibility() == 0 && !this.editToFly.hasStarted()) {
            this.editToFly.doAnim();
            this.flyBar.setFLyState();
        } else if (this.markersPreview.getVisibility() == 0 && !this.previewToFly.hasStarted()) {
            this.previewToFly.doAnim();
            notifyFlyState(true);
            this.flyBar.setFLyState();
        }
    }

    /**
     * setFlyStateOn and setFlyStateOff pass true or false to the flying bar directly, with no
     * transition or visibility check.
     */
    public void setFlyStateOn() {
        this.flyBar.setFLyState(true);
    }

    public void setFlyStateOff() {
        this.flyBar.setFLyState(false);
    }

    public EditBar getEditBar() {
        return this.editBar;
    }
}
