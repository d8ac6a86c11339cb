/*
 * Lets map code ask its host for the current GsManager.UserMode.
 */
package dji.gs.listeners;

import dji.gs.control.GsManager;

public interface UserModeListener {
    GsManager.UserMode getUserMode();
}
