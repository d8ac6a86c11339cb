/*
 * Checks that the support list shows region names and that tapping the row of the Support line
 * entry opens the dialer with that row's number.
 */
package com.dji.SettingUtil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotlineActivityTest {

    /**
     * Collects every TextView under view, depth first, into out.
     */
    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theSupportListFromTheAppShowsAndARowDials() {
        HotlineActivity hotline = Robolectric.buildActivity(HotlineActivity.class).setup().get();
        List<TextView> shown = new ArrayList<>();
        texts(hotline.getWindow().getDecorView(), shown);
        List<String> words = new ArrayList<>();
        TextView line = null;
        for (TextView t : shown) {
            words.add(t.getText().toString());
            if (line == null && "Support line".contentEquals(t.getText())) line = t;
        }
        // The failure message lists every text found, to show what was on screen.
        assertTrue(words.toString(), words.contains("Europe") && words.contains("North America"));

        View row = line;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent dial = shadowOf(hotline).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+44 20 0000 0000", dial.getDataString());
    }
}
