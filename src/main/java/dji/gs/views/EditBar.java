/*
 * Edit-mode toolbar for a waypoint mission with delete, go home and Done. Delete and go home only
 * open confirmation dialogs whose listeners do the work; Done checks the route against distance
 * and area limits before switching the GsManager to PREVIEW and initialising the markers preview.
 * init must run before any click or before the bar is shown, because both read the point manager
 * it stores. Every action is ignored while EventView.moveActive reports a marker drag.
 */
package dji.gs.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dji.gs.Config;
import dji.gs.GsView;
import dji.gs.LayoutIds;
import dji.gs.ResourceIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;
import dji.gs.control.GsManager;
import dji.gs.control.GsManager.UserMode;
import dji.gs.interfaces.PointManager;
import dji.gs.models.PointInfo;
import app.geo.GeoUtils;
import dji.midware.camera.StatusReader;

public class EditBar extends LinearLayout implements View.OnClickListener {
    /**
     * Point list of the mission, taken from the controller in init; null until then.
     */
    PointManager missionLines;
    GsManager missionController;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private MarkersPreview markersPreview;
    private ImageView goHomeButton, deleteButton;
    private TextView doneText;
    private Context context;

    public EditBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(LayoutIds.gs_editbar, this);
        deleteButton = (ImageView) view.findViewById(ViewIds.gs_delete);
        goHomeButton = (ImageView) view.findViewById(ViewIds.gs_gohome);
        doneText = (TextView) view.findViewById(ViewIds.gs_done);

        deleteButton.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);
        doneText.setOnClickListener(this);
    }

    private void onDeleteClicked() {
        // No dialog is offered during a marker drag, so the points cannot be deleted mid-move.
        if (!EventView.moveActive) {
            dialogBuilder = new AlertDialog.Builder(context, StyleIds.dialog);
            dialogBuilder.setTitle(ResourceIds.gs_manager_whether_to_delete_fly_points);
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            // The OK label is on the negative button and Cancel on the positive one, so
            // EditBarCancelListener runs when the user presses OK.
            dialogBuilder.setNegativeButton(android.R.string.ok,
                    new EditBarCancelListener(
                            this));
            dialogBuilder.setPositiveButton(android.R.string.cancel,
                    new EditBarCancelListener2(
                            this));
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    private void onGoHomeClicked() {
        if (!EventView.moveActive) {
            // Going home is refused in modes 0 and 3; the user is asked to switch to GPS mode
            if (StatusReader.getProgress() == 3 || StatusReader.getProgress() == 0) {
                LoadingDialog.getInstance(context).showMessageTimed(GeoUtils.getFormattedString(context, ResourceIds.gs_manager_switch_gps_mode, new Object[0]), MessageType.WARNNING);
                return;
            }
            dialogBuilder = new AlertDialog.Builder(context, StyleIds.dialog);
            dialogBuilder.setTitle(ResourceIds.gs_manager_whether_to_go_home);
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            // As in the delete dialog, OK is on the negative button, so EditBarConfirmListener
            // handles OK and EditBarDismissListener handles Cancel.
            dialogBuilder.setNegativeButton(android.R.string.ok,
                    new EditBarConfirmListener(
                            this));
            dialogBuilder.setPositiveButton(android.R.string.cancel,
                    new EditBarDismissListener(
                            this));
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    private void onDoneClicked() {
        // Finishing needs at least two points; with one or none the tap does nothing.
        if (!EventView.moveActive && missionLines.size() > 1) {
            // When Config.allowForbiddenArea is set, the forbidden-area check is skipped
            // entirely.
            if (Config.allowForbiddenArea || !missionLines.isInLimits()) {
                // Checks run in a fixed order: an over-long route is reported first, then a route
                // inside the circle is accepted, and anything else is reported as leaving the
                // area.
                if (missionLines.isOverLimits()) {
                    // 5000 is the metre figure shown in the warning; only the text depends on it,
                    // the check itself is isOverLimits.
                    int max = 5000;
                    String dis = "";
                    // Unit 0 means feet. The metre limit is scaled by Config.unitMtoFt and
                    // truncated to an int.
                    if (GsView.getUnit() == 0) {
                        max = (int) (((float) 5000) * Config.unitMtoFt);
                        dis = GeoUtils.getString(context, ResourceIds.gs_manager_ft);
                    } else {
                        dis = GeoUtils.getString(context, ResourceIds.gs_manager_m);
                    }
                    LoadingDialog.getInstance(context).showMessageTimed(GeoUtils.getFormattedString(context, ResourceIds.gs_manager_fly_line_exceed_max, Integer.valueOf(max), dis), MessageType.WARNNING);
                } else if (missionLines.isInCircle()) {
                    // The last point takes over the size of the one before it
                    PointInfo options = missionLines.getItem(missionLines.size() - 1).getInfo();
                    // The copied value is getHeight of the second-to-last point, set on the last
                    // point's info, which setItem then writes back.
                    options.height(missionLines.getItem(missionLines.size() - 2).getInfo().getHeight());
                    missionLines.setItem(missionLines.size() - 1, options);
                    missionController.setUserMode(UserMode.PREVIEW);
                    markersPreview.init();
                } else {
                    // Reached when the route is within length limits but isInCircle is false.
                    LoadingDialog.getInstance(context).showMessageTimed(GeoUtils.getFormattedString(context, ResourceIds.gs_manager_fly_line_exceed_area, new Object[0]), MessageType.WARNNING);
                }
            } else {
                // Reached when the forbidden-area check is active and isInLimits reports true.
                LoadingDialog.getInstance(context).showMessageTimed(GeoUtils.getString(context, ResourceIds.gs_manager_fly_line_come_into_forbidden_area), MessageType.WARNNING);
            }
        }
    }

    /**
     * Passing true makes the button fully opaque and clickable; false dims it to half alpha and
     * blocks clicks.
     */
    public void disableGoHome(boolean disable) {
        if (disable) {
            goHomeButton.setAlpha(1.0f);
        } else {
            goHomeButton.setAlpha(0.5f);
        }
        goHomeButton.setClickable(disable);
    }

    /**
     * Same rule as disableGoHome, applied to both the delete button and the Done text.
     */
    public void disabled(boolean disable) {
        if (disable) {
            deleteButton.setAlpha(1.0f);
            doneText.setAlpha(1.0f);
        } else {
            deleteButton.setAlpha(0.5f);
            doneText.setAlpha(0.5f);
        }
        deleteButton.setClickable(disable);
        doneText.setClickable(disable);
    }

    /**
     * Stores the controller, its point manager and the preview that a successful Done initialises.
     */
    public void init(GsManager controller, MarkersPreview markersPreview) {
        missionController = controller;
        missionLines = controller.getPointManager();
        this.markersPreview = markersPreview;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.gs_delete) {
            onDeleteClicked();
        } else if (view.getId() == ViewIds.gs_gohome) {
            onGoHomeClicked();
        } else if (view.getId() == ViewIds.gs_done) {
            onDoneClicked();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // 0 is View.VISIBLE: each time the bar is shown, delete and Done are enabled only with two
        // or more points; other visibility values leave them as they are.
        if (visibility == 0) {
            boolean enabled;
            if (missionLines.size() <= 1) {
                enabled = false;
            } else {
                enabled = true;
            }
            disabled(enabled);
        }
        super.setVisibility(visibility);
    }
}
