package app.diagnosis.ui

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.functions.Function0

// Resolves DetailResultFragment's dependencies from its Koin scope: 0 -> SubscriptionManager,
// 1 -> IdentifyController, anything else -> the fragment itself.
class ResultFragmentProvider(
    val fragment: DetailResultFragment,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Nothing is cached here; every invoke() looks the dependency up again.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The scope is taken from the fragment at call time, not when the provider is built.
            val scope = com.bumptech.glide.c_2.m(fragment)
            GeneralUtils.resolveFromScope(
                kotlin.jvm.internal.z_2.a,
                SubscriptionManager::class.java,
                scope,
                null,
                null
            )
        }
        1 -> {
            val scope = com.bumptech.glide.c_2.m(fragment)
            GeneralUtils.resolveFromScope(
                kotlin.jvm.internal.z_2.a,
                IdentifyController::class.java,
                scope,
                null,
                null
            )
        }
        else -> fragment
    }
}
