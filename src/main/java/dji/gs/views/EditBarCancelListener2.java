/*
 * Dialog button listener tied to an EditBar; a click runs no code and changes no editing state.
 */
package dji.gs.views;

import android.content.DialogInterface;

class EditBarCancelListener2 implements DialogInterface.OnClickListener {
  final EditBar bar;

  EditBarCancelListener2(EditBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

}
