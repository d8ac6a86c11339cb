/*
 * Robolectric tests of the guide overlay that GuideActivity lays over a screen. GuidedScreen gives
 * the root FrameLayout one content view, so the root's child count tells whether the overlay is
 * present (2) or gone (1). One test clicks through the two tips and checks that the guide shows
 * only once until the "tutorial" preference asks for it again. The other test checks that the
 * overlay leaves the root on stop and returns on start.
 */
package com.dji.preview;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.common.AppGlobals;
import com.dji.vision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** A screen with the guide overlay, as MainActivity and the others set it up. */
    public static class GuidedScreen extends GuideActivity {
        FrameLayout root;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            root = new FrameLayout(this);
            View content = new View(this);
            content.setId(R.id.my_content_view);
            root.addView(content);
            setContentView(root);
            // Two tips mean the overlay needs two clicks before it leaves. The tests find the
            // overlay as the root's second child, after the content view added above.
            setGuideResId(new GuideTip[] {new GuideTip(R.drawable.camera_tips1, 0, 0),
                    new GuideTip(R.drawable.home_light_tips2, 10, 10)}, null);
        }
    }

    /**
     * setup() runs create, start and resume, so whether the overlay is shown has been settled
     * before any child count is read.
     */
    private static GuidedScreen start() {
        return Robolectric.buildActivity(GuidedScreen.class).setup().get();
    }

    @Test
    public void guideShowsOnceUntilTheTutorialIsAskedForAgain() {
        GuidedScreen first = start();
        assertEquals(2, first.root.getChildCount());
        View cover = first.root.getChildAt(1);
        // The first click only moves to the second tip, so the count stays at 2. The second click
        // removes the overlay.
        cover.performClick();
        assertEquals(2, first.root.getChildCount());
        cover.performClick();
        assertEquals(1, first.root.getChildCount());

        // A fresh screen built after the guide was clicked through shows only its content.
        assertEquals(1, start().root.getChildCount());

        // With "tutorial" true, the next screen shows the guide again, sets
        // AppGlobals.showSettingGuide and writes the preference back to false, as the three
        // asserts below check. commit() writes synchronously, so the next start already reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("tutorial", true).commit();
        AppGlobals.showSettingGuide = false;
        GuidedScreen again = start();
        assertEquals(2, again.root.getChildCount());
        assertTrue(AppGlobals.showSettingGuide);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("tutorial", true));
    }

    @Test
    public void coverIsRemovedOnStopAndLaidAgainOnStart() {
        ActivityController<GuidedScreen> controller = Robolectric.buildActivity(GuidedScreen.class).setup();
        // After stop the overlay is off the root. restart() runs onRestart, onStart and onResume,
        // and the overlay is laid again.
        controller.pause().stop();
        assertEquals(1, controller.get().root.getChildCount());
        controller.restart();
        assertEquals(2, controller.get().root.getChildCount());
    }
}
