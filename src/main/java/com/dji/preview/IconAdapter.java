/*
 * Wheel adapter whose rows show images instead of text. Each row hides the text view and shows the
 * flag image with the drawable id stored at that index of imageIds, and the row count is the list
 * size.
 */
package com.dji.preview;

import android.content.Context;
import android.kankan.wheel.widget.WheelView;
import android.wheel.wheel.adapter.AbstractWheelTextAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dji.vision.R;

import java.util.List;

class IconAdapter extends AbstractWheelTextAdapter {
    final DoublePickerPopup owner;
    List<Integer> imageIds = null;

    /**
     * The raw List is kept as List<Integer>, so it must hold drawable ids as Integer; a wrong
     * element fails only when its row is built.
     */
    protected IconAdapter(DoublePickerPopup paramDoublePickerPopup, Context paramContext, WheelView paramWheelView, List paramList) {
        super(paramContext, R.layout.type_layout, R.id.type_name);
        this.owner = paramDoublePickerPopup;
        this.imageIds = paramList;
    }

    @Override
    public int getItemsCount() {
        return this.imageIds.size();
    }

    @Override
    public View getItem(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getItem(paramInt, paramView, paramViewGroup);
        ((TextView) localView.findViewById(R.id.type_name)).setVisibility(View.GONE);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.flag);
        localImageView.setVisibility(View.VISIBLE);
        localImageView.setImageResource(this.imageIds.get(paramInt).intValue());
        return localView;
    }

    @Override
    protected CharSequence getItemText(int paramInt) {
        // Rows carry no text, so the image set in getItem is all the row shows.
        return "";
    }

}
