/*
 * Handler callback that, for any message, removes the EventView's paint view and sets its touch
 * state back to NORMAL.
 */
package dji.gs.views;

import android.os.Handler;
import android.os.Message;

class EventViewHandlerCallback implements Handler.Callback {

  final EventView view;

  EventViewHandlerCallback(EventView view) {
    this.view = view;
  }

  @Override
  public boolean handleMessage(Message msg) {
    view.removeView(view.paintView);
    view.moveState = TouchState.NORMAL;
    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }

}
