/*
 * Positive-button handler for the reset dialog that starts a SetValueTask with position -1, which
 * sends the item's productType with value 0.
 */
package com.dji.preview;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener owner;
    private final SettingItem menuItem;

    ResetConfirmListener(MenuItemClickListener paramMyGridView, SettingItem paramMenuItem) {
        owner = paramMyGridView;
        menuItem = paramMenuItem;
    }

    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        (new SetValueTask(owner.listView, menuItem, -1)).execute(new String[0]);
        // This runs right away on the UI thread, without waiting for the background command to
        // finish.
        owner.listView.activity.RestoreWhenBreakSettings();
    }
}
