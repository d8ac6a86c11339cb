/*
 * Dialog button listener tied to an EditBar; its click handler is empty, so no state changes.
 */
package dji.gs.views;

import android.content.DialogInterface;

class EditBarDismissListener implements DialogInterface.OnClickListener {
  final EditBar bar;

  EditBarDismissListener(EditBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

}
