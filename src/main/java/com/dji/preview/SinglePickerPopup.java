/*
 * Shows a popup with a single text wheel, built from a list of strings, and a select button. The
 * constructor copies the list into itemArray for the adapter and adds scroll and click listeners
 * that keep currentIndex equal to the wheel's row. Both the wheel and currentIndex start at pos,
 * so confirming without moving the wheel reports pos.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.OnWheelScrollListener;
import android.kankan.wheel.widget.WheelView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.dji.vision.R;
import com.utils.DisplayUtil;

import java.util.List;

public class SinglePickerPopup extends PopupWindow {
    private List<String> items = null;
    SinglePickerAdapter wheelAdapter;
    String[] itemArray;
    PickerCallback callback;
    /**
     * The row the select button reports; the scroll and click listeners keep it up to date.
     */
    int currentIndex;

    OnWheelScrollListener scrollListener = new SinglePickerScrollListener(this);

    OnWheelClickedListener clickListener = new SinglePickerClickListener(this);

    public SinglePickerPopup(Context context, List<String> items, PickerCallback callback, int width, int height, int pos) {
        super(context);
        this.items = items;
        this.callback = callback;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.numpicker, null);
        setContentView(view);
        // width and height are in dp and are converted to pixels here.
        setWidth(DisplayUtil.dip2px(context, width));
        setHeight(DisplayUtil.dip2px(context, height));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // itemArray must be filled before the adapter is created, because the adapter's
        // getItemsCount reads its length. A null list throws at size().
        this.itemArray = new String[this.items.size()];
        for (int i = 0; i < this.items.size(); i++) {
            this.itemArray[i] = this.items.get(i);
        }
        WheelView wheelView = (WheelView) view.findViewById(R.id.id_numberPicker1);
        wheelView.addScrollingListener(this.scrollListener);
        wheelView.addClickingListener(this.clickListener);
        this.wheelAdapter = new SinglePickerAdapter(this, context, wheelView);
        wheelView.setViewAdapter(this.wheelAdapter);
        wheelView.setCurrentItem(pos);
        ImageButton select = (ImageButton) view.findViewById(R.id.id_select_imageButton1);
        // currentIndex is taken from pos directly, not read back from the wheel.
        this.currentIndex = pos;
        select.setOnClickListener(new SinglePickerConfirmListener(this));
    }
}
