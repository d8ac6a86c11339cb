/*
 * Draws waypoint marker bitmaps: a pin icon chosen by state, with the label number on it and, when
 * altitude is non-zero, an altitude tag to the lower right. The four source bitmaps and the scaled
 * bitmap are static, so they are loaded once and shared by all instances, while each instance owns
 * its own buffer. renderNumber, renderSelected and renderDisabled record state and redraw the
 * buffer. renderScaledNumber and updateScaledBuffer copy that buffer into the shared scaled
 * bitmap, enlarged 1.5 times. getBuffer and getScaledBuffer recreate a recycled bitmap and redraw
 * it from the stored state.
 */
package dji.gs.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dji.util2.DimenUtils;
import com.dji.util2.ResourceBitmapLoader;

import dji.gs.AppState;
import dji.gs.DrawableIds;

/**
 * 航点图标渲染类
 * 
 */
public class MarkerIconRenderer
{   
    /**
     * Shared source images, loaded by the first constructor that finds them null and reused by
     * every later instance.
     */
    private static Bitmap normalBitmap;
    private static Bitmap labelBitmap;
    private static Bitmap selectedBitmap;
    private static Bitmap disabledBitmap;
    
    /**
     * One enlarged bitmap for all instances; each scaled draw overwrites it, so it holds whichever
     * renderer drew last.
     */
    private static Bitmap scaledBitmap;
    
    private float[] numberPosition;
    private float[] altitudePosition;
    /**
     * Bottom-centre of the pin inside the buffer (x = half the pin width, y = the pin height); the
     * altitude label's top-left corner is drawn at this point.
     */
    private float[] iconAnchor;
    private float[] anchorRatio;
    
    private float altitude;
    private float textHeight;
    private float textDescent;
    /**
     * Enlargement factor used for the scaled bitmap: 1.5 turns a 70x80 buffer into 105x120.
     */
    private float scale;
    
    private int labelNumber;
    private int width;
    private int height;
    private Bitmap buffer;
    
    private boolean selected;
    private boolean disabled;
    private boolean useScaledBuffer;
    
    private Paint numberPaint; //数字的画笔
    private Paint altitudePaint; //高度的画笔
    
    public MarkerIconRenderer(Context context)
    {
        numberPosition = new float[2];
        altitudePosition = new float[2];
        iconAnchor = new float[2];
        anchorRatio = new float[2];
        textHeight = 0.0F;
        textDescent = 0.0F;
        scale = 1.5F;
        selected = false;
        disabled = false;
        useScaledBuffer = false;       
        numberPaint = new Paint(257);
        numberPaint.setColor(-1);
        numberPaint.setTextSize(DimenUtils.dpToPx(context, 12F));
        numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        numberPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        altitudePaint = new Paint(257);
        altitudePaint.setColor(-1);
        altitudePaint.setTextSize(DimenUtils.dpToPx(context, 10F));
        altitudePaint.setTypeface(Typeface.DEFAULT_BOLD);
        altitudePaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        textHeight = measureTextHeight(altitudePaint);
        if (normalBitmap == null)
        {
            normalBitmap = ResourceBitmapLoader.loadResourceBitmap(context,  DrawableIds.gs_marker_normal);
        }
        if (selectedBitmap == null)
        {
            selectedBitmap = ResourceBitmapLoader.loadResourceBitmap(context, DrawableIds.gs_marker_selected);
        }
        if (disabledBitmap == null)
        {
            disabledBitmap = ResourceBitmapLoader.loadResourceBitmap(context, DrawableIds.gs_marker_disabled);
        }      
        if (labelBitmap == null)
        {
            labelBitmap = ResourceBitmapLoader.loadResourceBitmap(context, DrawableIds.gs_lable);
        }
        int width = normalBitmap.getWidth();
        int height = normalBitmap.getHeight();
        int labelWidth = labelBitmap.getWidth();
        int labelHeight = labelBitmap.getHeight();
        iconAnchor[0] = (float)width / 2.0F;
        iconAnchor[1] = height;
        // The buffer is wide enough for half the pin plus the label, and tall enough for the pin
        // plus the label; for a 40x60 pin and a 50x20 label that gives 70x80 with the anchor at
        // (20,60).
        this.width = Math.round(iconAnchor[0]) + labelWidth;
        this.height = Math.round(iconAnchor[1]) + labelHeight;
        numberPosition[0] = iconAnchor[0];
        // Number baseline at two fifths of the pin height, e.g. 24 for a 60-pixel pin;
        // Align.CENTER centres the text on x.
        numberPosition[1] = (iconAnchor[1] * 2.0F) / 5F;
        altitudePosition[0] = iconAnchor[0] + labelWidth / 2.0F;
        // Centres the text box vertically in the label, then moves from its top to the baseline:
        // with label 20, text 14 and descent 3, y = 60 + 3 + 14 - 3 = 74.
        altitudePosition[1] = iconAnchor[1] + ((float)labelHeight - textHeight) / 2.0F + textHeight - textDescent;
        buffer = Bitmap.createBitmap(this.width, this.height, android.graphics.Bitmap.Config.ARGB_8888);
        if (scaledBitmap == null)
        {
            // Sized from the first instance's dimensions; later instances reuse it unless it is
            // recycled.
            scaledBitmap = Bitmap.createBitmap(Math.round((float)this.width * scale), Math.round((float)this.height * scale), android.graphics.Bitmap.Config.ARGB_8888);
        }
    }
    
    /**
     * 计算文字显示的高度
     * @param paint
     * @return
     */
    private float measureTextHeight(Paint paint)
    {
        float height;
        // Returns the cached height once set; otherwise the height is bottom minus top of the font
        // metrics, and descent plus leading is stored for baseline placement.
        if (textHeight != 0.0F)
        {
            height = textHeight;
        }
        else
        {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            textDescent = fontMetrics.descent + fontMetrics.leading;
            height = fontMetrics.bottom - fontMetrics.top;
        }
        return height;
    }
    
    /**
     * 绘制一个航点
     * @param icon 图标
     * @return
     */
    private Bitmap drawMarker(Bitmap icon)
    {
       
        // Clearing first matters because the buffer is reused, and old pixels would otherwise show
        // through the icon's transparent areas.
        Canvas canvas = new Canvas(getBuffer());
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(icon, 0.0F, 0.0F, null);
        canvas.drawText(String.valueOf(labelNumber), numberPosition[0], numberPosition[1], numberPaint);
        // An exact zero altitude skips both the label image and its text.
        if (altitude != 0.0F)
        {
            canvas.drawBitmap(labelBitmap, iconAnchor[0], iconAnchor[1], null);
            // Unit mode 0 shows feet as the rounded altitude times 3.28 (30.5 gives 100ft); any
            // other mode shows rounded metres (30.5 gives 31M).
            if (AppState.getUnitMode() == 0)
            {
                canvas.drawText((new StringBuilder(String.valueOf(Math.round(altitude * 3.28)))).append("ft").toString(), altitudePosition[0], altitudePosition[1], altitudePaint);
            }
            else
            {
                canvas.drawText((new StringBuilder(String.valueOf(Math.round(altitude)))).append("M").toString(), altitudePosition[0], altitudePosition[1], altitudePaint);
            }
        }       
        return buffer;
    }
    
    public static void release()
    {
    }
    
    /**
     * Same drawing as drawMarker, after which the buffer is copied enlarged into the shared scaled
     * bitmap and that bitmap is returned.
     */
    private Bitmap drawScaledMarker(Bitmap icon)
    {     
        Canvas canvas = new Canvas(getBuffer());
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(icon, 0.0F, 0.0F, null);
        canvas.drawText(String.valueOf(labelNumber), numberPosition[0], numberPosition[1], numberPaint);
        if (altitude != 0.0F)
        {
            canvas.drawBitmap(labelBitmap, iconAnchor[0], iconAnchor[1], null);
            if (AppState.getUnitMode() == 0)
            {
                canvas.drawText((new StringBuilder(String.valueOf(Math.round(altitude * 3.28)))).append("ft").toString(), altitudePosition[0], altitudePosition[1], altitudePaint);
            }
            else
            {
                canvas.drawText((new StringBuilder(String.valueOf(Math.round(altitude)))).append("M").toString(), altitudePosition[0], altitudePosition[1], altitudePaint);
            }
        }    
        updateScaledBuffer(true);
        return scaledBitmap;
    }
    
    private Bitmap getScaledBuffer(boolean clear)
    {
        // When recycled, the bitmap is rebuilt at this instance's size times scale; if clear is
        // set, it is refilled from the buffer. updateScaledBuffer asks for getScaledBuffer(false),
        // so the two methods cannot loop.
        if (scaledBitmap.isRecycled())
        {
            scaledBitmap = Bitmap.createBitmap(Math.round((float)width * scale), Math.round((float)height * scale), android.graphics.Bitmap.Config.ARGB_8888);
            if (clear)
            {
                updateScaledBuffer(true);
            }
        }
        return scaledBitmap;
    }
    
    private Bitmap getBuffer()
    {
        // When recycled, the bitmap is rebuilt and redrawn through renderNumber. That redraw
        // re-enters getBuffer, which then finds a live bitmap, so the recursion stops.
        if (buffer.isRecycled())
        {
            buffer = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            renderNumber(labelNumber, altitude);
        }
        return buffer;
    }
    
    /**
     * Redraws with the new number and altitude while keeping the current selected and disabled
     * state.
     */
    public Bitmap renderNumber(int labelNumber, float altitude)
    {
        this.labelNumber = labelNumber;
        this.altitude = altitude;
        return renderSelected(selected);
    }
    
    public Bitmap renderSelected(boolean selected)
    {
        this.selected = selected;
        Bitmap icon;
        // Icon priority is scaled, then selected, then disabled, then normal, so a selected marker
        // never shows the disabled look. Each non-scaled choice is a fresh copy of the shared
        // image.
        if (useScaledBuffer)
        {
            icon = getScaledBitmap();
        }
        else if (selected)
        {
            icon = Bitmap.createBitmap(selectedBitmap);
        }
        else if (disabled)
        {
            icon = Bitmap.createBitmap(disabledBitmap);
        }
        else
        {
            icon = Bitmap.createBitmap(normalBitmap);
        }
        return drawMarker(icon);
    }
    
    public Bitmap renderScaledNumber(int labelNumber, float altitude)
    {
        this.labelNumber = labelNumber;
        this.altitude = altitude;
        // Always draws from the normal image; the selected and disabled flags are not consulted.
        return drawScaledMarker(normalBitmap);
    }
    
    public Bitmap renderDisabled(boolean disabled)
    {
        this.disabled = disabled;
        // Same selected-over-disabled priority as renderSelected, without the scaled branch.
        Bitmap icon = selected ? Bitmap.createBitmap(selectedBitmap) : disabled ? Bitmap.createBitmap(disabledBitmap) : Bitmap.createBitmap(normalBitmap);
        return drawMarker(icon);
    }
    
    public float[] getAnchorRatio()
    {
        // The anchor as a fraction of the buffer size, e.g. 20/70 ≈ 0.286 and 60/80 = 0.75. The
        // same array is returned and overwritten on each call.
        anchorRatio[0] = iconAnchor[0] / (float)width;
        anchorRatio[1] = iconAnchor[1] / (float)height;
        return anchorRatio;
    }
    
    public void updateScaledBuffer(boolean clear)
    {
        // With clear false nothing is drawn.
        if (clear)
        {
            Canvas canvas = new Canvas(getScaledBuffer(false));
            canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
            canvas.save();
            // The scale is applied between save and restore, so drawing the buffer at (0,0) fills
            // the enlarged bitmap and later draws on this canvas are unscaled.
            canvas.scale(scale, scale);
            canvas.drawBitmap(getBuffer(), 0.0F, 0.0F, null);
            canvas.restore();
        }
    }
    
    public boolean isDisabled()
    {
        return disabled;
    }
    
    public Bitmap getBitmap()
    {
        // Returns the enlarged bitmap only in scaled mode; otherwise it returns this instance's
        // own buffer.
        return useScaledBuffer ? getScaledBitmap() : getBuffer();
    }
    
    public Bitmap getScaledBitmap()
    {
        return getScaledBuffer(true);
    }
}
