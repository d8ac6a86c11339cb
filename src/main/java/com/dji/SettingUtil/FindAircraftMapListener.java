/*
 * Map view callbacks for FindAircraftActivity. A tap on a map POI is logged and its text is read,
 * and the other three map events are ignored.
 */
package com.dji.SettingUtil;

import android.graphics.Bitmap;

import com.common.AppLog;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

class FindAircraftMapListener
  implements MKMapViewListener
{
  final FindAircraftActivity activity;

  FindAircraftMapListener(FindAircraftActivity activity)
  {
    this.activity = activity;
  }

  public void onClickMapPoi(MapPoi mapPoiInfo)
  {
    AppLog.log(" onClickMapPoi");
    if (mapPoiInfo != null) {
      String title = mapPoiInfo.strText;
    }
  }

  public void onGetCurrentMap(Bitmap b)
  {
  }

  public void onMapAnimationFinish()
  {
  }

  public void onMapMoveFinish()
  {
  }
}
