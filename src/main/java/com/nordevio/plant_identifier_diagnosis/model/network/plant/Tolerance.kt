/*
 * Whether a plant tolerates drought and salt; either flag may be null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Tolerance(
     val drought: Boolean?,
     val salt: Boolean?,
)
