/*
 * Recognizer2 is a one-argument callback for TelteToFragment whose behaviour depends on its code.
 * Code 0 pops the back stack to the start. Any other code treats the argument as a CommonDisease,
 * serialises it to JSON and opens the common-disease detail screen. The bundle it builds is the
 * one TelteToFragmentArgs.fromBundle reads there.
 */
package telteTo

import android.os.Bundle
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_detail.TelteToFragment
import kotlin.jvm.functions.Function1
import kotlinx.serialization.json.Json

class Recognizer2  (
    val fragment: TelteToFragment,
    val name: Int
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (name) {
            // back-press callback
            0 -> AppUtils.popBackStackToStart(fragment)

            else -> {
                // The cast throws ClassCastException if the argument is not a CommonDisease.
                val disease = value as CommonDisease
                val jsonString = Json.encodeToString(CommonDisease.serializer(), disease)

                val bundle = Bundle().apply {
                    // These keys match the ones read by
                    // TelteToFragmentArgs.fromBundle.
                    putString("disease", jsonString)
                    // Always false here, so the detail screen's arguments record that it was not
                    // opened from diagnosis.
                    putBoolean("isFromDiagnose", false)
                }

                AppUtils.navigateWithBundle(
                    fragment,
                    R.id.common_disease_detail,
                    bundle
                )
            }
        }
    }

}
