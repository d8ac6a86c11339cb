package dji.gs;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.dji.vision.StandIns;
import com.guide.GuideRecord;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import mapstub.MapCore;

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
public class GroundStationTest {

    @Test
    public void everyPinnedIdNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Object[][] tables = {{ColorIds.class, "color"}, {DrawableIds.class, "drawable"}, {LayoutIds.class, "layout"},
                {ResourceIds.class, "string"}, {SoundIds.class, "raw"}, {StyleIds.class, "style"}, {ViewIds.class, "id"}};
        for (Object[] table : tables) {
            for (Field field : ((Class<?>) table[0]).getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                assertEquals(field.toString(), table[1] + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
    }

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

    private static int markers(MapCore map) {
        int n = 0;
        for (MapCore.Item item : map.items) {
            if (item.kind == MapCore.MARKER && !item.removed) n++;
        }
        return n;
    }

    private static boolean markerAt(MapCore map, double lat, double lon) {
        for (MapCore.Item item : map.items) {
            if (item.kind == MapCore.MARKER && !item.removed && Math.abs(item.lat - lat) < 1e-6 && Math.abs(item.lon - lon) < 1e-6) return true;
        }
        return false;
    }

    private static boolean uploaded(double lat, double lon) {
        for (byte[] w : StandIns.drone.waypoints.values()) {
            java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(w).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            if (Math.abs(Math.toDegrees(in.getDouble(5)) - lat) < 1e-6 && Math.abs(Math.toDegrees(in.getDouble(13)) - lon) < 1e-6) return true;
        }
        return false;
    }

    /** A tap, then the 200 ms that a new marker's drop takes, during which taps are ignored. */
    private static void tap(MapCore map, double lat, double lon) {
        map.listener.onMapTap(lat, lon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aMissionTappedOnTheMapNearHomeIsUploadedAndFlown() {
        StandIns.start();
        ControllerTcpClient.getInstance();
        Timer sensors = CameraStateManager.startCameraTimer();
        Timer power = CameraStateManager.startStatePolling();
        GuideRecord.setGuideShown(RuntimeEnvironment.getApplication(), GsMain.class.getName());
        // opened from the camera screen, with the link up and the home point known
        StandIns.await(() -> ControllerTcpClient.getInstance().isPushEnabled()
                && CameraStateManager.getSensorValue(8) == StandIns.drone.homeLat, 10000);
        ActivityController<GsMain> controller = Robolectric.buildActivity(GsMain.class).setup();
        try {
            MapCore map = findMap(controller.get().getWindow().getDecorView());
            double homeLat = StandIns.drone.homeLat, homeLon = StandIns.drone.homeLon;
            StandIns.await(() -> StandIns.drone.gsOpen && markers(map) >= 1, 15000);
            tap(map, homeLat + 0.001, homeLon);
            assertTrue(markerAt(map, homeLat + 0.001, homeLon));
            tap(map, homeLat, homeLon + 0.0015);
            assertTrue(markerAt(map, homeLat, homeLon + 0.0015));
            tap(map, homeLat + 0.01, homeLon);
            assertFalse(markerAt(map, homeLat + 0.01, homeLon));

            GsMain screen = controller.get();
            screen.findViewById(ViewIds.gs_done).performClick();
            StandIns.await(() -> screen.findViewById(ViewIds.gs_go).isShown(), 5000);
            screen.findViewById(ViewIds.gs_go).performClick();
            StandIns.await(() -> StandIns.drone.gsMode == 11, 15000);
            assertEquals(StandIns.drone.missionCount, StandIns.drone.waypoints.size());
            assertTrue(uploaded(homeLat + 0.001, homeLon));
            assertTrue(uploaded(homeLat, homeLon + 0.0015));
        } finally {
            controller.pause().stop().destroy();
            sensors.cancel();
            power.cancel();
            ControllerTcpClient.release();
        }
    }
}
