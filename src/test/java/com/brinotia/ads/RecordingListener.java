/*
 * Records each ad event the host's listener hears as a string, in order, so that a test can
 * compare the whole sequence with one assertEquals; events that carry an ad id add it in the form
 * channel&&type.
 */
package com.brinotia.ads;

import com.brinotia.ads.info.AdId;
import com.brinotia.ads.listenner.AllAdsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host's listener: records each event it hears, in order. */
public class RecordingListener implements AllAdsListener {
    /**
     * The list is synchronized so that each add completes whole if events arrive on a thread other
     * than the test's.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * A null id gives "null", as the NoKeyTest expects from its next-ad notice.
     */
    static String id(AdId adId) {
        return adId == null ? "null" : adId.getAdChannelId() + "&&" + adId.getAdTypeId();
    }

    @Override public void ad_INIT_DONE() { events.add("ad_INIT_DONE"); }
    @Override public void ad_INIT_FAILED() { events.add("ad_INIT_FAILED"); }
    @Override public void ad_ONE_THIRD_REWORD_LOADED() { events.add("ad_ONE_THIRD_REWORD_LOADED"); }
    @Override public void ad_ONE_THIRD_INTERS_LOADED() { events.add("ad_ONE_THIRD_INTERS_LOADED"); }
    @Override public void ad_NEXT_AD_LOADED(AdId adId) { events.add("ad_NEXT_AD_LOADED " + id(adId)); }
    @Override public void ad_CLOSED() { events.add("ad_CLOSED"); }
    @Override public void ad_FINISHED() { events.add("ad_FINISHED"); }
    @Override public void adIsLoaded(AdId adId, boolean isLoaded) { events.add("adIsLoaded " + id(adId) + " " + isLoaded); }
    @Override public void ad_opened() { events.add("ad_opened"); }
    @Override public void ad_clicked() { events.add("ad_clicked"); }
}
