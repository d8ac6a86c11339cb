/*
 * TextView that shows log text and estimates how far to scroll after the text changes, based on
 * how many lines were added since the last call.
 */
package dji.log.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class LogView extends TextView{

    private int lastLineCount = 0;
    private int lineHeight = 0; // 行高

    public LogView(Context context) {
        this(context, null);
    }

    public LogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call compares the layout's line count with the count saved by the previous call, then
     * saves the new count. Once the saved count equals 300, it returns one rounded text size.
     * Otherwise it returns the added lines times the line height, but only after a first call and
     * only when the lines no longer fit. For example, 10 lines then 13 lines at 20px give 60. It
     * returns 0 before a layout exists.
     */
    public int getScrollOffset() {
        int offsetY = 0; // 对应估算之后需要滚动过去的Y方向距离
        Layout layout = getLayout();
        if (layout != null) {
            if (300 == lastLineCount) {
                offsetY = Math.round(getTextSize());
            } else {
                int lineCount = layout.getLineCount();
                if (lastLineCount != 0 && (lineHeight * lineCount) > (getHeight() + 2)) { // 两个条件: 1. 上次已有内容 2. 布局高度不足显示所有行
                    offsetY = (lineCount - lastLineCount) * lineHeight;
                }
            }
            lastLineCount = layout.getLineCount();
        }
        return offsetY;
    }

    @Override
    protected void onFinishInflate() {
        // lineHeight is read only here, so a LogView created in code rather than inflated keeps 0
        // and gets no offset in the line-count branch.
        lineHeight = getLineHeight();
    }

    public void updateLog(String log) {
        setText(log);
    }
}
