package miriLin

import app.core2.IdentifyController
import app.util2.GeneralUtils
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.z_2

class MiriLinInjector(
    val fragment: MiriLinFragment,
    val name: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // name 0 resolves IdentifyController from the fragment's scope. Any other value returns
        // the fragment itself.
        when (this.name) {
            0 -> {
                val scope = com.bumptech.glide.c_2.m(this.fragment)
                val clazz = IdentifyController::class.java
                return GeneralUtils.resolveFromScope(z_2.a, clazz, scope, null, null)
            }

            else -> return this.fragment
        }
    }
}
