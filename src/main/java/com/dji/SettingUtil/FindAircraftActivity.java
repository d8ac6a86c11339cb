/*
 * Shows the aircraft's coordinates from AppGlobals as a marker on a Baidu map, along with the
 * phone's own location. onCreate sets up the map manager and the overlay that holds the aircraft
 * marker. It also registers the map listener and a LocationClient that reports to
 * BaiduLocationListener every 5 seconds. Each onResume builds marker items in overlayItems and
 * adds one to the overlay, or schedules retryRunnable a second later when both coordinates are
 * zero. onPause stops location updates and empties the overlay and the item list. The marker
 * drawable added in onCreate must exist before the first onResume, because item markers are picked
 * from markerDrawables.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.DeviceUtil;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dji.preview.MyApplication;
import com.dji.vision.R;

import java.util.ArrayList;
import java.util.List;

public class FindAircraftActivity extends Activity {
    private MapController mapController = null;
    public MKMapViewListener mapViewListener = null;
    EditText editText = null;
    FindAircraftOverlay aircraftOverlay = null;
    public BaiduLocationListener locationListener;
    public BaiduNotifyListener overlayListener;
    /**
     * Static, so whether the phone-location overlay is added and the location client started is
     * shared by all instances.
     */
    public static boolean showLocationOverlay = true;
    MyLocationOverlay locationOverlay = null;
    LocationData locationData = null;
    LocationClient locationClient;
    MapView mapView = null;
    double aircraftLat = 0.0D;
    double aircraftLon = 0.0D;
    public static boolean initialized = false;
    public List<OverlayItem> overlayItems;
    public List<Drawable> markerDrawables;


    /**
     * updateHandler receives this activity; handler is used here only to post retryRunnable.
     */
    Handler updateHandler = new FindAircraftHandler(this);
    final Handler handler = new Handler();
    final Runnable retryRunnable = new FindAircraftRunnable(this);


    public FindAircraftActivity() {
        this.locationListener = new BaiduLocationListener(this);
        this.overlayListener = null;
        this.overlayItems = new ArrayList();
        this.markerDrawables = new ArrayList();
    }

    /**
     * Turns a WGS-84 point into Baidu map coordinates; used only for points inside China.
     */
    private static GeoPoint convertToBaidu(GeoPoint ori) {
        GeoPoint ret = CoordinateConvert.fromWgs84ToBaidu(ori);
        return ret;
    }

    final void checkState() {
        if (initialized) {
            ;
        }

    }

    /**
     * Returns false and adds nothing when both coordinates are exactly 0. Otherwise it appends
     * items to overlayItems, recentres the map and returns true.
     */
    private boolean placeAircraftMarkers() {
        this.aircraftLat = AppGlobals.latitude;
        this.aircraftLon = AppGlobals.longitude;
        AppLog.i("lati=" + this.aircraftLat + " ,cLon=" + this.aircraftLon);
        if (this.aircraftLat == 0D && this.aircraftLon == 0D) {
            return false;
        } else {
            // GeoPoint takes microdegrees, so 22.5430961 becomes 22543096 and the int cast
            // truncates. The map is centred on the marker's point, converted inside China.
            // With num = 1 the loop runs once with i = 0. The cos/sin offsets are multiplied by 0,
            // so the marker sits exactly on the aircraft.
            byte num = 1;

            for (int i = 0; i < num; ++i) {
                GeoPoint markerPoint;
                // Outside China the WGS-84 microdegrees are used as they are; inside, they are
                // converted first.
                if (DeviceUtil.isOutOfChina(this.aircraftLat, this.aircraftLon)) {
                    AppLog.d(" OUTOF CHINA! ");
                    markerPoint = new GeoPoint((int) (this.aircraftLat * 1000000 + 0 * Math.cos(2 * i * 3.1415926 / num)), (int) (this.aircraftLon * 1E6D + 0 * Math.sin(2 * i * 3.1415926 / num)));
                } else {
                    AppLog.d(" IN CHINA! ");
                    markerPoint = convertToBaidu(new GeoPoint((int) (this.aircraftLat * 1000000 + 0 * Math.cos(2 * i * 3.1415926 / num)), (int) (this.aircraftLon * 1E6D + 0 * Math.sin(2 * i * 3.1415926 / num))));
                }

                this.mapController.setCenter(markerPoint);
                AppLog.d(" InitGeoList lat = " + markerPoint.getLatitudeE6());
                AppLog.d(" InitGeoList lon = " + markerPoint.getLongitudeE6());
                OverlayItem overlayitem = new OverlayItem(markerPoint, "aircraft_lat" + i, "aircraft_lon" + i);
                // markerDrawables holds one drawable after onCreate, so i % size is 0 and each
                // item uses the pinpoint marker.
                overlayitem.setMarker((Drawable) this.markerDrawables.get(i % this.markerDrawables.size()));
                this.overlayItems.add(overlayitem);
            }

            return true;
        }
    }

    private void clearItems() {
        for (int i = 0; i < this.overlayItems.size(); ++i) {
            this.overlayItems.remove(i);
        }

    }

    private void enableLongClick() {
        this.mapView.setLongClickable(true);
    }

    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(1);
        MyApplication app = (MyApplication) this.getApplication();
        // The map manager lives in the application and is created once, before setContentView
        // inflates the MapView.
        if (app.mapManager == null) {
            app.initMapManager(this);
        }

        this.setContentView(R.layout.activity_find_aircraft);
        this.mapView = (MapView) this.findViewById(R.id.bmapView);
        this.mapController = this.mapView.getController();
        this.enableLongClick();
        this.locationClient = new LocationClient(this);
        this.locationClient.registerLocationListener(this.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        // bd09ll asks for fixes in Baidu coordinates, matching the map without conversion; a scan
        // span of 5000 ms gives a fix about every 5 seconds.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.disableCache(true);
        option.setPoiNumber(5);    //最多返回POI个数
        option.setPoiDistance(1000); //poi查询距离
        option.setPoiExtraInfo(true); //是否需要POI的电话和地址等详细信息
        this.locationClient.setLocOption(option);
        this.mapView.getController().setZoom(15);
        this.mapView.getController().enableClick(true);
        this.mapView.setBuiltInZoomControls(true);
        Drawable marker = this.getResources().getDrawable(R.drawable.pinpoint);
        // Clears the overlays first, so the aircraft overlay is the first entry and the location
        // overlay, when shown, follows it.
        this.mapView.getOverlays().clear();
        this.aircraftOverlay = new FindAircraftOverlay(marker, this, this.mapView);
        this.mapView.getOverlays().add(this.aircraftOverlay);
        this.mapViewListener = new FindAircraftMapListener(this);
        // The listener is registered with the application's shared map manager, the one created
        // above when it was missing.
        this.mapView.regMapViewListener(MyApplication.getInstance().mapManager, this.mapViewListener);
        this.markerDrawables.add(this.getResources().getDrawable(R.drawable.pinpoint));
        this.locationOverlay = new MyLocationOverlay(this.mapView);
        this.locationData = new LocationData();
        this.locationOverlay.setData(this.locationData);
        if (this.showLocationOverlay) {
            this.mapView.getOverlays().add(this.locationOverlay);
        }

        this.locationOverlay.enableCompass();
        initialized = false;

    }

    protected void onDestroy() {
        this.mapView.destroy();
        super.onDestroy();
    }

    protected void onPause() {
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
        this.mapView.onPause();
        // Overlay and item list are emptied so the next onResume rebuilds them from fresh
        // coordinates.
        this.aircraftOverlay.removeAll();
        this.clearItems();
        this.mapView.refresh();
        super.onPause();
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.mapView.onRestoreInstanceState(bundle);
    }

    protected void onResume() {
        this.mapView.onResume();
        if (this.placeAircraftMarkers()) {
            // Adds at most one item per resume: the one at the index equal to the overlay's size,
            // e.g. index 0 after onPause emptied the overlay.
            if (this.aircraftOverlay.size() < this.overlayItems.size()) {
                this.aircraftOverlay.addItem((OverlayItem) this.overlayItems.get(this.aircraftOverlay.size()));
            }
        } else {
            this.handler.postDelayed(this.retryRunnable, 1000L);
        }
        this.mapView.refresh();
        // The client starts only when the location overlay is shown; onPause stops it.
        if (this.showLocationOverlay && this.locationClient != null) {
            this.locationClient.start();
        }
        super.onResume();
    }

    public void onReturn(View view) {
        AppLog.d("FindAircraftActivity onReturn");
        this.finish();
    }


    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Lets the map save its own state into the same bundle, which onRestoreInstanceState hands
        // back to it.
        mapView.onSaveInstanceState(bundle);
    }

}
