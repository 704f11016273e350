// Stand-in for the Vungle SDK, not the real SDK: a network that, once started with an app id,
// keeps one auto-cached ad and caches the next after each play. Network answers come on the main
// looper; a play reports at once, as a viewer who watches to the end.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Vungle {
    private static final Handler network = new Handler(Looper.getMainLooper());
    private static InitCallback initCallback;
    private static boolean adCached;

    public static void init(String appId, Context context, InitCallback callback) {
        initCallback = callback;
        network.post(() -> {
            if (appId.length() == 0) {
                callback.onError(new IllegalArgumentException("no app id"));
                return;
            }
            callback.onSuccess();
            autoCache(null);
        });
    }

    private static void autoCache(String placementId) {
        adCached = true;
        initCallback.onAutoCacheAdAvailable(placementId);
    }

    /**
     * Ignores the placement; the real SDK tracks a cached ad per placement.
     */
    public static boolean canPlayAd(String placementId) {
        return adCached;
    }

    public static void playAd(String placementId, Object adConfig, PlayAdCallback callback) {
        if (!adCached) {
            callback.onError(placementId, new IllegalStateException("no ad cached"));
            return;
        }
        adCached = false;
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
        network.post(() -> autoCache(placementId));
    }
}
