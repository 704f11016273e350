package com.brinotia.ads.listenner;

import com.brinotia.ads.info.AdId;

/**
 * Handed in by an app that is not a Unity game: hears what Unity would be sent as messages.
 */
public interface AllAdsListener {
    void ad_INIT_DONE();

    void ad_INIT_FAILED();

    void ad_ONE_THIRD_REWORD_LOADED();

    void ad_ONE_THIRD_INTERS_LOADED();

    /** The next ad to show, or null when none can be shown. */
    void ad_NEXT_AD_LOADED(AdId adId);

    void ad_CLOSED();

    void ad_FINISHED();

    void adIsLoaded(AdId adId, boolean isLoaded);

    /**
     * Sent by the adapters directly, not through AdStatusManager, and only when a listener was
     * handed in.
     */
    void ad_opened();

    void ad_clicked();
}
