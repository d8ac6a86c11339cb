/*
 * Draws raw RGB_565 frames: mallocFrameBuffer sizes a byte array, a ByteBuffer over it and a
 * bitmap, and frame bytes placed in frameBytes are seen through frameBuffer. showPicture turns
 * drawing on and requests a redraw, which copies the buffer into the bitmap and draws it scaled.
 */
package com.dji.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.AppLog;

import java.nio.ByteBuffer;

public class PreviewView extends ImageView {
    public ByteBuffer frameBuffer;
    public Bitmap frameBitmap;
    public byte[] frameBytes;
    Bitmap scaledBitmap;
    int frameState = 0;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.frameBytes = null;
        this.frameBitmap = null;
        this.frameBuffer = null;
    }

    public PreviewView(Context context) {
        super(context);
        this.frameBytes = null;
        this.frameBitmap = null;
        this.frameBuffer = null;
    }

    public void mallocFrameBuffer(int width, int height) {
        AppLog.debug(" mallocFrameBuffer1 w = %d , h = %d", width, height);
        // Two bytes per RGB_565 pixel: a 640 x 480 frame needs 614,400 bytes.
        this.frameBytes = new byte[(width * height) * 2];
        this.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // wrap shares frameBytes, so bytes written there are read by copyPixelsFromBuffer without
        // another copy.
        this.frameBuffer = ByteBuffer.wrap(this.frameBytes);
        AppLog.info("mallocFrameBuffer2 w = %d , h = %d", width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before showPicture sets frameState to 1, and mallocFrameBuffer must
        // have run first or the null buffer throws here.
        if (this.frameState == 1) {
            // copyPixelsFromBuffer reads from the current position and advances it, so the
            // position is reset for each draw.
            this.frameBuffer.rewind();
            this.frameBitmap.copyPixelsFromBuffer(this.frameBuffer);
            // The frame is stretched to the view width minus 50 px and the full view height.
            this.scaledBitmap = Bitmap.createScaledBitmap(this.frameBitmap, getWidth() - 50, getHeight(), true);
            canvas.drawBitmap(this.scaledBitmap, 0.0f, 0.0f, null);
        }
        super.onDraw(canvas);
    }

    public void showPicture() {
        this.frameState = 1;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }
}
