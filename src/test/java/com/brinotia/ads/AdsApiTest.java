/*
 * Robolectric tests that check, through a RecordingListener, which events the host hears when each
 * network's ad is shown. The listener records every callback as a string such as "adIsLoaded 2&&3
 * true". startOnce keeps a copy of the start events and clears the recorded events before each
 * test. Idling the main looper lets queued network answers arrive, which is how the tests let ads
 * be cached again.
 */
package com.brinotia.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Listener mode with every network's key set: the library starts once for all these tests. */
@RunWith(RobolectricTestRunner.class)
public class AdsApiTest {
    /**
     * Static so that its events survive across the test instances, since JUnit creates one
     * instance per test.
     */
    private static final RecordingListener listener = new RecordingListener();
    private static List<String> startEvents;
    private final AdStatusManager manager = AdStatusManager.getInstance();

    @Before
    public void startOnce() {
        // startEvents is null only before the first test. After that, every test sees the
        // singleton state that earlier tests left behind.
        if (startEvents == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Example.storeKeys(activity);
            AdsApi.getInstance().init(activity, false, listener);
            shadowOf(getMainLooper()).idle();
            // Copied because the list is cleared right after this and before each test.
            startEvents = new ArrayList<>(listener.events);
        }
        listener.events.clear();
    }

    /**
     * Drops the adIsLoaded notices so the assertions compare only the other events, in order.
     */
    private static List<String> withoutLoadNotices(List<String> events) {
        List<String> kept = new ArrayList<>();
        for (String event : events) {
            if (!event.startsWith("adIsLoaded")) {
                kept.add(event);
            }
        }
        return kept;
    }

    /** Shows the ad, checks what the listener hears, then lets the network cache the next one. */
    private void assertShows(AdId adId, String... heard) {
        listener.events.clear();
        AdsApi.getInstance().show(adId);
        assertEquals(adId, manager.currentAdId);
        assertEquals(Arrays.asList(heard), withoutLoadNotices(listener.events));
        // Idling lets the adapter's reload be answered, so the ad is cached again for later tests.
        shadowOf(getMainLooper()).idle();
        assertTrue(listener.events.contains("adIsLoaded " + RecordingListener.id(adId) + " true"));
    }

    @Test
    public void startReportsInitDoneOnceThenTheFirstAds() {
        // Init done is heard once for all networks, followed by ad_ONE_THIRD_REWORD_LOADED and
        // then ad_ONE_THIRD_INTERS_LOADED.
        assertEquals(Arrays.asList("ad_INIT_DONE", "ad_ONE_THIRD_REWORD_LOADED", "ad_ONE_THIRD_INTERS_LOADED"),
                withoutLoadNotices(startEvents));
    }

    @Test
    public void everyCachedAdReachesTheListener() {
        // Eight ids: both AdMob types, both Chartboost types, and the rewarded ad of AppLovin,
        // Vungle, AdColony and Leadbolt.
        for (String id : new String[]{"0&&3", "0&&1", "1&&3", "2&&3", "3&&1", "3&&3", "4&&3", "5&&3"}) {
            assertTrue(id, startEvents.contains("adIsLoaded " + id + " true"));
        }
    }

    @Test
    public void readyCheckFallsBackInTheTypesOrder() {
        // After the Chartboost interstitial is shown, isLoaded still gives 1, because nextIntersAd
        // falls back to AdMob's interstitial. Once that one is shown too, and no idle has reloaded
        // either, isLoaded gives -1.
        assertEquals(1, manager.isLoaded(new AdId(3, 1, "")));
        AdsApi.getInstance().show(new AdId(3, 1, ""));
        assertEquals(1, manager.isLoaded(new AdId(3, 1, "")));
        assertEquals(new AdId(0, 1, ""), manager.nextIntersAd);
        AdsApi.getInstance().show(new AdId(0, 1, ""));
        assertEquals(-1, manager.isLoaded(new AdId(3, 1, "")));

        // For rewarded, the next ad after Vungle is AdColony, and the next after AdColony is
        // AdMob, while isLoaded for Vungle stays 1.
        AdsApi.getInstance().show(new AdId(2, 3, ""));
        assertEquals(1, manager.isLoaded(new AdId(2, 3, "")));
        assertEquals(new AdId(4, 3, ""), manager.nextRewardAd);
        AdsApi.getInstance().show(new AdId(4, 3, ""));
        assertEquals(1, manager.isLoaded(new AdId(2, 3, "")));
        assertEquals(new AdId(0, 3, ""), manager.nextRewardAd);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, manager.isLoaded(new AdId(3, 1, "")));
    }

    @Test
    public void nextAdNoticeNamesTheAd() {
        // A type 1 id is kept as nextIntersAd and sent as ad_NEXT_AD_LOADED with its
        // channel&&type.
        manager.notifyLoadNextAd(new AdId(3, 1, ""));
        assertEquals(Arrays.asList("ad_NEXT_AD_LOADED 3&&1"), listener.events);
        assertEquals(new AdId(3, 1, ""), manager.nextIntersAd);
    }

    @Test
    public void chartboostShowsBothTypes() {
        // The Chartboost interstitial is expected to report only ad_CLOSED, without ad_opened.
        assertShows(new AdId(3, 1, ""), "ad_CLOSED");
        assertShows(new AdId(3, 3, ""), "ad_opened", "ad_FINISHED", "ad_CLOSED");
    }

    @Test
    public void showWithNothingCachedShowsNothingAndCaches() {
        // The first show uses the cached ad. With no idle, its reload has not been answered, so
        // the second show produces no events at all.
        AdsApi.getInstance().show(new AdId(3, 3, ""));
        listener.events.clear();
        AdsApi.getInstance().show(new AdId(3, 3, ""));
        assertEquals(new ArrayList<String>(), listener.events);
        shadowOf(getMainLooper()).idle();
        assertTrue(listener.events.contains("adIsLoaded 3&&3 true"));
    }

    @Test
    public void vungleShowsRewarded() {
        assertShows(new AdId(2, 3, ""), "ad_opened", "ad_FINISHED", "ad_CLOSED");
        AdsApi.getInstance().show(new AdId(2, 3, ""));
        listener.events.clear();
        AdsApi.getInstance().show(new AdId(2, 3, ""));
        // For Vungle, a show with nothing cached still produces events: a not-loaded notice
        // followed by ad_CLOSED.
        assertEquals(Arrays.asList("adIsLoaded 2&&3 false", "ad_CLOSED"), listener.events);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void leadboltShowsRewarded() {
        assertShows(new AdId(5, 3, ""), "ad_opened", "ad_FINISHED", "ad_CLOSED");
    }

    @Test
    public void admobShowsBothTypes() {
        assertShows(new AdId(0, 3, ""), "ad_opened", "ad_FINISHED", "ad_CLOSED");
        assertShows(new AdId(0, 1, ""), "ad_opened", "ad_CLOSED");
    }

    @Test
    public void applovinShowsRewarded() {
        assertShows(new AdId(1, 3, ""), "ad_opened", "ad_FINISHED", "ad_CLOSED");
    }

    @Test
    public void adcolonyShowsRewarded() {
        assertShows(new AdId(4, 3, ""), "ad_opened", "ad_FINISHED", "ad_CLOSED");
    }
}
