/*
 * Overlay that draws the route and waypoint icons from screen points while a marker is being
 * dragged. init(index) takes the manager's screen points, marks the dragged marker, switches its
 * icon to the enlarged form and computes a vertical offset. update(x,y) moves that point, snapping
 * it to getRangePoint's result when one is returned, and recomputes the distance for the moved
 * waypoint and the one after it. It then requests a redraw, and onDraw paints the route from those
 * points. Index 0 is the home point: the route path starts at index 1, and a separate line joins
 * point 1 to the manager's fly point. Use the two-argument PointManager constructor and call init
 * before drawing or update.
 */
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
import dji.gs.interfaces.PointManager;
import dji.gs.models.MarkerItemBase;

/**
 * 绘制航点及航点之间连线的视图
 * 
 */
public class PaintView extends ImageView {
    private Paint flyingLinePaint; // 正在飞行的航线的画笔
    private Paint normalLinePaint; // 常规的航点的画笔
    private PointManager markerManager; // 航点管理
    /**
     * Screen positions indexed like the manager's items, with 0 as home; null until init.
     */
    protected ArrayList<Point> points; // 画图上各个点的列表
    private Bitmap homeBitmap; // 起点的图标
    private int selectedIndex; // 当前选择的航点索引
    /**
     * Distance in pixels from the selected icon's anchor to the bottom of its enlarged bitmap.
     * update subtracts it from the touch y, and drawRoute adds it back when placing the icon.
     */
    private int offsetY; // Y轴偏移量

    /**
     * 构造函数
     * @param context
     * @param markerManager 航点管理
     */
    public PaintView(Context context, PointManager markerManager) {
        super(context);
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

    /**
     * Layout-inflation constructor: it leaves markerManager unset and neither brings the view to
     * front nor sets full-size layout parameters.
     */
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
        // Nothing is drawn until init has supplied the points.
        if (points != null)
        {
            int waypoint = markerManager.size(); // 获取航点数量
            Path normalRoutePath = new Path();
            // Home (index 0) is skipped: with 4 items the path moves to p1, then draws to p2 and
            // p3.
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
            // The highlighted line needs at least one waypoint besides home and a non-null fly
            // point from the manager.
            if (waypoint > 1)
            {
                Point firstPoint = points.get(1);
                Point lastPoint = markerManager.getFlyPoint();
                if (lastPoint != null)
                {
                    canvas.drawLine(firstPoint.x * 1.0F, firstPoint.y * 1.0F, lastPoint.x * 1.0F, lastPoint.y * 1.0F, flyingLinePaint);
                }
            }
            // When home has been appended as the last item, that copy is not drawn: with 5 items,
            // indices 0 to 3 are drawn.
            for (int i = 0; i < waypoint && (!markerManager.getHasAddHomeToLast() || i != waypoint - 1); i++)
            {
                MarkerItemBase mapitem = markerManager.getItem(i);
                Point point = points.get(i);
                float anchorRatio[] = mapitem.getIcon().getAnchor(); // 获取偏移比例
                float drawX, drawY;
                Bitmap bitmap;
                // The selection is tested before home, so a selected index 0 draws the enlarged
                // icon instead of the home image.
                if (i == selectedIndex)
                {
                    bitmap = mapitem.getIcon().scaleBitmap(); // 被选择的图标
                    drawX = point.x - anchorRatio[0] * bitmap.getWidth();
                    // With offsetY = (1 - anchorY) x height this equals point.y - anchorY x
                    // height; e.g. height 120 and anchor 0.75 give offsetY 30 and a top 90 above
                    // the point.
                    drawY = point.y - bitmap.getHeight() + offsetY;
                }
                else if (i == 0)
                {
                    bitmap = homeBitmap; // 起点的图标
                    // The home image is placed with PointManager's fixed homeAnchor fractions, not
                    // an icon anchor.
                    drawX = point.x - homeBitmap.getWidth() * PointManager.homeAnchor[0];
                    drawY = point.y - homeBitmap.getHeight() * PointManager.homeAnchor[1];
                }
                else
                {                    
                    bitmap = mapitem.getIcon().bitmap();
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
        MarkerItemBase mapItem = markerManager.getItem(selectedIndex);
        // Enlarged mode is turned on before measuring, so the height and anchor used below
        // describe the enlarged bitmap; setIcon hands the changed icon back to the manager.
        mapItem.getIcon().scale(true);
        float anchorRatio[] = mapItem.getIcon().getAnchor();
        float offsetY = mapItem.getIcon().scaleBitmap().getHeight();
        // E.g. an anchor of 0.75 on a 120-pixel enlarged bitmap gives round(0.25 x 120) = 30.
        this.offsetY = Math.round((1.0F - anchorRatio[1]) * offsetY);
        markerManager.setIcon(selectedIndex, mapItem.getIcon());
    }
    
    public void init(int index)
    {
        selectedIndex = index;
        // Uses whatever list the manager returns; update later replaces entries in it.
        points = markerManager.getPoints();
        getOffset();
        // postInvalidate schedules onDraw and can be called from any thread.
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
        // Moving the touch point up by offsetY keeps the stored position consistent with the
        // offset drawRoute adds back.
        Point lastPoint = new Point(x, y - offsetY);
        Point point = markerManager.getRangePoint(lastPoint);
        if (point != null)
        {
            lastPoint = point;
        }
        points.set(selectedIndex, lastPoint);
        // The first waypoint measures its distance to the fly point, and later waypoints measure
        // to the previous point. Each stores the value in its info and redraws its enlarged icon
        // with it.
        if (selectedIndex == 1)
        {
            MarkerItemBase mapItem = markerManager.getItem(selectedIndex);
            point = markerManager.getFlyPoint();
            if (point != null)
            {
                float scale = markerManager.getDistance(lastPoint, point);
                mapItem.getInfo().distance(scale);
                mapItem.getIcon().scaleBitmap(selectedIndex, scale);
                markerManager.setIcon(selectedIndex, mapItem.getIcon());
            }
        }
        if (selectedIndex > 1)
        {
            MarkerItemBase mapItem = markerManager.getItem(selectedIndex);
            float scale = markerManager.getDistance(lastPoint, points.get(selectedIndex - 1));
            mapItem.getInfo().distance(scale);
            mapItem.getIcon().scaleBitmap(selectedIndex, scale);
            markerManager.setIcon(selectedIndex, mapItem.getIcon());
        }
        // Excludes home and the last item, so the following waypoint's distance is recomputed from
        // the new position only when one exists.
        if (selectedIndex > 0 && selectedIndex + 1 < markerManager.size())
        {
            MarkerItemBase mapItem = markerManager.getItem(selectedIndex + 1);
            float scale = markerManager.getDistance(lastPoint, points.get(selectedIndex + 1));
            mapItem.getInfo().distance(scale);
            mapItem.getIcon().combineBitmap(selectedIndex + 1, scale);
            markerManager.setIcon(selectedIndex + 1, mapItem.getIcon());
        }
        // One redraw after all icon and distance updates shows the moved route as a whole.
        postInvalidate();
    }
}
