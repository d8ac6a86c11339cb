/*
 * An ImageButton whose image follows its enabled state: the two-argument setImageResource stores a
 * normal and a disabled image id, and setEnabled shows the matching one.
 */
package com.dji.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton {
    /**
     * Both ids stay 0 until setImageResource(int, int) is called.
     */
    private int normalResId = 0;
    private int disabledResId = 0;

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enable) {
        if (enable) {
            setImageResource(normalResId);
        } else {
            setImageResource(disabledResId);
        }
        super.setEnabled(enable);
    }

    public void setImageResource(int src, int desabled) {
        this.normalResId = src;
        this.disabledResId = desabled;

        super.setImageResource(normalResId);
    }
}
