/*
 * Singleton entry point for the host. init keeps the listener, opens the key store, hands the mode
 * and listener to AdStatusManager, then has six network adapters read their keys and start, in
 * that order. show records the requested AdId as AdStatusManager's currentAdId and routes it by
 * channel id to one adapter. On the two networks that have both formats, type id 3 chooses
 * rewarded over interstitial.
 */
package com.brinotia.ads;

import android.app.Activity;

import com.brinotia.ads.apis.AdColonyApi;
import com.brinotia.ads.apis.AdmobApi;
import com.brinotia.ads.apis.ApplovinApi;
import com.brinotia.ads.apis.ChartboostApi;
import com.brinotia.ads.apis.LeadboltApi;
import com.brinotia.ads.apis.VungleApi;
import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatusManager;
import com.brinotia.ads.listenner.AllAdsListener;

/**
 * The start that the host calls: init once with its Activity, then show the ads that
 * AdStatusManager.isLoaded says are ready.
 */
public class AdsApi {
    /**
     * The adapters read this each time an ad opens or is clicked. They skip the call while it is
     * null, which it is before init or when null is handed in.
     */
    public AllAdsListener allAdsListener;

    private static class AdsApiHolder {
        private static final AdsApi INSTANCE = new AdsApi();
    }

    public static AdsApi getInstance() {
        return AdsApiHolder.INSTANCE;
    }

    private AdsApi() {
    }

    /**
     * Registers each network whose key is set in AdsPrefManager, then starts every network. In
     * Unity mode the events go to UnityPlayer, otherwise to the listener.
     */
    public void init(Activity activity, boolean isUnity, AllAdsListener allAdsListener) {
        this.allAdsListener = allAdsListener;
        // This must run before the adapters, because they read their keys through
        // AdsPrefManager.getInstance().
        AdsPrefManager.init(activity);
        // This also comes before the adapters: an adapter with no key reports failure through
        // AdStatus, and so through AdStatusManager, during its own init.
        AdStatusManager.getInstance().init(activity, isUnity, allAdsListener);
        AdmobApi.getInstance().init(activity);
        ApplovinApi.getInstance().init(activity);
        VungleApi.getInstance().init(activity);
        ChartboostApi.getInstance().init(activity);
        AdColonyApi.getInstance().init(activity);
        LeadboltApi.getInstance().init(activity);
    }

    public void show(AdId adId) {
        AdStatusManager.getInstance().currentAdId = adId;
        // Types other than 3 go to interstitial on AdMob and Chartboost. The other networks ignore
        // the type.
        boolean rewarded = adId.getAdTypeId() == 3;
        // A channel id with no case shows nothing, but currentAdId has already been set.
        switch (adId.getAdChannelId()) {
            case 0:
                if (rewarded) {
                    AdmobApi.getInstance().showRewardedVideo();
                } else {
                    AdmobApi.getInstance().showInterstitial();
                }
                break;
            case 1:
                ApplovinApi.getInstance().show();
                break;
            case 2:
                VungleApi.getInstance().show();
                break;
            case 3:
                if (rewarded) {
                    ChartboostApi.getInstance().showRewardedVideo();
                } else {
                    ChartboostApi.getInstance().showInterstitial();
                }
                break;
            case 4:
                AdColonyApi.getInstance().show();
                break;
            case 5:
                LeadboltApi.getInstance().show();
                break;
        }
    }
}
