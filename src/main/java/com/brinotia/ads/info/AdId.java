/*
 * Value key for one ad. The channel id picks the adapter in AdsApi.show, and the type id picks the
 * format: 3 for rewarded, 1 for interstitial. AdStatus.update uses it as a key in
 * AdStatusManager's map.
 */
package com.brinotia.ads.info;

/**
 * One ad of one network. Two ids are equal when channel and type are, whatever their names.
 */
public class AdId {
    private final int adChannelId;
    private final int adTypeId;
    private final String name;

    public AdId(int adChannelId, int adTypeId, String name) {
        this.adChannelId = adChannelId;
        this.adTypeId = adTypeId;
        this.name = name;
    }

    public int getAdChannelId() {
        return adChannelId;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdId)) {
            return false;
        }
        AdId other = (AdId) o;
        return adChannelId == other.adChannelId && adTypeId == other.adTypeId;
    }

    @Override
    public int hashCode() {
        // Matches equals because it leaves out the name; for example, (3, 1) hashes to 94.
        return adChannelId * 31 + adTypeId;
    }

    @Override
    public String toString() {
        // For example, AdId(0, 3, "admob") prints "admob 0&&3".
        return name + " " + adChannelId + "&&" + adTypeId;
    }
}
