/*
 * Singleton key store over one private SharedPreferences file. init must be called first, because
 * every getter and setter goes through sp, and sp stays null until then. Each network key has a
 * getter and setter pair. A setter writes with apply, which updates the in-memory copy at once and
 * writes to disk in the background, so a key stored just before AdsApi.init can already be read
 * there.
 */
package com.brinotia.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The networks' keys, kept in SharedPreferences. The host opens it with init and stores its keys
 * before the start; a key that is not set reads as "".
 */
public class AdsPrefManager {
    /**
     * Null until init is called, so any get or put before init throws a NullPointerException.
     */
    private SharedPreferences sp;

    private static class AdsPrefManagerHolder {
        private static final AdsPrefManager INSTANCE = new AdsPrefManager();
    }

    public static AdsPrefManager getInstance() {
        return AdsPrefManagerHolder.INSTANCE;
    }

    private AdsPrefManager() {
    }

    /**
     * Uses the application context so the store does not keep the Activity. A second call replaces
     * sp with the same named file. Returns the singleton so keys can be set right after, as
     * storeKeys does.
     */
    public static AdsPrefManager init(Context context) {
        getInstance().sp = context.getApplicationContext().getSharedPreferences("brinotia_ads", Context.MODE_PRIVATE);
        return getInstance();
    }

    /**
     * The adapters test the result with length() == 0 to decide that a key is missing.
     */
    private String get(String key) {
        return sp.getString(key, "");
    }

    /**
     * Storing null removes the key, so a later get reads the default again.
     */
    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getChartboostAppId() {
        return get("chartboost_app_id");
    }

    public void setChartboostAppId(String value) {
        put("chartboost_app_id", value);
    }

    public String getChartboostSignature() {
        return get("chartboost_signature");
    }

    public void setChartboostSignature(String value) {
        put("chartboost_signature", value);
    }

    public String getLeadKey() {
        return get("lead_key");
    }

    public void setLeadKey(String value) {
        put("lead_key", value);
    }

    public String getvunglekey() {
        return get("vungle_key");
    }

    public void setvunglekey(String value) {
        put("vungle_key", value);
    }

    public String getvunglePlacement() {
        return get("vungle_placement");
    }

    public void setvunglePlacement(String value) {
        put("vungle_placement", value);
    }

    public String getadmobRewardedId() {
        return get("admob_rewarded_id");
    }

    public void setadmobRewardedId(String value) {
        put("admob_rewarded_id", value);
    }

    public String getadmobInterstitialId() {
        return get("admob_interstitial_id");
    }

    public void setadmobInterstitialId(String value) {
        put("admob_interstitial_id", value);
    }

    public String getApplovinKey() {
        return get("applovin_key");
    }

    public void setApplovinKey(String value) {
        put("applovin_key", value);
    }

    public String getAdcolonyAppId() {
        return get("adcolony_app_id");
    }

    public void setAdcolonyAppId(String value) {
        put("adcolony_app_id", value);
    }

    public String getAdcolonyZoneId() {
        return get("adcolony_zone_id");
    }

    public void setAdcolonyZoneId(String value) {
        put("adcolony_zone_id", value);
    }
}
