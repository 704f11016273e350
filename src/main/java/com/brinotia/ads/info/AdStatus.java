/*
 * Mutable flags for one ad; each adapter holds one AdStatus per AdId it reports. Every reporting
 * setter sets its flags first, then calls update, then one of AdStatusManager's notify or Unity
 * callback methods, so the manager sees the new values when it is told.
 */
package com.brinotia.ads.info;

/**
 * The state of one ad of one network. Each setter records its state, puts this status into
 * AdStatusManager's map where the AdId is registered, and tells AdStatusManager of the change.
 */
public class AdStatus {
    private boolean initDone;
    private boolean initSuccess;
    private boolean loaded;
    private boolean closed;
    private boolean finished;

    public boolean isInitDone() {
        return initDone;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Only replaces an entry whose AdId is already a key. An unregistered AdId is never added, but
     * the manager is still returned and notified.
     */
    private AdStatusManager update(AdId adId) {
        AdStatusManager manager = AdStatusManager.getInstance();
        if (manager.mMap.containsKey(adId)) {
            manager.mMap.put(adId, this);
        }
        return manager;
    }

    private void setInit(AdId adId, boolean success) {
        // initDone becomes true on both success and failure; initSuccess tells the two apart.
        initDone = true;
        initSuccess = success;
        update(adId).notifyInit();
    }

    public void setInitS(AdId adId) {
        setInit(adId, true);
    }

    public void setInitF(AdId adId) {
        setInit(adId, false);
    }

    public void setInitSAndLS(AdId adId) {
        // loaded is set first, so the status in the map already carries it when notifyInit and
        // then notifyLoadedAd run.
        loaded = true;
        setInit(adId, true);
        update(adId).notifyLoadedAd(adId, true);
    }

    public void setInitFAndLF(AdId adId) {
        loaded = false;
        setInit(adId, false);
        update(adId).notifyLoadedAd(adId, false);
    }

    public void setLoadedAndUpdate(AdId adId, boolean loaded) {
        this.loaded = loaded;
        update(adId).notifyLoadedAd(adId, loaded);
    }

    public void setClosedAndCallback(AdId adId) {
        // Nothing here resets closed; only setClosed(false) does.
        closed = true;
        update(adId).unityClosedCallback();
    }

    public void setFinishedAndCallback(AdId adId) {
        finished = true;
        update(adId).unityFinishedCallback();
    }

    // Vungle calls back off the UI thread: these report on it, as the other networks do.
    public void setVungleClosedAndCallback(final AdId adId) {
        // Posts to the UI thread through the Activity that AdStatusManager holds, so that Activity
        // must be set before Vungle reports.
        AdStatusManager.getInstance().mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setClosedAndCallback(adId);
            }
        });
    }

    public void setVungleFinishedAndCallback(final AdId adId) {
        AdStatusManager.getInstance().mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFinishedAndCallback(adId);
            }
        });
    }
}
