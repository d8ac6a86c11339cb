package dji.midware.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the live-video surface, whose stream decoder was native and is not available: it
 * takes its place in the layout, keeps the decode type it was started with and draws nothing.
 */
public class MyGLSurfaceView extends GLSurfaceView {
    private int decodeType;

    public MyGLSurfaceView(Context context) {
        super(context);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start2(int decodeType) {
        this.decodeType = decodeType;
    }

    public void stop() {
    }
}
