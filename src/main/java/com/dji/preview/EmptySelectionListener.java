/*
 * Item-selection listener whose two callbacks have empty bodies, so selecting an item or clearing
 * the selection does nothing here.
 */
package com.dji.preview;

import android.view.View;
import android.widget.AdapterView;

class EmptySelectionListener implements AdapterView.OnItemSelectedListener {
    final SetListView listView;

    EmptySelectionListener(SetListView paramSetListView) {
        listView = paramSetListView;
    }

    public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
    }

    public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView) {
    }
}
