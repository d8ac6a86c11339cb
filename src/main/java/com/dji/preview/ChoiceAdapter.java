/*
 * Wheel adapter that shows the owning DoublePickerPopup's itemArray entries as text rows in the
 * type_layout layout, using the shared AppGlobals typeface.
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

class ChoiceAdapter extends AbstractWheelTextAdapter {
    final DoublePickerPopup owner;

    protected ChoiceAdapter(DoublePickerPopup paramDoublePickerPopup, Context paramContext, WheelView paramWheelView) {
        super(paramContext, R.layout.type_layout, R.id.type_name);
        this.owner = paramDoublePickerPopup;
    }

    @Override
    public int getItemsCount() {
        return this.owner.itemArray.length;
    }

    @Override
    public View getItem(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // The base class builds or reuses the row and fills its text from getItemText; only the
        // typeface is set here.
        View localView = super.getItem(paramInt, paramView, paramViewGroup);
        ((TextView) localView.findViewById(R.id.type_name)).setTypeface(AppGlobals.typeface);
        return localView;
    }

    @Override
    protected CharSequence getItemText(int paramInt) {
        // Calls toString on the entry, so a null entry in itemArray throws when its row is drawn.
        return this.owner.itemArray[paramInt].toString();
    }
}
