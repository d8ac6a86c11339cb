/*
 * Popup window holding two wheel pickers and an OK button, sized in dp and filled from two label
 * lists. Click and scroll listeners write the wheel positions into firstIndex and secondIndex.
 * PickerLoadThread also sets both from the camera's stored state, and PickerUiUpdater moves the
 * wheels to match. ConfirmClickListener converts both indices into values and hands them to
 * callback. The constructor starts the loader thread only after every view and listener exists.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.kankan.wheel.widget.WheelView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.utils.DisplayUtil;
import com.dji.vision.R;

import java.util.List;
import java.util.Map;

public class PickerPopup extends PopupWindow {
    private List<String> firstItems = null;
    Map<Integer, List<Integer>> firstIcons;
    private List<String> secondItems = null;
    Map<Integer, List<Integer>> secondIcons;
    /**
     * Wheel positions written by the listeners on the UI thread and by PickerLoadThread in the
     * background, and read by ConfirmClickListener.
     */
    int firstIndex = 0;
    int secondIndex = 0;
    String[] firstLabels;
    String[] secondLabels;
    WheelView firstPicker;
    TextAdapter firstAdapter;
    WheelView secondPicker;
    /**
     * Camera value set by PickerLoadThread; ConfirmClickListener sends it instead of the first
     * wheel's value when getIntSettingD(27) is 0.
     */
    int fixedFirstValue = 0;
    PickerCallback callback;
    Context context;
    /**
     * These field initializers run before the constructor body, so the listeners already exist
     * when the wheels register them.
     */
    android.kankan.wheel.widget.OnWheelScrollListener firstScrollListener = new FirstPickerScrollListener(this);
    android.kankan.wheel.widget.OnWheelClickedListener firstClickListener = new FirstPickerClickListener(this);
    android.kankan.wheel.widget.OnWheelScrollListener secondScrollListener = new SecondPickerScrollListener(this);
    android.kankan.wheel.widget.OnWheelClickedListener secondClickListener = new SecondPickerClickListener(this);

    public PickerPopup(Context paramContext, List<String> paramList1, Map<Integer, List<Integer>> paramMap1, List<String> paramList2, Map<Integer, List<Integer>> paramMap2, PickerCallback paramResolutionCallback, int paramInt1, int paramInt2, int paramInt3) {
        super(paramContext);
        this.firstItems = paramList1;
        this.firstIcons = paramMap1;
        this.secondItems = paramList2;
        this.secondIcons = paramMap2;
        this.context = paramContext;
        this.callback = paramResolutionCallback;
        LayoutInflater inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View localView = inflater.inflate(R.layout.numpicker_continue_shot, null);
        setContentView(localView);
        // Width and height arrive in dp and are converted to pixels; SubMenuItemClickListener
        // passes 350 by 200.
        setWidth(DisplayUtil.dpToPx(paramContext, paramInt1));
        setHeight(DisplayUtil.dpToPx(paramContext, paramInt2));
        setFocusable(true);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // The lists are copied into arrays because TextAdapter takes String arrays; a null list
        // throws here.
        firstLabels = new String[this.firstItems.size()];
        for (int i = 0; i < this.firstItems.size(); i++) {
            this.firstLabels[i] = this.firstItems.get(i);
        }
        this.secondLabels = new String[this.secondItems.size()];
        for (int i = 0; i < this.secondItems.size(); i++) {
            this.secondLabels[i] = this.secondItems.get(i);
        }
        firstPicker = (WheelView) localView.findViewById(R.id.id_numberPicker1);
        firstPicker.addScrollingListener(firstScrollListener);
        firstPicker.addClickingListener(firstClickListener);

        firstAdapter = new TextAdapter(this, paramContext, firstPicker, firstLabels);
        firstPicker.setViewAdapter(firstAdapter);
        // Both wheels start at paramInt3 until PickerUiUpdater applies the positions
        // PickerLoadThread computed.
        firstPicker.setCurrentItem(paramInt3);
        secondPicker = (WheelView) localView.findViewById(R.id.id_numberPicker2);
        secondPicker.addScrollingListener(secondScrollListener);
        secondPicker.addClickingListener(secondClickListener);
        secondPicker.setViewAdapter(new TextAdapter(this, paramContext, firstPicker, secondLabels));
        secondPicker.setCurrentItem(paramInt3);
        ImageButton okBtn = (ImageButton) localView.findViewById(R.id.id_select_imageButton1);
        okBtn.setOnClickListener(new ConfirmClickListener(this));
        // Started last so firstPicker and secondPicker are assigned before PickerUiUpdater uses
        // them.
        new PickerLoadThread(this).start();
    }

}
