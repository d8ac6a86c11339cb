/*
 * Handles a tap in the grid popup opened for items whose enabled flag is false and that have no
 * special picker. It sends the tapped option position through a SetValueTask for the row given at
 * construction, then closes and clears refreshListener.
 */
package com.dji.preview;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SubMenuClickListener implements AdapterView.OnItemClickListener {
    private final int position;
    final MenuItemClickListener owner;

    SubMenuClickListener(MenuItemClickListener paramMyGridView, int paramInt1) {
        owner = paramMyGridView;
        position = paramInt1;
    }

    public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
                            View paramAnonymousView, final int paramAnonymousInt,
                            long paramAnonymousLong) {
        // The item is read from setItems by row position at click time, so the task sees whatever
        // item the list holds then.
        final SettingItem menuItem = owner.listView.setItems.get(position);
        (new SetValueTask(owner.listView, menuItem, paramAnonymousInt)).execute(new String[0]);
        owner.listView.refreshListener.dismiss();
        owner.listView.refreshListener = null;
        Log.e("ItemClickEvent:", "Sub Menu click pos: " + paramAnonymousInt + " arg3 = " + paramAnonymousLong);
    }

}
