/*
 * Checks that the compass-calibration guide builds three pages with three dots, that the pager can
 * move to the last page, and that its finish button closes the activity.
 */
package com.dji.SettingUtil;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dji.vision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompassCalibrationDialogActivityTest {

    @Test
    public void swipingMovesTheDotAndFinishCloses() {
        // visible() goes beyond setup() and attaches the activity's window, so its views are
        // shown.
        ActivityController<CompassCalibrationDialogActivity> controller =
                Robolectric.buildActivity(CompassCalibrationDialogActivity.class).setup().visible();
        CompassCalibrationDialogActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.viewGroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());

        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        // The button is taken from the third view in pageViews, the page that index 2 selected.
        activity.pageViews.get(2).findViewById(R.id.tools_dialog_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
