/*
 * Shows the aircraft's coordinates from AppGlobals on a Google map as a titled marker, with the
 * camera at zoom 15, and tracks the phone's location. All setup depends on getMap returning a map.
 * When it returns null, no marker, location source or update request is set up. Location updates
 * are requested on each resume and removed on stop.
 */
package com.dji.SettingUtil;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.common.AppGlobals;
import com.common.AppLog;
import com.dji.vision.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class FindAircraftGMActivity extends FragmentActivity {

    private LocationManager locationManager;
    private GoogleMap googleMap;
    private UiSettings uiSettings;
    private GmsLocationListener locationListener;
    GmsLocationSource locationSource;
    double aircraftLat = 0.0D;
    double aircraftLon = 0.0D;

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        setContentView(R.layout.activity_find_aircraft_gm);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.findaircraft_gm_map);
        // getMap can return null, so each later step checks googleMap first.
        this.googleMap = mapFragment.getMap();
        if (this.googleMap != null) {
            this.aircraftLat = AppGlobals.latitude;
            this.aircraftLon = AppGlobals.longitude;
            this.uiSettings = this.googleMap.getUiSettings();
            this.googleMap.addMarker(new MarkerOptions().position(new LatLng(this.aircraftLat, this.aircraftLon)).title(this.getString(R.string.aircraft_position)));
            // Turns on the my-location layer; its source is then replaced by GmsLocationSource.
            this.googleMap.setMyLocationEnabled(true);
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.aircraftLat, this.aircraftLon), 15.0F));
            locationSource = (new GmsLocationSource());
            this.googleMap.setLocationSource(locationSource);
        }

    }

    protected void onResume() {
        super.onResume();
        if (this.googleMap != null) {
            this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Removes the previous listener before creating a new one, so repeated resumes don't
            // leave several listeners registered.
            if (this.locationListener != null) {
                this.locationManager.removeUpdates(this.locationListener);
            }
            this.locationListener = new GmsLocationListener(this);
            // Network and GPS providers feed the same listener, each at most every 5000 ms or
            // after 2 m of movement.
            this.locationManager.requestLocationUpdates("network", 5000L, 2.0F, this.locationListener);
            this.locationManager.requestLocationUpdates("gps", 5000L, 2.0F, this.locationListener);
        }

    }

    public void onReturn(View view) {
        AppLog.d("FindAircraftGMActivity onReturn");
        this.finish();
    }

    protected void onStop() {
        super.onStop();
        // locationManager and locationListener are set together in onResume, so a non-null manager
        // means there is a listener to remove.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }

    }
}
