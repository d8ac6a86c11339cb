/*
 * Binds a list of SetNode settings to setting_item rows, each with an icon, an optional value
 * image and a text label. Every row is styled from the node's selected sub-node and its isSelect
 * flag. refresh redraws all rows after nodes change.
 */
package com.dji.preview;

import com.common.AppGlobals;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyteTro.Constant;
import com.dji.vision.R;

import java.util.ArrayList;

public class SetListViewAdapter extends BaseAdapter {
    /**
     * Raw list; getView casts each element to SetNode, so only SetNode objects may be added.
     */
    public ArrayList arraySetItems;
    private LayoutInflater mInflater;
    private Boolean mflag = Boolean.valueOf(false);

    public SetListViewAdapter(Context context, ArrayList listItems) {
        this.arraySetItems = listItems;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.arraySetItems.size();
    }

    /**
     * Returns null and id 0 for every position, so callers can only use positions to reach the
     * SetNode list.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ListItemViewHolder itemViews;
        // Both branches look up the views again, because no holder is stored on the view; a
        // recycled row is bound just like a new one.
        if (convertView == null) {
            itemViews = new ListItemViewHolder();
            view = this.mInflater.inflate(R.layout.setting_item, null);
            itemViews.image = (ImageView) view.findViewById(R.id.setImage);
            itemViews.image_value = (ImageView) view.findViewById(R.id.value_image);
            itemViews.value = (TextView) view.findViewById(R.id.setText);
            // The value image starts hidden, so a recycled row that showed it for a type-20 node
            // does not keep it for another node.
            itemViews.image_value.setVisibility(View.INVISIBLE);
        } else {
            view = convertView;
            itemViews = new ListItemViewHolder();
            itemViews.image = (ImageView) view.findViewById(R.id.setImage);
            itemViews.image_value = (ImageView) view.findViewById(R.id.value_image);
            itemViews.value = (TextView) view.findViewById(R.id.setText);
            itemViews.image_value.setVisibility(View.INVISIBLE);
        }
        SetNode settingItem = (SetNode) this.arraySetItems.get(position);
        // Only nodes with cmd_type 20 show the value image, taking it from the selected sub-node's
        // select or normal resource.
        if (settingItem.cmd_type == 20) {
            itemViews.image_value.setVisibility(View.VISIBLE);
            SetSubNode subnode = settingItem.getSelectSubNode();
            if (settingItem.isSelect) {
                itemViews.image_value.setImageResource(subnode.showValueImageSelect);
            } else {
                itemViews.image_value.setImageResource(subnode.showValueImageNormal);
            }
        }
        if (settingItem.isSelect) {
            itemViews.image.setImageResource(settingItem.getSelectImg());
            // Selected rows get the select icon and this highlight colour; others get the normal
            // icon and -1, which as an ARGB int is opaque white.
            itemViews.value.setTextColor(Color.rgb(0, 173, 254));
        } else {
            itemViews.image.setImageResource(settingItem.getNormalImg());
            itemViews.value.setTextColor(-1);
        }
        // The label is the first space-separated word of the selected sub-node's text, trimmed.
        itemViews.value.setText(settingItem.getShowValueText().trim());
        itemViews.value.setTypeface(AppGlobals.typeface);
        return view;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class ListItemViewHolder {
        public ImageView image;
        public ImageView image_value;
        public TextView value;

        ListItemViewHolder() {
        }
    }
}
