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

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Timer;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void tappingTheMapAddsWaypointsNearHomeAndRefusesFarOnes() {
        StandIns.start();
        ControllerTcpClient.getInstance();
        Timer sensors = CameraStateManager.startCameraTimer();
        GuideRecord.setGuideShown(RuntimeEnvironment.getApplication(), GsMain.class.getName());
        ActivityController<GsMain> controller = Robolectric.buildActivity(GsMain.class).setup();
        try {
            MapCore map = findMap(controller.get().getWindow().getDecorView());
            double homeLat = StandIns.drone.homeLat, homeLon = StandIns.drone.homeLon;
            StandIns.await(() -> StandIns.drone.gsOpen && markers(map) >= 1, 15000);
            int before = markers(map);

            map.listener.onMapTap(homeLat + 0.001, homeLon);
            StandIns.await(() -> markers(map) == before + 1, 10000);
            map.listener.onMapTap(homeLat, homeLon + 0.0015);
            StandIns.await(() -> markers(map) == before + 2, 10000);

            map.listener.onMapTap(homeLat + 0.01, homeLon);
            StandIns.await(() -> true, 500);
            assertEquals(before + 2, markers(map));
        } finally {
            controller.pause().stop().destroy();
            sensors.cancel();
            ControllerTcpClient.release();
        }
    }
}
