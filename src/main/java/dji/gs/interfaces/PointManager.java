/*
 * Declares how a map screen manages numbered point markers. It adds, moves, restyles and deletes
 * them by id, draws the route and return lines, tracks the flying and focused ids and the home
 * marker, checks limit areas and moves the camera. Arguments typed as Object let implementations
 * pass their map library's own marker and position objects. LatLng2 and screen Points are used
 * elsewhere.
 */
package dji.gs.interfaces;

import android.graphics.Point;

import dji.gs.listeners.UserModeListener;
import app.model.LatLng2;
import dji.gs.models.MarkerItemBase;
import dji.gs.models.PointInfo;
import dji.gs.views.MarkerIcon;
import dji.midware.natives.FlyForbid;

import java.util.ArrayList;

public interface PointManager {
    /**
     * Interface fields are implicitly public static final. The limit values are written as
     * multiples of 1000, giving 8000, 30000 and 5000.
     */
    int RADIUS = 500;
    int RADIUS_LIMIT = 1000*8;
    int RADIUS_LIMIT_BJ = 1000*30;
    int MAX_DISTANCE = 1000*5;


    int LINE_WIDTH = 5;

    /** 地图控制 **/
    float[] homeAnchor = {0.33f, 1.0f};

    //设置点坐标
    void setPoint(int id, Point point);

    /**
     * The wildcard lets implementations return a list of a MarkerItemBase subclass. Through this
     * type, callers can read items but can add only null.
     */
    ArrayList<? extends MarkerItemBase> getItems();

    //获取所有点Marker
    ArrayList<Point> getPoints();

    //设置点Marker
    void setItem(int id, MarkerItemBase point);

    /**
     * Overload that takes a bare PointInfo instead of a MarkerItemBase.
     */
    void setItem(int id, PointInfo info);

    //获取点Marker
    MarkerItemBase getItem(int id);

    //增加新的Marker
    void addMarker(LatLng2 point);

    //删除制定id的Marker
    void delMarker(int id);

    //删除所有点
    void delAllMarkers();

    //获取制定id坐标
    Point getPoint(int id);

    //获取制定Marker的position
    LatLng2 getPosition(Object object);

    int getFlyingId();

    //设置目标Marker的id
    void setFlyingId(int id);

    int getFocusId();

    int size();

    void setIsTouching(boolean isTouching);

    //地图界面
    //重新设置所有航线
    void freshLines();

    //绘制返航航线
    void drawGoHomeLine(boolean has);

    //绘制飞行航线
    void drawFlyingLine(boolean has);

    //添加HomeMarker
    void addHomeMarker(LatLng2 point);

    //隐藏所有的点
    void hideAll();

    //显示所有的点
    void showAll();

    //在限飞范围边界添加点
    void addLimitMarker(LatLng2 pos, int id);

    //设置Marker样式
    void setIcon(int i, MarkerIcon icon);

    //收集限飞范围点位
    void getLimits();

    //根据屏幕坐标获取附近的Marker id
    int getNearByMarkerId(Point screen);

    void setItemIcon(int id);

    void onMarkerClick(int id);

    float getDistance(Point a, Point b);

    //获取勾边后的位置
    Point getRangePoint(Point a);

    void updataMarker(Object object);

    //更新图标位置
    void updateMarkerPosition(int id, LatLng2 latLng);

    //限飞区处理
    //是否在限飞范围内
    boolean isInCircle();

    boolean isOverLimits();

    boolean isInLimits();

    void resumeAllMarkers();

    void moveCamera(LatLng2 pos);

    void updateFlyMarker(LatLng2 pos);

    void updateFlyMarker(float bear);

    void updateHomeMarker(LatLng2 pos);

    void updateSmartBatteryGohomeCircle(LatLng2 center, double radius);

    void setDisableIcon(int id);

    void rotaLocation(float orientation);

    void compass(float rotAngle);

    void setNeedAnim(boolean needUpdate);

    void setMapType(int value);

    void cameraToLoc(LatLng2 myLocation);

    void cameraToHome();

    LatLng2 getHomePoint();

    void destroy();

    void setFlyBear(float bear);

    void setUserModeListener(UserModeListener listener);

    boolean getHasAddHomeToLast();

    Point getFlyPoint();

    FlyForbid.FlyForbidParam getFlyForbidParam();

    boolean allowMapEvent();

    /** Drops the focus of the focused waypoint. */
    void unFocus();
}
