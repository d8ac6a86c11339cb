/*
 * Mission preview strip: a horizontal list of waypoints, a back button that returns to edit mode,
 * and a go button that starts the upload after battery and flight-mode checks. init(GsManager)
 * must run first, because it stores the managers and creates the adapter. init() later refreshes
 * the adapter's items and last-item highlight. Go runs checkBatteryLevel, which either warns and
 * stops, opens a confirmation dialog handled by MarkersPreviewConfirmListener and
 * MarkersPreviewCancelListener, or calls checkGpsModeAndStart directly.
 */
package dji.gs.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;

import dji.gs.LayoutIds;
import dji.gs.ResourceIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;
import dji.gs.adapter.MarkerAdapter;
import dji.gs.control.GsManager;
import dji.gs.control.GsManager.UserMode;
import dji.gs.interfaces.PointManager;
import app.geo.GeoUtils;
import dji.midware.camera.CameraStateManager;
import dji.midware.camera.StatusReader;

/**
 * 航点预览界面
 * 
 */
public class MarkersPreview extends RelativeLayout implements View.OnClickListener
{
    /**
     * 弹出框
     */
    private AlertDialog.Builder batteryDialogBuilder;
    /**
     * Built again on each mid-level battery check; the previous instance is simply replaced.
     */
    private AlertDialog batteryDialog;
    /**
     * 航点列表
     */
    private HorizontalListView markerList;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 开始按钮
     */
    private TextView goButton;
    /**
     * 界面上的标记（点）管理类
     */
    private PointManager markerManager;
    /**
     * 航点管理类
     */
    private GsManager missionManager;
    
    private MarkerAdapter markerAdapter;
    private Context context;
    
    public MarkersPreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // In the layout editor nothing is inflated and no listeners are set, so the list and
        // buttons stay null.
        if (!isInEditMode())
        {
            View parent = LayoutInflater.from(context).inflate(LayoutIds.gs_marker_preview, this);
            markerList = (HorizontalListView) parent.findViewById(ViewIds.gs_marker_list);
            backButton = (ImageView) parent.findViewById(ViewIds.gs_back);
            goButton = (TextView) parent.findViewById(ViewIds.gs_go);
            backButton.setOnClickListener(this);
            goButton.setOnClickListener(this);
        }
    }
    
    /**
     * 检查电池电量
     */
    private void checkBatteryLevel()
    {
        // While an upload is in progress, pressing go does nothing.
        if (missionManager.isUploading())
        {
            return;
        }
        // 检测到异常
        if (CameraStateManager.getSensorValue(16) == -31)
        {
            LoadingDialog.getInstance(context).showMessageTimed(
                    GeoUtils.getString(context, ResourceIds.warning_battery_error), MessageType.WARNNING);
            return;
        }
        // Battery below 30 warns and stops, 30 to 49 asks for confirmation, and 50 or more goes
        // straight to the mode check; e.g. 45 opens the dialog.
        if (CameraStateManager.getFieldByte(0) < 30)
        {
            LoadingDialog.getInstance(context).showMessageTimed(
                    GeoUtils.getString(context, ResourceIds.gs_manager_battery_low), MessageType.WARNNING);
            return;
        }
        // 电量在30~50之间
        if (CameraStateManager.getFieldByte(0) < 50)
        {
            batteryDialogBuilder = new AlertDialog.Builder(context, StyleIds.dialog);
            batteryDialogBuilder.setTitle(ResourceIds.gs_manager_battery_low_mid);
            batteryDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            // Go is on the dialog's negative button and cancel on its positive one, so they appear
            // in the platform's negative and positive slots.
            batteryDialogBuilder.setNegativeButton(ResourceIds.gs_txt_go, new MarkersPreviewConfirmListener(this));
            batteryDialogBuilder.setPositiveButton(android.R.string.cancel, new MarkersPreviewCancelListener(this));
            batteryDialog = batteryDialogBuilder.create();
            batteryDialog.show();
        }
        else
        {
            checkGpsModeAndStart();
        }
    }
    
    /**
     * 检查GPS模式并开始
     */
    final void checkGpsModeAndStart()
    {
        // The upload starts only when the mission mode is 2 or the status progress is 1, 13 or 16;
        // in every other case the switch-GPS-mode warning is shown.
        if (missionManager.getMode() != 2 && StatusReader.getProgress() != 1
                && StatusReader.getProgress() != 13 && StatusReader.getProgress() != 16)
        {
            LoadingDialog.getInstance(context).showMessageTimed(
                    GeoUtils.getString(context, ResourceIds.gs_manager_switch_gps_mode), MessageType.WARNNING);
        }
        else
        {
            missionManager.uploadJob();
        }
    }
    
    /**
     * 编辑按钮
     */
    private void enterEditMode()
    {
        if (missionManager.isUploading())
        {
            return;
        }
        // Blocked during upload, like go, so the mode cannot change while a job is being sent.
        missionManager.setUserMode(UserMode.EDIT);
    }
    
    public void destroy()
    {
        // Afterwards neither init overload can run again, because both use the adapter or the list
        // nulled here.
        markerAdapter.clearItems();
        markerAdapter = null;
        markerList.destroy();
        markerList = null;
    }
    
    /**
     * Refreshes the adapter made by init(GsManager); that overload must run first.
     */
    public void init()
    {
        Log.d("", "MarkersPreview init");
        // Uses the adapter made by init(GsManager) and refreshes the highlight flag before
        // reloading the items.
        markerAdapter.setHighlightLast(this.missionManager.getGoHomeState());
        markerAdapter.setItems(markerManager.getItems());
    }
    
    /**
     * 初始化航点列表
     * 
     * @param missionManager
     *            航点管理类
     */
    public void init(GsManager missionManager)
    {
        this.missionManager = missionManager;
        this.markerManager = this.missionManager.getPointManager();
        // The adapter starts with the manager's current items, and the last one is highlighted
        // according to the go-home state.
        markerAdapter = new MarkerAdapter(context, markerManager.getItems());
        markerAdapter.setHighlightLast(this.missionManager.getGoHomeState());
        markerList.setAdapter(markerAdapter);
    }
    
    @Override
    public void onClick(View src)
    {
        int id = src.getId();
        // Edit
        if (id == ViewIds.gs_back)
        {
            enterEditMode();
        }
        // Start
        else if (id == ViewIds.gs_go)
        {
            checkBatteryLevel();
        }
    }
}
