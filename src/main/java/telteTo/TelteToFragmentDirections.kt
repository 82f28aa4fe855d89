/*
 * Builds the NavDirections for the disease detail's two exits. Each is a private Direction that
 * pairs a destination id with its argument bundle, which the navigation controller reads.
 */
package telteTo

import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordevio.plant.identifier.diagnosis.R

/** Where the common disease detail goes: another disease's detail, or the camera. */
object TelteToFragmentDirections {
    fun actionTelteToFragmentSelf(disease: String, isFromDiagnose: Boolean): NavDirections =
        Direction(R.id.common_disease_detail, Bundle().apply {
            putString("disease", disease)
            putBoolean("isFromDiagnose", isFromDiagnose)
        })

    /**
     * The camera takes no arguments, so it gets an empty bundle.
     */
    fun actionTelteToFragmentToCameraFragment(): NavDirections = Direction(R.id.identify_diagnose_camera, Bundle())

    private class Direction(override val actionId: Int, override val arguments: Bundle) : NavDirections
}
