/*
 * Wheel adapter that shows a String array as text rows in the type_layout layout, applies the
 * shared AppGlobals typeface to each row, and reports the array length as the row count.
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

class TextAdapter extends AbstractWheelTextAdapter {
    final PickerPopup owner;
    /**
     * The constructor always replaces this empty array, so a null argument makes getItemsCount
     * throw.
     */
    String[] labels = new String[0];

    protected TextAdapter(PickerPopup paramPickerPopup, Context paramContext, WheelView paramWheelView, String[] paramArray) {
        super(paramContext, R.layout.type_layout, R.id.type_name);
        this.owner = paramPickerPopup;
        this.labels = paramArray;
    }

    @Override
    public int getItemsCount() {
        return this.labels.length;
    }

    @Override
    public View getItem(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getItem(paramInt, paramView, paramViewGroup);
        ((TextView) localView.findViewById(R.id.type_name)).setTypeface(AppGlobals.typeface);
        return localView;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The label is returned as stored; a null entry throws when its row is drawn.
        return this.labels[index].toString();
    }

}
