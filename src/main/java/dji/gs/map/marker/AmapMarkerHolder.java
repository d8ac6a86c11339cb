/*
 * Bundles one AMap marker with its display options and icon renderer as a MapItem, so shared map
 * code can read all three through the MapItem getters.
 */
package dji.gs.map.marker;

import com.amap.api.maps.model.Marker;

import app.model.DisplayOptions;
import app.model.MapItem;
import dji.gs.views.MarkerIconRenderer;

public class AmapMarkerHolder extends MapItem {
    public DisplayOptions data;
    public Marker marker;
    final AmapController amapController;
    public MarkerIconRenderer view;

    public AmapMarkerHolder(AmapController controller) {
        this.amapController = controller;
    }

    @Override
    public Object getData() {
        // The Marker comes back typed as Object, so callers cast it back to the AMap Marker.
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
