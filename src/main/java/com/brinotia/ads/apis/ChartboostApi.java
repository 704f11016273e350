/*
 * Wraps the Chartboost SDK as a lazily created singleton that caches and shows one interstitial
 * and one rewarded video at one fixed location. init reads the app id and signature from the ads
 * preference store, starts the SDK, installs the delegate and requests both ad types. The delegate
 * then turns SDK events into updates on two AdStatus objects, one per ad type, and passes opens
 * and clicks to the shared AllAdsListener when one is set. After an interstitial closes, or a
 * rewarded video closes or completes, the delegate requests the next ad, so callers only poll the
 * can-show methods and call the show methods.
 */
package com.brinotia.ads.apis;

import android.app.Activity;

import com.brinotia.ads.AdsApi;
import com.brinotia.ads.AdsPrefManager;
import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatus;
import com.brinotia.ads.listenner.AllAdsListener;
import com.brinotia.base.LogUtil;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostApi {
    /**
     * Every cache, has and show call made from this class's methods uses this single location. The
     * delegate instead recaches with the location string the SDK passes back to it.
     */
    private String location = "Default";
    private AdId mAdId_Rewarded = new AdId(3, 3, "chartboost");
    private AdId mAdId_Interstitial = new AdId(3, 1, "chartboost");

    private AdStatus reward_adStatus = new AdStatus();
    private AdStatus interstitial_adStatus = new AdStatus();

    /**
     * Each SDK event is logged, and the load, close, finish and init events are written to the
     * matching AdStatus.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public boolean shouldRequestInterstitial(String location) {
            log("Should request interstitial at " + location + "?");
            // Returning true lets every interstitial request go ahead with no extra filtering; the
            // display check below does the same.
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            log("Should display interstitial at " + location + "?");
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            log("Interstitial cached at " + location);
            // Marks the interstitial as loaded in AdStatus. The failure callback below writes
            // false through the same call.
            interstitial_adStatus.setLoadedAndUpdate(mAdId_Interstitial, true);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            log("Interstitial failed to load at " + location + " with error: " + error.name());
            interstitial_adStatus.setLoadedAndUpdate(mAdId_Interstitial, false);
        }

        @Override
        public void willDisplayInterstitial(String location) {
            log("Will display interstitial at " + location);
        }

        @Override
        public void didDismissInterstitial(String location) {
            log("Interstitial dismissed at " + location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            log("Interstitial closed at " + location);
            // The close is reported first, and only then is the next interstitial requested, so
            // one can be ready for the next show.
            interstitial_adStatus.setClosedAndCallback(mAdId_Interstitial);
            Chartboost.cacheInterstitial(location);
        }

        @Override
        public void didClickInterstitial(String location) {
            log("Interstitial clicked at " + location);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            log("Interstitial displayed at " + location);
        }

        @Override
        public void didFailToRecordClick(String location, CBError.CBClickError error) {
            log("Failed to record click " + (location == null ? "null" : location) + ", error: " + error.name());
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            log("Should display rewarded video at " + location + "?");

            // This pre-display check is the only place a rewarded video is reported as opened. The
            // listener is optional, so a null listener is skipped.
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_opened();
            }

            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            log("Did cache rewarded video " + location);

            reward_adStatus.setLoadedAndUpdate(mAdId_Rewarded, true);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            log("Rewarded Video failed to load at " + location + " with error: " + error.name());
            reward_adStatus.setLoadedAndUpdate(mAdId_Rewarded, false);
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            log("Rewarded video dismissed at " + location);
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            log("Rewarded video closed at " + location);

            reward_adStatus.setClosedAndCallback(mAdId_Rewarded);

            Chartboost.cacheRewardedVideo(location);
        }

        @Override
        public void didClickRewardedVideo(String location) {
            log("Rewarded video clicked at " + location);
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_clicked();
            }
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            log("Rewarded video completed at " + location + "for reward: " + reward);
            // Completion reports the finish and starts caching the next video.
            // didCloseRewardedVideo also recaches, so a video that completes and then closes
            // issues two cache requests.
            reward_adStatus.setFinishedAndCallback(mAdId_Rewarded);
            Chartboost.cacheRewardedVideo(location);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            log("Rewarded video displayed at " + location);
        }

        @Override
        public void didInitialize() {
            log("Chartboost SDK is initialized and ready!");
            // Init success is recorded only here, once the SDK reports it is ready. init itself
            // records only failures.
            interstitial_adStatus.setInitS(mAdId_Interstitial);
            reward_adStatus.setInitS(mAdId_Rewarded);
        }
    };

    public static ChartboostApi getInstance() {
        return ChartboostApiHolder.INSTANCE;
    }

    private ChartboostApi() {
    }

    public void init(final Activity activity) {
        try {
            AdsPrefManager pf = AdsPrefManager.getInstance();
            String MY_APP_ID = pf.getChartboostAppId();
            String MY_APP_SIGNATURE = pf.getChartboostSignature();
            // Init is skipped when either value is empty.
            if (MY_APP_ID.length() == 0 || MY_APP_SIGNATURE.length() == 0) {
                // Both ad types are marked as failed to init, so AdStatus gives a result for each.
                // A null id or signature throws on length() instead and reaches the catch below,
                // which marks the same failures.
                LogUtil.e("chartboostKey==null");
                interstitial_adStatus.setInitF(mAdId_Interstitial);
                reward_adStatus.setInitF(mAdId_Rewarded);
                return;
            }
            Chartboost.startWithAppId(activity, MY_APP_ID, MY_APP_SIGNATURE);
            Chartboost.onCreate(activity);

            Chartboost.setActivityAttrs(activity);

            Chartboost.setActivityCallbacks(false);

            Chartboost.setDelegate(delegate);

            // Both ad types are requested only after the delegate is set, so their load results
            // reach the callbacks above.
            Chartboost.cacheInterstitial(location);
            Chartboost.cacheRewardedVideo(location);

            // Start and resume the SDK on the UI thread after a short delay
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The one-second wait runs on a background thread, so the UI thread is not
                        // blocked. Only the two lifecycle calls are posted back to it.
                        Thread.sleep(1 * 1000L);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Chartboost.onStart(activity);
                                Chartboost.onResume(activity);
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }).start();

        } catch (Throwable e) {
            // Any exception during setup marks both ad types as failed to init.
            e.printStackTrace();
            interstitial_adStatus.setInitF(mAdId_Interstitial);
            reward_adStatus.setInitF(mAdId_Rewarded);
        }
    }

    /**
     * Asks the SDK directly rather than reading the loaded flag kept in AdStatus.
     */
    public boolean isInterstitialCanShow() {
        return Chartboost.hasInterstitial(location);
    }

    public boolean isRewardedVideoCanShow() {
        return Chartboost.hasRewardedVideo(location);
    }

    /**
     * When nothing is cached, no ad is shown and a cache request is made instead, so a later call
     * can succeed.
     */
    public void showInterstitial() {
        if (Chartboost.hasInterstitial(location)) {
            Chartboost.showInterstitial(location);
        } else {
            Chartboost.cacheInterstitial(location);
        }
    }

    /**
     * Same rule as showInterstitial: with no cached video, a request is made instead of a show.
     */
    public void showRewardedVideo() {
        if (Chartboost.hasRewardedVideo(location)) {
            Chartboost.showRewardedVideo(location);
        } else {
            Chartboost.cacheRewardedVideo(location);
        }
    }


    private void log(final String message) {
        LogUtil.e("chartboost " + message);
    }

    /**
     * The holder class is initialized on the first getInstance call, which gives lazy and
     * thread-safe creation of the one instance.
     */
    private static class ChartboostApiHolder {
        private static final ChartboostApi INSTANCE = new ChartboostApi();
    }
}
