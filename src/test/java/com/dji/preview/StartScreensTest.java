package com.dji.preview;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dji.localAlbum.activity_localalbum_view;
import com.dji.remoteAlbum.remote_album_avtivity;
import com.dji.uuid.UuidElement;
import com.dji.util2.DatabaseManager;
import com.dji.vision.R;
import com.dji.vision.StandIns;
import com.dji.welcome.WelcomCoverActivity;
import com.dji.welcome.WelcomeTipActivity;

import dji.midware.camera.ControllerTcpClient;

import news.NewsActivity;
import settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private ActivityController<MainActivity> main;

    @Before
    public void servers() {
        StandIns.start();
    }

    @After
    public void close() {
        if (main != null) main.pause().stop().destroy();
        ControllerTcpClient.release();
    }

    private static String next(android.app.Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theCoverOpensTheTipsForANewUserAndTheMainScreenOnceSignedIn() {
        WelcomCoverActivity cover = Robolectric.buildActivity(WelcomCoverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(WelcomeTipActivity.class.getName(), next(cover));

        PreferenceManager.getDefaultSharedPreferences(cover).edit().putBoolean("PhantomLogined", true).commit();
        WelcomCoverActivity again = Robolectric.buildActivity(WelcomCoverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void eachMainScreenButtonStartsItsScreen() {
        StandIns.joinWifi("Phantom_1a2b3c");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = main.get();
        int[] buttons = {R.id.id_home_cam, R.id.id_home_photo, R.id.id_home_news, R.id.id_home_setting,
                R.id.CheckListBtn, R.id.CheckUserHelpBtn};
        Class<?>[] screens = {VideoViewActivity.class, remote_album_avtivity.class, NewsActivity.class,
                SettingsActivity.class, CheckListActivity.class, UserHelpActivity.class};
        shadowOf(screen).clearNextStartedActivities();
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(screen));
        }
        // the camera button also records the use for the upload service
        assertEquals("camera", DatabaseManager.getDatabase(screen).findAll(UuidElement.class).get(0).cmd);

        StandIns.joinWifi("HomeNet");
        screen.findViewById(R.id.id_home_photo).performClick();
        assertEquals(activity_localalbum_view.class.getName(), next(screen));
    }

    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void scrollingTheChecklistToItsEndMarksItDoneOnTheMainScreen() {
        CheckListActivity list = Robolectric.buildActivity(CheckListActivity.class).setup().visible().get();
        ScrollView scroll = (ScrollView) list.findViewById(R.id.check_list_scroll);
        scroll.scrollTo(0, 100000);
        assertTrue(scroll.getScrollY() > 0);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));

        main = Robolectric.buildActivity(MainActivity.class).setup();
        android.widget.ImageButton button = (android.widget.ImageButton) main.get().findViewById(R.id.CheckListBtn);
        assertEquals(R.drawable.selector_checklist_checked, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
