// Stand-in for Mintegral's RewardInfo, passed to its close callbacks.
package com.mbridge.msdk.out;

public class RewardInfo {
    private RewardInfo() {}
}
