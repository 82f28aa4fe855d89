package mk

import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment
import org.koin.android.ext.android.get
import app.core2.IdentifyController
import app.core2.SubscriptionManager

class IdentifyCameraKoinProvider(
    private val fragment: IdentifyDiagnoseCameraFragment, private val testeeId: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        // Both branches resolve from the fragment's Koin scope. They differ only in the class:
        // IdentifyController for 0 and SubscriptionManager otherwise.
        return when (testeeId) {
            0 -> {
                fragment.get<IdentifyController>()
            }
            else -> {
                fragment.get<SubscriptionManager>()
            }
        }
    }

}
