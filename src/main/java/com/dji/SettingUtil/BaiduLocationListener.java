/*
 * Fixes from the Baidu location client are copied into FindAircraftActivity's shared locationData,
 * and the map overlay is then redrawn; POI callbacks are only logged. The listener writes the
 * activity's fields directly, so locationData, locationOverlay and mapView must already exist when
 * the first fix arrives.
 */
package com.dji.SettingUtil;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener
  implements BDLocationListener
{
	final FindAircraftActivity activity;

  public BaiduLocationListener(FindAircraftActivity activity)
  {
    this.activity = activity;
  }

  public void onReceiveLocation(BDLocation location)
  {
    // A null fix is ignored, so the overlay keeps showing the last position it was given.
    if (location == null)
      return;

    this.activity.locationData.latitude = location.getLatitude();
    this.activity.locationData.longitude = location.getLongitude();

    this.activity.locationData.accuracy = location.getRadius();

    this.activity.locationData.direction = location.getDerect();
    Log.d("FindAircraftActivity", "onReceiveLocation lat=" + this.activity.locationData.latitude + " lon=" + this.activity.locationData.longitude);

    // The overlay gets the new data before refresh, so the redraw shows the updated position.
    this.activity.locationOverlay.setData(this.activity.locationData);
    this.activity.mapView.refresh();
  }

  public void onReceivePoi(BDLocation poiLocation)
  {
    if (poiLocation == null) {
      return;
    }
    StringBuffer sb = new StringBuffer(256);
    sb.append("Poi time : ");
    sb.append(poiLocation.getTime());
    sb.append("\nerror code : ");
    sb.append(poiLocation.getLocType());
    sb.append("\nlatitude : ");
    sb.append(poiLocation.getLatitude());
    sb.append("\nlontitude : ");
    sb.append(poiLocation.getLongitude());
    sb.append("\nradius : ");
    sb.append(poiLocation.getRadius());
    // The address line is added only for location type 161; other types leave it out.
    if (poiLocation.getLocType() == 161) {
      sb.append("\naddr : ");
      sb.append(poiLocation.getAddrStr());
    }
    if (poiLocation.hasPoi()) {
      sb.append("\nPoi:");
      sb.append(poiLocation.getPoi());
    } else {
      // This text has no leading newline, so it lands on the same line as the radius value.
      sb.append("noPoi information");
    }
    Log.d("FindAircraftActivity", sb.toString());
  }
}
