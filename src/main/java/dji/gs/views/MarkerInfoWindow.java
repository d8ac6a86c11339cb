/*
 * Popup that edits the focused waypoint: height through a seek bar, heading through four mutually
 * exclusive direction buttons, and position through latitude and longitude fields. showWithInfo
 * calls refreshInfo, which takes the focused index and its PointInfo from the PointManager and
 * fills the views. Clicks and seek-bar moves then change that PointInfo in place. OK, or letting
 * go of the seek bar, writes it back with setItem and then validates the typed coordinates before
 * moving the marker. showWithInfo must run before any handler, because the handlers use
 * pointSettings. dismiss also unfocuses the manager, and delete posts a MarkerDeleteTask 100 ms
 * after closing.
 */
package dji.gs.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import dji.gs.GsView;
import dji.gs.LayoutIds;
import dji.gs.ResourceIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;
import dji.gs.interfaces.PointManager;
import app.model.Direction;
import dji.gs.models.PointInfo;
import app.model.LatLng2;
import dji.gs.models.MarkerItemBase;
import app.geo.GeoUtils;
import dji.midware.natives.FlyForbid;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 航点信息弹出框
 */
public class MarkerInfoWindow extends PopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	private PointInfo pointSettings;   // 点详细信息
	/**
	 * Package-visible so MarkerDeleteTask can read it; set from the manager's focus id in
	 * refreshInfo.
	 */
	int pointIndex;     // 点索引
	/**
	 * Metres of height per seek-bar step: progress 25 stands for height 50.
	 */
	private int progressScale;              // 进度比例（比例尺）
	private Context context;
	private ArrayList<TextView> directionTexts;
	private View anchorView;
	// 航点管理类
	PointManager markerManager;
	private SeekBar heightBar;
	private TextView heightText;
	private ImageView deleteButton;
	private TextView okButton;
	private TextView titleText;
	private Handler handler;
	private TextView frontText;
	private TextView backText;
	private TextView leftText;
	private TextView rightText;
	private EditText latitudeEdit;
	private EditText longitudeEdit;
	
	public MarkerInfoWindow(Context context, PointManager markerManager, View anchorView) {
		super(context);
		handler = new Handler();
		this.context = context;
		this.anchorView = anchorView;
		// -2 is the platform's wrap-content value, so the popup sizes to its inflated layout on
		// both axes.
		setWindowLayoutMode(-2, -2);
		View parent = LayoutInflater.from(context).inflate(LayoutIds.gs_marker_info, null, false); // 弹出框的根布局
		setContentView(parent);
		setAnimationStyle(StyleIds.dialogWindowAnim);
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		setFocusable(true);
		setOutsideTouchable(true);
		heightBar = (SeekBar) parent.findViewById(ViewIds.gs_marker_info_bar); // 条形滚动条
		heightText = (TextView) parent.findViewById(ViewIds.gs_marker_info_height); // 高度数字显示
		deleteButton = (ImageView) parent.findViewById(ViewIds.gs_marker_info_delete);
		okButton = (TextView) parent.findViewById(ViewIds.gs_marker_info_ok);
		titleText = (TextView) parent.findViewById(ViewIds.gs_marker_info_title);
		frontText = (TextView) parent.findViewById(ViewIds.gs_marker_info_front);
		backText = (TextView) parent.findViewById(ViewIds.gs_marker_info_back);
		leftText = (TextView) parent.findViewById(ViewIds.gs_marker_info_left);
		rightText = (TextView) parent.findViewById(ViewIds.gs_marker_info_right);
		longitudeEdit = (EditText) parent.findViewById(ViewIds.gs_marker_info_lontitude_edittext);
		latitudeEdit = (EditText) parent.findViewById(ViewIds.gs_marker_info_latitude_edittext);
		
		this.markerManager = markerManager;
		deleteButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		frontText.setOnClickListener(this);
		backText.setOnClickListener(this);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		heightBar.setOnSeekBarChangeListener(this);
		progressScale = 2;
		// All four direction views go in one list so selectDirection can clear them together;
		// their order in the list doesn't matter.
		directionTexts = new ArrayList<>();
		directionTexts.add(frontText);
		directionTexts.add(backText);
		directionTexts.add(leftText);
		directionTexts.add(rightText);
	}

	/** 高度转换为滚动条进度
	 * @param height 高度
	 * @return 进度
	 */
	private int heightToProgress(int height)
	{
		// Integer division drops odd heights: 51 becomes progress 25, which maps back to 50.
		return height / progressScale;
	}

	/**设置各个方向的选择（保证同一时间只能选择一个方向上）
	 * @param view
	 */
	private void selectDirection(View view)
	{
		// Clearing every option before selecting one keeps at most one direction highlighted.
		for (TextView textview : directionTexts) {
			textview.setSelected(false);
		}
		view.setSelected(true);
	}

	/**为点编辑信息——验证经纬度是否符合要求
	 * @param lat
	 * @param lng
	 * @return
	 */
	private boolean isValidCoordinate(double lat, double lng)
	{
		// Both bounds are inclusive. NaN fails every comparison, so a parsed "NaN" is rejected as
		// invalid.
		return lat >= -90D && lat <= 90D && lng >= -180D && lng <= 180D;
	}

	/** 判断坐标是否在限飞区之内
	 * @param coordinate
	 * @return
	 */
	private boolean isInForbiddenArea(LatLng2 coordinate)
	{
		boolean result = false;
		// 获取限禁区的参数类
		FlyForbid.FlyForbidParam param = markerManager.getFlyForbidParam();
		// A null parameter or a zero count means no zones, so the result is false. Otherwise the
		// loop stops at the first zone whose centre is within its radius, boundary included.
		if (param != null && param.count > 0)
		{
		    //遍历各个限禁区
			for (int i = 0; i < param.count; i++)
			{
				// 判断点的位置是否在某一个限禁区半径内
				if (GeoUtils.distanceBetween(coordinate, new LatLng2(param.ForbidLat[i], param.ForbidLon[i])) <= param.ForbidRadius[i])
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 滚动条进度转换为高度
	 * @param progress 进度
	 * @return 高度
	 */
	private int progressToHeight(int progress)
	{
		return progressScale * progress;
	}

	/**
	 * refreshInfo （刷新点的信息）
	 */
	private void refreshInfo()
	{
	    // 获取当前航点索引
		pointIndex = markerManager.getFocusId();
		// 获取索引所指定的点
		MarkerItemBase mapItem = markerManager.getItem(pointIndex);
		// 获取索引指向的点的选项(参数)
		pointSettings = mapItem.getInfo();
		
		// The title shows the localized label followed by the point index, e.g. "... 3".
		titleText.setText(GeoUtils.getString(context, ResourceIds.gs_manager_point_info)+" "+pointIndex);
		// 美制单位和公制单位
		if (GsView.getUnit() == 0)
		{   // 美制单位
			// Unit 0 shows feet as the rounded height times 3.28 (50 gives 164ft); other units
			// show the stored integer with "M".
			heightText.setText((new StringBuilder(String.valueOf(Math.round(pointSettings.getHeight() * 3.28)))).append("ft").toString());
		}
		else
		{
			heightText.setText((new StringBuilder(String.valueOf(pointSettings.getHeight()))).append("M").toString());// 公制单位
		}
		int storedHeight = pointSettings.getHeight();
		// setProgress can call onProgressChanged, which writes back a value rounded to even (51
		// becomes 50). The next line restores the exact stored height afterwards.
		heightBar.setProgress(heightToProgress(storedHeight));
		pointSettings.height(storedHeight);
		
		// A direction other than these four leaves the previous highlight as it was.
		switch (pointSettings.getDirection())
		{
		// 选择前后左右十字方向
		case LEFT: 
			selectDirection(leftText);
			break;
		case RIGHT: 
			selectDirection(rightText);
			break;
		case FRONT: 
			selectDirection(frontText);
			break;
		case BACK: 
			selectDirection(backText);
			break;
		default:
			break;
		}
		// The coordinate fields show the marker's live map position, taken from the manager, not
		// from PointInfo.
		LatLng2 coordinate = markerManager.getPosition(markerManager.getItem(pointIndex).getMarker());
		// Five decimal places, formatted with a dot decimal separator.
		longitudeEdit.setText(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(coordinate.longitude) }));
		latitudeEdit.setText(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(coordinate.latitude) }));
	}

	/** 删除按钮信息窗体
	 * 
	 */
	private void deleteMarker()
	{
	    //  信息窗体消失
		dismiss();
		// Deletion runs 100 ms after the popup closes, and MarkerDeleteTask reads pointIndex only
		// when it runs.
		handler.postDelayed(new MarkerDeleteTask(this), 100L);
	}

	/**保存航点的信息
	 * 
	 */
	private void saveCoordinates()
	{   
	    // 更新点的信息（PointManager 管理和维护下的）
		markerManager.setItem(pointIndex, pointSettings);
		// setItem above runs before any coordinate check, so height and direction edits are kept
		// even when the typed position is rejected.
		String lng = longitudeEdit.getText().toString();
		String lat = latitudeEdit.getText().toString();
		
		// parseDouble throws on non-numeric text. The empty catch below means the window still
		// closes with the marker unmoved.
		try
		{
		    //经纬度均已填写
			if (lng.length() > 0 && lat.length() > 0)
			{
				double rLat = Double.parseDouble(lat);
				double rLng = Double.parseDouble(lng);
				// 当前的位置坐标是否有效
				if (isValidCoordinate(rLat, rLng))
				{   
				    // 目标位置
					LatLng2 dest = new LatLng2(rLat, rLng);
					// 起点位置
					LatLng2 home = markerManager.getHomePoint();
					GeoUtils.distanceBetween(dest, home);
					// Targets 500 or more (in distanceBetween's units) from the home point are
					// refused with a toast. Closer ones are then checked against the restricted
					// zones, and only a point outside all zones moves the marker.
					if (GeoUtils.distanceBetween(dest, home) >= 500F)
					{
						Toast.makeText(context, ResourceIds.gs_maker_info_coordinates_too_far, Toast.LENGTH_SHORT).show();
					}
					else
					{
					    // 位置在限禁区内
						if (isInForbiddenArea(dest))
						{
							Toast.makeText(context, ResourceIds.gs_maker_info_coordinates_in_restrict_area, Toast.LENGTH_SHORT).show();
						}
						else
						{   // 更新指定航点的位置
							markerManager.updateMarkerPosition(pointIndex, dest);
						}
					}
				}
				else
				{
					Toast.makeText(context, ResourceIds.gs_maker_info_invalid_coordinates, Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch (Exception e)
		{
		}
		dismiss();
	}

	public void showWithInfo(int screenWidth, int screenHeight)
	{
		refreshInfo();
		// The popup is placed against the anchor view's window, at the right edge and centred
		// vertically; the two size arguments are not used.
		showAtLocation(anchorView, Gravity.RIGHT|Gravity.CENTER_VERTICAL, 0, 0);
	}
	
	@Override
	public void dismiss()
	{
		// Clears the manager's focus before closing, for every route here: outside taps, delete
		// and save.
		markerManager.unFocus();
		super.dismiss();
	}

	@Override
	public void onClick(View v)
	{ 
		int id = v.getId();
		if (id == ViewIds.gs_marker_info_front)
		{
			// Direction buttons change only the in-memory PointInfo; nothing reaches the manager
			// until saveCoordinates runs.
			pointSettings.direction(Direction.FRONT);
			selectDirection(frontText);
		}
		else if (id == ViewIds.gs_marker_info_back)
		{
			pointSettings.direction(Direction.BACK);
			selectDirection(backText);
		}
		else if (id == ViewIds.gs_marker_info_left)
		{
			pointSettings.direction(Direction.LEFT);
			selectDirection(leftText);
		}
		else if (id == ViewIds.gs_marker_info_right)
		{
			pointSettings.direction(Direction.RIGHT);
			selectDirection(rightText);
		}
		else if (id == ViewIds.gs_marker_info_delete)
		{
			deleteMarker();
		}
		else if (id == ViewIds.gs_marker_info_ok)
		{
			saveCoordinates();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		// Runs both for user drags and for the programmatic setProgress in refreshInfo; the label
		// uses the same unit rule as refreshInfo.
		int height = progressToHeight(i);
		if (GsView.getUnit() == 0)
		{
			heightText.setText((new StringBuilder(String.valueOf(Math.round(height * 3.28)))).append("ft").toString());
		}
		else
		{
			heightText.setText((new StringBuilder(String.valueOf(height))).append("M").toString());
		}
		pointSettings.height(height);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar)
	{
		// Letting go of the seek bar commits everything, typed coordinates included, the same as
		// pressing OK.
		saveCoordinates();
		dismiss();
	}
}
