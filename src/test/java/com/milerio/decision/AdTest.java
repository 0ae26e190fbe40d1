/*
 * Starts the full-screen ad screen under Robolectric and, after 50 ms of main-looper time, checks
 * its run from the logs. The first ad-loader log line must name the app and ad slot ids, and the
 * screen must log exactly four callbacks in order, from load to close. On close the screen
 * finishes and starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
 */
package com.milerio.decision;

import static com.milerio.decision.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void theFullScreenAdShowsOnceCachedAndReturnsToTheMainScreen() throws Exception {
        FullScreenVideoActivity ad = Robolectric.buildActivity(FullScreenVideoActivity.class,
                new Intent(context(), FullScreenVideoActivity.class)).setup().get();
        idle(50);
        assertEquals("load app YOUR_OCEANENGINE_APP_ID code YOUR_OCEANENGINE_FULL_VIDEO_VERTICAL_AD_ID",
                ShadowLog.getLogsForTag("TTAdNative").get(0).msg);
        List<String> callbacks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FullScreenVideoActivity")) {
            callbacks.add(item.msg);
        }
        assertEquals(Arrays.asList("Callback --> onFullScreenVideoAdLoad", "Callback --> onFullScreenVideoCached",
                "Callback --> FullVideoAd show", "Callback --> FullVideoAd close"), callbacks);
        assertTrue(ad.isFinishing());
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals compares the whole flag set, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }
}
