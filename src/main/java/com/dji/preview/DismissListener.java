/*
 * Dialog button handler for UserHelpActivity that only dismisses the dialog it was clicked in; the
 * button index is ignored.
 */
package com.dji.preview;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{
    final UserHelpActivity activity;

    DismissListener(UserHelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
