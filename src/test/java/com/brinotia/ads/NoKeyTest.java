/*
 * Checks that starting the ads with no network keys stored reports exactly one start failure to
 * the host's listener, leaves ad ids unloaded, and passes a next-ad notice with no id on to the
 * listener.
 */
package com.brinotia.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NoKeyTest {
    @Test
    public void withNoKeyTheStartFailsOnceAndNoAdIsReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        AdsApi.getInstance().init(activity, false, listener);
        // Runs the main looper's pending tasks so that the answers the stubs post there reach the
        // listener before the check.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("ad_INIT_FAILED"), listener.events);

        AdStatusManager manager = AdStatusManager.getInstance();
        // Both ids report -1 because no network was set up.
        assertEquals(-1, manager.isLoaded(new AdId(3, 3, "")));
        assertEquals(-1, manager.isLoaded(new AdId(0, 1, "")));
        manager.notifyLoadNextAd(null);
        // The event is at index 1 because the start failure is at index 0.
        assertEquals("ad_NEXT_AD_LOADED null", listener.events.get(1));
    }
}
