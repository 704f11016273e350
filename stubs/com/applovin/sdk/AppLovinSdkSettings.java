// Stand-in for the AppLovin SDK's settings, not the real SDK: none are kept.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
