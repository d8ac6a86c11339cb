/*
 * Receives the two wheel values from the type 24 icon picker, starts a SetValueTask using the
 * first value as the position and the second as its string argument, and then closes and clears
 * settingsCallback.
 */
package com.dji.preview;

import com.common.AppLog;
import dji.midware.camera.CameraStateManager;

class ResolutionCallback implements PickerCallback {
    final MenuItemClickListener owner;
    private final SettingItem menuItem;

    ResolutionCallback(MenuItemClickListener paramMyGridView, SettingItem paramMenuItem) {
        owner = paramMyGridView;
        menuItem = paramMenuItem;
    }

    public void onValueSelected(final int paramAnonymousInt1, final int paramAnonymousInt2) {
        int second;
        // With hasProductModel true, rows 0 to 2 list icons from record_middle rather than
        // record_big, so the second value is shifted up by one, turning 0 into 1.
        if (CameraStateManager.hasProductModel() && (paramAnonymousInt1 == 0
                || paramAnonymousInt1 == 1 || paramAnonymousInt1 == 2)) {
            second = paramAnonymousInt2 + 1;
        } else {
            second = paramAnonymousInt2;
        }
        AppLog.info("录像分辨率onValueChange %d  %d", paramAnonymousInt1, second);

        new SetValueTask(owner.listView, menuItem, paramAnonymousInt1).execute(
                new String[]{String.valueOf(second)});
        owner.listView.settingsCallback.dismiss();
        owner.listView.settingsCallback = null;
    }
}
