/*
 * Adapter for AppLovin rewarded video, built on one incentivized interstitial. init creates the
 * SDK from the stored key and preloads. mLoadListener reports init success and loaded together, or
 * init failure and not loaded together. show passes three listeners. The display listener marks
 * the ad not loaded and notifies opened; when the ad is hidden it reports closed and preloads the
 * next one. The playback listener reports finished only when the video is fully watched. The click
 * listener notifies the host.
 */
package com.brinotia.ads.apis;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.brinotia.ads.AdsApi;
import com.brinotia.ads.AdsPrefManager;
import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatus;
import com.brinotia.ads.listenner.AllAdsListener;
import com.brinotia.base.LogUtil;

/**
 * Singleton adapter for AppLovin rewarded video, with the SDK key read from AdsPrefManager. The
 * SDK starts with the first preload, so init is reported with the result of that preload.
 */
public class ApplovinApi {
    public static ApplovinApi getInstance() {
        return ApplovinApiHolder.INSTANCE;
    }

    private ApplovinApi() {
    }

    /**
     * Channel 1, type 3, matching case 1 in AdsApi.show.
     */
    private AdId mAdId_Rewarded = new AdId(1, 3, "applovin");

    AdStatus adStatus = new AdStatus();

    private Activity mActivity;
    private AppLovinIncentivizedInterstitial mIncentivizedInterstitial;

    private AppLovinAdLoadListener mLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            // Each preload after a close also passes through here, so notifyInit is sent again
            // with every new ad.
            adStatus.setInitSAndLS(mAdId_Rewarded);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            LogUtil.e("applovin failed to receive ad " + errorCode);
            adStatus.setInitFAndLF(mAdId_Rewarded);
        }
    };

    private AppLovinAdDisplayListener mDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            // Marked not loaded as soon as it is displayed, so AdStatusManager stops counting it
            // while it plays. isCanShow still asks the SDK itself.
            adStatus.setLoadedAndUpdate(mAdId_Rewarded, false);
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_opened();
            }
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            adStatus.setClosedAndCallback(mAdId_Rewarded);
            // mIncentivizedInterstitial is set by this point, since a hide only follows a show,
            // and a show requires it.
            mIncentivizedInterstitial.preload(mLoadListener);
        }
    };

    private AppLovinAdVideoPlaybackListener mVideoListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            // percentViewed is not used: a partial view reports no finished, only closed.
            if (fullyWatched) {
                adStatus.setFinishedAndCallback(mAdId_Rewarded);
            }
        }
    };

    private AppLovinAdClickListener mClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd ad) {
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_clicked();
            }
        }
    };

    public void init(Activity activity) {
        try {
            mActivity = activity;
            String applovinKey = AdsPrefManager.getInstance().getApplovinKey();
            // With no key the interstitial is never created, so isCanShow stays false and show
            // does nothing.
            if (applovinKey.length() == 0) {
                LogUtil.e("applovinKey==null");
                adStatus.setInitF(mAdId_Rewarded);
                return;
            }
            AppLovinSdk sdk = AppLovinSdk.getInstance(applovinKey, new AppLovinSdkSettings(activity), activity);
            mIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(sdk);
            mIncentivizedInterstitial.preload(mLoadListener);
        } catch (Throwable e) {
            e.printStackTrace();
            adStatus.setInitF(mAdId_Rewarded);
        }
    }

    public boolean isCanShow() {
        // Asks the SDK whether an ad is ready; adStatus is not consulted.
        return mIncentivizedInterstitial != null && mIncentivizedInterstitial.isAdReadyToDisplay();
    }

    /**
     * With no ad ready this preloads one and shows nothing, as the Chartboost adapter does.
     */
    public void show() {
        if (isCanShow()) {
            // The second argument is null. The finished report comes instead from the fullyWatched
            // flag in mVideoListener.
            mIncentivizedInterstitial.show(mActivity, null, mVideoListener, mDisplayListener, mClickListener);
        } else if (mIncentivizedInterstitial != null) {
            mIncentivizedInterstitial.preload(mLoadListener);
        }
    }

    private static class ApplovinApiHolder {
        private static final ApplovinApi INSTANCE = new ApplovinApi();
    }
}
