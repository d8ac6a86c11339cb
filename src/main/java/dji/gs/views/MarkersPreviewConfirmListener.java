/*
 * Confirm-button listener that hands control to the MarkersPreview's checkGpsModeAndStart and does
 * nothing else itself.
 */
package dji.gs.views;

import android.content.DialogInterface;

class MarkersPreviewConfirmListener implements DialogInterface.OnClickListener {

  final MarkersPreview preview;

  MarkersPreviewConfirmListener(MarkersPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    preview.checkGpsModeAndStart();
  }

}
