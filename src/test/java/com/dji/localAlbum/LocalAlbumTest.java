package com.dji.localAlbum;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.common.AppGlobals;
import com.dji.mediaDetail.detail_activity;
import com.dji.vision.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {

    private static ThumbnailCell_local findCell(View view) {
        if (view instanceof ThumbnailCell_local && view.getVisibility() == View.VISIBLE) return (ThumbnailCell_local) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ThumbnailCell_local cell = findCell(((ViewGroup) view).getChildAt(i));
                if (cell != null) return cell;
            }
        }
        return null;
    }

    @Test
    public void theDownloadedPhotosAreListedAndATapOpensTheDetailAtIt() throws Exception {
        File folder = new File(AppGlobals.getMediaPath());
        folder.mkdirs();
        for (String name : new String[] {"DJI_0001.JPG", "DJI_0002.JPG"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
        }
        activity_localalbum_view album = Robolectric.buildActivity(activity_localalbum_view.class).setup().visible().get();
        StandIns.await(() -> activity_localalbum_view.mListViewRows != null && album.mListViewAdapter.getCount() > 0 && findCell(album.mThumbnailListView) != null, 15000);

        ThumbnailCell_local cell = findCell(album.mThumbnailListView);
        cell.performClick();
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(detail_activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(cell.position, detail.getIntExtra("INDEX", -1));
    }
}
