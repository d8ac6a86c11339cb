/*
 * Dialog button listener tied to a MarkersPreview; its click handler is empty, so the preview is
 * not started.
 */
package dji.gs.views;

import android.content.DialogInterface;

class MarkersPreviewCancelListener implements DialogInterface.OnClickListener {

  final MarkersPreview preview;

  MarkersPreviewCancelListener(MarkersPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
