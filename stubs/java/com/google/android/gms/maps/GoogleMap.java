package com.google.android.gms.maps;

import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import mapstub.MapCore;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapCore view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraListener;

    GoogleMap(MapCore view) {
        this.view = view;
        view.listener = new MapCore.Listener() {
            @Override
            public boolean onMarkerTap(MapCore.Item item) {
                // On false nothing here centers the camera or opens an info window, as Google's
                // map does by default.
                return markerClickListener != null && markerClickListener.onMarkerClick(new Marker(view, item));
            }

            @Override
            public void onMapTap(double lat, double lon) {
                if (mapClickListener != null) mapClickListener.onMapClick(new LatLng(lat, lon));
            }

            @Override
            public void onCameraMoved() {
                if (cameraListener != null) cameraListener.onCameraChange(getCameraPosition());
            }
        };
    }

    private LocationSource locationSource;
    private Marker myLocation;

    /**
     * Ignored here, so this listener is never called.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /** Removes every marker, circle and line. */
    public void clear() {
        // The my-location dot goes too, unlike Google's map, whose location layer survives
        // clear().
        view.items.clear();
        view.invalidate();
    }

    /** Shows the phone's position that the location source reports. */
    public void setMyLocationEnabled(boolean enabled) {
        // Without a location source this does nothing here; Google's map then uses its own
        // location provider.
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(location -> {
                LatLng at = new LatLng(location.getLatitude(), location.getLongitude());
                if (myLocation == null) { // the phone: a blue dot, as a map shows it
                    MapCore.Item dot = new MapCore.Item(MapCore.MARKER);
                    dot.fillColor = android.graphics.Color.BLUE;
                    view.add(dot);
                    myLocation = new Marker(view, dot);
                }
                myLocation.setPosition(at);
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        // Turns the location layer on at once; Google's map waits for setMyLocationEnabled(true).
        setMyLocationEnabled(true);
    }

    public void setMapType(int type) {
        view.mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return view.mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    private android.graphics.Bitmap bitmap(BitmapDescriptor d) {
        if (d == null) return null;
        return d.bitmap != null ? d.bitmap : BitmapFactory.decodeResource(view.getResources(), d.resId);
    }

    public Marker addMarker(MarkerOptions options) {
        MapCore.Item item = new MapCore.Item(MapCore.MARKER);
        item.lat = options.position.latitude;
        item.lon = options.position.longitude;
        item.anchorU = options.anchorU;
        item.anchorV = options.anchorV;
        item.bitmap = bitmap(options.icon);
        item.visible = options.visible;
        view.add(item);
        return new Marker(view, item);
    }

    public Circle addCircle(CircleOptions options) {
        MapCore.Item item = new MapCore.Item(MapCore.CIRCLE);
        item.lat = options.center.latitude;
        item.lon = options.center.longitude;
        item.radius = options.radius;
        item.width = options.strokeWidth;
        item.strokeColor = options.strokeColor;
        item.fillColor = options.fillColor;
        view.add(item);
        return new Circle(view, item);
    }

    public Polyline addPolyline(PolylineOptions options) {
        MapCore.Item item = new MapCore.Item(MapCore.LINE);
        for (LatLng p : options.points) item.points.add(new double[] {p.latitude, p.longitude});
        item.width = options.width;
        item.strokeColor = options.color;
        view.add(item);
        return new Polyline(view, item);
    }

    public Projection getProjection() {
        return new Projection(view);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(new LatLng(view.lat, view.lon), view.zoom, view.tilt, view.bearing);
    }

    public void moveCamera(CameraUpdate update) {
        update.apply(view);
    }

    public void animateCamera(CameraUpdate update) {
        // No animation here: the camera jumps as with moveCamera.
        update.apply(view);
    }

    /** Moves at once and reports the move finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // durationMs is ignored and onCancel is never called.
        update.apply(view);
        if (callback != null) callback.onFinish();
    }
}
