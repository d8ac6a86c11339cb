/*
 * Mutable latitude/longitude pair with public fields and no range checks.
 */
package app.model;

public class LatLng2 {
    public double latitude;
    public double longitude;
    
    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
