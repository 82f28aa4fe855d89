/*
 * Finishes a Vungle load once the SDK is ready. On success it builds a g1_2 from the context,
 * placementId and VungleMediationAdapter.a(adapter), passes it to f, then configures and loads the
 * object from c(adapter). On failure it logs the error and forwards it to b(adapter).
 */
package vungle.mediation

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.g1_2

class VungleAdLoadTask(
    val adapter: VungleMediationAdapter,
    val context: Context,
    val placementId: String
) : VungleLoadCallback {

    override fun onSuccess() {
        VungleMediationAdapter.f(
            adapter,
            g1_2(
                context,
                placementId,
                VungleMediationAdapter.a(adapter)
            )
        )
        VungleMediationAdapter.c(adapter).adListener = adapter
        // setUserId runs only when d(adapter) is neither null nor empty.
        if (!TextUtils.isEmpty(VungleMediationAdapter.d(adapter))) {
            VungleMediationAdapter.c(adapter).setUserId(VungleMediationAdapter.d(adapter))
        }
        VungleMediationAdapter.c(adapter).load(null)
    }

    override fun onFailure(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        VungleMediationAdapter.b(adapter).onFailure(error)
    }
}
