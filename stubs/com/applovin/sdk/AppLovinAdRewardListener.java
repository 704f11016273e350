// Stand-in for the AppLovin SDK's reward listener, not the real SDK: the project passes none.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
