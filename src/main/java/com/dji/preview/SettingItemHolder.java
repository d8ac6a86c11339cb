/*
 * Groups the three child views of one setting row that SettingAdapter fills in getView.
 */
package com.dji.preview;

import android.widget.ImageView;
import android.widget.TextView;

class SettingItemHolder {
    public ImageView icon;
    public ImageView valueIcon;
    public TextView label;
}
