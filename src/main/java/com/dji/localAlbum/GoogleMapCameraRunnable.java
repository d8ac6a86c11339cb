/*
 * Centers the Google map camera on the first entry of mDrawItems, and does nothing when that list
 * is empty.
 */
package com.dji.localAlbum;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class GoogleMapCameraRunnable implements Runnable {
    final LocalMediaLoadThread loadThread;

    GoogleMapCameraRunnable(LocalMediaLoadThread outer$) {
        super();
        this.loadThread = outer$;
    }

    @Override
    public void run() {
        if (activity_localalbum_view.mDrawItems.size() >= 1) {

            // Positions are stored as integer microdegrees, so dividing by one million gives
            // degrees; for example a latE6 of 31230000 gives about 31.23. The divisor is a float,
            // so the quotient carries float precision before it is widened to double.
            final double Latitude = activity_localalbum_view.mDrawItems.get(0).latE6 / 1000000F;
            final double Longitude = activity_localalbum_view.mDrawItems.get(0).lngE6 / 1000000F;

            loadThread.activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Latitude, Longitude)));
        }
    }
}
