package app.diagnosis.ui

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.functions.Function0

// Resolves NoResultFragment's dependencies from its Koin scope: 0 -> IdentifyController,
// anything else -> SubscriptionManager.
class NoResultProvider(
    val fragment: NoResultFragment,
    val kind: Int,
) : Function0<Any?> {
    /**
     * The kind numbering differs from ResultFragmentProvider: here 0 is IdentifyController, and no
     * kind returns the fragment itself.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val scope = com.bumptech.glide.c_2.m(fragment)
            GeneralUtils.resolveFromScope(
                kotlin.jvm.internal.z_2.a,
                IdentifyController::class.java,
                scope,
                null,
                null
            )
        }
        else -> {
            val scope = com.bumptech.glide.c_2.m(fragment)
            GeneralUtils.resolveFromScope(
                kotlin.jvm.internal.z_2.a,
                SubscriptionManager::class.java,
                scope,
                null,
                null
            )
        }
    }
}
