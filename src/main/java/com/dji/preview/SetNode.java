/*
 * One setting with a list of SetSubNode options, where subPos marks the selected option. The image
 * and text getters all read arrayCmdValues at subPos, so that list must be non-empty and subPos
 * must be in range before they are called.
 */
package com.dji.preview;

import com.dji.vision.R;

import java.util.ArrayList;
import java.util.List;

public class SetNode {
    public int cmd_type;
    public int defaultPos = 0;
    public boolean isSelect = false;
    boolean isShowPic = true;
    /**
     * Values -1, 100, 200, 400 and 800, which nothing in these files reads.
     */
    public int[] iso = new int[]{-1, 100, 200, 400, 800};
    public int itemValue = -1;
    ArrayList<SetSubNode> arrayCmdValues = new ArrayList<>();
    public String setting_name;
    public int subPos = 0;
    public String showValueText = " ";

    public void setItemValue(int value) {
        this.itemValue = value;
        // If several sub-nodes share the command value, the last match wins; if none match, subPos
        // keeps its old value.
        for (int i = 0; i < this.arrayCmdValues.size(); i++) {
            if (this.arrayCmdValues.get(i).cmd == this.itemValue) {
                this.subPos = i;
            }
        }
    }

    public void setSelectPos(int pos) {
        this.subPos = pos;
    }

    /**
     * Builds one image per option: the select image at subPos and the normal image for all others.
     */
    public List<Integer> getShouImgList() {
        List<Integer> imglist = new ArrayList<>();
        for (int i = 0; i < this.arrayCmdValues.size(); i++) {
            if (i == this.subPos) {
                imglist.add(Integer.valueOf(this.arrayCmdValues.get(i).imgRes_select));
            } else {
                imglist.add(Integer.valueOf(this.arrayCmdValues.get(i).imgRes_normal));
            }
        }
        return imglist;
    }

    public int getSelectImg() {
        // Type-20 nodes use fixed drawables for their icon instead of the selected sub-node's
        // images.
        if (this.cmd_type == 20) {
            return R.drawable.wb2_light;
        }
        return this.arrayCmdValues.get(this.subPos).imgRes_select;
    }

    public int getNormalImg() {
        if (this.cmd_type == 20) {
            return R.drawable.wb2;
        }
        return this.arrayCmdValues.get(this.subPos).imgRes_normal;
    }

    public SetSubNode getSelectSubNode() {
        return this.arrayCmdValues.get(this.subPos);
    }

    public String getShowValueText() {
        String str = this.arrayCmdValues.get(this.subPos).showValueText;
        // Example: "4K 30" gives "4K"; the default " " splits into an empty array, so " " itself
        // is returned.
        String[] strs = str.split(" ");
        if (strs.length > 0) {
            return strs[0];
        }
        return str;
    }
}
