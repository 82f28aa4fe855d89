/*
 * Groups chemical, biological and prevention advice as three nullable string lists decoded from
 * JSON, with a hand-written toString.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.disease

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TreatmentPrevention(
    val chemical: List<String>?,
    val biological: List<String>?,
    val prevention: List<String>?,
) {
    /**
     * Gives the same shape as a data class toString, and a null list prints as null, e.g.
     * chemical=null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.apply {
            append("TreatmentPrevention(").append("chemical=").append(chemical).append(", ")
            append("biological=").append(biological).append(", ").append("prevention=")
            append(prevention)
            append(")")
        }
        return sb.toString()
    }

}
