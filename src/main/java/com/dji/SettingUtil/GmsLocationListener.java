/*
 * Android location updates become LatLng values and are handed to the activity's
 * GmsLocationSource, which forwards them to the Google map; provider and status changes are
 * ignored.
 */
package com.dji.SettingUtil;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

public class GmsLocationListener
  implements LocationListener
{
	final FindAircraftGMActivity activity;
  public GmsLocationListener(FindAircraftGMActivity activity)
  {
    this.activity = activity;
  }

  public void onLocationChanged(Location location) {
    Log.e("onLocationChanged", new StringBuilder(String.valueOf(location.getLatitude())).append(" ").append(location.getLongitude()).toString());
    LatLng destLatlng = new LatLng(location.getLatitude(), location.getLongitude());
    // The activity's locationSource must be set before updates arrive; the source drops the point
    // while it has no listener.
    this.activity.locationSource.dispatchLocation(destLatlng);
  }

  public void onProviderDisabled(String provider)
  {
  }

  public void onProviderEnabled(String provider)
  {
  }

  public void onStatusChanged(String provider, int status, Bundle extras)
  {
  }
}
