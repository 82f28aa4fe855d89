/*
 * Sunlight needs for a plant; type is non-nullable, so a null there fails decoding.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Sunlight(
     val type: List<String>,
     val guide: String?,
)
