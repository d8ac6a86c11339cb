/*
 * Renders numbered map-marker icons: a pin image with its index written inside and, when a
 * distance is set, a label image to the lower right showing the distance in feet or metres.
 * Drawing goes into one per-instance bitmap sized to fit pin plus label, so each call overwrites
 * and returns the same Bitmap, and an enlarged 1.5x copy is drawn into a second bitmap. The pin
 * and label images are static, loaded once and shared by every instance. Index, distance, focus
 * and disabled state persist between calls, so changing one redraws with the others kept.
 */
package dji.gs.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;

import com.utils.DisplayUtil;
import com.dji.util2.ResourceBitmapLoader;

import dji.gs.GsView;
import dji.gs.R;

public class MarkerIcon {

    /**
     * Composed canvas size: half the pin width plus the label width, by the pin height plus the
     * label height.
     */
    private int bgW, bgH;
    private int index;
    private float distance;

    /**
     * 标记点背景
     */
    private Bitmap basicBitmap;

    /**
     * 标记点编号
     */
    private float[] markerTextOrigin = new float[2];
    /**
     * 标记点距离图标文字
     */
    private float[] lableTextOrigin = new float[2];
    /**
     * Top-left of the label, at the pin's horizontal centre and bottom edge; it doubles as the map
     * anchor point.
     */
    private float[] lableOrigin = new float[2];
    private float[] anchor = new float[2];
    private float lableTextH = 0;
    /**
     * Descent plus leading of the label font, subtracted to lift the distance text's baseline.
     */
    private float lableTextOffset = 0;
    /**
     * 相对于标注点图标的大小
     */
    private Bitmap scaleBitmap;
    private float scale = 1.5f;
    private static Bitmap markerBitmap, selectBitmap, lableBitmap, disableBitmap;
    private Paint paintM, paintL;
    private boolean isFocus = false, isDisable = false, isScale = false;

    public MarkerIcon(Context context) {
        paintM = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintM.setColor(Color.WHITE);
        paintM.setTextSize(DisplayUtil.dip2px(context, 12));
        paintM.setTypeface(Typeface.DEFAULT_BOLD);
        paintM.setTextAlign(Align.CENTER);
        paintL = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintL.setColor(Color.WHITE);
        paintL.setTextSize(DisplayUtil.dip2px(context, 10));
        paintL.setTypeface(Typeface.DEFAULT_BOLD);
        paintL.setTextAlign(Align.CENTER);
        // Has to run before lableTextOrigin is computed, since it also sets lableTextOffset.
        lableTextH = getLableTextH(paintL);
        if (markerBitmap == null) {
            markerBitmap = ResourceBitmapLoader.loadResourceBitmap(context, R.drawable.gs_marker_normal);
        }
        if (selectBitmap == null) {
            selectBitmap = ResourceBitmapLoader.loadResourceBitmap(context, R.drawable.gs_marker_selected);
        }
        if (disableBitmap == null) {
            disableBitmap = ResourceBitmapLoader.loadResourceBitmap(context, R.drawable.gs_marker_disabled);
        }
        if (lableBitmap == null) {
            lableBitmap = ResourceBitmapLoader.loadResourceBitmap(context, R.drawable.gs_lable);
        }

        int markerW = markerBitmap.getWidth();
        int markerH = markerBitmap.getHeight();
        int lableW = lableBitmap.getWidth();
        int lableH = lableBitmap.getHeight();

        // Worked example: a 40x60 pin and a 50x20 label give lableOrigin (20, 60), a 70x80 canvas,
        // the index baseline at (20, 24) and the distance text centred at x = 45.
        lableOrigin[0] = markerW / 2f;
        lableOrigin[1] = markerH;

        bgW = Math.round(lableOrigin[0]) + lableW;
        bgH = Math.round(lableOrigin[1]) + lableH;

        markerTextOrigin[0] = lableOrigin[0];
        markerTextOrigin[1] = lableOrigin[1] * 2 / 5;

        lableTextOrigin[0] = lableOrigin[0] + lableW / 2f;
        // Centres a box of height lableTextH vertically in the label, then goes from the box top
        // to its baseline by adding lableTextH and subtracting the descent offset.
        lableTextOrigin[1] = lableOrigin[1] + (lableH - lableTextH) / 2 + lableTextH - lableTextOffset;

        basicBitmap = Bitmap.createBitmap(bgW, bgH, Bitmap.Config.ARGB_8888);
        if (scaleBitmap == null) {
            scaleBitmap = Bitmap.createBitmap(Math.round(bgW * scale), Math.round(bgH * scale), Bitmap.Config.ARGB_8888);
        }
    }

    public static void destroy() {

    }

    /**
     * Fractions of the canvas size, e.g. 20/70 and 60/80 in the example above, pointing at the
     * pin's bottom centre for anchoring on the map.
     */
    public float[] getAnchor() {
        anchor[0] = lableOrigin[0] / bgW;
        anchor[1] = lableOrigin[1] / bgH;
        return anchor;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public Bitmap combineBitmap(int index, float distance) {
        this.index = index;
        this.distance = distance;
        return combineFocusBitmap(isFocus);
    }

    /**
     * Focus takes priority over disabled when choosing the base pin image.
     */
    public Bitmap combineFocusBitmap(boolean isFocus) {
        this.isFocus = isFocus;
        Bitmap bitmap = isScale ? scaleBitmap() : (isFocus ? Bitmap.createBitmap(selectBitmap) : (isDisable ? Bitmap.createBitmap(disableBitmap) : Bitmap.createBitmap(markerBitmap)));
        return combineBitmap(bitmap);
    }

    public Bitmap combineDisableBitmap(boolean isDisable) {
        this.isDisable = isDisable;
        Bitmap bitmap = isFocus ? Bitmap.createBitmap(selectBitmap) : (isDisable ? Bitmap.createBitmap(disableBitmap) : Bitmap.createBitmap(markerBitmap));
        return combineBitmap(bitmap);
    }

    public Bitmap scaleBitmap(int index, float distance) {
        this.index = index;
        this.distance = distance;
        return scale(markerBitmap);
    }

    public Bitmap scaleFocusBitmap(boolean isFocus) {
        Bitmap bitmap = isFocus ? Bitmap.createBitmap(selectBitmap) : Bitmap.createBitmap(markerBitmap);
        System.out.println(bitmap);
        return scale(bitmap);
    }

    public Bitmap scaleDisableBitmap(boolean isDisable) {
        Bitmap bitmap = isDisable ? Bitmap.createBitmap(disableBitmap) : Bitmap.createBitmap(markerBitmap);
        return scale(bitmap);
    }

    /**
     * Clears the whole canvas first so no earlier pin or label remains, draws the pin at the
     * origin, then the index. The label is drawn only for a non-zero distance; feet are metres
     * times 3.28 rounded, e.g. 100 m shows 328ft.
     */
    private Bitmap combineBitmap(Bitmap newmap) {
        Canvas canvas = new Canvas(getBitmap());
        canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        canvas.drawBitmap(newmap, 0, 0, null);
        canvas.drawText(String.valueOf(index), markerTextOrigin[0], markerTextOrigin[1], paintM);
        if (0 != distance) {
            canvas.drawBitmap(lableBitmap, lableOrigin[0], lableOrigin[1], null);
            // unit 0 shows the distance in feet
            if (GsView.getUnit() == 0) {
                canvas.drawText(Math.round(distance * 3.28) + "ft", lableTextOrigin[0], lableTextOrigin[1], paintL);
            } else {
                canvas.drawText(Math.round(distance) + "M", lableTextOrigin[0], lableTextOrigin[1], paintL);
            }
        }
        return basicBitmap;
    }

    /**
     * Same drawing as combineBitmap, after which the result is copied into scaleBitmap enlarged by
     * the scale factor.
     */
    private Bitmap scale(Bitmap newmap) {
        Canvas canvas = new Canvas(getBitmap());
        canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        canvas.drawBitmap(newmap, 0, 0, null);
        canvas.drawText(String.valueOf(index), markerTextOrigin[0], markerTextOrigin[1], paintM);
        if (0 != distance) {
            canvas.drawBitmap(lableBitmap, lableOrigin[0], lableOrigin[1], null);
            if (GsView.getUnit() == 0) {
                canvas.drawText(Math.round(distance * 3.28) + "ft", lableTextOrigin[0], lableTextOrigin[1], paintL);
            } else {
                canvas.drawText(Math.round(distance) + "M", lableTextOrigin[0], lableTextOrigin[1], paintL);
            }
        }
        scale(true);
        return scaleBitmap;
    }

    /**
     * A recycled bitmap is replaced and redrawn from the stored index and distance through
     * combineFocusBitmap, which calls back here, finds a live bitmap this time and so does not
     * loop.
     */
    private Bitmap getBitmap() {
        if (basicBitmap.isRecycled()) {
            basicBitmap = Bitmap.createBitmap(bgW, bgH, Bitmap.Config.ARGB_8888);
            combineBitmap(index, distance);
        }
        return basicBitmap;
    }

    /**
     * With isScale true, a recycled scale bitmap is recreated and refilled from the basic bitmap;
     * scale(true) itself passes false here, so that refill does not recurse.
     */
    private Bitmap getScaleBitmap(boolean isScale) {
        if (scaleBitmap.isRecycled()) {
            scaleBitmap = Bitmap.createBitmap(Math.round(bgW * scale), Math.round(bgH * scale), Bitmap.Config.ARGB_8888);
            if (isScale) {
                scale(true);
            }
        }
        return scaleBitmap;
    }

    /**
     * Draws the basic bitmap into the scale bitmap under a canvas scale of 1.5, so a 70x80 icon
     * fills 105x120; save and restore confine the transform to this one draw.
     */
    public void scale(boolean isScale) {
        if (isScale) {
            Canvas canvas = new Canvas(getScaleBitmap(false));
            canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(getBitmap(), 0, 0, null);
            canvas.restore();
        }
    }

    /**
     * Returns the last composed icon without drawing a new one, except that a recycled bitmap is
     * rebuilt first.
     */
    public Bitmap bitmap() {
        return isScale ? scaleBitmap() : getBitmap();
    }

    public Bitmap scaleBitmap() {
        return getScaleBitmap(true);
    }

    /**
     * Font box height is bottom minus top. Once lableTextH is set the early return skips the
     * metrics, so lableTextOffset is only computed on the first call.
     */
    private float getLableTextH(Paint paint) {
        if (lableTextH != 0) {
            return lableTextH;
        }
        FontMetrics metrics = paint.getFontMetrics();
        lableTextOffset = metrics.descent + metrics.leading;
        return metrics.bottom - metrics.top;
    }

}
