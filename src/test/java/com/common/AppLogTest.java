/*
 * Checks that AppLog fills format arguments when they match and otherwise logs the text as given,
 * followed by each argument after a space, without throwing.
 */
package com.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    private static String last() {
        // Returns the message of the newest Robolectric log entry, and throws if nothing was
        // logged.
        return ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg;
    }

    @Test
    public void formatsAndNeverThrowsOnMismatchedArguments() {
        AppLog.info("%d of %d", 3, 5);
        assertEquals("3 of 5", last());
        AppLog.debug("speed %d", "fast");
        assertEquals("speed %d fast", last());
        AppLog.info("orientation", "landscape");
        assertEquals("orientation landscape", last());
        AppLog.log("100% done");
        assertEquals("100% done", last());
        AppLog.debug("missing %s %s", "one");
        assertEquals("missing %s %s one", last());
    }
}
