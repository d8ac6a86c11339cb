/*
 * Callback that refreshes a flight-state bar and is told whether the compass heading uses degrees.
 */
package dji.gs.interfaces;

public interface GsFlyStateBarProcess {

    void processGsFlyStateBar(boolean isCompassHeadingInDegrees);
}
