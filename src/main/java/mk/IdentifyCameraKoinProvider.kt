package mk

import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import app.util2.KoinViewModelResolver
import app.core2.IdentifyController
import app.core2.SubscriptionManager

class IdentifyCameraKoinProvider(
    private val fragment: IdentifyDiagnoseCameraFragment, private val testeeId: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        // Both branches resolve from the same fragment-derived scope with the same extra
        // arguments. They differ only in the class: IdentifyController for 0 and
        // SubscriptionManager otherwise.
        return when (testeeId) {
            0 -> {
                val scope = com.bumptech.glide.c_2.m(fragment)
                KoinViewModelResolver.resolve(
                    kotlin.jvm.internal.z_2.a, IdentifyController::class.java, scope, null, null
                )
            }
            else -> {
                val scope = com.bumptech.glide.c_2.m(fragment)
                KoinViewModelResolver.resolve(
                    kotlin.jvm.internal.z_2.a, SubscriptionManager::class.java, scope, null, null
                )
            }
        }
    }

}
