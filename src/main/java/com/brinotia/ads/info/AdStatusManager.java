/*
 * Tracks per-network ad state and turns it into events for either a Unity game object or a Java
 * listener. init registers one AdStatus per network and ad type whose configured key or unit id is
 * non-empty. notifyInit waits until all registered statuses report init done, sends a single
 * success or failure event, then starts two background pollers that announce the first loaded
 * rewarded and interstitial ad. isLoaded asks the network APIs directly and falls back to any
 * ready network, recording it in nextRewardAd or nextIntersAd. The closed and finished callbacks
 * relay the flags of the entry matching currentAdId and then clear them.
 */
package com.brinotia.ads.info;

import android.app.Activity;
import android.text.TextUtils;

import com.brinotia.ads.AdsPrefManager;
import com.brinotia.ads.apis.AdColonyApi;
import com.brinotia.ads.apis.AdmobApi;
import com.brinotia.ads.apis.ApplovinApi;
import com.brinotia.ads.apis.ChartboostApi;
import com.brinotia.ads.apis.LeadboltApi;
import com.brinotia.ads.apis.VungleApi;
import com.brinotia.ads.listenner.AllAdsListener;
import com.brinotia.base.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdStatusManager {

    /**
     * Private so the only instance comes from getInstance.
     */
    private AdStatusManager() {

    }

    /**
     * Unity game object and method that every UnitySendMessage call targets; the message string
     * carries the event code: "0" init done, "1" init failed, "2" finished, "3" closed, "4"
     * rewarded loaded, "5" interstitial loaded, "6##..." next ad.
     */
    private final String unityObj = "SDKManager";
    private final String unityMed = "AdsEventHandler";

    /**
     * Holder idiom: the JVM builds INSTANCE when this class is first loaded, on the first
     * getInstance call, and class initialization makes that creation happen once even across
     * threads.
     */
    private static class AdStatusManagerHolder {
        private static final AdStatusManager INSTANCE = new AdStatusManager();
    }

    public static AdStatusManager getInstance() {
        return AdStatusManagerHolder.INSTANCE;
    }


    /**
     * Target of every non-Unity event; it is set by init, so init must run before any notify
     * method.
     */
    private AllAdsListener mAllAdsListener;
    /**
     * Chooses the route of each event: true sends a UnitySendMessage, false calls mAllAdsListener.
     */
    public boolean isUnity;
    public Activity mActivity;
    /**
     * Keyed by network and ad type; a concurrent map lets the polling threads iterate while the
     * callbacks re-put entries.
     */
    public ConcurrentHashMap<AdId, AdStatus> mMap = new ConcurrentHashMap<>();
    /**
     * initReported latches after the one init report; oneInitSuccess becomes true once any scanned
     * status reports init success, and it gates both pollers.
     */
    boolean initReported = false;
    boolean oneInitSuccess = false;
    /**
     * currentAdId selects the entry the closed and finished callbacks act on; nextRewardAd and
     * nextIntersAd hold the latest ready or announced ad of each type.
     */
    public AdId currentAdId,nextRewardAd,nextIntersAd;

    // channel ids: 0 admob, 1 applovin, 2 vungle, 3 chartboost, 4 adcolony, 5 leadbolt
    // type ids: 1 interstitial, 3 rewarded video
    public  void init(Activity activity,boolean isUnity,AllAdsListener allAdsListener){
        // Stores the route and listener first; the registration below only adds entries and does
        // not reset initReported.
        this.isUnity = isUnity;
        mActivity = activity;
        mAllAdsListener = allAdsListener;
        AdsPrefManager prefManager = AdsPrefManager.getInstance();
        String admobRewardedId = prefManager.getadmobRewardedId();
        String admobInterstitialId = prefManager.getadmobInterstitialId();

        String chartboostKey = prefManager.getChartboostAppId();
        String applovinKey = prefManager.getApplovinKey();
        String vungleKey = prefManager.getvunglekey();
        String adColonyKey = prefManager.getAdcolonyAppId();
        String leadKey = prefManager.getLeadKey();


        // Each non-empty id or key registers its network for the listed types, so notifyInit waits
        // only for configured networks; with none configured the map stays empty and notifyInit
        // reports failure at once.
        if (admobRewardedId.length()>0){
            mMap.put(new AdId(0,3,"admob"),new AdStatus());
        }
        if (admobInterstitialId.length()>0){
            mMap.put(new AdId(0,1,"admob"),new AdStatus());
        }
        if (applovinKey.length()>0){
            mMap.put(new AdId(1,3,"applovin"),new AdStatus());
        }
        if (vungleKey.length()>0){
            mMap.put(new AdId(2,3,"vungle"),new AdStatus());
        }
        if (adColonyKey.length()>0){
            mMap.put(new AdId(4,3,"adcolony"),new AdStatus());
        }
        // Chartboost is the only key that registers both types from one value; AdMob needs a
        // separate unit id per type.
        if (chartboostKey.length()>0){
            mMap.put(new AdId(3,1,"chartboost"),new AdStatus());
            mMap.put(new AdId(3,3,"chartboost"),new AdStatus());
        }
        // TextUtils.isEmpty also treats a null lead key as absent.
        if (!TextUtils.isEmpty(leadKey)){
            mMap.put(new AdId(5,3,"leadbolt"),new AdStatus());
        }
    }

    /**
     * Passes loaded state straight to the listener; unlike the other senders it never goes through
     * Unity, and it does nothing when no listener is set.
     */
    public void notifyLoadedAd(AdId adId,boolean loaded) {
        if (mAllAdsListener!=null){
            mAllAdsListener.adIsLoaded(adId,loaded);
        }
    }


    /**
     * Reports init once only: returns false until every registered network's status says init is
     * done, then sends exactly one result and latches initReported to true so later calls return
     * true at once.
     */
    public boolean notifyInit(){
        if (initReported){
            return initReported;
        }
        // Any status without init done ends the call with false, so callers must invoke it again
        // after each network finishes init; success is recorded during the scan, so a partial scan
        // can already set oneInitSuccess.
        for (Map.Entry<AdId, AdStatus> entry : mMap.entrySet()) {
            AdStatus adStatus = entry.getValue();
            if (adStatus == null) {
                return initReported;
            }
            if(adStatus.isInitSuccess()){
                oneInitSuccess = true;
            }
            if (!adStatus.isInitDone()) {
                return initReported;
            }
        }

        try {
            // One successful network is enough for the success event; e.g. three registered
            // networks, all done, with one success and two failures, sends "0".
            if (!oneInitSuccess){
                LogUtil.e(unityMed+"   1");
                if (isUnity){
                    UnityPlayer.UnitySendMessage(unityObj, unityMed, "1");
                }else {
                    mAllAdsListener.ad_INIT_FAILED();
                }

            }else{
                LogUtil.e(unityMed+"   0");
                if (isUnity){
                    UnityPlayer.UnitySendMessage(unityObj, unityMed, "0");
                }else {
                    mAllAdsListener.ad_INIT_DONE();
                }
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
        // Runs even if the send above threw, so the latch is set and the pollers start either way.
        try {
            // initReported is set before the polling starts so a second caller returns early instead
            // of starting another pair of pollers.
            initReported = true;
            // A starting count of five gives six checks, at 0, 2, 4, 6, 8 and 10 seconds, before a
            // poller stops; both pollers return at once if no network succeeded.
            notifyOneThirdRewardLoaded(5);
            notifyOneThirdIntersLoaded(5);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return initReported;
    }

    /**
     * Reports which ad is ready next; a null id is sent in the error form "6##error".
     */
    public void notifyLoadNextAd(AdId adId){
        if (adId==null){
            try {
                LogUtil.e(unityMed+"   6"+"##error");
                if (isUnity){
                    UnityPlayer.UnitySendMessage(unityObj, unityMed, "6"+"##error");
                }else {
                    mAllAdsListener.ad_NEXT_AD_LOADED(null);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            return;
        }
        // Only types 3 and 1 are remembered; any other type is still announced but stored nowhere.
        if(adId.getAdTypeId() == 3){
            nextRewardAd = adId;
        }else if (adId.getAdTypeId() == 1){
            nextIntersAd = adId;
        }
        try {
            // Message format is 6##channel&&type; e.g. Vungle rewarded, AdId(2,3,...), gives
            // "6##2&&3".
            LogUtil.e(unityMed+"   6"+"##"+adId.getAdChannelId()+"&&"+adId.getAdTypeId());
            if (isUnity){
                UnityPlayer.UnitySendMessage(unityObj, unityMed, "6"+"##"+adId.getAdChannelId()+"&&"+adId.getAdTypeId());
            }else {
                mAllAdsListener.ad_NEXT_AD_LOADED(adId);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    // polls every 2 seconds until a rewarded ad is loaded or the retries run out
    private void notifyOneThirdRewardLoaded(final int checksLeft) {
        if (!oneInitSuccess){
            return;
        }
        if (checksLeft < 0) {
            return;
        }
        // Stops at the first registered rewarded entry whose status is loaded, sending the event
        // once per poller.
        for (Map.Entry<AdId, AdStatus> entry : mMap.entrySet()) {
            AdStatus adStatus = entry.getValue();
            AdId adId = entry.getKey();
            if (adStatus != null && adId != null) {
                if (adId.getAdTypeId() == 3 && adStatus.isLoaded()) {
                    try {
                        LogUtil.e(unityMed+"   4");
                        if (isUnity){
                            UnityPlayer.UnitySendMessage(unityObj, unityMed, "4");
                        }else {
                            mAllAdsListener.ad_ONE_THIRD_REWORD_LOADED();
                        }

                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        // Each retry runs on a new thread that sleeps, then re-enters this method with one fewer
        // check, so after the first attempt the scan runs off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    notifyOneThirdRewardLoaded(checksLeft - 1);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // polls every 2 seconds until an interstitial is loaded or the retries run out
    private void notifyOneThirdIntersLoaded(final int checksLeft) {
        if (!oneInitSuccess){
            return;
        }
        if (checksLeft<0){
            return;
        }
        for (Map.Entry<AdId, AdStatus> entry : mMap.entrySet()) {
            AdStatus adStatus = entry.getValue();

            AdId adId = entry.getKey();
            if (adStatus!=null && adId!=null){
                // Mirrors the rewarded poller but for type 1 entries and event code "5".
                if(adId.getAdTypeId() == 1 &&adStatus.isLoaded()){
                    try {
                        LogUtil.e(unityMed+"   5");
                        if (isUnity) {
                            UnityPlayer.UnitySendMessage(unityObj, unityMed, "5");
                        } else {
                            mAllAdsListener.ad_ONE_THIRD_INTERS_LOADED();
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(2000);
                    notifyOneThirdIntersLoaded(checksLeft - 1);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Returns 1 when an ad of the requested type can show, else -1. The requested channel is tried
     * first; if it is not ready, checkLoaded scans all networks of that type. Example: asking for
     * Vungle rewarded while only AdMob is ready returns 1 and sets nextRewardAd to channel 0. A
     * null adId or any thrown exception yields -1.
     */
    public int isLoaded(AdId adId) {
        int result = -1;

        try{
            int type = adId.getAdTypeId();
            int cid = adId.getAdChannelId();

            // rewarded video
            if (type == 3) {
                // A hit on the requested channel leaves nextRewardAd unchanged; only the fallback
                // path writes it.
                switch (cid) {
                    case 0:
                        if (AdmobApi.getInstance().isRewardCanShow()) {
                            result = 1;
                        }
                        break;
                    case 1:
                        if (ApplovinApi.getInstance().isCanShow()) {
                            result = 1;
                        }
                        break;
                    case 2:
                        if (VungleApi.getInstance().isCanShow()) {
                            result = 1;
                        }
                        break;
                    case 3:
                        if (ChartboostApi.getInstance().isRewardedVideoCanShow()) {
                            result = 1;
                        }
                        break;
                    case 4:
                        if (AdColonyApi.getInstance().isCanShow()) {
                            result = 1;
                        }
                        break;
                    case 5:
                        if (LeadboltApi.getInstance().canShow()) {
                            result = 1;
                        }
                        break;
                }
                if (result!=1){
                    result = checkLoaded(3);
                }
            } else if (type == 1) {
                // Only AdMob and Chartboost serve interstitials here; other channel ids go
                // straight to the fallback.
                switch (cid) {
                    case 0:
                        if (AdmobApi.getInstance().isIntersCanShow()) {
                            result = 1;
                        }
                        break;
                    case 3:
                        if (ChartboostApi.getInstance().isInterstitialCanShow()) {
                            result = 1;
                        }
                        break;
                }
                if (result!=1){
                    result = checkLoaded(1);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Fallback order for rewarded is channel 4, 0, 1, 3, 2, 5, and for interstitial 0, 3. The AdId
     * made here has an empty name, unlike the ones in the map; it equals the map key all the same,
     * as AdId equality ignores the name.
     */
    private int checkLoaded(int adTypeId){
        if (adTypeId == 3){
            if (AdColonyApi.getInstance().isCanShow()) {
                nextRewardAd = new AdId(4,adTypeId,"");
                return 1;
            }
            if (AdmobApi.getInstance().isRewardCanShow()) {
                nextRewardAd = new AdId(0,adTypeId,"");
                return 1;
            }
            if (ApplovinApi.getInstance().isCanShow()) {
                nextRewardAd = new AdId(1,adTypeId,"");
                return 1;
            }
            if (ChartboostApi.getInstance().isRewardedVideoCanShow()) {
                nextRewardAd = new AdId(3,adTypeId,"");
                return 1;
            }
            if (VungleApi.getInstance().isCanShow()) {
                nextRewardAd = new AdId(2,adTypeId,"");
                return 1;
            }
            if (LeadboltApi.getInstance().canShow()) {
                nextRewardAd = new AdId(5,adTypeId,"");
                return 1;
            }
        }
        if (adTypeId == 1){
            if (AdmobApi.getInstance().isIntersCanShow()) {
                nextIntersAd = new AdId(0,adTypeId,"");
                return 1;
            }
            if (ChartboostApi.getInstance().isInterstitialCanShow()) {
                nextIntersAd = new AdId(3,adTypeId,"");
                return 1;
            }
        }
        // No ready network of that type, or a type other than 1 or 3, leaves nextRewardAd and
        // nextIntersAd untouched.
        return -1;
    }

    /**
     * Finds the entry equal to currentAdId, sends the closed event only if its status flag is set,
     * then clears the flag so a repeated callback sends nothing.
     */
    public void unityClosedCallback() {
        for (Map.Entry<AdId, AdStatus> entry : mMap.entrySet()) {
            if (!entry.getKey().equals(currentAdId)){
                continue;
            }
            try {
                if (entry.getValue().isClosed()) {
                    LogUtil.e(unityMed+"   3");
                    if (isUnity){
                        UnityPlayer.UnitySendMessage(unityObj, unityMed, "3");
                    }else {
                        mAllAdsListener.ad_CLOSED();
                    }

                }
                // Clears the flag on the status object the map holds; the put stores it back under
                // the same key.
                AdStatus adStatus = mMap.get(currentAdId);
                adStatus.setClosed(false);
                mMap.put(currentAdId,adStatus);
            }catch (Throwable e){
                e.printStackTrace();
                // An exception moves on to the next entry instead of stopping; a pass without
                // error breaks after the first match.
                continue;
            }
            break;

        }
    }

    /**
     * Same pattern as unityClosedCallback with the finished flag and event code "2"; clearing the
     * flag keeps one finished ad from being reported twice.
     */
    public void unityFinishedCallback() {
        for (Map.Entry<AdId, AdStatus> entry : mMap.entrySet()) {
            if (!entry.getKey().equals(currentAdId)){
                continue;
            }
            try {
                if (entry.getValue().isFinished()) {
                    LogUtil.e(unityMed+"   2");
                    if (isUnity){
                        UnityPlayer.UnitySendMessage(unityObj, unityMed, "2");
                    }else {
                        mAllAdsListener.ad_FINISHED();
                    }
                }
                AdStatus adStatus = mMap.get(currentAdId);
                adStatus.setFinished(false);
                mMap.put(currentAdId,adStatus);
            }catch (Throwable e){
                e.printStackTrace();
                continue;
            }
            break;
        }
    }
}
