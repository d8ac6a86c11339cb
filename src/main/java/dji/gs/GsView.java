/*
 * Hosts the ground-station map screen: the constructor binds the window's bars, preview and three
 * buttons and reads the saved map-lock flag, then onCreate picks a Google or AMap map, centres it
 * on the last known fix and hands one GsManager to every bar. The host must forward onCreate
 * before onResume, onPause, onLowMemory, onSaveInstanceState and onDestroy, because onCreate
 * builds the objects those calls use. Compass headings flow from CompassControl through compass()
 * to the map, the lock icon and the location marker, unless the lock or EventView.moveActive holds
 * them back.
 */
package dji.gs;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.dji.util2.PackageChecker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;

import dji.gs.control.CompassControl;
import dji.gs.control.GsManager;
import dji.gs.control.ViewManager;
import dji.gs.interfaces.DjiMapView;
import dji.gs.interfaces.GsFlyStateBarProcess;
import dji.gs.interfaces.PointManager;
import dji.gs.listeners.MyLocationListener;
import dji.gs.map.control.AmapControll;
import dji.gs.map.control.GmapControll;
import dji.gs.map.views.AmapView;
import dji.gs.map.views.GmapView;
import app.model.LatLng2;
import dji.gs.views.EditBar;
import dji.gs.views.EventView;
import dji.gs.views.FlyingCtrBar;
import dji.gs.views.LoadingDialog;
import dji.gs.views.MapTypeWindow;
import dji.gs.views.MarkerIcon;
import dji.gs.views.MarkersPreview;
import dji.gs.views.StateBar;

public class GsView implements View.OnClickListener, CompassControl.SensorListener {

	public static int orientation = 0;
	/**
	 * Static and shared; onCreate sets it from the last known fix, and followMe and the location
	 * listener read it.
	 */
	public static LatLng2 myLocation;
	/**
	 * Static lock state set by setlock() and flipped by lock(); while true the compass is paused
	 * and the map is held at bearing 0.
	 */
	private static boolean isLock = false;
	/**
	 * Static, so it outlives one instance; onDestroy nulls both image views.
	 */
	private static ImageView locationView;
	private static ImageView lockview;

	private LocationManager mLocationManager;

	private GsManager gsManager;

	private DjiMapView mMapView;
	private PointManager pointManager;
	private MapTypeWindow mapTypeWindow;
	private Window view;

	private Context context;
	private RelativeLayout rootView;

	private ImageView typeview;
	private EventView eventView;
	private MyLocationListener mLocationListener;

	private ViewManager viewManager;
	private StateBar stateBar;
	// views
	private EditBar editBar;
	private FlyingCtrBar flyBar;
	private CompassControl compassControl;
	private MarkersPreview preview;

	// 存储状态
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	// 地图锁定
	private String MapLockKey = "map_lock";
	/**
	 * Read once in the constructor, but applied only at the end of onCreate, because setlock needs
	 * compassControl.
	 */
	private boolean map_lock = false;// 地图锁定默认状态

	/**
	 * Only finds views and reads preferences; the map, GsManager and compass do not exist until
	 * onCreate runs.
	 */
	public GsView(Context context, Window view) {
		this.view = view;
		this.context = context;

		// 初始化存储
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Kept so lock() can write the new lock state without opening another editor.
		editor = sharedPref.edit();

		rootView = (RelativeLayout) view.findViewById(R.id.my_content_view);

		eventView = (EventView) view.findViewById(R.id.eventView);
		stateBar = new StateBar(context, view);

		editBar = (EditBar) view.findViewById(R.id.gs_editBar);
		flyBar = (FlyingCtrBar) view.findViewById(R.id.gs_flyBar);

		preview = (MarkersPreview) view.findViewById(R.id.gs_preview);

		lockview = (ImageView) view.findViewById(R.id.gs_lock);
		typeview = (ImageView) view.findViewById(R.id.gs_maptype);
		locationView = (ImageView) view.findViewById(R.id.gs_location);
		lockview.setOnClickListener(this);
		typeview.setOnClickListener(this);
		locationView.setOnClickListener(this);

		// 获取状态 地图是否锁定状态
		if (sharedPref != null) {
			map_lock = sharedPref.getBoolean(MapLockKey, false);// 地图锁定默认状态
		}
	}

	/**
	 * Builds one map view that fills eventView, then wraps it in the matching PointManager
	 * controller and stores both for the lifecycle calls.
	 */
	private void createMapView(Bundle savedInstanceState) {
		Log.e("", "AmapView 5");
		// Google Maps is chosen only when the Play Services package is installed and reports
		// SUCCESS; any other result, such as a missing or outdated package, falls back to AMap.
		if (PackageChecker.isPackageInstalled(context, "com.google.android.gms")
				&& GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
			GmapView gmapView = new GmapView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			gmapView.setLayoutParams(params);
			gmapView.setClickable(true);
			gmapView.setVisibility(View.VISIBLE);
			eventView.addView(gmapView);

			// A failed initialization is only printed, and setup goes on with the map view already
			// added.
			try {
				MapsInitializer.initialize(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The map view's onCreate must be forwarded before getMap is called.
			gmapView.onCreate(savedInstanceState);
			GoogleMap gmap = gmapView.getMap();

			UiSettings settings = gmap.getUiSettings();
			settings.setZoomControlsEnabled(false);
			settings.setCompassEnabled(false);

			// The controller receives viewManager, so onCreate must create viewManager before
			// calling this method.
			pointManager = new dji.gs.map.control.GmapControll(context, gmap,
					viewManager, stateBar, rootView);
			mMapView = gmapView;
		} else {
			Log.e("", "AmapView 3");
			AmapView amapView = new AmapView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			amapView.setLayoutParams(params);
			amapView.setClickable(true);
			amapView.setVisibility(View.VISIBLE);
			eventView.addView(amapView);
			try {
				com.amap.api.maps.MapsInitializer.initialize(context);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.e("", "AmapView 4");
			amapView.onCreate(savedInstanceState);
			AMap amap = amapView.getMap();
			com.amap.api.maps.UiSettings settings = amap.getUiSettings();
			settings.setZoomControlsEnabled(false);
			settings.setCompassEnabled(false);
			pointManager = new AmapControll(context, amap, viewManager,
					stateBar, rootView);
			mMapView = amapView;
			Log.e("", "AmapView 1");
		}
	}

	/**
	 * Static unit setting shared by every caller of getUnit.
	 */
	private static int unit = 0;

	public static int getUnit() {
		return unit;
	}

	public static void setUnit(int un) {
		// Logs the value being replaced, not the new one.
		Log.e("", "setUnit" + unit);
		unit = un;
	}

	public void onCreate(Bundle savedInstanceState) {
		// Must run before createMapView, which passes viewManager to the map controller.
		viewManager = new ViewManager(context, editBar, preview, flyBar);
		createMapView(savedInstanceState);
		mLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// Tries the GPS provider's last fix first and falls back to the network provider.
		Location location = mLocationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = mLocationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if (location != null) {
			myLocation = new LatLng2(location.getLatitude(),
					location.getLongitude());

		} else if (Config.simulator) {
			// A fixed coordinate used only in simulator mode when neither provider has a fix;
			// otherwise myLocation keeps whatever value it already had.
			myLocation = new LatLng2(22.531946958202116,113.93412908363342);
		}

		pointManager.moveCamera(myLocation);
		compassControl = new CompassControl(context);
		compassControl.setListener(this);
		// Created after pointManager exists; this single instance is passed to eventView and every
		// bar below.
		gsManager = new GsManager(context, rootView, pointManager, viewManager,
				stateBar);
		eventView.init(gsManager);
		editBar.init(gsManager, preview);
		flyBar.init(gsManager);
		preview.init(gsManager);

		mLocationListener = new MyLocationListener(pointManager);
		// Seeds the listener with the starting position before any update arrives.
		mLocationListener.setLocation(myLocation);

		// 设置地图锁定
		setlock(map_lock);
	}

	/**
	 * Both providers report to the same listener every 2000 ms with no minimum distance, so
	 * onPause's single removeUpdates call cancels both.
	 */
	public void onResume() {
		gsManager.updateHomePoint(false);
		mLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 2000, 0,
				mLocationListener);
		mLocationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 2000, 0,
				mLocationListener);
		// The compass listens only between onResume and onPause.
		compassControl.start();
		mMapView.onResume();
		gsManager.start();
	}

	public void onPause() {
		mLocationManager.removeUpdates(mLocationListener);
		gsManager.onPause();
		compassControl.stop();
		mMapView.onPause();
	}

	public void onLowMemory() {
		mMapView.onLowMemory();
	}

	/**
	 * Tears down views, map and managers, then nulls them; any lifecycle call after this would
	 * reach null fields.
	 */
	public void onDestroy() {
		eventView.destroy();
		eventView = null;
		LoadingDialog.dismissInstance();
		MarkerIcon.destroy();
		pointManager.destroy();
		gsManager.stop();
		gsManager = null;
		compassControl.destroy();
		compassControl = null;
		mMapView.onDestroy();
		mMapView = null;
		locationView = null;
		lockview = null;
		preview.destroy();
		preview = null;
		editBar = null;
		flyBar = null;
		stateBar = null;
		view = null;
	}

	public void onSaveInstanceState(Bundle outState) {
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * Centres on the home point when gsManager allows Done, otherwise on the device's own
	 * location.
	 */
	public void followMe(View view) {
		if (gsManager.isAllowDone()) {
			pointManager.cameraToHome();
		} else {
			pointManager.cameraToLoc(myLocation);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gs_lock) {
			lock(v);
		} else if (id == R.id.gs_location) {
			followMe(v);
		} else if (id == R.id.gs_maptype) {
			showMapTypeSelecter();
		}
	}

	private void showMapTypeSelecter() {
		if (mapTypeWindow == null) {
			mapTypeWindow = new MapTypeWindow(context, pointManager, typeview);
		}
		mapTypeWindow.show();
	}

	/**
	 * Applies a lock state without saving it; locking first turns the map to north so it freezes
	 * at bearing 0.
	 */
	private void setlock(boolean isCompassLock) {
		isLock = isCompassLock;

		if (!isCompassLock) {
			lockview.setImageResource(R.drawable.gs_compass);
		} else {
			lockview.setImageResource(R.drawable.gs_compass_lock);
			compass(0);
		}
		// pause(true) stops heading updates, and pause(false) at once pushes the newest sensor
		// reading.
		compassControl.pause(isCompassLock);
	}

	// 地图锁定
	public void lock(View view) {
		// Lock changes are ignored while EventView.moveActive is set.
		if (EventView.moveActive){
		}else {
			if (isLock) {
				((ImageView) view).setImageResource(R.drawable.gs_compass);
			} else {
				((ImageView) view).setImageResource(R.drawable.gs_compass_lock);
				compass(0);
			}
			// Passes the state being switched to, because isLock flips only on the next line:
			// locking sends true and unlocking sends false.
			compassControl.pause(!isLock);
			isLock = isLock ? false : true;

			// Saved so the next constructor restores the same lock state.
			if (editor != null) {
				editor.putBoolean(MapLockKey, isLock);
				editor.commit();
			}
		}
	}

	/**
	 * Sets the map bearing and rotates the lock icon and the location marker by the opposite
	 * angle, which keeps them aligned with the map.
	 */
	public void compass(float angle) {
		pointManager.setFlyBear(angle);
		pointManager.compass(angle);
		lockview.setRotation(-angle);

		mLocationListener.updateMarker(-angle);
	}

	// 方向
	public void onSensorChanged(float angle) {
		// Heading updates are dropped while EventView.moveActive is set, so the map does not
		// rotate during that gesture.
		if (EventView.moveActive){

		}else {
			compass(angle);
		}
	}

	/**
	 * Calls made before onCreate builds viewManager are dropped.
	 */
	public void addListener(GsFlyStateBarProcess listener) {
		if (viewManager!=null) {
			viewManager.setListener(listener);
		}
	}
}
