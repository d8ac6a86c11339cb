package dji.gs.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.dji.util2.ResourceBitmapLoader;

import dji.gs.ColorIds;
import dji.gs.DrawableIds;
import dji.gs.map.MarkerManager;
import app.model.MapItem;

/**
 * 绘制航点及航点之间连线的视图
 * 
 */
public class PaintView extends ImageView {
    private Paint flyingLinePaint; // 正在飞行的航线的画笔
    private Paint normalLinePaint; // 常规的航点的画笔
    private MarkerManager markerManager; // 航点管理
    /**
     * Screen positions indexed like the markers: entry 0 is home, entries from 1 are waypoints. It
     * must hold at least getMarkerCount() entries when drawing.
     */
    protected ArrayList<Point> points; // 画图上各个点的列表
    private Bitmap homeBitmap; // 起点的图标
    private int selectedIndex; // 当前选择的航点索引
    /**
     * Set in getOffset so the selected, enlarged icon keeps its anchor on its point.
     */
    private int offsetY; // Y轴偏移量

    /**
     * 构造函数
     * @param context
     * @param markerManager 航点管理
     */
    public PaintView(Context context, MarkerManager markerManager) {
        super(context);
        // Only this constructor brings the view to front and makes it fill its parent; the XML
        // constructor does neither.
        bringToFront();
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.markerManager = markerManager;
        setWillNotDraw(false); // 有内容的显示
        setLayerType(1, null); // 使用软件绘制层
        if (!isInEditMode()) {
            // 初始化正在飞行的航线的画笔
            flyingLinePaint = new Paint(257);
            flyingLinePaint.setColor(context.getResources().getColor(ColorIds.gs_line_flying)); // 颜色
            flyingLinePaint.setAntiAlias(true);
            flyingLinePaint.setStyle(Paint.Style.STROKE);
            flyingLinePaint.setStrokeWidth(5F);
            // 初始化常规航线的画笔
            normalLinePaint = new Paint();
            normalLinePaint.setColor(context.getResources().getColor(ColorIds.gs_line_normal)); // 颜色
            normalLinePaint.setAntiAlias(true);
            normalLinePaint.setStyle(android.graphics.Paint.Style.STROKE);
            normalLinePaint.setStrokeWidth(5F);
            homeBitmap = ResourceBitmapLoader.loadResourceBitmap(context, DrawableIds.gs_homepoint);
        }
    }

    public PaintView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        setWillNotDraw(false);
        setLayerType(1, null);
        if (!isInEditMode()) {
            flyingLinePaint = new Paint(257);
            flyingLinePaint.setColor(context.getResources().getColor(ColorIds.gs_line_flying));
            flyingLinePaint.setAntiAlias(true);
            flyingLinePaint.setStyle(android.graphics.Paint.Style.STROKE);
            flyingLinePaint.setStrokeWidth(5F);
            normalLinePaint = new Paint();
            normalLinePaint.setColor(context.getResources().getColor(ColorIds.gs_line_normal));
            normalLinePaint.setAntiAlias(true);
            normalLinePaint.setStyle(android.graphics.Paint.Style.STROKE);
            normalLinePaint.setStrokeWidth(5F);
            homeBitmap = ResourceBitmapLoader.loadResourceBitmap(context, DrawableIds.gs_homepoint);
        }
    }

    /**
     * 绘制航线图
     * @param canvas 画布
     */
    private void drawRoute(Canvas canvas)
    {
        // Nothing is drawn until init(int) has filled points.
        if (points != null)
        {
            int waypoint = markerManager.getMarkerCount(); // 获取航点数量
            Path normalRoutePath = new Path();
            // The route path starts at index 1, so home is never joined to the first waypoint.
            // With fewer than three markers the path has at most one point and draws no segment.
            for (int i = 1; i < waypoint; i++)
            {
                // 遍历航线上的点
                Point point = points.get(i);
                if (i == 1)
                {
                    normalRoutePath.moveTo(point.x, point.y);
                }
                else
                {
                    normalRoutePath.lineTo(point.x, point.y);
                }
            }

            canvas.drawPath(normalRoutePath, normalLinePaint); // 常规航线上各点之间的连线
            // The flying line joins the first waypoint to the aircraft, and is drawn only when a
            // waypoint exists and the aircraft position is known.
            if (waypoint > 1)
            {
                Point firstPoint = points.get(1);
                Point lastPoint = markerManager.getAircraftPoint();
                if (lastPoint != null)
                {
                    canvas.drawLine(firstPoint.x * 1.0F, firstPoint.y * 1.0F, lastPoint.x * 1.0F, lastPoint.y * 1.0F, flyingLinePaint);
                }
            }
            // When the last marker is hidden the loop stops before it.
            for (int i = 0; i < waypoint && (!markerManager.isLastMarkerHidden() || i != waypoint - 1); i++)
            {
                MapItem mapitem = markerManager.getMarker(i);
                Point point = points.get(i);
                float anchorRatio[] = mapitem.getView().getAnchorRatio(); // 获取偏移比例
                float drawX, drawY;
                Bitmap bitmap;
                // The selected check comes first, so a selected home point also gets the enlarged
                // marker icon.
                if (i == selectedIndex)
                {
                    bitmap = mapitem.getView().getScaledBitmap(); // 被选择的图标
                    drawX = point.x - anchorRatio[0] * bitmap.getWidth();
                    drawY = point.y - bitmap.getHeight() + offsetY;
                }
                else if (i == 0)
                {
                    bitmap = homeBitmap; // 起点的图标
                    drawX = point.x - homeBitmap.getWidth() * MarkerManager.homeAnchorRatio[0];
                    drawY = point.y - homeBitmap.getHeight() * MarkerManager.homeAnchorRatio[1];
                }
                else
                {                    
                    bitmap = mapitem.getView().getBitmap();
                    drawX = point.x - bitmap.getWidth() * anchorRatio[0];
                    drawY = point.y - anchorRatio[1] * bitmap.getHeight();
                }
                canvas.drawBitmap(bitmap, drawX, drawY, null);
            }
        }
    }

    /**
     * 获取偏移量
     */
    private void getOffset()
    {
        // Repaints the scaled buffer for the selected marker, then offsetY = round((1 -
        // anchorRatio[1]) * scaled height). Example: a 40 px icon over a 20 px label gives a ratio
        // of 40/60; at scale 1.5 the height is 90, so offsetY = 30, and point.y - 90 + 30 puts the
        // scaled icon bottom (60 px down) on the point.
        MapItem mapItem = markerManager.getMarker(selectedIndex);
        mapItem.getView().updateScaledBuffer(true);
        float anchorRatio[] = mapItem.getView().getAnchorRatio();
        float offsetY = mapItem.getView().getScaledBitmap().getHeight();
        this.offsetY = Math.round((1.0F - anchorRatio[1]) * offsetY);
        markerManager.updateMarker(selectedIndex, mapItem);
    }
    
    /**
     * Must be called before update(), which reads points and offsetY.
     */
    public void init(int index)
    {
        selectedIndex = index;
        points = markerManager.getScreenPoints();
        getOffset();
        postInvalidate(); // 绘制航线(重绘一次)
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawRoute(canvas);
    }
    
    /**
     * 将选中的航点移动到指定位置，并更新相邻航点
     * @param x 
     * @param y
     */
    public void update(int x, int y)
    {
        // The touch is shifted by offsetY to match the drawn icon; a non-null adjustPoint result
        // replaces it.
        Point lastPoint = new Point(x, y - offsetY);
        Point point = markerManager.adjustPoint(lastPoint);
        if (point != null)
        {
            lastPoint = point;
        }
        points.set(selectedIndex, lastPoint);
        // Waypoint 1 is measured against the aircraft, later ones against the previous waypoint.
        // With no aircraft position, waypoint 1 keeps its old value.
        if (selectedIndex == 1)
        {
            MapItem mapItem = markerManager.getMarker(selectedIndex);
            point = markerManager.getAircraftPoint();
            if (point != null)
            {
                float scale = markerManager.getScale(lastPoint, point);
                mapItem.getOptions().setScale(scale);
                mapItem.getView().renderScaledNumber(selectedIndex, scale);
                markerManager.updateMarker(selectedIndex, mapItem);
            }
        }
        if (selectedIndex > 1)
        {
            MapItem mapItem = markerManager.getMarker(selectedIndex);
            float scale = markerManager.getScale(lastPoint, points.get(selectedIndex - 1));
            mapItem.getOptions().setScale(scale);
            mapItem.getView().renderScaledNumber(selectedIndex, scale);
            markerManager.updateMarker(selectedIndex, mapItem);
        }
        // The next marker's value depends on this one's position, so it is recomputed too, with
        // the normal-size render.
        if (selectedIndex + 1 < markerManager.getMarkerCount())
        {
            MapItem mapItem = markerManager.getMarker(selectedIndex + 1);
            float scale = markerManager.getScale(lastPoint, points.get(selectedIndex + 1));
            mapItem.getOptions().setScale(scale);
            mapItem.getView().renderNumber(selectedIndex + 1, scale);
            markerManager.updateMarker(selectedIndex + 1, mapItem);
        }
        postInvalidate();
    }
}
