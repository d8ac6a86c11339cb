/*
 * Holds the app's custom permission name strings as constants inside the nested permission class.
 */
package com.dji.vision;

public final class Manifest {
  public static final class permission {
  public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
  public static final String MAPS_RECEIVE="com.dji.vision.permission.MAPS_RECEIVE";
}

}
