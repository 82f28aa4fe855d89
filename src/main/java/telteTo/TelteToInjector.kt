/*
 * Resolves dependencies for TelteToFragment from its Koin scope, with the choice made by an
 * integer code. Code 0 yields an IdentifyController, and any other value yields a
 * SubscriptionManager. Both branches call GeneralUtils.resolveFromScope with a new
 * ReflectionFactory, the target class, the fragment's scope and two null arguments.
 */
package telteTo

import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail.TelteToFragment
import kotlin.jvm.functions.Function0

@OptIn(KoinInternalApi::class)
class TelteToInjector(
    val fragment: TelteToFragment,
    val name: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (this.name) {
            0 -> {
                val scope = this.fragment.getKoinScope()
                val clazz = IdentifyController::class.java
                return GeneralUtils.resolveFromScope(ReflectionFactory(), clazz, scope, null, null)
            }

            else -> {
                val scope = this.fragment.getKoinScope()
                val clazz = SubscriptionManager::class.java
                return GeneralUtils.resolveFromScope(ReflectionFactory(), clazz, scope, null, null)
            }
        }
    }
}
