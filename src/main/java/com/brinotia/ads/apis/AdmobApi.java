/*
 * Adapter for AdMob with two independent pipelines, rewarded and interstitial, each with its own
 * AdId, AdStatus and held ad. init loads each type whose unit id is set. A loaded ad gets a
 * ShowCallback and is held until show takes it, clears it, reports it not loaded and shows it.
 * ShowCallback forwards open and click events, and on dismissal reports closed and loads the next
 * ad of the same type. An earned reward reports finished. Every successful load goes through
 * setInitSAndLS, not only the first.
 */
package com.brinotia.ads.apis;

import android.app.Activity;

import com.brinotia.ads.AdsApi;
import com.brinotia.ads.AdsPrefManager;
import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatus;
import com.brinotia.ads.listenner.AllAdsListener;
import com.brinotia.base.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Singleton adapter for AdMob, with one rewarded and one interstitial ad unit read from
 * AdsPrefManager. The SDK starts with the first load, so each type reports its init with the
 * result of that load.
 */
public class AdmobApi {
    public static AdmobApi getInstance() {
        return AdmobApiHolder.INSTANCE;
    }

    private AdmobApi() {
    }

    /**
     * Channel 0, with type 3 for rewarded and type 1 for interstitial, matching the case in
     * AdsApi.show.
     */
    private AdId mAdId_Rewarded = new AdId(0, 3, "admob");
    private AdId mAdId_Interstitial = new AdId(0, 1, "admob");

    private AdStatus reward_adStatus = new AdStatus();
    private AdStatus interstitial_adStatus = new AdStatus();

    /**
     * Kept from init as the context for every later load and show.
     */
    private Activity mActivity;
    private String rewardedId = "";
    private String interstitialId = "";
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;

    public void init(Activity activity) {
        try {
            mActivity = activity;
            AdsPrefManager pf = AdsPrefManager.getInstance();
            rewardedId = pf.getadmobRewardedId();
            interstitialId = pf.getadmobInterstitialId();
            // The two types are checked separately. An unset rewarded id fails only the rewarded
            // init, and interstitial loading still goes ahead.
            if (rewardedId.length() == 0) {
                LogUtil.e("admobRewardedId==null");
                reward_adStatus.setInitF(mAdId_Rewarded);
            } else {
                loadRewardedVideo();
            }
            if (interstitialId.length() == 0) {
                LogUtil.e("admobInterstitialId==null");
                interstitial_adStatus.setInitF(mAdId_Interstitial);
            } else {
                loadInterstitial();
            }
        } catch (Throwable e) {
            // A throw from either branch marks both types failed, even a type whose load was
            // already requested.
            e.printStackTrace();
            reward_adStatus.setInitF(mAdId_Rewarded);
            interstitial_adStatus.setInitF(mAdId_Interstitial);
        }
    }

    private void loadRewardedVideo() {
        // The load is asynchronous, and one of the two callbacks below answers it.
        RewardedAd.load(mActivity, rewardedId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                // The show callback is attached before the loaded notice, so an ad shown in
                // response to that notice already reports its events.
                ad.setFullScreenContentCallback(new ShowCallback(mAdId_Rewarded, reward_adStatus));
                reward_adStatus.setInitSAndLS(mAdId_Rewarded);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtil.e("admob rewarded failed to load: " + error.getMessage());
                // No retry is scheduled. The next load comes only from a later show call or from a
                // dismissal.
                reward_adStatus.setInitFAndLF(mAdId_Rewarded);
            }
        });
    }

    private void loadInterstitial() {
        InterstitialAd.load(mActivity, interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new ShowCallback(mAdId_Interstitial, interstitial_adStatus));
                interstitial_adStatus.setInitSAndLS(mAdId_Interstitial);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtil.e("admob interstitial failed to load: " + error.getMessage());
                interstitial_adStatus.setInitFAndLF(mAdId_Interstitial);
            }
        });
    }

    /**
     * True only while a loaded rewarded ad is waiting; it turns false as soon as show takes it.
     */
    public boolean isRewardCanShow() {
        return rewardedAd != null;
    }

    public boolean isIntersCanShow() {
        return interstitialAd != null;
    }

    /**
     * An ad is shown once: it is dropped before the show. With none loaded this loads one and
     * shows nothing, as the Chartboost adapter does.
     */
    public void showRewardedVideo() {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            loadRewardedVideo();
            return;
        }
        rewardedAd = null;
        // AdStatusManager is told at once that this type has no ad waiting, before the ad even
        // appears.
        reward_adStatus.setLoadedAndUpdate(mAdId_Rewarded, false);
        ad.show(mActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Called only for the earned reward. A rewarded ad dismissed without one reports
                // closed alone.
                reward_adStatus.setFinishedAndCallback(mAdId_Rewarded);
            }
        });
    }

    public void showInterstitial() {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            loadInterstitial();
            return;
        }
        // Same order as for rewarded: the ad is dropped and reported not loaded before it is
        // shown, so a second call loads a new ad instead of showing this one again.
        interstitialAd = null;
        interstitial_adStatus.setLoadedAndUpdate(mAdId_Interstitial, false);
        ad.show(mActivity);
    }

    /**
     * Reports a shown ad's events; once it is closed, loads the next ad of its type.
     */
    private class ShowCallback extends FullScreenContentCallback {
        private final AdId adId;
        private final AdStatus adStatus;

        ShowCallback(AdId adId, AdStatus adStatus) {
            this.adId = adId;
            this.adStatus = adStatus;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Open and click events go only to the host's listener. When no listener is set, they
            // are dropped.
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_opened();
            }
        }

        @Override
        public void onAdClicked() {
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_clicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            adStatus.setClosedAndCallback(adId);
            // Chooses the loader by type id 3, the same test that AdsApi.show uses, so each ad
            // reloads its own type.
            if (adId.getAdTypeId() == 3) {
                loadRewardedVideo();
            } else {
                loadInterstitial();
            }
        }
    }

    private static class AdmobApiHolder {
        private static final AdmobApi INSTANCE = new AdmobApi();
    }
}
