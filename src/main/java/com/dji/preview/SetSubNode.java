package com.dji.preview;

/**
 * One option of a setting: its label, normal and selected image resources, and the command value
 * matched by SetNode.setItemValue.
 */
public class SetSubNode {
    public int cmd;
    public int imgRes_normal;
    public int imgRes_select;
    /**
     * Both stay -1 unless set, and they are only read for cmd_type-20 nodes.
     */
    public int showValueImageNormal = -1;
    public int showValueImageSelect = -1;
    public String showValueText = " ";

    public SetSubNode(String Value, int normalRes, int selectRes, int iCmd) {
        this.showValueText = Value;
        this.imgRes_normal = normalRes;
        this.imgRes_select = selectRes;
        this.cmd = iCmd;
    }
}
