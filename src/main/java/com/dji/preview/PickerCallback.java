/*
 * Callback that a picker popup calls with the two values from a confirmed choice.
 */
package com.dji.preview;

public interface PickerCallback {
    void onValueSelected(int category, int index);
}
