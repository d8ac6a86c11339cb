package dji.gs.interfaces;

import dji.gs.models.DjiLatLng;

/**
 * Icon and position take Object so implementations accept their map library's types.
 */
public interface Marker {
    void remove();

    void setIcon(Object icon);

    DjiLatLng getPosition();

    void setPosition(Object latLng);
}
