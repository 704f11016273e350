/*
 * Wraps the AppTracker SDK for one rewarded ad slot under the fixed location code "reward". init
 * stores the activity, starts a session with the key from the ads preference store and caches the
 * first ad. The listener maps cache, failure, open, click and close events onto one AdStatus and
 * the shared AllAdsListener, and each close destroys the module and caches a new one. show reads
 * the activity stored by init. Before init, show throws a NullPointerException, which it catches
 * and prints.
 */
package com.brinotia.ads.apis;

import android.app.Activity;
import android.text.TextUtils;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.brinotia.ads.AdsApi;
import com.brinotia.ads.AdsPrefManager;
import com.brinotia.ads.info.AdId;
import com.brinotia.ads.info.AdStatus;
import com.brinotia.ads.listenner.AllAdsListener;
import com.brinotia.base.LogUtil;

public class LeadboltApi {
    private static final String LOCATION_CODE_REWARD = "reward";
    /**
     * Set by init and used by show and the listener for the application context and the UI thread.
     * It is null until init runs.
     */
    private Activity mActivity;

    public static LeadboltApi getInstance() {
        return LeadboltApiHolder.INSTANCE;
    }

    private LeadboltApi() {
    }


    private AdStatus adStatus = new AdStatus();

    private AdId mAdId_Rewarded = new AdId(5, 3, "leadbolt");

    public void init(final Activity activity) {
        try {
            mActivity = activity;
            AdsPrefManager pf = AdsPrefManager.getInstance();
            String lead_key = pf.getLeadKey();
            log("lead-key->"+lead_key);

            // TextUtils.isEmpty treats both null and "" as missing, so either one records an init
            // failure.
            if (TextUtils.isEmpty(lead_key)) {
                log("lead_key==null");
                adStatus.setInitF(mAdId_Rewarded);
                return;
            }
            // The listener is installed before the session starts, so it is in place for the
            // events caused by the calls below.
            AppTracker.setModuleListener(leadboltListener);
            AppTracker.startSession(activity.getApplicationContext(), lead_key);

            // Any current module is cleared before a fresh one is cached for the reward location.
            AppTracker.destroyModule();
            AppTracker.loadModuleToCache(mActivity.getApplicationContext(), LOCATION_CODE_REWARD);
        } catch (Throwable e) {
            adStatus.setInitF(mAdId_Rewarded);
            e.printStackTrace();
        }
    }

    public void show() {
        try{
            AppTracker.loadModule(mActivity.getApplicationContext(), LOCATION_CODE_REWARD);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }

    public boolean canShow() {
        try{
            // Any SDK exception counts as not ready, so false is returned.
            return AppTracker.isAdReady(LOCATION_CODE_REWARD);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return false;
    }

    private AppModuleListener leadboltListener = new AppModuleListener() {
        @Override
        public void onModuleCached(final String location) {
            // Runs on the UI thread. Only a cache for the reward location marks init and load as
            // successful; other locations are only logged.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("Module " + location + " cached successfully");
                    if (location.equals(LOCATION_CODE_REWARD)) {
                        adStatus.setInitSAndLS(mAdId_Rewarded);
                    }

                }
            });

        }

        @Override
        public void onModuleClicked(String location) {
            log("Ad clicked");
            AllAdsListener l = AdsApi.getInstance().allAdsListener;
            if (l != null) {
                l.ad_clicked();
            }
        }

        @Override
        public void onModuleClosed(final String location, final boolean finished) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A finished view reports the finish before the close. An unfinished one
                    // reports only the close.
                    if (finished) {
                        adStatus.setFinishedAndCallback(mAdId_Rewarded);
                      adStatus.setClosedAndCallback(mAdId_Rewarded);
                    } else {
                        adStatus.setClosedAndCallback(mAdId_Rewarded);
                    }

                    // After the ad is closed destroy and download a new one
                    AppTracker.destroyModule();
                    AppTracker.loadModuleToCache(mActivity.getApplicationContext(), LOCATION_CODE_REWARD);

                }
            });

        }

        @Override
        public void onModuleFailed(String location, String errorMsg, boolean isCaching) {
            // Any failure, while caching or while showing, marks both init and load as failed.
            // Unlike the close path, no new ad is requested here.
            adStatus.setInitFAndLF(mAdId_Rewarded);

            if (isCaching) {
                log("Ad failed to cache - " + errorMsg);
            } else {
                log("Ad failed to load - " + errorMsg);
            }
        }

        @Override
        public void onModuleLoaded(String location) {

            // Only the reward location is reported as opened to the listener.
            if (location.equals(LOCATION_CODE_REWARD)) {
                log("Rewarded Ad displayed");
                AllAdsListener l = AdsApi.getInstance().allAdsListener;
                if (l != null) {
                    l.ad_opened();
                }
            }
        }
    };


    private void log(final String message) {
        LogUtil.e("lead-->" + message);
    }

    /**
     * Gives lazy creation of the one instance on the first getInstance call.
     */
    private static class LeadboltApiHolder {
        private static final LeadboltApi INSTANCE = new LeadboltApi();
    }
}
