/*
 * Supplies the current MissionState through its single getter.
 */
package app.location;

import dji.gs.control.MissionState;

public interface SettingsProvider {
    public MissionState getSettings();
}
