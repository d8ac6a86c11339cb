/*
 * Negative-button handler for the format confirmation dialog; its empty body means cancelling
 * sends no command.
 */
package com.dji.preview;

import android.content.DialogInterface;

class FormatCancelListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener owner;

    FormatCancelListener(MenuItemClickListener paramMyGridView) {
        owner = paramMyGridView;
    }

    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
    }
}
