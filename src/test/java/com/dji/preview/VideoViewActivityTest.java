/*
 * Robolectric tests, in landscape, of the camera screen against the StandIns drone. open() joins
 * the camera's Wi-Fi, starts the main screen's link and the CameraStateManager polls, opens the
 * screen, and waits until push is on, flag 11 is set, flag 5 is clear and nothing is busy. Each
 * test then changes the drone's fields or taps the screen, and waits for the screen or the drone
 * to show the result. close() destroys the screen, cancels every collected timer and releases both
 * clients.
 */
package com.dji.preview;

import com.dji.vision.R;
import com.guide.GuideRecord;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;

import dji.gs.GsMain;
import android.preference.PreferenceManager;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.transport.relay.CameraRelayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VideoViewActivityTest {
    private ActivityController<VideoViewActivity> controller;
    private VideoViewActivity screen;
    /**
     * Timers returned by the CameraStateManager starters. close() cancels each one, so a timer
     * started without being added here would go on running after the test.
     */
    private final List<Timer> polls = new ArrayList<>();

    @Before
    public void open() {
        StandIns.start();
        StandIns.joinWifi("Phantom_1a2b3c");
        StandIns.drone.silent = false;
        // Bits 2 and 11 are set (4 + 2048 = 2052). The card-less test clears bit 11 and gets the
        // no-SD-card error; the record test watches bit 5.
        StandIns.drone.cameraInfo = (1 << 2) | (1 << 11);
        // a returning user: the guide overlay was tapped through before
        GuideRecord.setGuideShown(RuntimeEnvironment.getApplication(), VideoViewActivity.class.getName());
        // the main screen's link and polls, which this screen reads
        ControllerTcpClient.getInstance();
        polls.add(CameraStateManager.startLocationPolling());
        polls.add(CameraStateManager.startCameraTimer());
        polls.add(CameraStateManager.startStatePolling());
        polls.add(CameraStateManager.startPreviewTimer());
        controller = Robolectric.buildActivity(VideoViewActivity.class).setup();
        screen = controller.get();
        // Waiting here keeps taps from landing before the screen has read the drone's state, so
        // each test starts with flag 5 clear, the flag the record test turns on.
        StandIns.await(() -> ControllerTcpClient.getInstance().isPushEnabled() && CameraStateManager.isFlagSet(11)
                && !CameraStateManager.isFlagSet(5) && !CameraStateManager.isBusy(), 10000);
    }

    @After
    public void close() {
        // The screen is torn down before its timers are cancelled and the two clients released.
        controller.pause().stop().destroy();
        polls.forEach(Timer::cancel);
        ControllerTcpClient.release();
        CameraRelayClient.release();
    }

    @Test
    public void theScreenShowsTheAircraftsFiguresAndTakesAPhoto() {
        StandIns.drone.satellites = 9;
        StandIns.drone.batteryPercent = 77;
        StandIns.drone.photosLeft = 999;
        // All three text views must catch up: satellites as "9", battery as "77%" with its percent
        // sign, and remaining photos as "999".
        StandIns.await(() -> "9".contentEquals(screen.mSatelliteNum.getText())
                && "77%".contentEquals(screen.mBateryRatio.getText())
                && "999".contentEquals(screen.sdRemainTextView.getText()), 10000);

        int before = StandIns.drone.photosTaken;
        Touch.tap(screen.findViewById(R.id.btnCam));
        StandIns.await(() -> StandIns.drone.photosTaken == before + 1, 10000);
        // One photo brings the remaining count read back from the drone from 999 down to 998.
        StandIns.await(() -> "998".contentEquals(screen.sdRemainTextView.getText()), 10000);
    }

    @Test
    public void recordStartsAndStopsOnTheAircraft() {
        Touch.tap(screen.findViewById(R.id.btnRec));
        // Bit 5 of cameraInfo goes on when recording starts. The second tap waits until special
        // mode is on and the button is enabled again.
        StandIns.await(() -> (StandIns.drone.cameraInfo & (1 << 5)) != 0, 10000);
        StandIns.await(() -> CameraStateManager.isSpecialModeOn() && screen.findViewById(R.id.btnRec).isEnabled(), 10000);
        Touch.tap(screen.findViewById(R.id.btnRec));
        StandIns.await(() -> (StandIns.drone.cameraInfo & (1 << 5)) == 0, 10000);
    }

    @Test
    public void aMultiShotSetInTheSettingsTakesItsPhotosAndATapStopsIt() throws InterruptedException {
        // Three shots one second apart. The first run below waits for exactly three more photos.
        StandIns.drone.seqCount = 3;
        StandIns.drone.seqInterval = 1;
        // camera settings, photo mode, the sequence cell, OK on the count and interval read from the aircraft
        SetListView list = screen.m_settingList;
        // The settings list's own guide is marked as shown, so it does not cover the cells tapped
        // below.
        GuideRecord.setGuideShown(screen, SetListView.class.getName());
        Touch.tap(screen.findViewById(R.id.btnSetting));
        Touch.frames(list.getRootView(), 1000);
        // Finds the row whose productType is 128. row counts from the adapter's start, so the
        // child tapped is row minus the first visible position.
        int row = 0;
        while (list.setItems.get(row).productType != 128) row++;
        Touch.tap(list.getChildAt(row - list.getFirstVisiblePosition()));
        Touch.frames(list.getRootView(), 200); // a list item's click follows its pressed look
        // The popup's content holds a GridView as its first child, and its fourth cell (index 3)
        // is the one tapped.
        android.widget.GridView grid = (android.widget.GridView) ((android.view.ViewGroup) list.refreshListener.getContentView()).getChildAt(0);
        Touch.tap(grid.getChildAt(3));
        Touch.frames(grid.getRootView(), 200);
        // statusView appears with secondIndex 2 once the count and interval are read. Its OK
        // button sends them, and the wait then ends when the camera status reads 0xd3.
        StandIns.await(() -> list.statusView != null && list.statusView.secondIndex == 2, 10000);
        Touch.tap(list.statusView.getContentView().findViewById(R.id.id_select_imageButton1));
        StandIns.await(() -> CameraStateManager.getCameraStatus() == 0xd3, 10000);
        // a tap on the live view closes the list
        View root = screen.getWindow().getDecorView();
        // A 50 ms press to the left of the list (60% of its left edge, 60% of the height), on the
        // live view.
        Touch.press(root, list.getLeft() * 0.6f, root.getHeight() * 0.6f, 50);
        Touch.frames(root, 1000);

        ImageButton shutter = (ImageButton) screen.findViewById(R.id.btnCam);
        // Run 0 lets the sequence finish by itself. Run 1 stops it with a second tap after the
        // first photo.
        for (int run = 0; run < 2; run++) {
            int before = StandIns.drone.photosTaken;
            StandIns.await(() -> shutter.isEnabled(), 10000);
            Touch.tap(shutter);
            // the stop face while the sequence runs
            StandIns.await(() -> shadowOf(shutter.getDrawable()).getCreatedFromResId() == R.anim.selector_cam_seq_stop, 10000);
            // In run 0, the stop face has to go away on its own after the three photos.
            if (run == 0) {
                // three photos, then the stop face goes
                StandIns.await(() -> StandIns.drone.photosTaken == before + 3, 10000);
                // the app keeps the stop face 8.5 s after a first shot: the device's clock runs ahead of the host's
                for (long end = System.currentTimeMillis() + 20000; shadowOf(shutter.getDrawable()).getCreatedFromResId() == R.anim.selector_cam_seq_stop; ) {
                    // Fails once 20 s of wall time pass with the stop face still up. Each turn
                    // advances the looper 200 ms and sleeps 20 ms of real time, so replies from
                    // the drone can arrive.
                    assertTrue(System.currentTimeMillis() < end);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    Thread.sleep(20);
                }
            } else {
                Touch.tap(shutter);
                // Bit 15 clearing marks the sequence stopped on the drone, and by then exactly one
                // photo was taken.
                StandIns.await(() -> (StandIns.drone.cameraInfo & (1 << 15)) == 0, 10000);
                assertEquals(before + 1, StandIns.drone.photosTaken);
            }
        }
    }

    @Test
    public void withoutACardThePhotoIsRefusedWithTheErrorPanel() {
        StandIns.drone.cameraInfo = 1 << 2;
        // Only bit 2 is left (value 4). The wait lets the polls pick this up before the tap, so
        // the screen knows the card is gone.
        StandIns.await(() -> !CameraStateManager.isFlagSet(11), 10000);
        int before = StandIns.drone.photosTaken;
        Touch.tap(screen.findViewById(R.id.btnCam));
        // The error text is read right after the tap with no wait, and the unchanged photo count
        // shows nothing reached the drone.
        assertEquals(screen.getString(R.string.err_no_sdcard), screen.mErrLayout.errText.getText().toString());
        assertEquals(before, StandIns.drone.photosTaken);
    }

    @Test
    public void theBarsLieOverTheLiveViewAndALeftSwipeOpensTheGroundStation() {
        // After a tap on id_onshow_setting, each listed bar and button must lie on screen.
        Touch.tap(screen.findViewById(R.id.id_onshow_setting));
        for (int id : new int[] {R.id.topBarLayout, R.id.LedStatusBarRL, R.id.ElectricitySeekBar_Rl, R.id.btnCam,
                R.id.btnRec, R.id.btnSetting, R.id.plusBtn, R.id.minusBtn, R.id.flybarleft}) {
            Touch.onScreen(screen.findViewById(id));
        }
        // holding + raises the gimbal, and its mark moves down the slide bar with the pitch read back
        View mark = screen.findViewById(R.id.id_slider_point);
        StandIns.drone.gimbalPitch = 0;
        // A 1500 ms hold on plus, with the pitch starting at 0. The wait ends when the mark is
        // shown with a top margin above 0.
        Touch.press(screen.findViewById(R.id.plusBtn), 1500);
        StandIns.await(() -> mark.isShown() && ((android.widget.RelativeLayout.LayoutParams) mark.getLayoutParams()).topMargin > 0, 10000);
        // the ground station is switched on in the settings
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("gs_toggle", true).commit();
        View root = screen.getWindow().getDecorView();
        // A leftward swipe at mid-height, from 70% to 20% of the width. With gs_toggle true it
        // must start GsMain.
        Touch.swipe(root, root.getWidth() * 0.7f, root.getHeight() / 2f, root.getWidth() * 0.2f, root.getHeight() / 2f);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GsMain.class.getName(), next.getComponent().getClassName());
    }
}
