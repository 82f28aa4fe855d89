// Stand-in for Mintegral's MBridgeIds, the ids its listener callbacks carry.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public MBridgeIds(String placementId, String unitId) {}
}
