/*
 * Touch states held in EventView.moveState; EventViewHandlerCallback sets it back to NORMAL.
 */
package dji.gs.views;

public enum TouchState {
  MOVE_START, MOVE_ING, MOVE_SHORT, NORMAL, OVER
}
