/*
 * Supplies MiriLinFragment with a dependency picked by an integer code: code 0 resolves an
 * IdentifyController from the fragment's Koin scope through GeneralUtils.resolveFromScope, and any
 * other code returns the fragment itself.
 */
package miriLin

import app.core2.IdentifyController
import app.util2.GeneralUtils
import kotlin.jvm.internal.ReflectionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment
import kotlin.jvm.functions.Function0

@OptIn(KoinInternalApi::class)
class MiriLinInjector(
    val fragment: MiriLinFragment,
    val name: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (this.name) {
            0 -> {
                val scope = this.fragment.getKoinScope()
                val clazz = IdentifyController::class.java
                return GeneralUtils.resolveFromScope(ReflectionFactory(), clazz, scope, null, null)
            }

            else -> return this.fragment
        }
    }
}
