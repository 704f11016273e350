/*
 * Adapter for one AdColony zone, shown as rewarded. init configures the SDK with the stored app
 * and zone ids and requests an ad. A filled request is held in mAd and reported loaded; an
 * unfilled one is reported not loaded. show plays the held ad while it has not expired. mListener
 * forwards open and click events; when an ad closes it reports closed and requests the next one.
 * mRewardListener reports finished only for a successful reward.
 */
package com.brinotia.ads.apis;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.brinotia.ads.AdsApi;
import com.brinotia.ads.AdsPrefManager;
import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatus;
import com.brinotia.ads.listenner.AllAdsListener;
import com.brinotia.base.LogUtil;

/**
 * Singleton adapter for one AdColony rewarded zone, with the app id and zone id read from
 * AdsPrefManager.
 */
public class AdColonyApi {
    public static AdColonyApi getInstance() {
        return AdColonyApiHolder.INSTANCE;
    }

    private AdColonyApi() {
    }

    /**
     * Channel 4, type 3: the case in AdsApi.show that routes here.
     */
    private AdId mAdId_Rewarded = new AdId(4, 3, "adcolony");

    AdStatus adStatus = new AdStatus();

    private String zoneId;
    /**
     * Set only when a request is filled and never cleared here, so isCanShow also depends on the
     * SDK's expiry check.
     */
    private AdColonyInterstitial mAd;

    private AdColonyInterstitialListener mListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            mAd = ad;
            adStatus.setLoadedAndUpdate(mAdId_Rewarded, true);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            LogUtil.e("adcolony request not filled " + zone.getZoneID());
            adStatus.setLoadedAndUpdate(mAdId_Rewarded, false);
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_opened();
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_clicked();
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            adStatus.setClosedAndCallback(mAdId_Rewarded);
            // Requesting again after each close lets a later isCanShow turn true again.
            AdColony.requestInterstitial(zoneId, mListener);
        }
    };

    private AdColonyRewardListener mRewardListener = new AdColonyRewardListener() {
        @Override
        public void onReward(AdColonyReward reward) {
            // A reward whose success() is false reports nothing, so only the closed event is
            // heard.
            if (reward.success()) {
                adStatus.setFinishedAndCallback(mAdId_Rewarded);
            }
        }
    };

    public void init(Activity activity) {
        try {
            AdsPrefManager pf = AdsPrefManager.getInstance();
            String appId = pf.getAdcolonyAppId();
            zoneId = pf.getAdcolonyZoneId();
            // An unset app id fails init without touching the SDK. The zone id is not checked and
            // may be "".
            if (appId.length() == 0) {
                LogUtil.e("adcolonyAppId==null");
                adStatus.setInitF(mAdId_Rewarded);
                return;
            }
            AdColony.setRewardListener(mRewardListener);
            // A false return from configure counts as a failed init, and no request is made.
            if (!AdColony.configure(activity, appId, zoneId)) {
                adStatus.setInitF(mAdId_Rewarded);
                return;
            }
            adStatus.setInitS(mAdId_Rewarded);
            AdColony.requestInterstitial(zoneId, mListener);
        } catch (Throwable e) {
            e.printStackTrace();
            adStatus.setInitF(mAdId_Rewarded);
        }
    }

    public boolean isCanShow() {
        return mAd != null && !mAd.isExpired();
    }

    /**
     * With no ad held this requests one and shows nothing, as the Chartboost adapter does.
     */
    public void show() {
        if (isCanShow()) {
            mAd.show();
        } else if (zoneId != null) {
            AdColony.requestInterstitial(zoneId, mListener);
        }
    }

    private static class AdColonyApiHolder {
        private static final AdColonyApi INSTANCE = new AdColonyApi();
    }
}
