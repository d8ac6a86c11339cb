/*
 * Receives the choice from the single-wheel popup and starts a SetValueTask with the first value
 * as the option position, ignoring the second. It then dismisses and clears valueListener.
 */
package com.dji.preview;

class SimpleSelectCallback implements PickerCallback {
    final MenuItemClickListener owner;
    private final SettingItem menuItem;

    SimpleSelectCallback(MenuItemClickListener paramMyGridView, SettingItem paramMenuItem) {
        owner = paramMyGridView;
        menuItem = paramMenuItem;
    }

    public void onValueSelected(final int paramAnonymousInt1, final int paramAnonymousInt2) {
        new SetValueTask(owner.listView, menuItem, paramAnonymousInt1).execute(new String[0]);
        owner.listView.valueListener.dismiss();
        owner.listView.valueListener = null;
    }
}
