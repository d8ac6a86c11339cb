/*
 * Drives the ground-station screen in landscape against the local drone and checks the pinned
 * resource id tables. open() opens the controller link and both polling timers, waits for
 * home-point telemetry, builds GsMain and waits for the home and aircraft markers. The tests then
 * tap the map through Touch and read back the map's items and the drone's stored waypoints.
 * close() undoes open() in reverse, using the controller and timer fields that open() filled.
 */
package dji.gs;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.dji.vision.StandIns;
import com.dji.vision.Touch;

import android.widget.PopupWindow;
import android.widget.TextView;
import dji.gs.views.EventView;
import com.guide.GuideRecord;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.camera.DroneLink;
import mapstub.MapCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "land")
public class GroundStationTest {

    @Test
    public void everyPinnedIdNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Object[][] tables = {{ColorIds.class, "color"}, {DrawableIds.class, "drawable"}, {LayoutIds.class, "layout"},
                {ResourceIds.class, "string"}, {SoundIds.class, "raw"}, {StyleIds.class, "style"}, {ViewIds.class, "id"}};
        // Every public static int in a table must name a resource of the paired type under the
        // field's own name: ViewIds.gs_done, for example, must resolve to id/gs_done.
        for (Object[] table : tables) {
            for (Field field : ((Class<?>) table[0]).getFields()) {
                // Instance fields and non-int fields are not ids and are skipped.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                assertEquals(field.toString(), table[1] + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
    }

    /**
     * Depth-first search; it returns the first MapCore found, or null.
     */
    private static MapCore findMap(View view) {
        if (view instanceof MapCore) return (MapCore) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapCore map = findMap(((ViewGroup) view).getChildAt(i));
                if (map != null) return map;
            }
        }
        return null;
    }

    /**
     * Only markers not removed count, and both coordinates must lie within the tolerance in
     * degrees; 1e-4 is about 11 m of latitude.
     */
    private static boolean markerAt(MapCore map, double lat, double lon, double within) {
        for (MapCore.Item item : map.items) {
            if (item.kind == MapCore.MARKER && !item.removed && Math.abs(item.lat - lat) < within && Math.abs(item.lon - lon) < within) return true;
        }
        return false;
    }

    private static boolean uploaded(double lat, double lon) {
        for (byte[] w : StandIns.drone.waypoints.values()) {
            // Each stored waypoint is read little-endian: the doubles at byte offsets 5 and 13 are
            // latitude and longitude in radians, compared in degrees within 1e-4.
            java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(w).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            if (Math.abs(Math.toDegrees(in.getDouble(5)) - lat) < 1e-4 && Math.abs(Math.toDegrees(in.getDouble(13)) - lon) < 1e-4) return true;
        }
        return false;
    }

    /** A finger on the map at that place, then the 200 ms that a new marker's drop takes. */
    private static void tap(MapCore map, double lat, double lon) {
        tap(map, lat, lon, 0);
    }

    /** A finger on the icon of the marker at that place (the icon stands above its point). */
    private static void tapMarker(MapCore map, double lat, double lon) {
        tap(map, lat, lon, -12);
    }

    /**
     * toScreen gives pixels inside the map; adding the map's window offset turns them into window
     * coordinates for the root. The 300 ms idle outlasts the 200 ms marker drop.
     */
    private static void tap(MapCore map, double lat, double lon, int dy) {
        android.graphics.Point p = map.toScreen(lat, lon);
        int[] at = new int[2];
        map.getLocationInWindow(at);
        Touch.press(map.getRootView(), at[0] + p.x, at[1] + p.y + dy, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Stays null until open() runs, which is how close() skips a test that never opened the
     * screen.
     */
    private ActivityController<GsMain> controller;
    private Timer sensors, power;

    /** Opened from the camera screen, with the link up and the home point known. */
    private MapCore open() {
        // On every call after the first, this also puts the drone back on the ground in GPS mode
        // with no waypoints.
        StandIns.start();
        ControllerTcpClient.getInstance();
        sensors = CameraStateManager.startCameraTimer();
        power = CameraStateManager.startStatePolling();
        // Recorded before the activity is built, so GsMain opens with its guide already marked as
        // shown.
        GuideRecord.setGuideShown(RuntimeEnvironment.getApplication(), GsMain.class.getName());
        // The home latitude must arrive exactly, by equality, before the screen opens; the wait
        // allows 10 s.
        StandIns.await(() -> ControllerTcpClient.getInstance().isPushEnabled()
                && CameraStateManager.getSensorValue(8) == StandIns.drone.homeLat && CameraStateManager.getSensorValue(14) == 0, 10000);
        controller = Robolectric.buildActivity(GsMain.class).setup();
        MapCore map = findMap(controller.get().getWindow().getDecorView());
        // the home point and the aircraft where it is now are on the map: taps may add waypoints
        StandIns.await(() -> StandIns.drone.gsOpen && markerAt(map, StandIns.drone.homeLat, StandIns.drone.homeLon, 1e-6)
                && markerAt(map, StandIns.drone.craftLat, StandIns.drone.craftLon, 1e-6), 15000);
        return map;
    }

    @After
    public void close() {
        if (controller == null) return;
        // The activity goes down first, so its views stop while the timers and link still run.
        controller.pause().stop().destroy();
        sensors.cancel();
        power.cancel();
        ControllerTcpClient.release();
        // the link is gone: the last flight mode read no longer holds (as the heartbeat does it)
        DroneLink.clearStatusFlag();
    }

    @Test
    public void aMissionTappedOnTheMapNearHomeIsUploadedAndFlown() {
        MapCore map = open();
        double homeLat = StandIns.drone.homeLat, homeLon = StandIns.drone.homeLon;
        // Points 0.003 degrees west and east of home each get a marker.
        tap(map, homeLat, homeLon - 0.003);
        assertTrue(markerAt(map, homeLat, homeLon - 0.003, 1e-4));
        tap(map, homeLat, homeLon + 0.003);
        assertTrue(markerAt(map, homeLat, homeLon + 0.003, 1e-4));
        // Centres the map 0.01 degrees north so that point is on screen; a tap there must add no
        // marker.
        map.moveTo(homeLat + 0.01, homeLon, null, null, null);
        tap(map, homeLat + 0.01, homeLon);
        assertFalse(markerAt(map, homeLat + 0.01, homeLon, 1e-4));

        GsMain screen = controller.get();
        Touch.tap(screen.findViewById(ViewIds.gs_done));
        // The go button appears some time after done is pressed, so it is awaited rather than
        // tapped at once.
        StandIns.await(() -> screen.findViewById(ViewIds.gs_go).isShown(), 5000);
        Touch.tap(screen.findViewById(ViewIds.gs_go));
        StandIns.await(() -> StandIns.drone.gsMode == 11, 15000);
        // The drone holds one stored record for each waypoint in its mission count, and both
        // tapped points are among them.
        assertEquals(StandIns.drone.missionCount, StandIns.drone.waypoints.size());
        assertTrue(uploaded(homeLat, homeLon - 0.003));
        assertTrue(uploaded(homeLat, homeLon + 0.003));
    }

    @Test
    public void aTapOnAWaypointOpensItsOwnWindowAndDeleteRemovesThatOne() {
        MapCore map = open();
        double homeLat = StandIns.drone.homeLat, homeLon = StandIns.drone.homeLon;
        // Markers are numbered in tap order, so the window for the third point has a title ending
        // in " 3".
        double[][] points = {{homeLat, homeLon - 0.003}, {homeLat, homeLon + 0.003}, {homeLat - 0.0012, homeLon + 0.0015}};
        for (double[] p : points) tap(map, p[0], p[1]);
        for (double[] p : points) assertTrue(markerAt(map, p[0], p[1], 1e-4));
        double[] third = points[2];

        tapMarker(map, third[0], third[1]);
        // The window opened by the marker tap is the latest popup the app showed.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        assertTrue(((TextView) content.findViewById(ViewIds.gs_marker_info_title)).getText().toString().endsWith(" 3"));
        Touch.tap(content.findViewById(ViewIds.gs_marker_info_delete));
        // Lets the removal finish before the map is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(markerAt(map, third[0], third[1], 1e-4));
        assertTrue(markerAt(map, points[0][0], points[0][1], 1e-4));
        assertTrue(markerAt(map, points[1][0], points[1][1], 1e-4));

        // a quick double tap on a waypoint opens it and starts no drag
        double[] first = points[0];
        tapMarker(map, first[0], first[1]);
        tapMarker(map, first[0], first[1]);
        // The two taps must leave no drag active.
        assertFalse(EventView.moveActive);
        assertTrue(markerAt(map, first[0], first[1], 1e-4));
    }

    @Test
    public void goHomeInAttiModeOnlyWarns() {
        MapCore map = open();
        // flying (go home is on) in ATTI mode
        StandIns.drone.flying = true;
        StandIns.drone.gsMode = 3;
        GsMain screen = controller.get();
        View goHome = screen.findViewById(ViewIds.gs_editBar).findViewById(ViewIds.gs_gohome);
        // Waits until the status reader shows progress 3 and go home accepts clicks.
        StandIns.await(() -> dji.midware.camera.StatusReader.getProgress() == 3 && goHome.isClickable(), 5000);
        // A waypoint is added first, so go home is pressed with a mission on the map.
        tap(map, StandIns.drone.homeLat, StandIns.drone.homeLon - 0.003);
        Touch.tap(goHome);
        // The warning appears in the screen's loading popup, whose title must ask for GPS mode.
        PopupWindow warning = dji.gs.views.LoadingDialog.getInstance(screen);
        assertTrue(warning.isShowing());
        assertEquals(screen.getString(ResourceIds.gs_manager_switch_gps_mode),
                ((TextView) warning.getContentView().findViewById(ViewIds.gs_loading_title)).getText().toString());
        assertFalse(screen.isFinishing());
    }

}
