package mapstub;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared engine of the map SDK stand-ins (no map SDK is served): a plain view that keeps the
 * camera, markers, circles and lines in fields, projects latitude/longitude to pixels linearly
 * (Mercator scale at the camera's zoom) and draws them. A tap reports the marker under it, or the
 * map position; a drag pans the camera.
 */
public class MapCore extends FrameLayout {

    /** Receives taps and camera moves. */
    public interface Listener {
        boolean onMarkerTap(Item marker);

        void onMapTap(double lat, double lon);

        void onCameraMoved();
    }

    public static class Item {
        public double lat, lon;
        public Bitmap bitmap;
        public float anchorU = 0.5f, anchorV = 1f, rotation;
        public boolean visible = true, removed;
        // circle
        public double radius;
        // line
        public final List<double[]> points = new ArrayList<>();
        public float width;
        public int strokeColor, fillColor; // fillColor also colours a marker that has no bitmap
        public final int kind;

        public Item(int kind) {
            this.kind = kind;
        }
    }

    public static final int MARKER = 0, CIRCLE = 1, LINE = 2;

    public double lat, lon;
    public float zoom = 16, bearing, tilt;
    public int mapType = 1;
    public final List<Item> items = new ArrayList<>();
    public Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public MapCore(Context context) {
        this(context, null);
    }

    public MapCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                double[] from = fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy);
                lat = from[0];
                lon = from[1];
                invalidate();
                if (listener != null) listener.onCameraMoved();
                return true;
            }
        });
    }

    /** Pixels per degree of longitude at this zoom. */
    private double scale() {
        // Here the world at zoom 0 is 256 screen pixels wide, whereas the SDK measures it as 256
        // density-independent pixels, so on dense screens the scale differs from the SDK's.
        return 256 * Math.pow(2, zoom) / 360.0;
    }

    private static double mercY(double lat) {
        double r = Math.toRadians(Math.max(-85, Math.min(85, lat)));
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + r / 2)));
    }

    private static double invMercY(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(y))) - Math.PI / 2);
    }

    public Point toScreen(double pLat, double pLon) {
        double s = scale();
        // Bearing and tilt are never used in this projection or in drawing, so the map does not
        // rotate or tilt as the SDK's map does.
        return new Point((int) Math.round(getWidth() / 2.0 + (pLon - lon) * s),
                (int) Math.round(getHeight() / 2.0 - (mercY(pLat) - mercY(lat)) * s));
    }

    public double[] fromScreen(float x, float y) {
        double s = scale();
        return new double[] {invMercY(mercY(lat) + (getHeight() / 2.0 - y) / s), lon + (x - getWidth() / 2.0) / s};
    }

    /** Metres to pixels at the camera's latitude. */
    private float metres(double m) {
        return (float) (m / (111320.0 * Math.cos(Math.toRadians(lat))) * scale());
    }

    public Item add(Item item) {
        items.add(item);
        invalidate();
        return item;
    }

    public void moveTo(Double newLat, Double newLon, Float newZoom, Float newBearing, Float newTilt) {
        if (newLat != null) lat = newLat;
        if (newLon != null) lon = newLon;
        if (newZoom != null) zoom = newZoom;
        if (newBearing != null) bearing = newBearing;
        if (newTilt != null) tilt = newTilt;
        invalidate();
        if (listener != null) listener.onCameraMoved();
    }

    private void tap(float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Item m = items.get(i);
            if (m.kind != MARKER || m.removed || !m.visible) continue;
            Point p = toScreen(m.lat, m.lon);
            int w = m.bitmap == null ? 24 : m.bitmap.getWidth(), h = m.bitmap == null ? 24 : m.bitmap.getHeight();
            float left = p.x - w * m.anchorU, top = p.y - h * m.anchorV;
            if (x >= left - 8 && x <= left + w + 8 && y >= top - 8 && y <= top + h + 8) {
                if (listener != null && listener.onMarkerTap(m)) return;
                break;
            }
        }
        if (listener != null) {
            double[] at = fromScreen(x, y);
            listener.onMapTap(at[0], at[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat background colour is drawn, with no map imagery. Type 1, which is the SDK's
        // normal map type, gets the light colour, and any other type gets the dark one.
        canvas.drawColor(mapType == 1 ? Color.rgb(222, 230, 214) : Color.rgb(70, 90, 70));
        for (Item it : items) {
            if (it.removed || !it.visible) continue;
            if (it.kind == CIRCLE) {
                Point c = toScreen(it.lat, it.lon);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(it.fillColor);
                canvas.drawCircle(c.x, c.y, metres(it.radius), paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(it.width);
                paint.setColor(it.strokeColor);
                canvas.drawCircle(c.x, c.y, metres(it.radius), paint);
            } else if (it.kind == LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(it.width);
                paint.setColor(it.strokeColor);
                for (int i = 1; i < it.points.size(); i++) {
                    Point a = toScreen(it.points.get(i - 1)[0], it.points.get(i - 1)[1]);
                    Point b = toScreen(it.points.get(i)[0], it.points.get(i)[1]);
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            }
        }
        for (Item m : items) {
            if (m.kind != MARKER || m.removed || !m.visible) continue;
            Point p = toScreen(m.lat, m.lon);
            if (m.bitmap == null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(m.fillColor != 0 ? m.fillColor : Color.RED);
                canvas.drawCircle(p.x, p.y, 8, paint);
                continue;
            }
            canvas.save();
            canvas.rotate(m.rotation, p.x, p.y);
            canvas.drawBitmap(m.bitmap, p.x - m.bitmap.getWidth() * m.anchorU, p.y - m.bitmap.getHeight() * m.anchorV, null);
            canvas.restore();
        }
    }
}
