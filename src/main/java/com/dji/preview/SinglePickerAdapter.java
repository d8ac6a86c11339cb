/*
 * Supplies the single picker's wheel with one text row per itemArray entry, using the type_layout
 * row and the app's shared typeface.
 */
package com.dji.preview;

import android.content.Context;
import android.kankan.wheel.widget.WheelView;
import android.wheel.wheel.adapter.AbstractWheelTextAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.AppGlobals;
import com.dji.vision.R;

class SinglePickerAdapter extends AbstractWheelTextAdapter {
    final SinglePickerPopup picker;

    protected SinglePickerAdapter(SinglePickerPopup p, Context context, WheelView wheelView) {
        // The wheelView argument is not stored; rows come only from the picker's itemArray.
        super(context, R.layout.type_layout, R.id.type_name);
        this.picker = p;
    }

    @Override
    public int getItemsCount() {
        // The popup fills itemArray before it creates this adapter, so the count matches the list
        // passed to the popup.
        return this.picker.itemArray.length;
    }

    @Override // android.a.a.a.b
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // The superclass builds or reuses the row view. The typeface is applied on every call, so
        // reused rows get it as well.
        View view = super.getItem(index, cachedView, parent);
        ((TextView) view.findViewById(R.id.type_name)).setTypeface(AppGlobals.typeface);
        return view;
    }

    @Override // android.a.a.a.b
    protected CharSequence getItemText(int index) {
        return this.picker.itemArray[index].toString();
    }
}
