/*
 * Latitude/longitude box whose constructor orders its corners so that left <= right and bottom <=
 * top.
 */
package app.geo;

class GeoBounds {
    public double left, top, right, bottom;

    public GeoBounds(double top, double left, double bottom, double right) {
        this.left = Math.min(left, right);
        this.top = Math.max(top, bottom);
        this.right = Math.max(left, right);
        this.bottom = Math.min(top, bottom);
    }
}
