/*
 * Control bar shown while a mission flies, with pause or resume, go home and cancel. The pause
 * button acts on isPaused: when paused it either returns home or resumes, depending on the
 * controller's go-home state, and otherwise it pauses the flight. Go home and cancel open
 * confirmation dialogs whose listeners carry out the action. init must run first, since clicks use
 * the controller it stores.
 */
package dji.gs.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dji.gs.DrawableIds;
import dji.gs.LayoutIds;
import dji.gs.ResourceIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;
import dji.gs.control.GsManager;
import dji.gs.interfaces.PointManager;
import dji.midware.camera.StatusReader;

public class FlyingCtrBar extends LinearLayout implements View.OnClickListener {
    /**
     * Kept in step with the icon by setFLyState; onPauseClicked picks its action from it.
     */
    boolean isPaused = false;
    GsManager missionController;
    PointManager lineManager;
    Handler handler = new Handler();
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private Context context;
    ImageView pauseButton;
    private ImageView cancelButton, goHomeButton;

    public FlyingCtrBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(LayoutIds.gs_flybar, this);
        pauseButton = (ImageView) view.findViewById(ViewIds.gs_pause);
        goHomeButton = (ImageView) view.findViewById(ViewIds.gs_gohome);
        cancelButton = (ImageView) view.findViewById(ViewIds.gs_cancel);

        pauseButton.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void showCancelDialog() {
        dialogBuilder = new AlertDialog.Builder(context, StyleIds.dialog);
        dialogBuilder.setTitle(ResourceIds.gs_manager_whether_to_cancel_task);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        // OK sits on the negative button, so FlyingCtrBarStopListener runs on OK and
        // FlyingCtrBarCancelListener on Cancel.
        dialogBuilder.setNegativeButton(android.R.string.ok, new FlyingCtrBarStopListener(this));
        dialogBuilder.setPositiveButton(android.R.string.cancel, new FlyingCtrBarCancelListener(this));
        dialog = dialogBuilder.create();
        dialog.show();
    }

    private void showGoHomeDialog() {
        dialogBuilder = new AlertDialog.Builder(context, StyleIds.dialog);
        dialogBuilder.setTitle(ResourceIds.gs_manager_whether_to_go_home);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        // Likewise OK is on the negative button, running FlyingCtrBarClearListener, and Cancel
        // runs FlyingCtrBarDismissListener.
        dialogBuilder.setNegativeButton(android.R.string.ok, new FlyingCtrBarClearListener(this));
        dialogBuilder.setPositiveButton(android.R.string.cancel, new FlyingCtrBarDismissListener(this));
        dialog = dialogBuilder.create();
        dialog.show();
    }

    private void onPauseClicked() {
        Log.d("", "mode isPause " + this.isPaused);
        // Clickability is the guard: the button is turned off before a command is sent, so further
        // taps are ignored until it is made clickable again.
        if (pauseButton.isClickable()) {
            pauseButton.setClickable(false);
            if (this.isPaused) {
                // A paused mission with the go-home state set continues by returning home instead
                // of resuming the route.
                if (missionController.getGoHomeState()) {
                    missionController.backHome(new FlyingCtrBarPauseCallback(this));
                    return;
                } else {
                    missionController.resumeFly(new FlyingCtrBarPlayCallback(this));
                    return;
                }
            }
            // Reached only when not paused; the resource id is handed to pauseFly with the
            // callback.
            missionController.pauseFly(new FlyingCtrBarEnableCallback(this), ResourceIds.gs_manager_do_pausefly);
        }
    }

    /**
     * true makes the button opaque and clickable, false dims it to half alpha and blocks it.
     */
    public void disableGoHome(boolean disable) {
        if (disable) {
            goHomeButton.setAlpha(1.0f);
        } else {
            goHomeButton.setAlpha(0.5f);
        }
        goHomeButton.setClickable(disable);
    }

    public void disablePause(boolean disable) {
        if (disable) {
            pauseButton.setAlpha(1.0f);
        } else {
            pauseButton.setAlpha(0.5f);
        }
        pauseButton.setClickable(disable);
    }

    public void init(GsManager controller) {
        this.missionController = controller;
        this.lineManager = controller.getPointManager();
    }

    /**
     * true dims go home over 100 ms and blocks it, false brightens it and allows it again;
     * clickability changes at once while the alpha animates.
     */
    public void isGoHome(boolean isFlySky) {
        if (isFlySky) {
            // Runs only from full alpha, so a dim already done or under way is not restarted; the
            // restore branch likewise skips a button already at 1.
            if (!(this.goHomeButton.getAlpha() < 1.0f)) {
                this.goHomeButton.setClickable(false);
                this.goHomeButton.animate().setListener(null).setDuration(100).setInterpolator(null).alpha(0.5f);
            }
        } else if (this.goHomeButton.getAlpha() != 1.0f) {
            this.goHomeButton.setClickable(true);
            this.goHomeButton.animate().setListener(null).setDuration(100).setInterpolator(null).alpha(1.0f);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.gs_pause) {
            onPauseClicked();
        } else if (view.getId() == ViewIds.gs_gohome) {
            showGoHomeDialog();
        } else if (view.getId() == ViewIds.gs_cancel) {
            showCancelDialog();
        }
    }

    /**
     * Derives the paused state from the controller mode and the status progress, then updates the
     * icon through the other overload.
     */
    public void setFLyState() {
        boolean paused = this.missionController.getMode() == 13 || StatusReader.getProgress() == 16;
        this.isPaused = paused;
        setFLyState(this.isPaused);
    }

    public void setFLyState(boolean isPaused) {
        this.isPaused = isPaused;
        // A paused flight shows the start icon and a running one the pause icon, matching what the
        // next tap does.
        if (this.isPaused) {
            this.pauseButton.setImageResource(DrawableIds.gs_icon_start);
        } else {
            this.pauseButton.setImageResource(DrawableIds.gs_icon_pause);
        }
    }
}
