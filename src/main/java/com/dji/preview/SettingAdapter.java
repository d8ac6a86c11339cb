/*
 * ListView adapter that draws each SettingItem in items as an icon and a label, with a value image
 * for items whose productType is 20. A selected item gets its selected icon, its option's selected
 * image and a blue label; other items get the normal icon and a white label. Each label is cut to
 * its first word by SettingItem, trimmed and set in the shared AppGlobals typeface. Call refresh
 * after changing items or their selection to redraw the rows.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AppGlobals;
import com.dji.vision.R;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Boolean isDirty = false;
    /**
     * Untyped list whose entries getView casts to SettingItem; any other element type fails with a
     * ClassCastException.
     */
    public ArrayList items;
    
    public SettingAdapter(Context context, ArrayList items){
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when convertView is null; on both paths the child views are
        // looked up again. The value image is hidden first, so a recycled row from a productType
        // 20 item does not keep showing it.
        SettingItemHolder holder = null;
        View v = convertView;
        if (v == null){
            holder = new SettingItemHolder();
            v = inflater.inflate(R.layout.setting_item, null);
            holder.icon = (ImageView)v.findViewById(R.id.setImage);
            holder.valueIcon = (ImageView)v.findViewById(R.id.value_image);
            holder.label = (TextView)v.findViewById(R.id.setText);
        	holder.valueIcon.setVisibility(View.INVISIBLE);
        }else{
            holder = new SettingItemHolder();
            holder.icon = (ImageView)v.findViewById(R.id.setImage);
            holder.valueIcon = (ImageView)v.findViewById(R.id.value_image);
            holder.label = (TextView)v.findViewById(R.id.setText);
        	holder.valueIcon.setVisibility(View.INVISIBLE);
        }
        
        SettingItem item = (SettingItem)items.get(position);
        // Only productType 20 rows show the value image, using the current option's selected or
        // normal image to match the row's selection.
        if (item.productType == 20){
        	holder.valueIcon.setVisibility(View.VISIBLE);
            SettingOption opt = item.getCurrentOption();
        	if (item.selected)
        		holder.valueIcon.setImageResource(opt.selectedImage);
        	else{
            	holder.valueIcon.setImageResource(opt.normalImage);
        	}
        }
        if (item.selected){
            holder.icon.setImageResource(item.getSelectedIcon());
            holder.label.setTextColor(Color.rgb(0, 173, 254));
        }else{
            holder.icon.setImageResource(item.getIcon());
            holder.label.setTextColor(Color.WHITE);
        }
        holder.label.setText(item.getCurrentLabel().trim());
        holder.label.setTypeface(AppGlobals.typeface);
        return v;
    }

}
