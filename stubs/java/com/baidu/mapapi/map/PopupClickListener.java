package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's pop-up click listener (not served).
 */
public interface PopupClickListener {
    void onClickedPopup(int index);
}
