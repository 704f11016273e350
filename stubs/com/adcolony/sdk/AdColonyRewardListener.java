// Stand-in for the AdColony SDK's reward listener, not the real SDK.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
