/*
 * Handles a tap in the grid popup opened for items whose enabled flag is true. For type 128,
 * option 3 opens a two-wheel interval and count picker whose result goes to MultiShotCallback.
 * Every other tap sends the option position through SetValueTask and closes and clears the grid
 * popup.
 */
package com.dji.preview;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.common.AppLog;
import dji.midware.camera.CameraStateManager;

import java.util.ArrayList;
import java.util.List;

class SubMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuItemClickListener owner;
    private final int position;

    SubMenuItemClickListener(MenuItemClickListener paramMyGridView, int paramInt1) {
        owner = paramMyGridView;
        position = paramInt1;
    }

    public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, final int paramInt, long paramAnonymousLong) {
        final SettingItem menuItem = owner.listView.setItems.get(position);
        if (menuItem.productType == 128) {
            // option 3 opens the interval/count picker
            if (3 == paramInt) {
                // Closes any earlier interval picker so only one is open at a time.
                if (owner.listView.statusView != null) {
                    owner.listView.statusView.dismiss();
                }
                int nowType = CameraStateManager.getIntSettingD(27);
                AppLog.debug("take photo type = %d", nowType);
                List<String> itemArray1 = new ArrayList<String>();
                // When getIntSettingD(27) is 0 the interval wheel holds only "30"; otherwise it
                // holds the 58 values 3 to 60, which ConfirmClickListener maps back by adding 3 to
                // the position.
                if (nowType == 0) {
                    itemArray1.add(String.valueOf(30));
                } else {
                    for (int i = 3; i <= 60; i++) {
                        itemArray1.add(String.valueOf(i));
                    }
                }


                List<String> itemArray2 = new ArrayList<String>();
                // The count wheel has "∞" at position 0 followed by 2 to 254, 254 entries in all;
                // ConfirmClickListener sends 255 for ∞ and position plus 1 for the rest.
                itemArray2.add("∞");
                for (int i = 2; i <= 254; i++) {
                    itemArray2.add(String.valueOf(i));
                }
                // menuItem.index is the starting position for both wheels until PickerLoadThread
                // supplies the camera's stored positions.
                owner.listView.statusView = new PickerPopup(owner.listView.context, itemArray1, null, itemArray2, null, new MultiShotCallback(SubMenuItemClickListener.this, position), 350, 200, menuItem.index);
                owner.listView.statusView.showAtLocation(owner.listView, Gravity.CENTER, 0, 0);
                owner.listView.refreshListener.dismiss();

            } else {
                (new SetValueTask(owner.listView, menuItem, paramInt)).execute(new String[0]);
                owner.listView.refreshListener.dismiss();
                owner.listView.refreshListener = null;
                Log.e("ItemClickEvent:", "Sub Menu click pos: " + paramInt + " arg3 = " + paramAnonymousLong);
            }

        } else {
            (new SetValueTask(owner.listView, menuItem, paramInt)).execute(new String[0]);
            owner.listView.refreshListener.dismiss();
            owner.listView.refreshListener = null;
            Log.e("ItemClickEvent:", "Sub Menu click pos: " + paramInt + " arg3 = " + paramAnonymousLong);
        }
    }

}
