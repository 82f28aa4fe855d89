// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener; this stand-in SDK never shows an ad, so none is called.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
