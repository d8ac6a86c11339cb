/*
 * Dialog button listener tied to a FlyingCtrBar; its click handler is empty, so no flight state
 * changes.
 */
package dji.gs.views;

import android.content.DialogInterface;

class FlyingCtrBarDismissListener implements DialogInterface.OnClickListener {
  final FlyingCtrBar bar;

  FlyingCtrBarDismissListener(FlyingCtrBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
  
}
