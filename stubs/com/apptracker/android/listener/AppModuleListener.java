// Stand-in for the Leadbolt AppTracker SDK's listener, not the real SDK.
package com.apptracker.android.listener;

public interface AppModuleListener {
    void onModuleCached(String location);

    void onModuleClicked(String location);

    void onModuleClosed(String location, boolean finished);

    void onModuleFailed(String location, String errorMsg, boolean isCaching);

    void onModuleLoaded(String location);
}
