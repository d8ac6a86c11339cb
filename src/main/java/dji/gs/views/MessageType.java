/*
 * Kinds of LoadingDialog message; only WARNNING sets an icon image there.
 */
package dji.gs.views;

public enum MessageType {
  WARNNING, ERROR
}
