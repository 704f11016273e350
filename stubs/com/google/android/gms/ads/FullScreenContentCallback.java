// Stand-in for the Google Mobile Ads SDK's full-screen ad callback, not the real SDK: every event
// does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() { }
    public void onAdClicked() { }
    public void onAdDismissedFullScreenContent() { }
}
