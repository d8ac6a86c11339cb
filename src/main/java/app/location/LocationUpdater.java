/*
 * Receives platform location fixes, passes each one through CoordinateConverter.applyOffset, and
 * publishes the result to AppState.currentLocation. The constructor, setMinDistance and the
 * provider callbacks do nothing, and the MarkerManager argument is not kept.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import app.model.LatLng2;
import app.geo.CoordinateConverter;
import dji.gs.AppState;
import dji.gs.markers.MarkerManager;

public class LocationUpdater implements LocationListener {
    private LatLng2 currentPoint;
    
    public LocationUpdater(MarkerManager markerManager) {}

    @Override
    public void onProviderDisabled(String s) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String s) {}

    public void setMinDistance(float distance) {}
    
    /**
     * Sets only the field; AppState.currentLocation is unchanged. The next fix overwrites the
     * value.
     */
    public void setCurrentPoint(LatLng2 point) {
        currentPoint = point;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("", "onLocationChanged");
        LatLng2 rawPoint =
                new LatLng2(location.getLatitude(), location.getLongitude());
        // The field and AppState.currentLocation end up referencing the same object.
        currentPoint = CoordinateConverter.applyOffset(rawPoint);
        AppState.currentLocation = currentPoint;
    }
}
