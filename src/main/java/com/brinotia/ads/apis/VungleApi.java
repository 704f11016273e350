/*
 * Wraps the Vungle SDK for one rewarded placement whose id and app key come from the ads
 * preference store. init starts the SDK, and its callback records init success or failure and
 * marks the ad as loaded when the SDK reports an auto-cached ad. Playing goes through the play
 * callback, which clears the loaded flag on start and passes opens and clicks to the shared
 * AllAdsListener. It reports finish and close through the Vungle-specific AdStatus methods.
 */
package com.brinotia.ads.apis;

import android.app.Activity;

import com.brinotia.ads.AdsApi;
import com.brinotia.ads.AdsPrefManager;
import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatus;
import com.brinotia.ads.listenner.AllAdsListener;
import com.brinotia.base.LogUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class VungleApi {
    public static VungleApi getInstance() {
        return VungleApiHolder.INSTANCE;
    }

    private VungleApi() {
    }

    private AdId mAdId_Rewarded = new AdId(2, 3, "vungle");

    /**
     * Package-private, unlike the other fields, so other classes in this package can reach it.
     */
    AdStatus adStatus = new AdStatus();

    private InitCallback mInitCallback = new InitCallback() {
        @Override
        public void onSuccess() {
            LogUtil.e("vungle init success");
            adStatus.setInitS(mAdId_Rewarded);
        }

        @Override
        public void onError(Throwable throwable) {
            adStatus.setInitF(mAdId_Rewarded);
            LogUtil.e("vungle init error " + throwable.getMessage());
        }

        @Override
        public void onAutoCacheAdAvailable(String placementId) {
            LogUtil.e("vungle  onAutoCacheAdAvailable");
            // The placementId is not checked, so any auto-cached placement marks this ad as
            // loaded.
            adStatus.setLoadedAndUpdate(mAdId_Rewarded, true);
        }
    };

    /**
     * Set by init before the emptiness check, so it keeps its value even when init then fails. It
     * is null until init runs.
     */
    private String placement;

    private PlayAdCallback mPlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementReferenceId) {
            // Clears the loaded flag as play begins. It is set back to true only by
            // onAutoCacheAdAvailable.
            adStatus.setLoadedAndUpdate(mAdId_Rewarded, false);
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_opened();
            }
        }

        @Override
        public void onAdEnd(String placementReferenceId,
                            boolean wasSuccessfulView,
                            boolean wasCallToActionClicked) {
            // A click is reported whether or not the view counted as successful.
            if (wasCallToActionClicked) {
                AllAdsListener l = AdsApi.getInstance().allAdsListener;
                if (l != null) {
                    l.ad_clicked();
                }
            }
            // A successful view reports the finish before the close. An unsuccessful one reports
            // only the close.
            if (wasSuccessfulView) {
                adStatus.setVungleFinishedAndCallback(mAdId_Rewarded);
                adStatus.setVungleClosedAndCallback(mAdId_Rewarded);
            } else {
                adStatus.setVungleClosedAndCallback(mAdId_Rewarded);
            }
        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            // A failed play marks the ad not ready and reports closed, so the caller stops waiting.
            LogUtil.e("vungle play error " + throwable.getMessage());
            adStatus.setLoadedAndUpdate(mAdId_Rewarded, false);
            adStatus.setVungleClosedAndCallback(mAdId_Rewarded);
        }
    };

    public void init(Activity activity) {
        try {
            AdsPrefManager pf = AdsPrefManager.getInstance();
            String vungleKey = pf.getvunglekey();
            placement = pf.getvunglePlacement();
            // Init is skipped when the placement or the key is empty.
            if (placement.length() == 0 || vungleKey.length() == 0) {
                // A null key or placement throws on length() instead and is caught below with the
                // same failure result.
                LogUtil.e("vungleKey==null");
                adStatus.setInitF(mAdId_Rewarded);
                return;
            }
            Vungle.init(vungleKey, activity.getApplicationContext(), mInitCallback);
        } catch (Throwable e) {
            e.printStackTrace();
            adStatus.setInitF(mAdId_Rewarded);
        }
    }

    public void show() {
        // Uses the placement stored by init. Before init has run, that placement is still null.
        Vungle.playAd(placement, null, mPlayAdCallback);
    }

    public boolean isCanShow() {
        // Asks the SDK directly rather than reading the loaded flag kept in adStatus.
        return Vungle.canPlayAd(placement);
    }

    /**
     * Gives lazy creation of the one instance on the first getInstance call.
     */
    private static class VungleApiHolder {
        private static final VungleApi INSTANCE = new VungleApi();
    }
}
