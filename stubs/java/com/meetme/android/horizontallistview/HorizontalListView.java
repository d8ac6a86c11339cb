package com.meetme.android.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the horizontal list view library (not served): a horizontal scroll view that lays
 * out every item of its adapter in a row, again whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) row.addView(adapter.getView(i, null, row));
    }

    /** Drops the adapter and its views. */
    public void destroy() {
        setAdapter(null);
    }
}
