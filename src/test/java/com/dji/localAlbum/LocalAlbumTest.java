/*
 * Checks the phone album end to end. openAlbum writes two photos and a video into the media folder
 * and waits until the album lists them, and a tap on a cell opens detail_activity at that index.
 * The photo page zooms on a double tap. The video page shows a duration, plays in
 * VideoPlayerActivity and releases its MediaPlayer when closed. findCell searches the view tree
 * for shown thumbnail cells.
 */
package com.dji.localAlbum;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.AppGlobals;
import com.dji.mediaDetail.detail_activity;
import com.dji.vision.R;
import com.guide.GuideRecord;
import org.robolectric.RuntimeEnvironment;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;

import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {

    private static ThumbnailCell_local findCell(View view) {
        return findCell(view, -1);
    }

    /** The shown cell of that position in the list, or of any for -1. */
    private static ThumbnailCell_local findCell(View view, int position) {
        // Only the cell's own visibility is checked, not its parents'. The search is depth first
        // and returns the first match, or null if there is none.
        if (view instanceof ThumbnailCell_local && view.getVisibility() == View.VISIBLE
                && (position < 0 || ((ThumbnailCell_local) view).position == position)) return (ThumbnailCell_local) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ThumbnailCell_local cell = findCell(((ViewGroup) view).getChildAt(i), position);
                if (cell != null) return cell;
            }
        }
        return null;
    }

    /** The phone's download folder with two photos and a video, shown in the phone album. */
    private static activity_localalbum_view openAlbum() throws Exception {
        // getMediaPath names the folder the album lists, and mkdirs creates it when it is missing.
        File folder = new File(AppGlobals.getMediaPath());
        folder.mkdirs();
        for (String name : new String[] {"DJI_0001.JPG", "DJI_0002.JPG"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // Each photo is a 64 by 48 JPEG at quality 90, so it can be decoded into a
                // thumbnail and a drawable.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "DJI_0003.MP4"))) {
            // The video file holds only eight bytes, which is enough for it to be listed.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // a returning user: the guide overlay was tapped through before
        GuideRecord.setGuideShown(RuntimeEnvironment.getApplication(), activity_localalbum_view.class.getName());
        activity_localalbum_view album = Robolectric.buildActivity(activity_localalbum_view.class).setup().visible().get();
        // The album counts as ready only when the static rows exist, the adapter has items, a cell
        // is shown and the list holds the video.
        StandIns.await(() -> activity_localalbum_view.mListViewRows != null && album.mListViewAdapter.getCount() > 0
                && findCell(album.mThumbnailListView) != null
                // the video is listed under its own name (the disk tells case apart)
                && activity_localalbum_view.mLocalMediaList.stream().anyMatch(item -> item.path.endsWith("/DJI_0003.MP4")), 15000);
        return album;
    }

    @Test
    public void theDownloadedPhotosAndVideoAreListedAndATapShowsThatPhotoToZoom() throws Exception {
        activity_localalbum_view album = openAlbum();
        ThumbnailCell_local cell = findCell(album.mThumbnailListView);
        Touch.tap(cell);
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(detail_activity.class.getName(), detail.getComponent().getClassName());
        // The INDEX extra must equal the tapped cell's position.
        assertEquals(cell.position, detail.getIntExtra("INDEX", -1));

        detail_activity screen = Robolectric.buildActivity(detail_activity.class, detail).setup().get();
        String path = activity_localalbum_view.mLocalMediaList.get(cell.position).path;
        View pager = screen.findViewById(R.id.viewPager);
        // The page for a file is found by its path tag, and the wait lasts until its PhotoView has
        // a drawable.
        StandIns.await(() -> pager.findViewWithTag(path) != null
                && ((PhotoView) pager.findViewWithTag(path).findViewById(R.id.myPhotoView)).getDrawable() != null, 15000);
        PhotoView photo = (PhotoView) pager.findViewWithTag(path).findViewById(R.id.myPhotoView);
        float before = photo.getScale();
        // Two taps with a short Touch.frames between them make a double tap, which PhotoView
        // answers by zooming. The longer run after them lets the zoom finish before the scale is
        // compared.
        Touch.tap(photo);
        Touch.frames(photo.getRootView(), 100);
        Touch.tap(photo);
        Touch.frames(photo.getRootView(), 500);
        assertTrue(photo.getScale() > before);
    }

    @Test
    public void theVideosPageShowsItsDurationAndItsPlayerHidesTheHeaderOnATap() throws Exception {
        activity_localalbum_view album = openAlbum();
        int index = 0;
        while (!activity_localalbum_view.mLocalMediaList.get(index).path.endsWith("/DJI_0003.MP4")) index++;
        Touch.tap(findCell(album.mThumbnailListView, index));
        // The controller is kept so that the detail screen's lifecycle can be driven to destroy
        // later.
        ActivityController<detail_activity> detail = Robolectric.buildActivity(detail_activity.class, shadowOf(album).getNextStartedActivity()).setup();
        detail_activity screen = detail.get();
        View pager = screen.findViewById(R.id.viewPager);
        String path = activity_localalbum_view.mLocalMediaList.get(index).path;
        StandIns.await(() -> pager.findViewWithTag(path) != null
                && ((TextView) pager.findViewWithTag(path).findViewById(R.id.fileTime)).length() > 0, 15000);
        Touch.onScreen(pager.findViewWithTag(path).findViewById(R.id.fileTime));

        Touch.tap(pager.findViewWithTag(path).findViewById(R.id.playBtn));
        Intent play = shadowOf(screen).getNextStartedActivity();
        // The play button passes the same path as the filepath extra.
        assertEquals(path, play.getStringExtra("filepath"));
        com.dji.mediaDetail.VideoPlayerActivity player = Robolectric.buildActivity(com.dji.mediaDetail.VideoPlayerActivity.class, play).setup().get();
        View header = player.findViewById(R.id.id_detailheader);
        // Each tap on the player surface flips the header: hidden after the first tap, shown after
        // the second.
        for (boolean shown : new boolean[] {false, true}) {
            Touch.tap(player.findViewById(R.id.playerSurf));
            assertEquals(shown, header.isShown());
        }

        // closing the detail screen releases the page's player
        MediaPlayer pagePlayer = ((com.dji.mediaDetail.VideoPlayer) pager.findViewWithTag(path)).mediaPlayer;
        detail.pause().stop().destroy();
        // END is the state a MediaPlayer enters after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(pagePlayer).getState());
    }
}
