package com.brinotia.ads;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, run on an Activity under Robolectric: store the keys, start, ask whether a
 * Chartboost rewarded video (or another rewarded ad) is ready, show it, and print what is heard.
 * ExampleUnity runs it in Unity mode. mvn -q test -Dtest='Example*'
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * ExampleUnity overrides this to run the same steps in Unity mode.
     */
    boolean isUnity() {
        return false;
    }

    static void storeKeys(Activity activity) {
        AdsPrefManager prefs = AdsPrefManager.init(activity);
        // Stored before init because each adapter reads its keys once at start. A key left unset
        // makes that network report a failed init.
        prefs.setadmobRewardedId("admob-rewarded-unit");
        prefs.setadmobInterstitialId("admob-interstitial-unit");
        prefs.setApplovinKey("applovin-sdk-key");
        prefs.setvunglekey("vungle-app-id");
        prefs.setvunglePlacement("vungle-placement");
        prefs.setChartboostAppId("chartboost-app-id");
        prefs.setChartboostSignature("chartboost-signature");
        prefs.setAdcolonyAppId("adcolony-app-id");
        prefs.setAdcolonyZoneId("adcolony-zone");
        prefs.setLeadKey("leadbolt-key");
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        storeKeys(activity);
        RecordingListener listener = new RecordingListener();
        // In Unity mode no listener is passed, so events go to UnityPlayer. The loop below prints
        // what was logged under that tag.
        AdsApi.getInstance().init(activity, isUnity(), isUnity() ? null : listener);
        shadowOf(getMainLooper()).idle(); // the networks answer

        AdId wanted = new AdId(3, 3, "");
        // The host shows only when the check returns 1.
        if (AdStatusManager.getInstance().isLoaded(wanted) == 1) {
            AdsApi.getInstance().show(wanted);
        }
        // Runs the looper again so the show's events and the reload arrive before anything is
        // printed.
        shadowOf(getMainLooper()).idle();

        for (String event : listener.events) {
            System.out.println("listener: " + event);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("unity: " + item.msg);
        }
    }
}
