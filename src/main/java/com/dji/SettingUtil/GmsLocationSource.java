package com.dji.SettingUtil;

import android.location.Location;

import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.LatLng;

/**
 * LocationSource for a Google map that turns pushed LatLng points into Location objects for
 * whatever listener the map activated. activate stores that listener and deactivate clears it, and
 * dispatchLocation does nothing while no listener is stored or paused is set.
 */
class GmsLocationSource
  implements LocationSource
{
  private LocationSource.OnLocationChangedListener listener;
  private boolean paused;

  public void dispatchLocation(LatLng destLatlng)
  {
    if ((this.listener == null) || (this.paused)) {
      return;
    }

    Location location = new Location("LocationProvider");

    location.setLatitude(destLatlng.latitude);
    location.setLongitude(destLatlng.longitude);
    // A fixed accuracy of 100 metres is attached, because a LatLng carries none.
    location.setAccuracy(100.0F);

    this.listener.onLocationChanged(location);
  }

  public void activate(LocationSource.OnLocationChangedListener listener) {
    this.listener = listener;
  }

  public void deactivate() {
    this.listener = null;
  }
}
