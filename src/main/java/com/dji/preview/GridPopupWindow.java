/*
 * Wraps a two-column GridView of GridItemAdapter cells in a focusable, wrap-content popup with a
 * transparent background. Taps on cells go straight to the caller's listener.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dji.vision.R;

import java.util.List;

public class GridPopupWindow extends PopupWindow {
    private GridItemAdapter adapter;
    private Context context;
    private GridView grid;
    private LinearLayout root;
    public int selectedIndex;

    public GridPopupWindow(Context context, List<Integer> images, List<String> names, int selected, AdapterView.OnItemClickListener listener) {
        super(context);
        this.context = context;
        // selectedIndex is set to 1 here. The selected argument goes only to the adapter, where it
        // decides which name is highlighted.
        this.selectedIndex = 1;
        this.root = new LinearLayout(context);
        this.root.setOrientation(1);
        this.root.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        // Gravity 16 centres vertically.
        this.root.setGravity(16);
        this.adapter = new GridItemAdapter(context, images, names, selected);
        setBackgroundDrawable(new ColorDrawable(0));
        this.grid = new GridView(context);
        this.grid.setNumColumns(2);
        this.grid.setAdapter(this.adapter);
        this.grid.setOnItemClickListener(listener);
        this.grid.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.camera_setting_subback));
        this.grid.setGravity(16);
        this.root.addView(this.grid);
        setContentView(this.root);
        // -2 is WRAP_CONTENT, so the popup takes the size of the grid.
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
    }
}
