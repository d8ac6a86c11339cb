/*
 * Bundles one Google Maps marker with its display options and icon renderer as a MapItem, so
 * shared map code can read all three through the MapItem getters.
 */
package dji.gs.map.marker;

import com.google.android.gms.maps.model.Marker;

import app.model.DisplayOptions;
import app.model.MapItem;
import dji.gs.views.MarkerIconRenderer;

public class GoogleMarkerHolder extends MapItem {
    public DisplayOptions data;
    public Marker marker;
    final GmapController gmapController;
    public MarkerIconRenderer view;

    public GoogleMarkerHolder(GmapController controller) {
        this.gmapController = controller;
    }

    @Override
    public Object getData() {
        // The Marker comes back typed as Object, so callers cast it back to the Google Maps
        // Marker.
        return this.marker;
    }

    @Override
    public DisplayOptions getOptions() {
        return this.data;
    }

    @Override
    public MarkerIconRenderer getView() {
        return this.view;
    }
}
