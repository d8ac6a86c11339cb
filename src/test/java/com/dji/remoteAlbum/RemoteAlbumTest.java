/*
 * Robolectric tests of the camera album screen against the StandIns drone and album server. Cases
 * cover the card's listing, a chunked listing, the card-less error, a two-file sync, a download
 * cancelled from the detail screen, and the panel shown off the camera's Wi-Fi. Before each test
 * the album holds exactly one JPG and one MP4, and the main screen's link and three polls run.
 * close() undoes these and puts cameraInfo back to bits 2 and 11. openShowing opens the screen and
 * waits for its thumbnail cells; the download tests then find saved copies with synced.
 */
package com.dji.remoteAlbum;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.common.AppGlobals;

import com.dji.mediaDetail.detail_activity;
import com.dji.vision.R;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;
import com.guide.GuideRecord;
import org.robolectric.RuntimeEnvironment;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteAlbumTest {
    /**
     * Poll timers started before each test; close() cancels each one.
     */
    private final List<Timer> polls = new ArrayList<>();
    private ActivityController<remote_album_avtivity> controller;

    @Before
    public void onTheCamerasWifi() {
        StandIns.start();
        StandIns.joinWifi("Phantom_1a2b3c");
        StandIns.drone.silent = false;
        // The clear and both puts happen under the map's lock, so a reader that locks the same map
        // sees either the old contents or both new files.
        synchronized (StandIns.album.files) {
            StandIns.album.files.clear();
            StandIns.album.files.put("DJI_0001.JPG", new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            StandIns.album.files.put("DJI_0002.MP4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // the main screen's link and polls
        ControllerTcpClient.getInstance();
        polls.add(CameraStateManager.startCameraTimer());
        polls.add(CameraStateManager.startStatePolling());
        polls.add(CameraStateManager.startPreviewTimer());
    }

    @After
    public void close() {
        // Every test assigns controller, either directly or through openShowing.
        controller.pause().stop().destroy();
        polls.forEach(Timer::cancel);
        ControllerTcpClient.release();
        // StandIns.drone is static, so the card-less test's cameraInfo would otherwise carry over
        // into the next test.
        StandIns.drone.cameraInfo = (1 << 2) | (1 << 11);
    }

    @Test
    public void theCardsFilesAreListed() {
        StandIns.drone.cameraInfo = (1 << 2) | (1 << 11);
        controller = Robolectric.buildActivity(remote_album_avtivity.class).setup();
        remote_album_avtivity screen = controller.get();
        // The wait needs both conditions: the static mediaList holds exactly the two files, and
        // the adapter has rows.
        StandIns.await(() -> MediaListManager.mediaList != null && MediaListManager.mediaList.size() == 2
                && screen.mListAdapter.getCount() > 0, 15000);
        List<String> names = new ArrayList<>();
        MediaListManager.mediaList.forEach(item -> names.add(item.fileName));
        // The names list is the failure message, so a mismatch shows what was listed.
        assertTrue(names.toString(), names.contains("DJI_0001.JPG") && names.contains("DJI_0002.MP4"));
    }

    @Test
    public void aListingSentWithoutALengthIsListedToo() {
        // chunked is reset in finally, so later tests get listings with a length again.
        StandIns.album.chunked = true;
        try {
            openShowing(2);
        } finally {
            StandIns.album.chunked = false;
        }
    }

    @Test
    public void withoutACardTheErrorPanelShows() {
        StandIns.drone.cameraInfo = 1 << 2;
        controller = Robolectric.buildActivity(remote_album_avtivity.class).setup();
        remote_album_avtivity screen = controller.get();
        // With only bit 2 set (value 4), the error panel must become visible with the no-SD-card
        // text.
        StandIns.await(() -> screen.mNotPhantomErr.getVisibility() == View.VISIBLE
                && screen.getString(R.string.err_no_sdcard).contentEquals(screen.mErrText.getText()), 15000);
    }

    /**
     * Depth-first walk that collects every ThumbnailCell whose own visibility is VISIBLE. A cell
     * is collected even when a parent of it is hidden.
     */
    private static void cells(View view, List<ThumbnailCell> out) {
        if (view instanceof ThumbnailCell && view.getVisibility() == View.VISIBLE) out.add((ThumbnailCell) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cells(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The downloaded copy: its name ends with the card's file name. */
    private static File synced(File folder, String name) {
        // listFiles returns null when the folder does not exist yet, which counts as no copy. The
        // first file whose name ends with the card's name is returned, so a prefix added to the
        // name still matches.
        File[] files = folder.listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.getName().endsWith(name)) return f;
        }
        return null;
    }

    /**
     * A returning user (the guide overlay was tapped through before) opens the camera album with its
     * card in, on a phone whose storage is mounted and has room; returns the cells once that many show.
     */
    private List<ThumbnailCell> openShowing(int count) {
        // The card is put back in, since the detail test's caller may have changed cameraInfo.
        StandIns.drone.cameraInfo = (1 << 2) | (1 << 11);
        GuideRecord.setGuideShown(RuntimeEnvironment.getApplication(), remote_album_avtivity.class.getName());
        // visible() attaches the window, so the cells are laid out and can be tapped.
        controller = Robolectric.buildActivity(remote_album_avtivity.class).setup().visible();
        remote_album_avtivity screen = controller.get();
        List<ThumbnailCell> shown = new ArrayList<>();
        // shown is rebuilt on each check, so the caller gets the cells found in the last check.
        StandIns.await(() -> {
            shown.clear();
            cells(screen.mListView, shown);
            return shown.size() == count;
        }, 15000);
        // Storage is set to mounted, and the storage path is registered with 100000 blocks, 50000
        // of them free and available. This happens after the cells show and before the caller
        // starts any download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(AppGlobals.storagePath, 100000, 50000, 50000);
        return shown;
    }

    @Test
    public void twoSelectedItemsAreSyncedByteForByteIntoTheDownloadFolder() throws Exception {
        List<ThumbnailCell> shown = openShowing(2);
        remote_album_avtivity screen = controller.get();
        // The sync button is tapped first, then each cell, then the download button, which starts
        // both downloads.
        Touch.tap(screen.findViewById(R.id.syncButton));
        for (ThumbnailCell cell : shown) Touch.tap(cell);
        Touch.tap(screen.findViewById(R.id.downLoadBtn));
        File folder = new File(AppGlobals.getDownloadDir());
        for (String name : new String[] {"DJI_0001.JPG", "DJI_0002.MP4"}) {
            byte[] card = StandIns.album.files.get(name);
            // Waits until the copy is as long as the card's file (5 bytes for the JPG, 8 for the
            // MP4), so the byte comparison does not run on a partly written file.
            StandIns.await(() -> synced(folder, name) != null && synced(folder, name).length() == card.length, 15000);
            assertArrayEquals(card, Files.readAllBytes(synced(folder, name).toPath()));
        }

        // opened again, both count as downloaded, so a second sync leaves them out
        controller.pause().stop().destroy();
        // The static list is cleared, so the wait below only passes on items the new screen lists,
        // each with cached set.
        MediaListManager.mediaList.clear();
        controller = Robolectric.buildActivity(remote_album_avtivity.class).setup();
        StandIns.await(() -> MediaListManager.mediaList.size() == 2
                && MediaListManager.mediaList.stream().allMatch(item -> item.cached), 15000);
    }

    @Test
    public void aDownloadStartedFromTheDetailIsStoppedByItsCancelButton() {
        // The album now holds a single 100000-byte video. At 10000 bytes per second it takes about
        // 10 s, long enough for the cancel tap to land mid-download.
        byte[] video = new byte[100000];
        synchronized (StandIns.album.files) {
            StandIns.album.files.remove("DJI_0001.JPG");
            StandIns.album.files.put("DJI_0002.MP4", video);
        }
        StandIns.album.bytesPerSecond = 10000;
        // mediaList is null until some screen has listed; clearing it keeps earlier items from
        // counting toward the one cell awaited.
        if (MediaListManager.mediaList != null) MediaListManager.mediaList.clear();
        List<ThumbnailCell> shown = openShowing(1);
        remote_album_avtivity screen = controller.get();
        try {
            Touch.tap(shown.get(0));
            // The cell tap starts detail_activity, which is built from that intent.
            detail_activity detail = Robolectric.buildActivity(detail_activity.class,
                    org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
            Touch.tap(detail.findViewById(R.id.syncButton));
            Touch.tap(detail.findViewById(R.id.id_cancelSyncBtn));
            // stopped: the part fetched is gone and the download can start again
            File folder = new File(AppGlobals.getDownloadDir());
            // Cancelling must delete the partial file and bring the sync button back.
            StandIns.await(() -> synced(folder, "DJI_0002.MP4") == null && detail.findViewById(R.id.syncButton).isShown(), 5000);
            Touch.tap(detail.findViewById(R.id.returnBtn_local_page));
            assertTrue(detail.isFinishing());
        } finally {
            // Put back to 0 in finally, even when the test fails.
            StandIns.album.bytesPerSecond = 0;
        }
    }

    @Test
    public void offTheCamerasWifiTheConnectPanelTakesTheTaps() {
        List<ThumbnailCell> shown = openShowing(2);
        remote_album_avtivity screen = controller.get();
        // Leaving the camera's network must bring up the panel. A press where the first cell lies
        // then starts no screen, since the panel takes the tap.
        StandIns.joinWifi("HomeNet");
        StandIns.await(() -> screen.mNotPhantomErr.isShown(), 5000);
        float[] cell = Touch.onScreen(shown.get(0));
        Touch.press(screen.getWindow().getDecorView(), cell[0], cell[1], 50);
        assertNull(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
