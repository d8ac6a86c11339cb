/*
 * Handles a tap on a row of the settings list. It first marks that item as the only selected one,
 * then chooses what to show from the item's productType and enabled flag. Type 39 opens a reset
 * confirmation dialog, and type 69 opens a format confirmation dialog when isSpecialFlag11 returns
 * true or calls showNoSdcard otherwise. Other items whose enabled flag is false open an options
 * popup chosen by type, while items with enabled true open a grid of getValueList. Each popup is
 * kept in a SetListView field, so a later tap can dismiss it before opening another, and its
 * callback starts a SetValueTask.
 */
package com.dji.preview;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.dji.vision.R;
import dji.midware.camera.CameraStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final SetListView listView;

    MenuItemClickListener(SetListView paramMyGridView) {
        listView = paramMyGridView;
    }

    public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, final int paramAnonymousInt, final long paramAnonymousLong) {


        AlertDialog.Builder localBuilder;
        // Clearing every item first leaves exactly the tapped one selected, and refresh redraws
        // the highlight before any dialog or popup appears.
        for (int j = 0; j < listView.setItems.size(); j++) {
            (listView.setItems.get(j)).selected = false;
        }
        final SettingItem category = listView.setItems.get(paramAnonymousInt);
        category.selected = true;
        listView.adapter.refresh();

        // Reset and format only ask for confirmation here; ResetConfirmListener or
        // FormatConfirmListener sends the command once the positive button is pressed.
        if (39 == category.productType) {
            localBuilder = new AlertDialog.Builder(listView.context);
            localBuilder.setTitle(listView.context.getString(R.string.reset));
            localBuilder.setMessage(listView.context.getString(R.string.reset_msg));
            localBuilder.setPositiveButton(listView.context.getString(R.string.yes), new ResetConfirmListener(MenuItemClickListener.this, category));
            localBuilder.setNegativeButton(listView.context.getString(R.string.cancel), new ResetCancelListener(MenuItemClickListener.this));

            AlertDialog alertDialog = localBuilder.create();
            alertDialog.show();
        } else if (69 == category.productType) {
            // When isSpecialFlag11 returns false no format dialog is built and the activity shows
            // its no-card message instead.
            boolean isSdCard = CameraStateManager.isSpecialFlag11();
            if (!isSdCard) {
                listView.activity.showNoSdcard();
            } else {
                // 格式化按钮
                localBuilder = new AlertDialog.Builder(listView.context);
                localBuilder.setTitle(listView.context.getString(R.string.format));
                localBuilder.setMessage(listView.context.getString(R.string.format_msg));
                localBuilder.setPositiveButton(listView.context.getString(R.string.yes), new FormatConfirmListener(MenuItemClickListener.this, category));
                localBuilder.setNegativeButton(listView.context.getString(R.string.cancel), new FormatCancelListener(MenuItemClickListener.this));
                AlertDialog localAlertDialog = localBuilder.create();
                localAlertDialog.show();
            }
        } else {
            if (!category.enabled) {
                if (24 == category.productType) {

                    // The previous two-wheel popup is dismissed and the field cleared first, so
                    // two popups never stack; the field is assigned again below.
                    if (listView.settingsCallback != null) {
                        listView.settingsCallback.dismiss();
                        listView.settingsCallback = null;
                    }
                    Map<Integer, List<Integer>> icons = new HashMap<>();
                    List<String> cells = new ArrayList<>();
                    // Builds one label per option and an icon list keyed by option index. Indices
                    // 0 to 2 get record_middle and record_small when hasProductModel is true, or
                    // record_big, record_middle and record_small when it is false. Any index above
                    // 2 gets an empty list.
                    for (int i = 0; i < category.options.size(); i++) {
                        cells.add((category.options.get(i)).label);
                        List<Integer> itemIcons = new ArrayList<>();
                        if (CameraStateManager.hasProductModel()) {
                            if (i == 2) {
                                itemIcons.add(R.drawable.record_middle);
                                itemIcons.add(R.drawable.record_small);
                            } else if (i == 1) {
                                itemIcons.add(R.drawable.record_middle);
                                itemIcons.add(R.drawable.record_small);
                            } else if (i == 0) {
                                itemIcons.add(R.drawable.record_middle);
                                itemIcons.add(R.drawable.record_small);
                            }

                        } else {
                            if (i == 2) {
                                itemIcons.add(R.drawable.record_big);
                                itemIcons.add(R.drawable.record_middle);
                                itemIcons.add(R.drawable.record_small);
                            } else if (i == 1) {
                                itemIcons.add(R.drawable.record_big);
                                itemIcons.add(R.drawable.record_middle);
                                itemIcons.add(R.drawable.record_small);
                            } else if (i == 0) {
                                itemIcons.add(R.drawable.record_big);
                                itemIcons.add(R.drawable.record_middle);
                                itemIcons.add(R.drawable.record_small);
                            }

                        }
                        icons.put(i, itemIcons);
                    }

                    listView.settingsCallback = new DoublePickerPopup(listView.context, cells, null, null, icons, new ResolutionCallback(this, category), 350, 200, category.index);
                    listView.settingsCallback.showAtLocation(listView, Gravity.CENTER, 0, 0);
                    // Returning here skips the debug print at the end, which only the other popup
                    // branches reach.
                    return;
                } else if (28 == category.productType || 18 == category.productType) {
                    // The old single-wheel popup is closed before the field is replaced on the
                    // following lines.
                    if (listView.valueListener != null) {
                        listView.valueListener.dismiss();
                    }
                    List<String> settingValues = new ArrayList<>();
                    for (int i = 0; i < category.options.size(); i++) {
                        settingValues.add(category.options.get(i).label);
                    }
                    listView.valueListener = new SinglePickerPopup(listView.context, settingValues, new SimpleSelectCallback(this, category), 250, 200, category.index);
                    listView.valueListener.showAtLocation(listView, Gravity.CENTER, 0, 0);
                } else {
                    if (listView.refreshListener != null) {
                        listView.refreshListener.dismiss();
                    }
                    List<String> cells = new ArrayList<>();
                    for (int i = 0; i < category.options.size(); i++) {
                        cells.add(category.options.get(i).label);
                    }
                    // SubMenuClickListener receives the list row position rather than the item,
                    // and looks the item up again when an option is tapped.
                    listView.refreshListener = new GridPopupWindow(listView.context, null, cells, category.index, new SubMenuClickListener(this, paramAnonymousInt));
                    listView.refreshListener.showAtLocation(listView, Gravity.CENTER, 0, 0);
                }
            } else {
                // Items with enabled true always get a grid of getValueList values;
                // SubMenuItemClickListener adds the interval and count picker for type 128 option
                // 3.
                if (listView.refreshListener != null) {
                    listView.refreshListener.dismiss();
                }
                listView.refreshListener = new GridPopupWindow(listView.context, category.getValueList(), null, category.index, new SubMenuItemClickListener(MenuItemClickListener.this, paramAnonymousInt));
                listView.refreshListener.showAtLocation(listView, Gravity.CENTER, 0, 0);
            }
            System.out.println("被单击了");
        }


    }
}
