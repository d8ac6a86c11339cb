/*
 * Positive-button handler for the format confirmation dialog that starts a SetValueTask with
 * position -1, so the task sends the item's productType with value 0.
 */
package com.dji.preview;

import android.content.DialogInterface;

class FormatConfirmListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener owner;
    private final SettingItem menuItem;

    FormatConfirmListener(MenuItemClickListener paramMyGridView, SettingItem paramMenuItem) {
        owner = paramMyGridView;
        menuItem = paramMenuItem;
    }

    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        (new SetValueTask(owner.listView, menuItem, -1)).execute(new String[0]);
    }
}
