/*
 * Keeps the phone's latest position from the GPS and network providers. startTracking registers
 * this listener on each enabled provider for updates at least 1000 ms apart with no minimum
 * distance, delivered on the main looper. It also seeds location with a last-known fix, and
 * onLocationChanged then overwrites it with every update from either provider. stopTracking
 * unregisters the listener but keeps the last location. Until a fix exists, the getters return
 * null or 0.
 */
package com.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** The phone's own position, from the GPS and network providers. */
public class GpsTracker implements LocationListener {
	private final LocationManager locationManager;
	private boolean tracking;
	private Location location;

	public GpsTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startTracking() {
		if (locationManager == null) return;
		try {
			for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				if (!locationManager.isProviderEnabled(provider)) continue;
				locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
				Location last = locationManager.getLastKnownLocation(provider);
				// GPS is tried first, so its last-known fix wins when both providers have one.
				if (last != null && location == null) location = last;
				// Set once any provider registers, so canGetLocation is false only if none is
				// enabled.
				tracking = true;
			}
		} catch (SecurityException e) {
			// Thrown when location permission is missing; tracking is then reported false.
			tracking = false;
		}
	}

	public void stopTracking() {
		if (locationManager != null) locationManager.removeUpdates(this);
		tracking = false;
	}

	/** A provider is enabled and being tracked. */
	public boolean canGetLocation() {
		return tracking;
	}

	public boolean hasLocation() {
		return location != null;
	}

	public Location getLocation() {
		return location;
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	/** Metres; 0 when unknown. */
	public float getAccuracy() {
		return location == null ? 0 : location.getAccuracy();
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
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
