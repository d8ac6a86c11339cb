/*
 * Stages of a mission's lifecycle; GoHomeRunnable sends GOING when a go-home result is accepted.
 */
package dji.gs.control;

public enum MissionState {
    LOAD,
    EDIT,
    BACKEDIT,
    PREVIEW,
    GOING,
    PAUSE,
    FLY
}
