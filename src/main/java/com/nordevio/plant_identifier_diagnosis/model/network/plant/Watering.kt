/*
 * Watering advice as frequency, period and guide strings, each of which may be null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Watering(
     val frequency: String?,
     val period: String?,
     val guide: String?,
)
