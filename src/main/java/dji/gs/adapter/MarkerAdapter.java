/*
 * Feeds a list of marker items to an AdapterView, with each row drawn by a MarkerItemView.
 * Position i shows items.get(i + 1) and is numbered i + 1, so the entry at index 0 never gets a
 * row. Each row receives its PointInfo's direction and height, a LEFT, MID or RIGHT alignment and
 * a flag marking the last row. setItems swaps the list and calls notifyDataSetChanged so the view
 * asks for its rows again.
 */
package dji.gs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dji.gs.models.PointInfo;
import dji.gs.models.MarkerItemBase;
import dji.gs.views.HorizontalAlign;
import dji.gs.views.MarkerItemView;

import java.util.ArrayList;

public class MarkerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<? extends MarkerItemBase> items;
    private boolean highlightLast = false;

    public MarkerAdapter(Context context, ArrayList<? extends MarkerItemBase> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    /**
     * Takes the 1-based row number, not the position. With 4 rows, number 1 is LEFT, 4 is RIGHT
     * and 2 and 3 are MID; with a single row, number 1 matches the first test and is LEFT.
     */
    private HorizontalAlign getAlign(int i) {
        return i == 1 ? HorizontalAlign.LEFT : i == getCount() ? HorizontalAlign.RIGHT : HorizontalAlign.MID;
    }

    public void clearItems() {
        this.items = null;
    }

    @Override
    public int getCount() {
        // One less than the list size because index 0 is skipped; a list of 5 items gives 4 rows.
        return this.items.size() - 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MarkerItemView markerItemView;
        // A recycled view is cast straight to MarkerItemView, so this adapter expects to get back
        // only views it created itself.
        if (view == null) {
            markerItemView = new MarkerItemView(this.context);
        } else {
            markerItemView = (MarkerItemView) view;
        }
        PointInfo options = this.items.get(i + 1).getInfo();
        // When the item has no PointInfo, the view is returned without init being called.
        if (options != null) {
            // The last argument is true only at position getCount() - 1; with 4 rows that is
            // position 3, which shows items.get(4) as number 4.
            markerItemView.init(options.getDirection(), options.getHeight(), i + 1, getAlign(i + 1), i == getCount() + -1);
        }
        return markerItemView;
    }

    public void setHighlightLast(boolean z) {
        this.highlightLast = z;
    }

    public void setItems(ArrayList<? extends MarkerItemBase> arrayList) {
        this.items = arrayList;
        notifyDataSetChanged();
    }
}
