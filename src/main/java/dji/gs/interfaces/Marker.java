/*
 * Map marker handle whose setters take Object, so each map library's own types fit.
 */
package dji.gs.interfaces;

import app.model.LatLng2;

public interface Marker {
    void remove();

    void setIcon(Object icon);

    LatLng2 getPosition();

    void setPosition(Object latLng);
}
