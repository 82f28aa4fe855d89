/*
 * Network model for a min–max humidity range, where either bound may arrive as null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Humidity(
    val min: Int?,
    val max: Int?
)
