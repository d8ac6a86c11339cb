package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (not served): hands the phone's own fixes, from
 * the GPS and network providers, to its listeners, in the coordinate type asked for (bd09ll is
 * Baidu's offset, computed by the coordinate-converter stand-in; other types stay WGS-84).
 */
public class LocationClient implements LocationListener {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) continue;
                manager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        BDLocation fix = new BDLocation();
        fix.latitude = location.getLatitude();
        fix.longitude = location.getLongitude();
        // Any other type, gcj02 included, is handed over as the phone's own WGS-84 reading, where
        // Baidu's client gives GCJ-02 offset coordinates for gcj02.
        if ("bd09ll".equals(option.coorType)) {
            GeoPoint baidu = CoordinateConvert.fromWgs84ToBaidu(new GeoPoint((int) (fix.latitude * 1e6), (int) (fix.longitude * 1e6)));
            fix.latitude = baidu.getLatitudeE6() / 1e6;
            fix.longitude = baidu.getLongitudeE6() / 1e6;
        }
        fix.radius = location.getAccuracy();
        fix.direction = location.getBearing();
        fix.time = location.getTime();
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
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
