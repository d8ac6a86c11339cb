/*
 * Map view contract receiving the host's Android lifecycle callbacks and saved-state Bundles.
 */
package dji.gs.interfaces;

import android.os.Bundle;

public interface DjiMapView {
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();
}
