// Stand-in for the Leadbolt AppTracker SDK, not the real SDK: a network that, once a session is
// started with a key, caches a module for each location asked. Network answers come on the main
// looper; a load shows the cached module at once, as a viewer who watches to the end.
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

import java.util.HashSet;
import java.util.Set;

public class AppTracker {
    private static final Handler network = new Handler(Looper.getMainLooper());
    private static final Set<String> cached = new HashSet<>();
    private static AppModuleListener listener;
    private static String sessionKey = "";

    public static void setModuleListener(AppModuleListener moduleListener) {
        listener = moduleListener;
    }

    public static void startSession(Context context, String key) {
        sessionKey = key;
    }

    public static void destroyModule() {
        cached.clear();
    }

    public static void loadModuleToCache(Context context, String location) {
        network.post(() -> {
            if (sessionKey.length() == 0) {
                listener.onModuleFailed(location, "no session", true);
                return;
            }
            cached.add(location);
            listener.onModuleCached(location);
        });
    }

    public static boolean isAdReady(String location) {
        return cached.contains(location);
    }

    public static void loadModule(Context context, String location) {
        if (!cached.remove(location)) {
            listener.onModuleFailed(location, "no module cached", false);
            return;
        }
        listener.onModuleLoaded(location);
        listener.onModuleClosed(location, true);
    }
}
