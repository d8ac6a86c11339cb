/*
 * Receives the interval and count chosen in the two-wheel PickerPopup, sends them through a
 * SetValueTask with position 3 for the item at the stored row, and then dismisses statusView.
 */
package com.dji.preview;

import com.common.AppLog;

class MultiShotCallback implements PickerCallback {
    final SubMenuItemClickListener owner;
    private final int position;

    MultiShotCallback(SubMenuItemClickListener paramAnonymousSubMenuItemClickListener, int paramAnonymousInt) {
        owner = paramAnonymousSubMenuItemClickListener;
        position = paramAnonymousInt;
    }

    @Override
    public void onValueSelected(final int paramAnonymousInt1, final int paramAnonymousInt2) {
        AppLog.info(" 多拍  interval = %d count = %d", paramAnonymousInt1, paramAnonymousInt2);

        SettingItem localfinalMenuItem = (SettingItem) owner.owner.listView.setItems.get(position);
        // SetValueTask reads index 1 as the first setTimerConfig argument and index 0 as the
        // second, so the order of this array matters.
        new SetValueTask(owner.owner.listView, localfinalMenuItem, 3).execute(new String[]{String.valueOf(paramAnonymousInt1), String.valueOf(paramAnonymousInt2)});

        owner.owner.listView.statusView.dismiss();
    }
}
