/*
 * Runs the ads in Unity mode with only Chartboost keys stored and checks the codes sent to Unity,
 * read back from the stub UnityPlayer's log. Unity should get one code at start, two more later,
 * and two for a show.
 */
package com.brinotia.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brinotia.ads.info.AdId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityModeTest {
    /**
     * The stub logs gameObject.method followed by the message, so stripping this prefix leaves
     * only the code sent.
     */
    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg.replace("SDKManager.AdsEventHandler ", ""));
        }
        return messages;
    }

    @Test
    public void unityHearsTheStartThenTheFirstAdsFromThePollingThenAShow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The keys are stored before init so that init can start Chartboost with them.
        AdsPrefManager prefs = AdsPrefManager.init(activity);
        prefs.setChartboostAppId("chartboost-app-id");
        prefs.setChartboostSignature("chartboost-signature");
        AdsApi.getInstance().init(activity, true, null);
        shadowOf(getMainLooper()).idle();
        // Chartboost says it started before it has cached: the first check finds no ad
        assertEquals(Arrays.asList("0"), unityMessages());

        // Polls up to 50 times at 100 ms, about 5 s, for the third message, without idling the
        // looper again.
        for (int wait = 0; wait < 50 && unityMessages().size() < 3; wait++) {
            Thread.sleep(100);
        }
        // The two first-ad codes are sorted because the order in which they arrive is not fixed.
        List<String> firstAds = unityMessages().subList(1, 3);
        Collections.sort(firstAds);
        assertEquals(Arrays.asList("4", "5"), firstAds);

        AdsApi.getInstance().show(new AdId(3, 3, ""));
        // No wait is needed here because the stub's show reports all of its events inside the
        // call.
        assertEquals(Arrays.asList("2", "3"), unityMessages().subList(3, 5));
    }
}
