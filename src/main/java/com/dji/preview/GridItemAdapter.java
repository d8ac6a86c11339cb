/*
 * Backs a grid of fixed 60 dp cells that are built fresh on every getView call. When an image list
 * is given, each cell shows one drawable; otherwise each cell shows a text name, and the name at
 * the selected position is coloured blue. Images take precedence over names for both the count and
 * the cell content.
 */
package com.dji.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.AppGlobals;
import com.utils.DisplayUtil;

import java.util.List;

public class GridItemAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> images = null;
    private List<String> names = null;
    private int count = 0;
    private int selected = 0;

    public GridItemAdapter(Context ctx, List<Integer> images, List<String> names, int selected) {
        this.context = ctx;
        this.images = images;
        this.names = names;
        this.selected = selected;
        // When both lists are set, count follows the images, so a longer names list is cut to the
        // image count. With both lists null the grid is empty.
        if (this.images != null) {
            this.count = this.images.size();
        } else if (this.names != null) {
            this.count = this.names.size();
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.count;
    }

    @Override // android.widget.Adapter
    public Object getItem(int pos) {
        // Items are identified by position only; the returned object and the id are the index
        // itself.
        return Integer.valueOf(pos);
    }

    @Override // android.widget.Adapter
    public long getItemId(int pos) {
        return pos;
    }

    @Override // android.widget.Adapter
    @SuppressLint({"ResourceAsColor"})
    public View getView(int pos, View convertView, ViewGroup popu) {
        // convertView is ignored, so each call creates a new layout and child view.
        LinearLayout layout = new LinearLayout(this.context);
        // Orientation 1 is vertical, and gravity 17 centres on both axes.
        layout.setOrientation(1);
        layout.setGravity(17);
        if (this.images != null) {
            ImageView img = new ImageView(this.context);
            img.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(this.context, 60.0f), DisplayUtil.dip2px(this.context, 60.0f)));
            img.setImageResource(this.images.get(pos).intValue());
            layout.addView(img);
        } else if (this.names != null) {
            TextView txt = new TextView(this.context);
            txt.setTypeface(AppGlobals.typeface);
            // -1 is opaque white as an ARGB int. Only the name whose position equals selected
            // turns blue.
            txt.setTextColor(-1);
            txt.setTextSize(20.0f);
            // selected is compared with the position, so a negative or out-of-range value leaves
            // every name white.
            if (this.selected == pos) {
                txt.setTextColor(Color.rgb(0, 173, 254));
            }
            txt.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(this.context, 60.0f), DisplayUtil.dip2px(this.context, 60.0f)));
            txt.setGravity(17);
            txt.setText(this.names.get(pos));
            layout.addView(txt);
        }
        return layout;
    }
}
