// Stand-in for Mintegral's NewInterstitialListener: the callbacks the app's Mintegral listener implements.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface NewInterstitialListener {
    void onAdClicked(MBridgeIds ids);
    void onAdClose(MBridgeIds ids, RewardInfo info);
    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo info);
    void onAdShow(MBridgeIds ids);
    void onEndcardShow(MBridgeIds ids);
    void onLoadCampaignSuccess(MBridgeIds ids);
    void onResourceLoadFail(MBridgeIds ids, String message);
    void onResourceLoadSuccess(MBridgeIds ids);
    void onShowFail(MBridgeIds ids, String message);
}
