/*
 * Receives Android location updates and shifts each fix through CoordinateConverter.applyOffset.
 * It keeps the result both in its own field and in the static GsView.myLocation, where other code
 * can read it.
 */
package dji.gs.listeners;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import dji.gs.GsView;
import dji.gs.interfaces.PointManager;
import app.model.LatLng2;
import app.geo.CoordinateConverter;

public class MyLocationListener implements LocationListener {
    private LatLng2 myLocation;

    public MyLocationListener(PointManager manager) {
    }

    /**
     * Replaces the stored location without touching GsView.myLocation, unlike onLocationChanged.
     */
    public void setLocation(LatLng2 location){
        myLocation = location;
    }

    /**
     * Stays null until setLocation or a first location update sets it.
     */
    public LatLng2 location(){
        return myLocation;
    }

    public void updateMarker(float screen){
    }


    @Override
    public void onLocationChanged(Location location) {
        Log.d("", "onLocationChanged");
        myLocation = CoordinateConverter.applyOffset(new LatLng2(location.getLatitude(), location.getLongitude()));
        GsView.myLocation = myLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
