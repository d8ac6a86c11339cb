/*
 * Holds one setting, its list of SettingOption choices and the index of the current choice, which
 * every icon and label getter reads. setValue moves index to the option with a matching value.
 * Items with productType 20 use the fixed wb2 drawables in place of option icons. Every getter
 * except getValueList needs options to be non-empty and index to be in range.
 */
package com.dji.preview;

import com.dji.vision.R;

import java.util.ArrayList;
import java.util.List;

public class SettingItem {
    public int productType;
    public String name;
    public int value = -1;
    public String unit = " ";
    boolean enabled = true;
    public boolean selected = false;
    public int[] levels = {-1, 100, 200, 400, 800};
    public int index = 0;
    public int position = 0;
    ArrayList<SettingOption> options = new ArrayList<SettingOption>();
    
    /**
     * Builds one icon per option, using selectedIcon at position index: three options with index 1
     * give icon, selectedIcon, icon.
     */
    public List<Integer> getValueList(){
    	List<Integer> list = new ArrayList();
    	for (int i=0;i<options.size();i++){
    		if (i != index)
    			list.add(options.get(i).icon);
    		else
    			list.add(options.get(i).selectedIcon);
    	}
    	return list;
    }
    
    /**
     * If several options match, the last match sets index; if none matches, value changes but
     * index keeps its old value.
     */
    public void setValue(int val){
        value = val;
        for (int i=0;i<options.size();i++){
        	if (options.get(i).value == value)
        		index = i;
        }
    }
    
    public int getSelectedIcon(){
        int res =0;
        if (productType == 20)
        	res = R.drawable.wb2_light;
        else
        	res = options.get(index).selectedIcon;
        return res;
    }
    
    public void setIndex(int i){
        index = i;
    }
    
    public int getIcon(){
        int res = 0;
        if (productType == 20)
        	res = R.drawable.wb2;
        else
        	res = options.get(index).icon;
        return res;
    }
    
    public SettingOption getCurrentOption(){
        return options.get(index);
    }
    
    /**
     * Returns the label text before the first space, so "A B" gives "A". The default label " "
     * splits into an empty array, so the length check returns it unchanged.
     */
    public String getCurrentLabel(){
        String res = options.get(index).label;
        String[] params = res.split(" ");
        if (params.length > 0)
        	res = params[0];
        return res;
    }
}
